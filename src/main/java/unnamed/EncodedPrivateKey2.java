/*
 * Holds a private key as four equal-length byte arrays, either split from one encoding or given
 * directly; getEncoded concatenates them in the same order, so splitting and encoding round-trip.
 */
package unnamed;

public final class EncodedPrivateKey2 extends AbstractBody {
	public final BytePair pairKey;
	public final TaggedPair vectorKey;

	public EncodedPrivateKey2(KeyParameters parameters,
					   byte[] encoded) {
		super(parameters, true);

		int n = parameters.spec.keySize();
		// The encoding must be exactly four key sizes long: with keySize 32 it is 128 bytes, split
		// at offsets 0, 32, 64 and 96.
		if (encoded.length != 4 * n) {
			Assertions.illegalArgument("private key encoding does not match parameters");
			throw null;
		}

		this.pairKey = new BytePair(
				AdbHelper.copyRange(0, n, encoded),
				AdbHelper.copyRange(n, 2 * n, encoded));
		this.vectorKey = new TaggedPair(
				AdbHelper.copyRange(2 * n, 3 * n, encoded),
				AdbHelper.copyRange(3 * n, 4 * n, encoded), 1);
	}

	public EncodedPrivateKey2(
			KeyParameters parameters,
			byte[] p1, byte[] p2, byte[] s1, byte[] s2) {
		super(
				parameters, true);
		pairKey = new BytePair
				(p1, p2);
		vectorKey = new
				TaggedPair(s1, s2, 1);
	}

	public final
	byte[] getEncoded() {
		return AdbHelper.concat(new byte[][]{
				this.pairKey.first,
				this.pairKey.second,
				this.vectorKey.first,
				this.vectorKey.second
		});
	}
}
