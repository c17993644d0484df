/*
 * Wraps one int in an immutable CodedValue, with six shared instances built when the class loads;
 * the field is final, so an instance's code never changes.
 */
package unnamed;

public final class ConstantCode implements CodedValue {
    public static final ConstantCode CODE_897 = new ConstantCode(897);
    public static final ConstantCode CODE_1039 = new ConstantCode(1039);
    public static final ConstantCode CODE_1184 = new ConstantCode(1184);
    public static final ConstantCode CODE_1349 = new ConstantCode(1349);
    public static final ConstantCode CODE_1455 = new ConstantCode(1455);
    public static final ConstantCode CODE_1847 = new ConstantCode(1847);
    public final int code;

    public ConstantCode(int code) {
        this.code = code;
    }
}
