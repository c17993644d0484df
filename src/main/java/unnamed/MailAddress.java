/*
 * Value object pairing a required local part with a domain, storing a null domain as empty;
 * equality and hash use both parts.
 */
package unnamed;

import java.io.Serializable;

public final class MailAddress implements Serializable {
	public final String domain;

	public final String localPart;

	public MailAddress(String domain, String localPart, String prefix) {
		if (localPart == null) {
			Assertions.fail("Local part not allowed to be null");
			throw null;
		}
		this.domain = domain == null ? "" : domain;
		this.localPart = localPart;
	}

	@Override
	public boolean equals(Object other) {
		if (other == null) return false;

		if (!(other instanceof MailAddress)) return false;

		MailAddress oth = (MailAddress) other;

		return localPart.equals(oth.localPart) && domain.equals(oth.domain);
	}

	@Override
	public int hashCode() {
		return domain.hashCode() ^ localPart.hashCode();
	}

	@Override
	public String toString() {
		// An empty domain prints the bare local part; otherwise the domain goes in braces in
		// front, so domain a.org and local part bob give {a.org}bob.
		if (domain.equals("")) return localPart;

		final StringBuffer buf = new StringBuffer("{").append(domain).append("}").append(localPart);

		return buf.toString();
	}
}
