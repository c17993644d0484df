/*
 * Completion callback for one child of an AwaitGroup, all of whose children share one
 * ResumableContinuation. A child that fails tries to resume the continuation with a
 * CompletionState holding the cause. If that attempt yields a token, the child completes the
 * resume and disposes any DisposerSet stored in the volatile field. A child that finishes normally
 * decrements the group's shared REMAINING counter. The child that brings the counter to zero
 * collects each loader's completed value, in loader order, into a list and resumes the
 * continuation with it.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class ChildCompletionNode extends CompletionNode {
    public static final long DISPOSER_OFFSET;
    private volatile Object _disposer$volatile;
    public HandleRef handle;
    public final AwaitGroup group;
    public final ResumableContinuation continuation;

    static {
        try {
            final Field field = ChildCompletionNode.class.getDeclaredField("_disposer$volatile");
            // The field offset lets onCompleted read the disposer with a volatile read through
            // Unsafe, so it sees a value stored by another thread.
            DISPOSER_OFFSET = UnsafeAccess.UNSAFE.objectFieldOffset(field);
        } catch (Throwable e) {
            // rethrow throws the original Throwable unchanged as an unchecked exception, so a
            // reflection failure aborts class initialisation.
            throw rethrow(e);
        }
    }

    public ChildCompletionNode(final AwaitGroup group, final ResumableContinuation continuation) {
        this.group = group;
        this.continuation = continuation;
    }

    @Override
    public final boolean handlesCancelling() {
        return false;
    }

    @Override
    public final void onCompleted(final Throwable cause) {
        if (cause != null) {
            final ResumeToken result = this.continuation.tryResume(new CompletionState(cause, false), null);
            // Only a non-null token leads to completeResume and disposal. With a null token this
            // child does nothing more.
            if (result != null) {
                this.continuation.completeResume(result);
                final DisposerSet disposer = (DisposerSet) UnsafeAccess.UNSAFE.getObjectVolatile(this, ChildCompletionNode.DISPOSER_OFFSET);
                if (disposer != null) {
                    disposer.disposeAll();
                }
            }
        } else if (AwaitGroup.REMAINING.decrementAndGet(this.group) == 0) {
            // last child finished: collect every result in order
            final ChildLoader[] loaders = this.group.loaders;
            final List<Object> results = new ArrayList<Object>(loaders.length);
            // Values are gathered in the loaders' array order, not in the order the children
            // finished.
            for (final ChildLoader loader : loaders) {
                results.add(loader.completedValue());
            }
            this.continuation.resumeWith((Object) results);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(final Throwable x) throws T {
        throw (T) x;
    }
}
