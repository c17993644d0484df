package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Serves one of two request kinds chosen at construction: kind 0 renders an HTML page for any URI,
 * every other kind streams a file found in WebFileIndex.
 */
public final class FileRequestHandler extends WebRequestHandler {

    public final int kind;

    public FileRequestHandler(Context context, int kind) {
        super(context);
        this.kind = kind;
        switch (kind) {
            case 1:
                break;
            default:
                new PageRenderer(context);
                break;
        }
    }

    @Override
    public boolean accepts(String uri, Map headers) {
        // Kind 0 claims every URI, so it must be tried after more specific handlers or it will
        // shadow them.
        switch (kind) {
            case 0:
                return true;
            default:
                ContentUriFile contentUriFile = WebFileIndex.getInstance().getFile(uri);
                // A missing entry or a directory is declined so another handler can answer it.
                return contentUriFile != null ? contentUriFile.isFile() : false;
        }
    }

    @Override
    public HttpResponse serve(HttpSession session, String uri, Map headers) {
        switch (this.kind) {
            case 0:
                // The second withParam call below adds the same "type" parameter to this URL
                // again.
                String faviconUrl = ResourceHelper.withParam("/empty.png", "type", "thumbnailslogo");
                WebUIConfig defaultConfig = WebUIConfigs.DEFAULT;
                WebUIConfig config = WebUIConfig.getWebUIConfig();
                String theme = config.theme;
                DocumentInfo2 docStat = WebFileIndex.getInstance().getDocumentInfo(uri);
                WebFileIndex.getInstance();
                String url = PathHelper.normalize(uri);
                String string = "";
                String arg = "thumbnailslogo";
                PageInfo pageInfo = new PageInfo(uri, docStat != null ? docStat.name : null, url, AppInfo.current);
                PageHeader header = new PageHeader(string, null, pageInfo, ResultUtils.wrap(PageKind.About), 18);
                String logoUrl = ResourceHelper.withParam(faviconUrl, "type", arg);
                String logoUrlColor = UrlHelper.withParams(faviconUrl, MapUtils.mapOf(new HtmlAttribute("type", arg), new HtmlAttribute("color", "-1")));
                PageBuilder body = new PageBuilder(logoUrl, logoUrlColor, theme, 0);
                String content = DefaultDispatchers.buildHtml(header, body);

                // Status code 2 is the plain success status; the same code is used for the
                // unranged file body below.
                return HttpResponses.create(2, "text/html", content);
            default:
                ContentUriFile file = WebFileIndex.getInstance().getFile(uri);
                if (file == null) {
                    // Unknown files answer with code 16 and a plain text body rather than an
                    // exception.
                    return HttpResponses.create(16, "text/plain", "Error 404, file not found.");
                } else {
                    Pattern pattern = HttpResponses.pattern;
                    // Only the text after the last dot is looked up, lowercased, so "a.tar.GZ"
                    // resolves through "gz".
                    int dotIndex = uri.lastIndexOf('.');
                    String mimeType;
                    if (dotIndex >= 0) {
                        Map mimeTypes = HttpResponses.mimeTypes();
                        String extension = uri.substring(dotIndex + 1).toLowerCase();
                        mimeType = (String) mimeTypes.get(extension);
                    } else {
                        mimeType = null;
                    }
                    // Unknown or missing extensions fall back to a generic binary type so the
                    // client still receives the bytes.
                    String mime = mimeType == null ? "application/octet-stream" : mimeType;
                    String eventName = "device_open_".concat(mime);
                    AppInstance.logEvent(new Bundle(), eventName);
                    HttpResponse response;

                    try {
                        Uri fileUri = file.uri;
                        // Metadata must load before lastModified is read, otherwise the ETag would
                        // be built from a stale value.
                        file.loadMetadata();
                        long lastModifiedTime = file.lastModified;
                        long flags = file.getFlags();
                        // The ETag changes when the URI, modification time or flags change; it is
                        // a hex string of a 32-bit hash, so different files can share one.
                        String eTag = Integer.toHexString((fileUri + ":" + lastModifiedTime + ":" + flags).hashCode());
                        // totalLength comes from the same getFlags() value that feeds the ETag,
                        // and it bounds every range check below.
                        long totalLength = file.getFlags();
                        response = buildRangeResponse(headers, file, mime, eTag, totalLength);
                    } catch (Exception e) {
                        // Any failure while opening or reading, including an IOException from the
                        // resolver, becomes code 15 with a text body.
                        response = HttpResponses.create(15, "text/plain", "FORBIDDEN: ".concat("Reading file failed."));
                    }

                    HashMap params = session.params;
                    List downloadParam = params != null ? (List) params.get("download") : null;
                    String downloadValue = downloadParam != null ? (String) CollectionUtils.first(downloadParam) : null;
                    // Only the first "download" query value counts, and it must equal "true"
                    // exactly.
                    if (ActivityOptionsFactory.isEqual(downloadValue, "true")) {
                        String fileName = file.getName();
                        // The file name is inserted inside the quotes unchanged.
                        response.addHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
                    }

                    return response;
                }
        }
    }

