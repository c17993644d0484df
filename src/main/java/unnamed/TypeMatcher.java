/*
 * Matches a document node when it is an instance of the given class; its text form is the given
 * string prefixed with "::", and getKind reports 1.
 */
package unnamed;

public final class TypeMatcher extends NodeEvaluator {
    public final Class type;
    public final String description;

    public TypeMatcher(Class cls, String str) {
        this.type = cls;
        this.description = "::".concat(str);
    }

    @Override
    public final int getKind() {
        return 1;
    }

    @Override
    public final boolean matches(DocumentNode node) {
        return this.type.isInstance(node);
    }

    @Override
    public final String toString() {
        return this.description;
    }
}
