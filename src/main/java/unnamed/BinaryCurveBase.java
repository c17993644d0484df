/*
 * Abstract CurveBase subclass that adds no fields or methods.
 */
package unnamed;

public abstract class BinaryCurveBase extends CurveBase {

}
