/*
 * Holds an EC public point read from raw bytes as two equal halves, checked against the domain's
 * field size.
 */
package unnamed;

public final class EcPublicKeyParams extends AbstractBody {
	public final EcPoint publicKey;

	public EcPublicKeyParams(EcDomainParams ecDomainParams, byte[] bArr) {
		super(ecDomainParams, false);
		int fieldSize = ecDomainParams.curve.getFieldSize();
		// With a field size of 32 the input must be exactly 64 bytes, split into bytes 0–31 and
		// 32–63; any other length fails.
		if (bArr.length == fieldSize * 2) {
			this.publicKey = new EcPoint(AdbHelper.copyRange(0, fieldSize, bArr), AdbHelper.copyRange(fieldSize, fieldSize * 2, bArr), 1);
			return;
		}
		Assertions.fail("public key encoding does not match parameters");
		throw null;
	}
}
