/*
 * Contract for unary and binary operations on long values, a zero check, a current value and
 * conversion of a long to a RangedUri.
 */
package unnamed;

public interface LongMath {
   long combine(long x, long y);

   long divide(long x, long y);

   boolean isZero();

   long multiply(long x, long y);

   long negate(long x);

   long remainder(long x, long y);

   long square(long x);

   long subtract(long x, long y);

   RangedUri toRange(long x);

   long value();
}
