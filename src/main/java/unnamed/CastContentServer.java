/*
 * Small HTTP server that streams documents and their thumbnails from content URIs. serve reads the
 * path and the thumbnail and mime query parameters, turns the path into a Uri and calls serveUri.
 * serveUri settles the MIME type and hands off to serveThumbnail or serveContent. serveContent
 * handles Range, If-Range and If-None-Match headers against an ETag built from the URI and the
 * length. It answers with a partial stream, an empty ETag-only response, a Content-Range error or
 * the whole file. Exceptions at each level become plain-text error responses instead of
 * propagating.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.OperationCanceledException;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CastContentServer extends BaseService {
    /**
     * Static default only; the constructor passes its own port argument to BaseService and does
     * not read this field.
     */
    public static int port = 9453;

    public static boolean isRunning = false;

    public static WeakReference serverRef;

    public final Context context;

    public CastContentServer(int port) {
        super(port);
        // The context comes from the application singleton rather than the caller, so serveContent
        // never depends on the lifetime of an activity.
        Context applicationContext = DocumentsApplication.Companion.getInstance().getApplicationContext();
        this.context = applicationContext;
        new ArrayList<>();
        BaseService.ensureMimeTypes();
    }

    @Override
    public final ServerResponse serve(ServerSession session) {
        try {
            String path = session.path;
            HashMap<String, List<String>> parms = session.parameters;
            
            List<String> treload0 = parms.get("thumbnail");
            // Only the first value of a repeated query parameter is used; the same rule applies to
            // mime below.
            String treload = treload0 != null ? (String) ListUtils.first(treload0) : null;
            // Thumbnail mode is chosen only when the value equals true; an absent or different
            // value serves the full content.
            boolean boolthumbnail = ActivityOptionsFactory.equal(treload, "true");
            List mime0 = parms.get("mime");
            String mimetype = mime0 != null ? (String) ListUtils.first(mime0) : (String) null;
            // A blank path or an absent mime parameter is rejected before any URI is built, even
            // for thumbnails, where serveUri ignores the mime value.
            if (StringUtils2.isBlank(path) || mimetype == null) {
                return BaseService.newFixedLengthResponse(13, "text/plain", "Missing parameters");
            }

            Log.d("CastWebServer", "Serving request for: " + path);
            Uri uri = MediaHelper.buildUriFromPath(path);
            if (boolthumbnail) {
                return serveUri(session, uri, "thumbnail");
            } else {
                return serveUri(session, uri, "content");
            }
        } catch (Exception e) {
            Log.e("CastWebServer", "Error serving request", e);
            return BaseService.newFixedLengthResponse(29, "text/plain", "Server Error");
        }
    }

    public final ServerResponse serveUri(ServerSession session, Uri uri, String type) {
        try {
            HashMap<String, List<String>> parms = session.parameters;
            HashMap<String, String> headers = session.headers;
            String mimetype;
            if (type.equals("thumbnail")) {
                mimetype = "image/*";
            } else {
                
                List<String> mime = parms.get("mime");
                mimetype = mime != null ? (String) ListUtils.first(mime) : null;
                // Without a mime parameter the type is tried from the URI string's extension
                // first, then from the ContentResolver, and finally defaults to
                // application/octet-stream.
                if (mimetype == null) {
                    mimetype = uri.toString();
                    mimetype = ResultUtils.mimeTypeForExtension(ResultUtils.extensionOf(mimetype));
                    // An empty string, not null, marks an unknown extension at this step; the
                    // resolver itself may return null, which the next check covers.
                    if (mimetype.length() == 0) {
                        mimetype = DocumentsApplication.Companion.getInstance().getApplicationContext().getContentResolver().getType(uri);
                    }
                    if (mimetype == null) {
                        mimetype = "application/octet-stream";
                    }
                }
            }
            Log.d("CastWebServer", "Serving response for: " + uri);
            if (type.equals("thumbnail")) {
                return serveThumbnail(uri, headers, mimetype);
            } else {
                return serveContent(uri, headers, mimetype);
            }
        } catch (Exception e) {
            Log.e("CastWebServer", "Error serving response: " + e.getMessage());
            return BaseService.newFixedLengthResponse(29, "text/plain", "Error: " + e.getMessage());
        }
    }

    /**
     * Shared response for the case where the ContentResolver returns no stream for a document.
     */
    public static ServerResponse createStreamError() {
        return BaseService.newFixedLengthResponse(29, "text/plain", "INTERNAL ERROR: Cannot open stream");
    }

    public static ServerResponse serveThumbnail(Uri treeUri, HashMap headers, String mimetype) {
        BufferedInputStream inputStream = null;
        try {
            ContentResolver resolver = DocumentsApplication.Companion.getInstance().getApplicationContext().getContentResolver();
            Point size = BitmapLoader2.thumbnailSize();
            Bitmap bitmap = null;
            try {
                bitmap = Patterns2.loadThumbnail(resolver, treeUri, size);
            } catch (Exception e) {
                // Cancellation is expected and is not logged; any other failure is logged and
                // leaves bitmap null.
                if (!(e instanceof OperationCanceledException)) {
                    android.util.Log.w("Documents", "Failed to load thumbnail for " + treeUri + ": " + e);
                }
            } catch (Throwable th) {
                throw th;
            }
            if (bitmap != null) {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
                // The whole encoded image is wrapped in a 128 KiB buffer marked with the same
                // limit, so a reader can reset to the start within the first 131072 bytes.
                BufferedInputStream bufferedInputStream = new BufferedInputStream(byteArrayInputStream, 131072);
                bufferedInputStream.mark(131072);
                inputStream = bufferedInputStream;
            }
        } catch (Exception e) {
            Log.e("ContentUriWebServer", "Error getting thumbnail: " + e.getMessage());
        }
        // A failed load still produces a response; in that case it carries a null stream and an
        // unknown length of -1.
        return new ServerResponse(2, mimetype, inputStream, -1L);
    }

    public final ServerResponse serveContent(Uri treeUri, HashMap headers, String mimetype) {
        try {
            ContentUriFile afile = new TreeDocumentFile(this.context, treeUri);
            afile.queryInfo();
            long contentLength = afile.length;
            // A length of zero or less counts as unknown; the file is then streamed whole with
            // length -1 and the range headers are never examined.
            if (contentLength <= 0) {
                InputStream inputStream = this.context.getContentResolver().openInputStream(afile.getUri());
                if (inputStream == null) {
                    return createStreamError();
                }
                ServerResponse response = new ServerResponse(2, mimetype, inputStream, -1L);
                response.addHeader("Accept-Ranges", "bytes");
                return response;
            }
            String str = Integer.toHexString((treeUri.toString() + contentLength).hashCode());
            String rparam = (String) headers.get("range");
            long a = 0;
            long b = -1;
            if (rparam != null) {
                // Example: for bytes=100-199, aaa is 100-199 and the dash is at index 3, so a is
                // 100 and b is 199. For bytes=100-, b stays -1, meaning through the end. A suffix
                // form such as bytes=-500 has its dash at index 0, so a stays 0 and it is served
                // from byte 0 to the end.
                if (StringUtils.startsWith(rparam, "bytes=", false)) {
                    try {
                        String aaa = rparam.substring(6);
                        int index = StringUtils2.indexOf(aaa, '-', 0, false, 6);
                        if (!(index <= 0)) {
                            a = Long.parseLong(aaa.substring(0, index));
                            try {
                                Long aa = StringUtils.toLongOrNull(10, aaa.substring(index + 1));
                                // An empty or non-numeric end gives null, which leaves b at -1 so
                                // the range runs through the last byte.
                                if (aa != null) {
                                    b = aa.longValue();
                                }
                            } catch (NumberFormatException ignoredEnd) {
                            }
                        }
                    } catch (NumberFormatException ignoredStart) {
                        // A non-numeric start resets a to 0, so the request still goes down the
                        // range path from the first byte.
                        a = 0;
                    }
                }
            }
            String interval = (String) headers.get("if-range");
            // With no If-Range, or one equal to the current ETag, the Range header is honoured;
            // any other If-Range value turns off all range handling.
            boolean branged = interval == null || ActivityOptionsFactory.equal(str, interval);
            String rhashc = (String) headers.get("if-none-match");
            boolean hashc = rhashc != null
                    && ("*".equals(rhashc) || rhashc.equals(str));
            // The range branch comes before the plain If-None-Match checks, so a matching tag
            // together with a valid range still returns only the empty ETag response.
            if (branged && rparam != null && a >= 0 && a < contentLength) {
                if (hashc) {
                    ServerResponse response2 = BaseService.newFixedLengthResponse(11, mimetype, "");
                    response2.addHeader("ETag", str);
                    return response2;
                }
                // An open or oversized end is clamped to the last byte. Example: for length 1000
                // and bytes=900-2000, end is 999, length is 100 and Content-Range is bytes
                // 900-999/1000.
                long end = b < 0 || b >= contentLength ? contentLength - 1 : b;
                long length = (end - a) + 1;
                InputStream inputStream2 = this.context.getContentResolver().openInputStream(afile.getUri());
                if (inputStream2 == null) {
                    return createStreamError();
                }
                // The stream is moved to the range start before the response is built; the length
                // passed along is end - a + 1.
                inputStream2.skip(a);
                ServerResponse response = new ServerResponse(6, mimetype, inputStream2, length);
                response.addHeader("Accept-Ranges", "bytes");
                response.addHeader("Content-Length", String.valueOf(length));
                response.addHeader("Content-Range", "bytes " + a + "-" + end + "/" + contentLength);
                response.addHeader("ETag", str);
                return response;
            } else if (branged && rparam != null && a >= contentLength) {
                ServerResponse response3 = BaseService.newFixedLengthResponse(26, "text/plain", "");
                response3.addHeader("Content-Range", "bytes */" + contentLength);
                response3.addHeader("ETag", str);
                return response3;
            } else if (rparam == null && hashc) {
                ServerResponse response4 = BaseService.newFixedLengthResponse(11, mimetype, "");
                response4.addHeader("ETag", str);
                return response4;
            } else if (!branged && hashc) {
                ServerResponse response5 = BaseService.newFixedLengthResponse(11, mimetype, "");
                response5.addHeader("ETag", str);
                return response5;
            } else {
                InputStream inputStream3 = this.context.getContentResolver().openInputStream(afile.getUri());
                if (inputStream3 == null) {
                    return createStreamError();
                }
                ServerResponse response6 = new ServerResponse(2, mimetype, inputStream3, contentLength);
                response6.addHeader("Accept-Ranges", "bytes");
                response6.addHeader("Content-Length", String.valueOf(contentLength));
                response6.addHeader("ETag", str);
                return response6;
            }
        } catch (Exception e) {
            // Any failure while opening or reading the document is reported as a FORBIDDEN
            // plain-text response together with the exception message.
            return BaseService.newFixedLengthResponse(15, "text/plain", "FORBIDDEN: " + ("Reading file failed: " + e.getMessage()));
        }
    }

}
