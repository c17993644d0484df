/*
 * Copies data between a ParcelFileDescriptor and a TransferCallback on whatever thread runs it:
 * mode 0 reads the descriptor and hands each chunk to writeChunk, any other mode pulls chunks from
 * readChunk by offset and writes them to the descriptor. An exception whose message mentions EPIPE
 * ends the copy with a warning; other exceptions are logged and the descriptor is closed with an
 * error message. onComplete is called after every attempt, whether it succeeded or failed.
 */
package unnamed;

import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.IOException;

public final class FileTransferTask implements Runnable {
    public final TransferCallback callback;
    public final int mode;
    public final ParcelFileDescriptor pfd;

    public FileTransferTask(ParcelFileDescriptor parcelFileDescriptor, TransferCallback transferCallback, int i) {
        this.mode = i;
        this.pfd = parcelFileDescriptor;
        this.callback = transferCallback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            int i = this.mode;
            TransferCallback transferCallback = this.callback;
            ParcelFileDescriptor parcelFileDescriptor = this.pfd;
            switch (i) {
                case 0:
                    try {
                        ParcelFileDescriptor.AutoCloseInputStream autoCloseInputStream = new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor);
                        try {
                            // Buffer length comes from the callback's reported size through
                            // bufferSizeFor; each read fills at most that many bytes.
                            byte[] buffer = new byte[AnalyticsHolder.bufferSizeFor(transferCallback.getSize())];
                            while (true) {
                                // -1 marks end of stream; an exception thrown by read itself is
                                // not checked for EPIPE and goes straight to the outer handlers.
                                int read = autoCloseInputStream.read(buffer);
                                if (read == -1) {
                                    break;
                                }
                                try {
                                    transferCallback.writeChunk(read, buffer);
                                } catch (Exception e) {
                                    String message = e.getMessage();
                                    // Only a message containing EPIPE counts as the reader going
                                    // away; a null message or any other text is rethrown and ends
                                    // in the closeWithError path below.
                                    if (message == null || !NameUtils.contains(message, "EPIPE", false)) {
                                        throw e;
                                    }
                                    Log.w("ParcelableCallback", "Write pipe broken, likely client disconnect");
                                    break;
                                }
                            }
                        } catch (Throwable th) {
                            // closes the stream, keeping th as the primary failure
                            CloseableHelpers.closeFinally(autoCloseInputStream, th);
                            throw th;
                        }
                        // On normal completion the stream is closed here; the failure path closes
                        // it through closeFinally instead.
                        autoCloseInputStream.close();
                    } catch (Exception e2) {
                        Log.e("ParcelableCallback", "Failed to write file: " + e2.getMessage());
                        try {
                            // closeWithError passes the failure message to the other end of the
                            // descriptor instead of an ordinary end of data.
                            parcelFileDescriptor.closeWithError("Write failed: " + e2.getMessage());
                        } catch (IOException e3) {
                            Log.e("ParcelableCallback", "Can't close PFD with error", e3);
                        }
                    } finally {
                        transferCallback.onComplete();
                    }
                    return;
                default:
                    try {
                        ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = new ParcelFileDescriptor.AutoCloseOutputStream(parcelFileDescriptor);
                        try {
                            int bufferSizeFor = AnalyticsHolder.bufferSizeFor(transferCallback.getSize());
                            byte[] buffer = new byte[bufferSizeFor];
                            long offset = 0L;
                            try {
                                while (true) {
                                    // readChunk receives the current offset and buffer size; a
                                    // result of zero or less ends the copy. Example: chunks of
                                    // 8192, 8192, then 0 leave offset at 16384.
                                    int readChunk = transferCallback.readChunk(offset, bufferSizeFor, buffer);
                                    if (readChunk <= 0) {
                                        break;
                                    }
                                    autoCloseOutputStream.write(buffer, 0, readChunk);
                                    offset += readChunk;
                                    // Flushing after every chunk pushes each piece to the reader
                                    // as soon as it is written.
                                    CoroutineContextFactory.flushQuietly(autoCloseOutputStream);
                                }
                            } catch (Exception e) {
                                String message = e.getMessage();
                                if (message == null || !NameUtils.contains(message, "EPIPE", false)) {
                                    throw e;
                                }
                                Log.w("ParcelableCallback", "Client closed pipe (likely seeking) at offset " + offset);
                            }
                        } catch (Throwable th) {
                            // closes the stream, keeping th as the primary failure
                            CloseableHelpers.closeFinally(autoCloseOutputStream, th);
                            throw th;
                        }
                        autoCloseOutputStream.close();
                    } catch (Exception e2) {
                        Log.e("ParcelableCallback", "Failed to read file: " + e2.getMessage());
                        try {
                            parcelFileDescriptor.closeWithError("Read failed: " + e2.getMessage());
                        } catch (IOException e3) {
                            Log.e("ParcelableCallback", "Can't close PFD with error", e3);
                        }
                    } finally {
                        transferCallback.onComplete();
                    }
                    return;
            }
        } catch (Throwable th8) {
            throw rethrowUnchecked(th8);
        }
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The method always throws, so the throw written before each call is never reached; it
        // only tells the compiler that control ends there.
        throw (T) thrown;
    }
}
