/*
 * Upload sink bound to an HttpURLConnection and an UploadProvider, passing the executor, callback
 * and config to UploadSinkBase. The closed flag starts false, and outputStream and channel start
 * null.
 */
package unnamed;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.channels.WritableByteChannel;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UploadDataSink extends UploadSinkBase {
    public final HttpURLConnection connection;
    public final AtomicBoolean closed;
    public final UploadProvider uploadProvider;
    public OutputStream outputStream;
    public WritableByteChannel channel;

    public UploadDataSink(UploadProvider uploadProvider, Executor executor, UploadCallback callback, HttpURLConnection connection, UploadConfig uploadConfig) {
        super(executor, callback, uploadConfig);
        this.closed = new AtomicBoolean(false);
        this.uploadProvider = uploadProvider;
        this.connection = connection;
    }

    /**
     * The error is not thrown; it is wrapped with a fixed message and reported to the upload
     * provider.
     */
    @Override
    public final void onError(Exception exception) {
        CallbackFailureException failure = new CallbackFailureException("Exception received from UploadDataProvider", exception);
        uploadProvider.reportFailure(failure);
    }
}
