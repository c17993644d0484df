/*
 * Immutable value holding a token, an expiry timestamp and a response code, with value equality
 * and a readable toString. A response code of 0 stands apart: it equals only another 0 and hashes
 * as 0, while nonzero codes are compared and hashed by DeviceUtils.
 */
package unnamed;

public final class TokenResult {
	public final String token;
	public final long tokenExpirationTimestamp;
	public final int responseCode;

	public TokenResult(long tokenExpirationTimestamp, String str, int i) {
		this.token = str;
		this.tokenExpirationTimestamp = tokenExpirationTimestamp;
		this.responseCode = i;
	}

	public final int getResponseCode() {
		return this.responseCode;
	}

	public final String getToken() {
		return this.token;
	}

	public final long getTokenExpirationTimestamp() {
		return this.tokenExpirationTimestamp;
	}

	@Override
	public final boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if ((obj instanceof TokenResult)
			&& ((this.token != null ? this.token.equals(((TokenResult) obj).token) : ((TokenResult) obj).token == null) && this.tokenExpirationTimestamp == ((TokenResult) obj).tokenExpirationTimestamp)) {
			// Zero is handled before DeviceUtils.codeEquals, so that helper always receives a
			// nonzero first argument.
			if (this.responseCode == 0) {
				return ((TokenResult) obj).responseCode == 0;
			}
			return DeviceUtils.codeEquals(this.responseCode, ((TokenResult) obj).responseCode);
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// The hash mixes token, expiry and code with the multiplier 1000003; a null token
		// contributes 0.
		int hashCode = ((this.token == null ? 0 : this.token.hashCode()) ^ 1000003) * 1000003;
		long j = this.tokenExpirationTimestamp;
		// The long expiry is folded by XOR of its halves: a high word of 1 and a low word of 2
		// give 3.
		int i2 = (int) ((j >>> 32) ^ j);
		return (hashCode ^ i2) * 1000003 ^ (this.responseCode != 0 ? DeviceUtils.codeHash(this.responseCode) : 0);
	}

	@Override
	public final String toString() {
		String str;
		StringBuilder append = new StringBuilder("TokenResult{token=").append(this.token).append(", tokenExpirationTimestamp=").append(this.tokenExpirationTimestamp).append(", responseCode=");
		// Codes 1, 2 and 3 print by name; 0 and every other value print as "null".
		switch (this.responseCode) {
			case 1:
				str = "OK";
				break;
			case 2:
				str = "BAD_CONFIG";
				break;
			case 3:
				str = "AUTH_ERROR";
				break;
			default:
				str = "null";
				break;
		}
		return append.append(str).append("}").toString();
	}
}
