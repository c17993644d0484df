package unnamed;

public abstract class BodyTypeAttributeKeys {
    public static final HeaderName bodyTypeAttributeKey;

    static {
        // Class reference for FlowState
        ClassReference typeRef = ClassReferenceFactory.classReference(FlowState.class);

        // Full type description for FlowState; stays null when it cannot be resolved
        ClassMeta type;
        // A failed type lookup is swallowed so class initialization cannot fail; FlowState is then
        // built with a null type.
        try {
            type = ClassReferenceFactory.typeOf(FlowState.class);
        } catch (Throwable e) {
            type = null;
        }

        FlowState flowState = new FlowState(typeRef, type);

        bodyTypeAttributeKey = new HeaderName("BodyTypeAttributeKey", flowState);
    }
}
