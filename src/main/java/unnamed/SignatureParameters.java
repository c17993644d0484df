/*
 * Defines an immutable record of five int values and an ASN.1 object identifier, plus a static
 * table of sixteen such records keyed by index. The table is built once, when the class loads.
 * Entries 1 to 8 use AlgorithmOids.OID_A, and entries 9 to 16 repeat the same numeric values in
 * the same order with AlgorithmOids.OID_Q. Each record's index equals the key it is stored under,
 * so a lookup by that number returns the matching record.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class SignatureParameters {
   /**
    * Maps Integer keys 1 to 16 to their records; assigned once, in the static initializer.
    */
   public static final ParameterMap PARAMETER_SETS;

   static {
      ASN1ObjectIdentifier firstOid = AlgorithmOids.OID_A;
      // Constructor arguments run index, bitLength, stepSize, limit, extra, oid, an order that
      // differs from the field declarations below.
      SignatureParameters params1 = new SignatureParameters(1, 32, 1, 265, 7, firstOid);
      SignatureParameters params2 = new SignatureParameters(2, 32, 2, 133, 6, firstOid);
      SignatureParameters params3 = new SignatureParameters(3, 32, 4, 67, 4, firstOid);
      SignatureParameters params4 = new SignatureParameters(4, 32, 8, 34, 0, firstOid);
      SignatureParameters params5 = new SignatureParameters(5, 24, 1, 200, 8, firstOid);
      SignatureParameters params6 = new SignatureParameters(6, 24, 2, 101, 6, firstOid);
      SignatureParameters params7 = new SignatureParameters(7, 24, 4, 51, 4, firstOid);
      SignatureParameters params8 = new SignatureParameters(8, 24, 8, 26, 0, firstOid);
      ASN1ObjectIdentifier secondOid = AlgorithmOids.OID_Q;
      SignatureParameters params9 = new SignatureParameters(9, 32, 1, 265, 7, secondOid);
      SignatureParameters params10 = new SignatureParameters(10, 32, 2, 133, 6, secondOid);
      SignatureParameters params11 = new SignatureParameters(11, 32, 4, 67, 4, secondOid);
      SignatureParameters params12 = new SignatureParameters(12, 32, 8, 34, 0, secondOid);
      SignatureParameters params13 = new SignatureParameters(13, 24, 1, 200, 8, secondOid);
      SignatureParameters params14 = new SignatureParameters(14, 24, 2, 101, 6, secondOid);
      SignatureParameters params15 = new SignatureParameters(15, 24, 4, 51, 4, secondOid);
      SignatureParameters params16 = new SignatureParameters(16, 24, 8, 26, 0, secondOid);
      // Each key matches the record's own index field, so PARAMETER_SETS.get(5) returns the record
      // built with index 5.
      ParameterMap sets = new ParameterMap(2);
      sets.put(Integer.valueOf(1), params1);
      sets.put(Integer.valueOf(2), params2);
      sets.put(Integer.valueOf(3), params3);
      sets.put(Integer.valueOf(4), params4);
      sets.put(Integer.valueOf(5), params5);
      sets.put(Integer.valueOf(6), params6);
      sets.put(Integer.valueOf(7), params7);
      sets.put(Integer.valueOf(8), params8);
      sets.put(Integer.valueOf(9), params9);
      sets.put(Integer.valueOf(10), params10);
      sets.put(Integer.valueOf(11), params11);
      sets.put(Integer.valueOf(12), params12);
      sets.put(Integer.valueOf(13), params13);
      sets.put(Integer.valueOf(14), params14);
      sets.put(Integer.valueOf(15), params15);
      sets.put(Integer.valueOf(16), params16);
      PARAMETER_SETS = sets;
   }

   public final int bitLength;
   public final int extra;
   public final int index;
   public final int limit;
   public final ASN1ObjectIdentifier oid;
   public final int stepSize;

   public SignatureParameters(int index, int bitLength, int stepSize, int limit, int extra, ASN1ObjectIdentifier oid) {
      this.index = index;
      this.bitLength = bitLength;
      this.stepSize = stepSize;
      this.limit = limit;
      this.extra = extra;
      this.oid = oid;
   }
}
