/*
 * Serves web requests in two modes chosen by kind. Kind 0 accepts every URI and returns an HTML
 * page titled with the indexed file's name, or with the URI itself. Any other kind accepts only
 * URIs that WebFileIndex maps to an existing regular file, and streams that file. The streaming
 * path supports single byte ranges, If-Range, If-None-Match, a size-and-time ETag, and an optional
 * download attachment header.
 */
package unnamed;

import android.content.Context;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FileRequestHandler extends WebRequestHandler {

    /**
     * Read by accepts and serve. 0 selects the HTML page; any other value selects file streaming.
     */
    public final int kind;

    public FileRequestHandler(Context context, int kind) {
        super(context);
        this.kind = kind;
        switch (kind) {
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public boolean accepts(String uri, Map headers) {
        switch (kind) {
            case 0:
                return true;
            default:
                // URIs with no index entry, and entries that are directories or missing files, are
                // refused.
                File contentUriFile = WebFileIndex.getInstance().getFile(uri);
                return contentUriFile != null ? contentUriFile.isFile() : false;
        }
    }

    @Override
    public NanoHTTPD.Response serve(NanoHTTPD.IHTTPSession session, String uri, Map headers) {
        switch (this.kind) {
            case 0:
                WebUIConfig config = WebUIConfig.getWebUIConfig();
                File docStat = WebFileIndex.getInstance().getFile(uri);
                // A URI that is not in the index still gets a page, using the raw URI as the
                // title.
                String name = docStat != null ? docStat.getName() : uri;
                PageModel header = new PageModel(name, null, new SimpleToolbar(name, null, "/", null),
                        Collections.singletonList(ModalType.ABOUT), Collections.emptyList());
                String content = HtmlBuilder.render(Locale.getDefault().getLanguage(), config.direction,
                        new PageRenderer3(header, html -> HtmlBuilder.picture(html, "/empty.png?type=thumbnailslogo",
                                "/empty.png?type=thumbnailslogo&color=-1", "w-24 h-24", name), 0));

                return BaseService.newResponse(2, "text/html", content);
            default:
                File file = WebFileIndex.getInstance().getFile(uri);
                if (file == null) {
                    // Reached only when the index entry disappeared between accepts and serve, or
                    // when accepts was skipped.
                    return BaseService.newResponse(16, "text/plain", "Error 404, file not found.");
                } else {
                    // Only the text after the last dot is looked up, lowercased, so "a.tar.GZ"
                    // resolves through "gz"; unknown or missing extensions fall back to a generic
                    // binary type so the client still receives the bytes.
                    String mime = NanoHTTPD.getMimeTypeForFile(uri.toLowerCase(Locale.ROOT));
                    NanoHTTPD.Response response;

                    try {
                        long lastModifiedTime = file.lastModified();
                        long flags = file.length();
                        // The ETag changes when the path, modification time or length change; it is
                        // a hex string of a 32-bit hash, so different files can share one.
                        String eTag = Integer.toHexString((file.getAbsolutePath() + ":" + lastModifiedTime + ":" + flags).hashCode());
                        long totalLength = file.length();
                        response = buildRangeResponse(headers, file, mime, eTag, totalLength);
                    } catch (Exception e) {
                        // Any failure while opening or reading becomes code 15 with a text body.
                        response = BaseService.newResponse(15, "text/plain", "FORBIDDEN: ".concat("Reading file failed."));
                    }

                    // Only the first download value counts, and it must be exactly "true". The
                    // header is also added to the failure response built in the catch.
                    List<String> downloadParam = session.getParameters().get("download");
                    String downloadValue = downloadParam != null && !downloadParam.isEmpty() ? downloadParam.get(0) : null;
                    if ("true".equals(downloadValue)) {
                        String fileName = file.getName();
                        response.addHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
                    }

                    return response;
                }
        }
    }

    /**
     * Handles only one "bytes=start-end" range. For example, with 1000 bytes, "bytes=100-199"
     * sends 100 bytes with Content-Range "bytes 100-199/1000", and "bytes=500-" sends bytes 500 to
     * 999. A suffix form such as "bytes=-500" has its dash at index 0, so the start stays 0 and
     * the whole file is sent through the range branch.
     */
    public static NanoHTTPD.Response buildRangeResponse(Map headers, File file, String contentType, String eTag, long totalLength) throws IOException {
        String rangeHeader = (String) headers.get("range");
        long startFrom = 0L;
        long endAt = -1L;
        if (rangeHeader != null) {
            String prefix = "bytes=";
            if (rangeHeader.startsWith(prefix)) {
                String value = rangeHeader.substring(prefix.length());
                int minusIndex = value.indexOf('-');
                if (minusIndex > 0) {
                    try {
                        String startSpec = value.substring(0, minusIndex);
                        // If the start is not a number, the outer catch leaves start 0 and end -1,
                        // so any header that was present still yields the full file as a range.
                        startFrom = Long.parseLong(startSpec);
                        String suffix = value.substring(minusIndex + 1);
                        long end;
                        try {
                            // An empty or non-numeric end becomes -1, which later means "to the
                            // last byte".
                            end = Long.parseLong(suffix);
                        } catch (NumberFormatException notNumber) {
                            end = -1L;
                        }
                        endAt = end;
                    } catch (NumberFormatException ignore) {
                    }
                }
            }
        }

        String ifRange = (String) headers.get("if-range");
        // A missing If-Range allows the range. A value that differs from the ETag makes the range
        // header ignored.
        boolean isIfRangeApplies = ifRange == null || eTag.equals(ifRange);
        String ifNoneMatch = (String) headers.get("if-none-match");
        // Only an exact match or "*" counts, so a list of tags or a weak tag never matches.
        boolean isSameVer = ifNoneMatch != null && (ifNoneMatch.equals("*") || ifNoneMatch.equals(eTag));

        NanoHTTPD.Response response;
        if (isIfRangeApplies && rangeHeader != null && startFrom >= 0L && startFrom < totalLength) {
            // Even with a valid range, a matching If-None-Match returns an empty body carrying the
            // ETag.
            if (isSameVer) {
                response = BaseService.newResponse(11, "text/plain", "");
                response.addHeader("ETag", eTag);
            } else {
                if (endAt < 0L || endAt >= totalLength) {
                    // An open-ended range, or one ending past the file, runs to the last byte, totalLength - 1.
                    endAt = totalLength - 1L;
                }

                long contentLength = endAt - startFrom + 1L;
                // An end before the start goes negative. For example, "bytes=500-100" on a
                // 1000-byte file gives 100 - 500 + 1 = -399, which is sent as 0.
                if (contentLength < 0L) {
                    contentLength = 0L;
                }

                InputStream stream = new FileInputStream(file);

                long skippedTotal = 0L;
                // skip may return fewer bytes than asked, so the loop repeats until the start is
                // reached. A return of 0 or less stops it, and streaming begins wherever the
                // stream stopped.
                while (skippedTotal < startFrom) {
                    long skipped = stream.skip(startFrom - skippedTotal);
                    if (skipped <= 0L) {
                        break;
                    }
                    skippedTotal += skipped;
                }

                response = NanoHTTPD.newFixedLengthResponse(BaseService.status(6), contentType, stream, contentLength);
                response.addHeader("Accept-Ranges", "bytes");
                response.addHeader("Content-Length", String.valueOf(contentLength));
                StringBuilder contentRangeHeader = new StringBuilder();
                contentRangeHeader.append("bytes ");
                contentRangeHeader.append(startFrom);
                // The end was clamped to totalLength - 1 above, so it never lies past the file.
                contentRangeHeader.append("-").append(endAt).append("/");
                contentRangeHeader.append(totalLength);
                String contentRange = contentRangeHeader.toString();
                response.addHeader("Content-Range", contentRange);
                response.addHeader("ETag", eTag);
            }
        } else if (isIfRangeApplies && rangeHeader != null && startFrom >= totalLength) {
            response = BaseService.newResponse(26, "text/plain", "");
            response.addHeader("Content-Range", "bytes */" + totalLength);
            response.addHeader("ETag", eTag);
        } else if (isSameVer) {
            response = BaseService.newResponse(11, "text/plain", "");
            response.addHeader("ETag", eTag);
        } else {
            // With no usable range and no match, the whole file is sent with its full length and
            // the ETag.
            InputStream stream = new FileInputStream(file);
            response = NanoHTTPD.newFixedLengthResponse(BaseService.status(2), contentType, stream, totalLength);
            response.addHeader("Accept-Ranges", "bytes");
            response.addHeader("Content-Length", String.valueOf(totalLength));
            response.addHeader("ETag", eTag);
        }

        return response;
    }
}
