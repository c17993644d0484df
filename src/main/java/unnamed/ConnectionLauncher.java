/*
 * Three-argument callback that starts an asynchronous load when the first string is non-empty, or
 * resumes the shared continuation with false when it is empty. Only one load can be held at a
 * time: the job launched on an IoDispatcher scope is stored in jobHolder. A new job starts only
 * when the held job is absent or no longer active. The AdLoadCoroutine receives the activity, both
 * strings, the integer, the callbacks and the continuation.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

public final class ConnectionLauncher implements Function3 {
    public final CancellableContinuation repository;
    public final ResultRef jobHolder;
    public final Activity activity;
    public final ShellSession callbacks;

    public ConnectionLauncher(
        final CancellableContinuation repository,
        final ResultRef jobHolder,
        final Activity activity,
        final ShellSession callbacks
    ) {
        this.repository = repository;
        this.jobHolder = jobHolder;
        this.activity = activity;
        this.callbacks = callbacks;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final String s = (String) o;
        final int intValue = ((Number) o2).intValue();
        final String s2 = (String) o3;
        // Both strings are null-checked, so a null argument throws before any work starts.
        s.getClass();
        s2.getClass();
        if (!TextUtils.isEmpty((CharSequence) s)) {
            final ResultRef loadingJobHolder = this.jobHolder;
            final Job3 job = (Job3) loadingJobHolder.value;
            // While the previous job is still active, the call returns without launching or
            // resuming anything.
            if (job == null || !job.isActive()) {
                final CancellableContinuation repository = this.repository;
                final CoroutineContext context = Dispatchers.defaultContext;
                final CoroutineScope2 scope = ScopeFactory.createCoroutineScope(IoDispatcher.instance);
                final ShellSession callbacks = this.callbacks;
                final Activity activity = this.activity;
                loadingJobHolder.value = BuildersKt.launchJob(scope, null, null, new AdLoadCoroutine(activity, s, intValue, s2, callbacks, repository, null), 3);
                return Unit.VALUE;
            }
        } else {
            final CancellableContinuation repository2 = this.repository;
            // finishResume runs only when attemptResume returns a non-null token.
            final ResumeToken token = repository2.attemptResume(Boolean.FALSE, null);
            if (token != null) {
                repository2.finishResume(token);
            }
        }
        return Unit.VALUE;
    }
}
