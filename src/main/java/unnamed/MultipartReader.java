/*
 * Walks the parts of a multipart HTTP request body one at a time. The constructor checks the
 * content type, takes the boundary, wraps the body in a MultipartStream and positions it at the
 * first part. Each readNextPart call closes the previous part, finds the next boundary, parses
 * that part's header block and sets currentPart. A form-data field whose own content type is
 * multipart/mixed is entered by copying its inner boundary into the stream's delimiter buffer, and
 * the outer boundary is copied back when the inner parts run out. The fields nested, currentName,
 * finished, partReady and currentPart carry this state between calls.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class MultipartReader {
    public final EmptyCallback parser;
    public final MultipartStream stream;
    public final byte[] boundary;
    public final boolean isRelated;
    /**
     * When true, the next boundary is matched without the delimiter's leading CR LF and every byte
     * before it is read and discarded; set in the constructor and on entering a multipart/mixed
     * field.
     */
    public boolean nested;
    /**
     * Part returned by the latest successful readNextPart; its stream is closed and the field
     * cleared at the start of the next call.
     */
    public DropboxApiHolder currentPart;
    /**
     * Name of the enclosing multipart/mixed form field while its inner parts are read, "" in a
     * multipart/related body, and null at top level of a form body.
     */
    public String currentName;
    /**
     * Once set, readNextPart returns false at once without touching the stream.
     */
    public boolean finished;
    /**
     * Set to true each time readNextPart returns a part.
     */
    public boolean partReady;
    public final DummyCryptoProvider bufferPool;

    /**
     * Throws SettingsException when the content type is missing or not multipart,
     * InvalidRequestException when no boundary parameter is found, and SettingsException when the
     * boundary is too long for MultipartStream; the body stream is closed quietly before each of
     * the last two. The final readNextPart call means the first part, if any, is already in
     * currentPart on return.
     */
    public MultipartReader(EmptyCallback parser, ResourceHolder request) throws InvalidRequestException {
        this.parser = parser;

        RequestData http = (RequestData) request.value;
        String contentType = (String) http.headers.get("content-type");

        // Lowercasing with Locale.ROOT keeps the check independent of the default locale, so
        // "Multipart/Form-Data" is accepted.
        boolean valid = contentType != null
                && (contentType.toLowerCase(Locale.ROOT).startsWith("multipart/"));

        if (!valid) {
            throw new SettingsException(DeviceUtils.formatMessage(
                    "the request neither contains a multipart/form-data nor a multipart/mixed nor a multipart/related stream, content type header is ", contentType
            ));
        }

        this.isRelated = contentType.toLowerCase(java.util.Locale.ROOT).startsWith("multipart/related");

        // A missing or non-numeric content-length leaves the value at -1.
        long contentLength = -1;
        try {
            String cl = (String) http.headers.get("content-length");
            if (cl != null) contentLength = Long.parseLong(cl);
        } catch (NumberFormatException ignore) {}

        if (ResourceHolder.class.isAssignableFrom(ResourceHolder.class)) {
            try {
                String cl = (String) http.headers.get("content-length");
                if (cl != null) contentLength = Long.parseLong(cl);
            } catch (NumberFormatException ignore) {}
        }

        BufferedInputStream rawStream = http.stream;

        // A null result means the content type carries no boundary parameter.
        byte[] boundary = EmptyCallback.parseBoundary(contentType);
        this.boundary = boundary;
        if (boundary == null) {
            StreamUtils.closeQuietly(rawStream);
            throw new InvalidRequestException("the request was rejected because no multipart boundary was found");
        }

        this.bufferPool = new DummyCryptoProvider(28);

        try {
            this.stream = new MultipartStream(rawStream, boundary, this.bufferPool);
        } catch (IllegalArgumentException e) {
            StreamUtils.closeQuietly(rawStream);
            throw new SettingsException("The boundary specified in the Content-type header is too long", e);
        }

        // Header bytes are decoded as UTF-8; readNextPart falls back to the platform default only
        // if this encoding is unsupported.
        this.stream.headerEncoding = "UTF-8";
        // The first boundary in a body is not preceded by a line break, so it is matched without
        // the CR LF and any preamble before it is skipped.
        this.nested = true;

        readNextPart();
    }

    /**
     * Returns true with currentPart set when a part is found and false when the body is exhausted.
     * The loop repeats past parts that are skipped, and when an inner multipart/mixed boundary
     * runs out. Every throwable, checked or not, leaves through sneakyThrow unchanged.
     */
    public final boolean readNextPart() {
        try {
            if (finished) {
                return false;
            }
            if (currentPart != null) {
                ((ItemStream) currentPart.stream).close();
                currentPart = null;
            }
            while (true) {
                boolean nextPart;
                if (nested) {
                    MultipartStream stream = this.stream;
                    byte[] buffer = stream.buffer;
                    // Shifting the delimiter buffer two bytes left drops its leading CR LF and
                    // shortens the delimiter by two; prepareBoundary is called after every change
                    // to the delimiter bytes.
                    System.arraycopy(buffer, 2, buffer, 0, buffer.length - 2);
                    stream.bufferEnd = buffer.length - 2;
                    stream.prepareBoundary();
                    try {
                        // Reads and discards everything up to the boundary; findNextBoundary then
                        // reports whether a part follows it.
                        ItemStream discard = new ItemStream(stream);
                        ObjectDeserializer.deserialize(discard, null, false);
                        nextPart = stream.findNextBoundary();
                    } catch (MalformedStream ex) {
                        nextPart = false;
                    } finally {
                        // Runs even after a failure: the two bytes shift back, CR LF goes back in
                        // front and the full length returns, so later searches match boundaries
                        // that follow part data. With a 3-byte boundary and a 7-byte buffer,
                        // bufferEnd goes 7, 5, then back to 7.
                        MultipartStream mSave = this.stream;
                        byte[] bufSave = mSave.buffer;
                        System.arraycopy(bufSave, 0, bufSave, 2, bufSave.length - 2);
                        mSave.bufferEnd = bufSave.length;
                        bufSave[0] = '\r';
                        bufSave[1] = '\n';
                        mSave.prepareBoundary();
                    }
                } else {
                    nextPart = stream.findNextBoundary();
                }
                // With no further boundary, a top-level reader is finished. Inside a
                // multipart/mixed field the outer boundary is copied back in place of the inner
                // one and the loop carries on with the outer parts.
                if (!nextPart) {
                    if (currentName == null) {
                        finished = true;
                        return false;
                    }
                    MultipartStream ms = this.stream;
                    byte[] delims = this.boundary;
                    // The delimiter buffer has a fixed size: four prefix bytes and then the
                    // boundary, so a replacement must match the current length; a 10-byte boundary
                    // needs bufferEnd 14.
                    if (delims.length != ms.bufferEnd - 4) throw new NoWhenBranchException("The length of a boundary token cannot be changed", 0);
                    System.arraycopy(delims, 0, ms.buffer, 4, delims.length);
                    ms.prepareBoundary();
                    currentName = null;
                    continue;
                }
                MultipartStream ms = this.stream;
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                int matches = 0;
                int ch;
                int total = 0;

                // Read until the blank line that ends the part's header section
                while (matches < 4) {
                    try {
                        ch = ms.readByte();
                    } catch (WrappedException ex) {
                        throw ex;
                    } catch (IOException e) {
                        throw new MalformedStream("Stream ended unexpectedly");
                    }
                    total++;
                    // The count includes the separator itself, so the 513th byte read triggers the
                    // error.
                    if (total > 512) {
                        throw new WrappedException(new SettingsException(
                                "Header section has more than 512 bytes (maybe it is not properly terminated)"));
                    }
                    if ((byte) ch == MultipartStream.HEADER_SEPARATOR[matches]) {
                        matches++;
                    } else {
                        matches = 0;
                    }
                    baos.write(ch);
                }
                String rawHeaders;
                if (ms.headerEncoding != null) {
                    try {
                        rawHeaders = baos.toString(ms.headerEncoding);
                    } catch (UnsupportedEncodingException e) {
                        rawHeaders = baos.toString();
                    }
                } else {
                    rawHeaders = baos.toString();
                }
                int length = rawHeaders.length();
                PartHeaders headers = new PartHeaders();
                int headerStart = 0;
                // Splits the header text at findLineEnd; an empty line, where start equals end,
                // ends the block. Steps of +2 skip the CR LF after each line.
                while (true) {
                    int headerEnd = EmptyCallback.findLineEnd(headerStart, rawHeaders);
                    if (headerStart == headerEnd) {
                        break;
                    }
                    String line = rawHeaders.substring(headerStart, headerEnd);
                    StringBuilder block = new StringBuilder(line);
                    int lineEnd;
                    // Folded continuation lines start with a space or tab
                    for (headerStart = headerEnd + 2; headerStart < length; headerStart = lineEnd + 2) {
                        int nonWs = headerStart;
                        while (nonWs < length) {
                            char c = rawHeaders.charAt(nonWs);
                            if (c != ' ' && c != '\t') break;
                            nonWs++;
                        }
                        if (nonWs == headerStart) break;
                        lineEnd = EmptyCallback.findLineEnd(nonWs, rawHeaders);
                        block.append(' ').append(rawHeaders, nonWs, lineEnd);
                    }
                    String combined = block.toString();
                    int colon = combined.indexOf(':');
                    // Lines without a colon are dropped. Names are lowercased with Locale.ROOT and
                    // values trimmed. A repeated header keeps every value, in order of appearance,
                    // in one list.
                    if (colon != -1) {
                        String name = combined.substring(0, colon).trim();
                        String value = combined.substring(colon + 1).trim();
                        synchronized (headers) {
                            String key = name.toLowerCase(Locale.ROOT);
                            List<String> values = (List<String>) headers.headers.get(key);
                            if (values == null) {
                                values = new ArrayList<>();
                                headers.headers.put(key, values);
                            }
                            values.add(value);
                        }
                    }
                }
                // In a multipart/related body every part is returned without a name, and
                // Content-Disposition is not consulted.
                if (isRelated) {
                    currentName = "";
                    Object part = DropboxApiHolder.DEFAULT;
                    String contentType = headers.getHeader("Content-type");
                    long contentLength = -1;
                    try {
                        contentLength = Long.parseLong(headers.getHeader("Content-length"));
                    } catch (Exception ignored) {}
                    currentPart = new DropboxApiHolder(this, null);
                    partReady = true;
                    return true;
                }
                // At top level only form-data parts with a name parameter are used. For
                // "form-data; name=files" with a multipart/mixed content type, currentName becomes
                // "files", the inner boundary replaces the outer one at offset 4, and nested is
                // set so the inner preamble is skipped.
                String curr = this.currentName;
                if (curr == null) {
                    String cd = headers.getHeader("Content-disposition");
                    String fieldName = null;
                    if (cd != null && cd.toLowerCase(java.util.Locale.ROOT).startsWith("form-data")) {
                        Map<String, String> map = new ParameterParser().parseParams(cd, ';');
                        String n = map.get("name");
                        fieldName = n != null ? n.trim() : null;
                    }
                    if (fieldName != null) {
                        String ct = headers.getHeader("Content-type");
                        if (ct != null && ct.toLowerCase(java.util.Locale.ROOT).startsWith("multipart/mixed")) {
                            currentName = fieldName;
                            byte[] nb = EmptyCallback.parseBoundary(ct);
                            MultipartStream ms2 = stream;
                            if (nb.length != ms2.bufferEnd - 4) throw new NoWhenBranchException("The length of a boundary token cannot be changed", 0);
                            System.arraycopy(nb, 0, ms2.buffer, 4, nb.length);
                            ms2.prepareBoundary();
                            nested = true;
                            continue;
                        } else {
                            String partName = EmptyCallback.readPartName(headers);
                            Object part = DropboxApiHolder.DEFAULT;
                            String contentType = headers.getHeader("Content-type");
                            long contentLength = -1;
                            try {
                                contentLength = Long.parseLong(headers.getHeader("Content-length"));
                            } catch (Exception ignored) {}
                            currentPart = new DropboxApiHolder(this, partName);
                            partReady = true;
                            return true;
                        }
                    }
                } else {
                    // Inside a multipart/mixed field a part is returned only when readPartName
                    // finds a name for it.
                    String fieldName2 = EmptyCallback.readPartName(headers);
                    if (fieldName2 != null) {
                        Object part = DropboxApiHolder.DEFAULT;
                        String contentType = headers.getHeader("Content-type");
                        long contentLength = -1;
                        try {
                            contentLength = Long.parseLong(headers.getHeader("Content-length"));
                        } catch (Exception ignored) {}
                        currentPart = new DropboxApiHolder(this, fieldName2);
                        partReady = true;
                        return true;
                    }
                }
                // A part that is not returned has its body read and discarded, so the next pass
                // starts at the following boundary.
                MultipartStream ms3 = this.stream;
                ObjectDeserializer.deserialize(new ItemStream(ms3), null, false);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
