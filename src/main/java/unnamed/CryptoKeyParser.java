/*
 * Turns an encoded key into a SplitKeyPair or LegacyKey by reading its bytes as ASN.1. A sequence
 * supplies two octet strings and a single octet string supplies one. Any exception while decoding
 * falls back to the raw key bytes. Both static parsers follow the same steps and differ only in
 * algorithm type and result class; the int value field and its constructor are separate from them.
 */
package unnamed;

public final class CryptoKeyParser
{
    public static SplitKeyPair parseAlgorithmKey(Algorithm algorithm, KeyEncoding key)
    {
        try
        {
            ASN1Primitive decoded = ASN1Primitive.fromByteArray(key.getBytes());

            // A sequence carries the key in two octet strings.
            if (decoded instanceof ASN1Sequence)
            {
                ASN1Sequence split = ASN1Sequence.getInstance(decoded);
                // Only elements 0 and 1 are read, so further elements are ignored; any exception
                // raised while reading either element ends in the raw-bytes fallback below.
                return new SplitKeyPair(
                    algorithm,
                    ASN1OctetString.getInstance(split.getObjectAt(0)).octets,
                    ASN1OctetString.getInstance(split.getObjectAt(1)).octets
                );
            }
            else
            {
                // A primitive that is not a sequence is read as one octet string; if getInstance
                // throws, the catch returns the undecoded bytes instead.
                return new SplitKeyPair(algorithm,
                    ASN1OctetString.getInstance(decoded).octets
                );
            }
        }
        catch (Exception ex)
        {
            // If decoding fails, use the raw key bytes
            return new SplitKeyPair(algorithm, key.getBytes());
        }
    }

    /**
     * Same decoding steps as parseAlgorithmKey, producing a LegacyKey for a LegacyAlgorithm,
     * including the raw-bytes fallback.
     */
    public static LegacyKey parseLegacyKey(LegacyAlgorithm algorithm, KeyEncoding key)
    {
        try
        {
            ASN1Primitive decoded = ASN1Primitive.fromByteArray(key.getBytes());

            // A sequence carries the key in two octet strings.
            if (decoded instanceof ASN1Sequence)
            {
                ASN1Sequence split = ASN1Sequence.getInstance(decoded);
                return new LegacyKey(algorithm,
                    ASN1OctetString.getInstance(split.getObjectAt(0)).octets,
                    ASN1OctetString.getInstance(split.getObjectAt(1)).octets
                );
            }
            else
            {
                return new LegacyKey(algorithm,
                    ASN1OctetString.getInstance(decoded).octets
                );
            }
        }
        catch (Exception ex)
        {
            // If decoding fails, use the raw key bytes
            return new LegacyKey(algorithm, key.getBytes());
        }
    }

    public final int value;
    public CryptoKeyParser(int value)
    {
        this.value = value;
    }
}
