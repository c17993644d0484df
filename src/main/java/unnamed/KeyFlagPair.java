package unnamed;

/**
 * Pairs a CipherKey with a flag; two pairs are equal only when both parts are equal. hashCode
 * mixes the key hash with 1000003 and XORs in the Boolean hash of the flag: 1231 for true, 1237
 * for false.
 */
public final class KeyFlagPair {

    public final CipherKey key;

    public final boolean flag;

    public KeyFlagPair(CipherKey key, boolean flag) {
        this.key = key;
        this.flag = flag;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof KeyFlagPair) {
            KeyFlagPair other = (KeyFlagPair) obj;
            if (other.key.equals(this.key) && other.flag == this.flag) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return ((this.key.hashCode() ^ 1000003) * 1000003) ^ Boolean.valueOf(this.flag).hashCode();
    }
}
