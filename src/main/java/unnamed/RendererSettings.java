/*
 * Opens a PDF from a file descriptor and exposes page count, page opening and close through one
 * PdfDocumentHandle interface. kind records what delegate holds: 1 for a platform PdfRenderer, 0
 * for another PdfDocumentHandle. The password constructor prefers PdfRendererCompat on API 35 and
 * later, or where SDK extensions report version 13 or higher. Otherwise it falls back to a nested
 * instance of this class around a plain PdfRenderer, so every method switches on kind and
 * forwards.
 */
package unnamed;

import android.content.res.TypedArray;
import android.graphics.pdf.PdfRenderer;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public final class RendererSettings implements PdfDocumentHandle
{
    public final int kind;
    public final AutoCloseable delegate;

    public RendererSettings(ParcelFileDescriptor descriptor)
    {
        try {
            kind = 1;
            delegate = new PdfRenderer(descriptor);
        } catch (Throwable thrown) {
            // PdfRenderer's constructor declares IOException, and sneakyThrow rethrows it
            // unchanged without this constructor having to declare it.
            throw sneakyThrow(thrown);
        }
    }

    public RendererSettings(ParcelFileDescriptor descriptor, String password)
    {
        kind = 0;
        AutoCloseable renderer;
        opened:
        {
            if (Build.VERSION.SDK_INT >= 35) {
                renderer = new PdfRendererCompat(descriptor, password, 0);
            } else {
                // Falls back to a plain PdfRenderer when the extension renderer is unavailable or fails.
                fallback:
                {
                    try {
                        if (!BuildChecks.hasExtensions()) {
                            // A device without extensions, or one whose extension version is below
                            // 13, goes straight to the fallback.
                            break fallback;
                        }
                        if (ExtensionVersions.current() < 13) {
                            break fallback;
                        }
                    } catch (Throwable e) {
                        // Any failure while checking also falls back instead of propagating.
                        break fallback;
                    }
                    try {
                        renderer = new PdfRendererCompat(descriptor, password, 1);
                        break opened;
                    } catch (Throwable e) {
                        // A failure while constructing the compat renderer goes to the handler
                        // with false, and the constructor then falls back as well.
                        ThrowableHandler.handle(e, false);
                    }
                }
                // The fallback is a kind 1 instance built without the password.
                renderer = new RendererSettings(descriptor);
            }
        }
        // kind stays 0 on every path of this constructor, because both the compat renderer and the
        // nested fallback are used as PdfDocumentHandle.
        delegate = renderer;
    }

    @Override
    public final int getPageCount2() {
        int kind = this.kind;
        AutoCloseable delegate = this.delegate;
        switch (kind) {
            case 0:
                return ((PdfDocumentHandle) delegate).getPageCount2();
            default:
                return ((PdfRenderer) delegate).getPageCount();
        }
    }

    @Override
    public final void close() throws Exception {
        int kind = this.kind;
        AutoCloseable delegate = this.delegate;
        switch (kind) {
            case 0:
            {
                // Closing goes through AutoCloseable.close on the wrapped handle; for a nested
                // fallback this in turn closes its PdfRenderer.
                AutoCloseable closeable = (PdfDocumentHandle) delegate;
                if (closeable instanceof AutoCloseable) {
                    closeable.close();
                } else if (closeable instanceof ExecutorService) {
                    ExecutorService service = (ExecutorService) closeable;
                    if (service != ForkJoinPool.commonPool()) {
                        boolean terminated = service.isTerminated();
                        if (!terminated) {
                            service.shutdown();
                            int interrupted = 0;
                            while (!terminated) {
                                try {
                                    terminated = service.awaitTermination(1L, TimeUnit.DAYS);
                                } catch (InterruptedException e) {
                                    if (interrupted == 0) {
                                        service.shutdownNow();
                                        interrupted = 1;
                                    }
                                }
                            }
                            if (interrupted != 0) {
                                Thread.currentThread().interrupt();
                            }
                        }
                    }
                } else if (closeable instanceof TypedArray) {
                    ((TypedArray) closeable).recycle();
                } else if (closeable instanceof MediaMetadataRetriever) {
                    ((MediaMetadataRetriever) closeable).release();
                } else if (closeable instanceof MediaDrm) {
                    ((MediaDrm) closeable).release();
                } else {
                    CloseHelpers.failUnsupported();
                }
                return;
            }
            // A kind 1 instance closes its PdfRenderer directly.
            default:
                ((PdfRenderer) delegate).close();
                return;
        }
    }

    @Override
    public final PdfPage openPage2(int n) {
        int kind = this.kind;
        AutoCloseable delegate = this.delegate;
        switch (kind) {
            case 0:
                return ((PdfDocumentHandle) delegate).openPage2(n);
            default:
                // Platform pages are wrapped in PlatformPdfPage so that both kinds return the same
                // page type.
                return new PlatformPdfPage(((PdfRenderer) delegate).openPage(n));
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original Throwable is thrown as it is;
     * the RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
