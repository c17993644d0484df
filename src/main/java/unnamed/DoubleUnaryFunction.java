/*
 * Single-method interface that maps one double to another.
 */
package unnamed;

public interface DoubleUnaryFunction {
    double applyAsDouble(double value);
}
