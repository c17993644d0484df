/*
 * Maps a number through a power curve after clamping negatives to zero: mode 0 applies the inverse
 * of the exponent, and any other mode applies the exponent itself.
 */
package unnamed;

public final class PowerCurve implements DoubleUnaryFunction {
    public final double exponent;
    public final int mode;

    public PowerCurve(int mode, double exponent) {
        this.mode = mode;
        this.exponent = exponent;
    }

    @Override
    public final double applyAsDouble(double x) {
        if (this.mode != 0) {
            if (x < 0.0d) {
                x = 0.0d;
            }
            return Math.pow(x, this.exponent);
        } else {
            if (x < 0.0d) {
                x = 0.0d;
            }
            // Example: with exponent 2 and x of 9, mode 0 gives 3 and any other mode gives 81.
            return Math.pow(x, 1.0d / this.exponent);
        }
    }
}
