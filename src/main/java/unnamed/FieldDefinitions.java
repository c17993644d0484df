/*
 * Holds a fixed table of prebuilt function objects as static constants, all built once in the
 * static initializer when the class is first initialized, along with one helper, valueOrFalse.
 * Each LambdaPair is given 15 and two function objects, each made from a small integer; each
 * DualFunction is given two function objects alone. The field names echo those arguments, so
 * PAIR_SWITCH16_CASE28 holds a LambdaPair of SwitchFunction(16) and CaseFunction(28). The class is
 * abstract and has only static members, so it is used without instances.
 */
package unnamed;

public abstract class FieldDefinitions {
    /**
     * Every field is final and assigned exactly once below; reading any of them, or calling
     * valueOrFalse, first runs the whole static block.
     */
    public static final LambdaPair PAIR_SWITCH16_CASE28;
    public static final LambdaPair PAIR_SWITCH28_BRANCH10;
    public static final LambdaPair PAIR_SELECT5_BRANCH12;
    public static final LambdaPair PAIR_SELECT7_BRANCH13;
    public static final LambdaPair PAIR_SWITCH14_CASE25;
    public static final LambdaPair PAIR_SWITCH25_BRANCH6;
    public static final LambdaPair PAIR_SELECT6_BRANCH14;
    public static final LambdaPair PAIR_SELECT8_BRANCH15;
    public static final LambdaPair PAIR_SELECT9_CASE15;
    public static final LambdaPair PAIR_SWITCH10_CASE17;
    public static final LambdaPair PAIR_SWITCH11_CASE18;
    public static final LambdaPair PAIR_SWITCH12_CASE19;
    public static final LambdaPair PAIR_SWITCH13_CASE20;
    public static final LambdaPair PAIR_SWITCH15_CASE21;
    public static final LambdaPair PAIR_SWITCH18_CASE23;
    public static final DualFunction DUAL_STATELESS;
    public static final DualFunction DUAL_SWITCH19_CASE24;
    public static final DualFunction DUAL_SWITCH20_CASE26;
    public static final DualFunction DUAL_SWITCH21_CASE27;
    public static final LambdaPair PAIR_SWITCH22_CASE29;
    public static final LambdaPair PAIR_SWITCH23_BRANCH0;
    public static final DualFunction DUAL_SWITCH24_BRANCH1;
    public static final DualFunction DUAL_SWITCH26_BRANCH2;
    public static final DualFunction DUAL_SWITCH27_BRANCH3;
    public static final LambdaPair PAIR_SWITCH29_BRANCH4;
    public static final LambdaPair PAIR_SELECT0_BRANCH5;
    public static final LambdaPair PAIR_SELECT1_BRANCH7;
    public static final DualFunction DUAL_SELECT2_BRANCH8;
    public static final DualFunction DUAL_SELECT3_BRANCH9;
    public static final DualFunction DUAL_SELECT4_BRANCH11;

