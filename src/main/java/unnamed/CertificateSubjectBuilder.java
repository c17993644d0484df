/*
 * Holds a required RtspBodyEncoder; getClass() rejects null with a NullPointerException at
 * construction.
 */
package unnamed;

public final class CertificateSubjectBuilder extends ByteWriter {
	public final RtspBodyEncoder name;

	public CertificateSubjectBuilder(RtspBodyEncoder rtspBodyEncoder) {
		rtspBodyEncoder.getClass();
		this.name = rtspBodyEncoder;
	}
}
