package unnamed;

/**
 * Certificate policy value: the key size of 2048 bits, validity of 3650 days and auto-heal flag
 * are fixed constants, and only subject differs between instances. equals compares subject alone.
 * hashCode adds the subject's hash to a part derived from the constants, and that part is the same
 * for every instance.
 */
public final class KadbCertPolicy {
    public final CertSubject subject;

    public KadbCertPolicy() {
        CertSubject certSubject = new CertSubject();
        this.subject = certSubject;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KadbCertPolicy)) {
            return false;
        }
        KadbCertPolicy kadbCertPolicy = (KadbCertPolicy) obj;
        return this.subject.equals(kadbCertPolicy.subject);
    }

    @Override
    public final int hashCode() {
        // The constant part is computed again on each call and gives the same result every time,
        // so equal subjects always produce equal hashes.
        int base = BooleanHash.combine(HashCombiner.combine(3650, Integer.hashCode(2048) * 31, 31), 31, true);
        return this.subject.hashCode() + base;
    }

    @Override
    public final String toString() {
        return "KadbCertPolicy(keySizeBits=2048, certValidityDays=3650, autoHealInvalidPrivateKey=true, subject=" + this.subject + ")";
    }
}