    static {
        // Created without being stored
        new LambdaPair(15, new SwitchFunction(9), new CaseFunction(16));
        // Fields are built in this order, which differs from their declaration order; no field's
        // construction reads another field.
        PAIR_SWITCH16_CASE28 = new LambdaPair(15, new SwitchFunction(16), new CaseFunction(28));
        PAIR_SWITCH28_BRANCH10 = new LambdaPair(15, new SwitchFunction(28), new BranchFunction(10));
        PAIR_SELECT5_BRANCH12 = new LambdaPair(15, new SelectFunction(5), new BranchFunction(12));
        PAIR_SELECT7_BRANCH13 = new LambdaPair(15, new SelectFunction(7), new BranchFunction(13));
        PAIR_SWITCH14_CASE25 = new LambdaPair(15, new SwitchFunction(14), new CaseFunction(25));
        PAIR_SWITCH25_BRANCH6 = new LambdaPair(15, new SwitchFunction(25), new BranchFunction(6));
        PAIR_SELECT6_BRANCH14 = new LambdaPair(15, new SelectFunction(6), new BranchFunction(14));
        PAIR_SELECT8_BRANCH15 = new LambdaPair(15, new SelectFunction(8), new BranchFunction(15));
        PAIR_SELECT9_CASE15 = new LambdaPair(15, new SelectFunction(9), new CaseFunction(15));
        PAIR_SWITCH10_CASE17 = new LambdaPair(15, new SwitchFunction(10), new CaseFunction(17));
        PAIR_SWITCH11_CASE18 = new LambdaPair(15, new SwitchFunction(11), new CaseFunction(18));
        PAIR_SWITCH12_CASE19 = new LambdaPair(15, new SwitchFunction(12), new CaseFunction(19));
        PAIR_SWITCH13_CASE20 = new LambdaPair(15, new SwitchFunction(13), new CaseFunction(20));
        PAIR_SWITCH15_CASE21 = new LambdaPair(15, new SwitchFunction(15), new CaseFunction(21));
        // Created without being stored
        new LambdaPair(15, new SwitchFunction(17), new CaseFunction(22));
        PAIR_SWITCH18_CASE23 = new LambdaPair(15, new SwitchFunction(18), new CaseFunction(23));
        // DUAL_STATELESS is the only constant built from shared singletons rather than fresh
        // instances; the local variable only names the converter.
        StatelessConverter converter = StatelessConverter.INSTANCE;
        DUAL_STATELESS = new DualFunction(StatelessFunction.INSTANCE, converter);
        DUAL_SWITCH19_CASE24 = new DualFunction(new SwitchFunction(19), new CaseFunction(24));
        DUAL_SWITCH20_CASE26 = new DualFunction(new SwitchFunction(20), new CaseFunction(26));
        DUAL_SWITCH21_CASE27 = new DualFunction(new SwitchFunction(21), new CaseFunction(27));
        PAIR_SWITCH22_CASE29 = new LambdaPair(15, new SwitchFunction(22), new CaseFunction(29));
        PAIR_SWITCH23_BRANCH0 = new LambdaPair(15, new SwitchFunction(23), new BranchFunction(0));
        DUAL_SWITCH24_BRANCH1 = new DualFunction(new SwitchFunction(24), new BranchFunction(1));
        DUAL_SWITCH26_BRANCH2 = new DualFunction(new SwitchFunction(26), new BranchFunction(2));
        DUAL_SWITCH27_BRANCH3 = new DualFunction(new SwitchFunction(27), new BranchFunction(3));
        PAIR_SWITCH29_BRANCH4 = new LambdaPair(15, new SwitchFunction(29), new BranchFunction(4));
        PAIR_SELECT0_BRANCH5 = new LambdaPair(15, new SelectFunction(0), new BranchFunction(5));
        PAIR_SELECT1_BRANCH7 = new LambdaPair(15, new SelectFunction(1), new BranchFunction(7));
        DUAL_SELECT2_BRANCH8 = new DualFunction(new SelectFunction(2), new BranchFunction(8));
        DUAL_SELECT3_BRANCH9 = new DualFunction(new SelectFunction(3), new BranchFunction(9));
        DUAL_SELECT4_BRANCH11 = new DualFunction(new SelectFunction(4), new BranchFunction(11));
    }

    /**
     * Returns the extractor's result for a non-null value, or Boolean false when the value is null
     * or the extractor yields null; the extractor is never called on a null value. Example: a null
     * value gives false without a call, a value whose extract returns null also gives false, and a
     * value whose extract returns "x" gives "x".
     */
    public static final Object valueOrFalse(Object value, ValueExtractor extractor) {
        Object result;
        // The assignment inside the condition keeps the extracted result, so extract runs at most
        // once.
        return value != null && (result = extractor.extract(value)) != null ? result : Boolean.valueOf(false);
    }

}
