/*
 * Shared BigInteger constants for one and two, created once when the class loads.
 */
package unnamed;

import java.math.BigInteger;

public abstract class BigIntConstants {
   public static final BigInteger ONE = BigInteger.valueOf(1L);
   public static final BigInteger TWO = BigInteger.valueOf(2L);
}
