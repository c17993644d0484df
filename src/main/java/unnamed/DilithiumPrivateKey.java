/*
 * Holds a Dilithium private key as byte sections, either sliced out of one packed encoding whose
 * section sizes depend on the parameter mode, or taken from separate arrays. getEncoded joins the
 * six sliced sections back in the same order the first constructor reads them, and toPublicKey
 * pairs rho with the stored public-key bytes.
 */
package unnamed;

import org.bouncycastle.crypto.digests.SHAKEDigest;

public final class DilithiumPrivateKey extends AbstractBody {
    public final byte[] key;
    public final byte[] publicKey;
    public final byte[] rho;
    public final byte[] s1;
    public final byte[] s2;
    public final byte[] t0;
    public final byte[] t1;

    /**
     * Slices encoding at fixed offsets (rho 0–32, key 32–64, s1 64–128), then s2, t0 and t1 with
     * lengths derived from the mode; publicKeyPair is optional and only its secondHalf is kept.
     */
    public DilithiumPrivateKey(DilithiumParameters dilithiumParameters, byte[] encoding, SplitKeyPair publicKeyPair) {
        super(dilithiumParameters, true);
        int mode = dilithiumParameters.mode;
        new SHAKEDigest(256);
        int polyEtaPackedBytes = 96;
        int dilithiumL;
        int dilithiumK;
        int gamma1;
        // Mode 2 gives L=4, K=4 and 96-byte packs; mode 3 gives L=5, K=6 and 128-byte packs; mode
        // 5 gives L=7, K=8 and 96-byte packs; any other mode fails here.
        if (mode != 2) {
            dilithiumL = 5;
            if (mode != 3) {
                if (mode != 5) {
                    ErrorHelpers.fail(MessageHelpers.format(mode, "The mode ", "is not supported by Crystals Dilithium!"));
                    throw null;
                }
                dilithiumK = 8;
                dilithiumL = 7;
            } else {
                dilithiumK = 6;
                polyEtaPackedBytes = 128;
            }
            gamma1 = 524288;
        } else {
            dilithiumL = 4;
            gamma1 = 131072;
            dilithiumK = 4;
        }
        new SHAKEDigest(128);
        new SHAKEDigest(256);
        if (gamma1 != 131072 && gamma1 != 524288) {
            ThrowHelpers.throwRuntime("Wrong Dilithium Gamma1!");
            throw null;
        }
        this.rho = CryptoUtils.copyOfRange(0, 32, encoding);
        this.key = CryptoUtils.copyOfRange(32, 64, encoding);
        this.s1 = CryptoUtils.copyOfRange(64, 128, encoding);
        // Example for mode 2: s2 ends at 4*96+128 = 512, t0 at 96*4+512 = 896, and t1 at 4*416+896
        // = 2560.
        int s2End = dilithiumL * polyEtaPackedBytes + 128;
        this.s2 = CryptoUtils.copyOfRange(128, s2End, encoding);
        int t0End = polyEtaPackedBytes * dilithiumK + s2End;
        this.t0 = CryptoUtils.copyOfRange(s2End, t0End, encoding);
        this.t1 = CryptoUtils.copyOfRange(t0End, dilithiumK * 416 + t0End, encoding);
        // A null publicKeyPair leaves publicKey null, and toPublicKey then passes that null on.
        this.publicKey = publicKeyPair != null ? CryptoUtils.copyBytes(publicKeyPair.secondHalf) : null;
    }

    /**
     * Takes the sections already split, with no check that their lengths match the mode.
     */
    public DilithiumPrivateKey(DilithiumParameters dilithiumParameters, byte[] rho, byte[] key, byte[] s1, byte[] s2, byte[] t0, byte[] t1, byte[] publicKey) {
        super(dilithiumParameters, true);
        this.rho = CryptoUtils.copyBytes(rho);
        this.key = CryptoUtils.copyBytes(key);
        this.s1 = CryptoUtils.copyBytes(s1);
        this.s2 = CryptoUtils.copyBytes(s2);
        this.t0 = CryptoUtils.copyBytes(t0);
        this.t1 = CryptoUtils.copyBytes(t1);
        this.publicKey = CryptoUtils.copyBytes(publicKey);
    }

    public final SplitKeyPair toPublicKey() {
        return new SplitKeyPair((DilithiumParameters) parameters, this.rho, this.publicKey);
    }

    public final byte[] getEncoded() {
        byte[] s1Bytes = this.s1;
        byte[] t0Bytes = this.t0;
        byte[] t1Bytes = this.t1;
        return CryptoUtils.concatenate(this.rho, this.key, s1Bytes, this.s2, t0Bytes, t1Bytes);
    }
}