    /**
     * Builds a full, partial, not-modified or unsatisfiable response from the Range, If-Range and
     * If-None-Match headers; header names are looked up in lower case.
     */
    public static HttpResponse buildRangeResponse(Map headers, ContentUriFile file, String contentType, String eTag, long totalLength) throws IOException {
        String rangeHeader = (String) headers.get("range");
        long startFrom = 0L;
        long endAt = -1L;
        if (rangeHeader != null) {
            String prefix = "bytes=";
            if (StringUtils.startsWith(rangeHeader, prefix, false)) {
                String value = rangeHeader.substring(prefix.length());
                // Only "start-end" or "start-" forms are parsed; a dash at index 0, as in a suffix
                // range "-500", leaves start at 0 and end at -1.
                int minusIndex = StringUtils2.indexOf(value, '-', 0, false, 6);
                if (minusIndex > 0) {
                    try {
                        String startSpec = value.substring(0, minusIndex);
                        startFrom = Long.parseLong(startSpec);
                        String suffix = value.substring(minusIndex + 1);
                        // An end that is missing or not a number becomes -1, meaning read to the
                        // end of the file.
                        Long nullable = StringUtils.toLongOrNull(10, suffix);
                        endAt = nullable != null ? nullable.longValue() : -1L;
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
        }

        String ifRange = (String) headers.get("if-range");
        // A range is honoured only when If-Range is absent or matches the current ETag exactly;
        // otherwise the whole file is sent.
        boolean isIfRangeApplies = ifRange == null || eTag.equals(ifRange);
        String ifNoneMatch = (String) headers.get("if-none-match");
        boolean isSameVer = ifNoneMatch != null && (ifNoneMatch.equals("*") || ifNoneMatch.equals(eTag));

        HttpResponse response;
        // Example: totalLength 1000 with "bytes=200-" gives Content-Range "bytes 200-999/1000" and
        // a length of 800.
        if (isIfRangeApplies && rangeHeader != null && startFrom >= 0L && startFrom < totalLength) {
            if (isSameVer) {
                response = HttpResponses.create(11, "text/plain", "");
                response.addHeader("ETag", eTag);
            } else {
                if (endAt < 0L) {
                    // An open-ended range runs to the last byte, totalLength - 1.
                    endAt = totalLength - 1L;
                }

                long contentLength = endAt - startFrom + 1L;
                // An end before the start would give a negative length, so it is clamped to 0.
                if (contentLength < 0L) {
                    contentLength = 0L;
                }

                Context context = (Context) WebFileIndex.getInstance().context;
                ContentResolver resolver = context.getContentResolver();
                Uri fileUri = file.getUri();
                InputStream stream = resolver.openInputStream(fileUri);

                long skippedTotal = 0L;
                // skip may return fewer bytes than asked for, so it loops; a return of 0 or less
                // stops early and the stream starts wherever it reached.
                while (skippedTotal < startFrom) {
                    long skipped = stream.skip(startFrom - skippedTotal);
                    if (skipped <= 0L) {
                        break;
                    }
                    skippedTotal += skipped;
                }

                Pattern pattern = HttpResponses.pattern;
                // The response takes the open stream as its body, so it is not closed here.
                response = new HttpResponse(6, contentType, stream, contentLength);
                response.addHeader("Accept-Ranges", "bytes");
                response.addHeader("Content-Length", String.valueOf(contentLength));
                StringBuilder contentRangeHeader = new StringBuilder();
                contentRangeHeader.append("bytes ");
                contentRangeHeader.append(startFrom);
                // The end is not clamped to totalLength, so a requested end past the file is
                // echoed back as sent.
                StringBuilders.append(contentRangeHeader, "-", endAt, "/");
                contentRangeHeader.append(totalLength);
                String contentRange = contentRangeHeader.toString();
                response.addHeader("Content-Range", contentRange);
                response.addHeader("ETag", eTag);
            }
        } else if (isIfRangeApplies && rangeHeader != null && startFrom >= totalLength) {
            response = HttpResponses.create(26, "text/plain", "");
            response.addHeader("Content-Range", "bytes */" + totalLength);
            response.addHeader("ETag", eTag);
        } else if (isSameVer) {
            // A matching If-None-Match without a usable range answers code 11 with no body.
            response = HttpResponses.create(11, "text/plain", "");
            response.addHeader("ETag", eTag);
        } else {
            Context context = (Context) WebFileIndex.getInstance().context;
            ContentResolver resolver = context.getContentResolver();
            Uri fileUri = file.getUri();
            InputStream stream = resolver.openInputStream(fileUri);
            Pattern pattern = HttpResponses.pattern;
            response = new HttpResponse(2, contentType, stream, totalLength);
            response.addHeader("Accept-Ranges", "bytes");
            response.addHeader("Content-Length", String.valueOf(totalLength));
            response.addHeader("ETag", eTag);
        }

        return response;
    }
}
