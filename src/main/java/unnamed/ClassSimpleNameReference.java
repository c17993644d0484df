/*
 * Property reference named classSimpleName on DocumentUriBuilder; invoking it returns the simple
 * name of the bound receiver's runtime class.
 */
package unnamed;

public final class ClassSimpleNameReference extends PropertyReference implements Invocable {
    public ClassSimpleNameReference(DeclarationContainer owner) {
        super(owner, DocumentUriBuilder.class, "classSimpleName", "getClassSimpleName(Ljava/lang/Object;)Ljava/lang/String;", 1);
    }

    @Override
    public final ReflectedCallable computeReflected() {
        ClassReferenceFactory.INSTANCE.getClass();
        return this;
    }

    @Override
    public final Object invoke() {
        // Uses the receiver bound through the superclass; for example, a String receiver yields
        // "String".
        return receiver.getClass().getSimpleName();
    }
}
