package unnamed;

import kotlin.jvm.functions.Function0;

/** Makes, on first use, the session a content file's queries go through (kind 9). */
public final class SessionFactory implements Function0<Object> {
    public final int kind;
    public final Object target;

    /**
     * The kind argument is stored but not read.
     */
    public SessionFactory(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public Object invoke() {
        // The target must be a ContentUriFile. Each call makes a new session.
        ContentUriFile file = (ContentUriFile) this.target;
        return new ContentSession(file.context, file);
    }
}
