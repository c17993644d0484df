/*
 * Deferred command dispatch for one media source: run() asks the host's ConnectionManager whether
 * the stored mode may run, answers with an ErrorResult of -4 when it may not, and otherwise
 * prepares the AccessChecker and hands the RequestHandler call to dispatchCommand.
 */
package unnamed;

public final class DispatchRunnable3 implements Runnable {

    public DispatchRunnable3(SessionHost sessionHost, MediaSource mediaSource, int i, AccessChecker accessChecker, int i2, RequestHandler requestHandler) {
        this.host = sessionHost;
        this.key = mediaSource;
        this.mode = i;
        this.state = accessChecker;
        this.attempt = i2;
        this.handler = requestHandler;
    }

    @Override
    public final void run() {
        ConnectionManager connectionManager = this.host.connectionManager;
        MediaSource mediaSource = this.key;
        int i = this.mode;
        boolean canPerformCommand = connectionManager.canPerformCommand(mediaSource, i);
        AccessChecker accessChecker = this.state;
        int i2 = this.attempt;
        if (!canPerformCommand) {
            SessionHost.sendResult(accessChecker, mediaSource, i2, new ErrorResult(-4));
            return;
        }
        AdLoaderTask adLoaderTask = accessChecker.loaderTask;
        accessChecker.prepare(mediaSource);
        // getClass() throws NullPointerException when the checker has no loader task, after
        // prepare has already run.
        adLoaderTask.getClass();
        RequestHandler requestHandler = this.handler;
        // For mode 27 the handler runs at once on this thread and only a NoopTask is dispatched;
        // other modes run the handler inside the dispatched task.
        if (i == 27) {
            requestHandler.handle(accessChecker, mediaSource, i2);
            connectionManager.dispatchCommand(mediaSource, i, new NoopTask());
            return;
        }
        connectionManager.dispatchCommand(mediaSource, i, () -> requestHandler.handle(accessChecker, mediaSource, i2));
    }
    public final SessionHost host;
    public final MediaSource key;
    public final int mode;
    public final AccessChecker state;
    public final int attempt;
    public final RequestHandler handler;
}
