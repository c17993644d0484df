/*
 * Immutable error value pairing a nonzero code with a message; equals and hashCode both use code
 * and message, and toString turns codes 1 to 5 into names.
 */
package unnamed;

public final class FullScreenContentError extends CryptoHelper {
	public final int code;
	public final String message;

	public FullScreenContentError(int code, String message) {
		super();
		// a code of 0 stands for a missing value
		if (code == 0) {
			// throw null raises a NullPointerException, so a zero code never reaches the field.
			throw null;
		}
		this.code = code;
		this.message = message;
	}

	@Override
	public final boolean equals(Object var1) {
		if (this != var1) {
			if (var1 instanceof FullScreenContentError) {
				FullScreenContentError otherError = (FullScreenContentError) var1;
				if (this.code == otherError.code && this.message.equals(otherError.message)) {
					return true;
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// The code's hash is scaled by 31 before the message is combined in, so equal errors
		// always hash alike.
		return HashUtils.combine(DeviceUtils.intHash(this.code) * 31, 31, this.message);
	}

	@Override
	public final String toString() {
		String errorType;
		switch (this.code) {
			case 1:
				errorType = "INTERNAL_ERROR";
				break;
			case 2:
				errorType = "AD_REUSED";
				break;
			case 3:
				errorType = "APP_NOT_FOREGROUND";
				break;
			case 4:
				errorType = "MEDIATION_SHOW_ERROR";
				break;
			case 5:
				errorType = "H5_SHOW_AD_NOT_LOADED";
				break;
			default:
				// Codes outside 1 to 5 print the literal text null instead of a number.
				errorType = "null";
		}
		return (new StringBuilder("FullScreenContentError(code=")).append(errorType)
			.append(", message=").append(this.message).append(", mediationAdError=null)").toString();
	}
}
