/*
 * Performs HTTP file operations against a remote server: streaming downloads, PUT uploads of files
 * and empty folders, JSON detail and listing requests, and multipart POST uploads of streams. Each
 * method builds a request through HeaderBuilder, runs it with RealCall.execute on the client taken
 * from MultiRoleHolder, and passes the response to ResponseParser.checkResponse before touching
 * the body. The two JSON methods wrap a ParseException from that check in IllegalStateException,
 * while the others let it propagate.
 */
package unnamed;

import dev.seltadex.apps.anexplorer.model.FileInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class UploadUtils {
    /**
     * Read once at class load, and System.getProperty returns null when http.agent is unset;
     * getFileInfo and listFiles send this value as the user-agent header.
     */
    public static final String USER_AGENT = System.getProperty("http.agent");

    /**
     * Each instance casts the secondary role of MultiRoleHolder.provider to its client, so a role
     * of another type fails here with ClassCastException.
     */
    public final BufferedSource2 client =
            (BufferedSource2) MultiRoleHolder
                    .provider
                    .getRoles()
                    .secondary;

    /**
     * Builds the request from Requests.builderFor(uri) plus the filtered headers, checks the
     * response, then returns the body's byte stream without reading it.
     */
    public static InputStream download(final UploadUtils that, final String uri) throws ParseException {
        // No extra headers are supplied, so this map stays empty
        Map<String, String> extraHeaders = new LinkedHashMap<>();
        // getClass() throws NullPointerException for a null uri before any request is built; the
        // other methods open with the same check.
        uri.getClass();
        HeaderCollector collector = new HeaderCollector(0);
        for (Map.Entry<String, String> entry : extraHeaders.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with a null or blank key or value are skipped, so only usable headers reach
            // the collector.
            if (key != null && !StringUtils.isBlank(key) && value != null && !StringUtils.isBlank(value)) {
                collector.add(key, value);
            }
        }
        Headers headers = HeadersSupport.build(collector);
        HeaderBuilder builder = Requests.builderFor(uri);
        builder.headers = HeadersSupport.toBuilder(headers);
        final HttpRequest request = new HttpRequest(builder);
        HttpResponse response = new RealCall(
                that.client,
                request,
                false)
                .execute();
        ResponseParser.checkResponse(response);
        ResponseBody body = response.body;
        return body.byteStream();
    }

    /**
     * PUTs the file's contents to uri with a Content-Type header built from only the type and
     * subtype fields of the parsed media type, so a type of "image" with subtype "png" is sent as
     * "image/png".
     */
    public static void uploadFile(
            final UploadUtils that,
            final String uri,
            final File file,
            final String mediaType
    ) throws ParseException {
        uri.getClass();
        MediaType parsedType;
        if (mediaType != null) {
            // An unparsable media type leaves parsedType null instead of failing at this point.
            try {
                parsedType = MediaTypes.parse(mediaType);
            } catch (IllegalArgumentException ex) {
                parsedType = null;
            }
        } else {
            parsedType = null;
        }
        String method = "PUT";
        final FileRequestBody body = new FileRequestBody(file);
        HeaderCollector collector = new HeaderCollector(0);
        // A null or unparsable mediaType throws NullPointerException here, before any request is
        // sent, so callers must pass a parsable type.
        parsedType.getClass();
        collector.add(
                "Content-Type",
                parsedType.type + "/" + parsedType.subtype
        );
        Headers headers = HeadersSupport.build(collector);
        HeaderBuilder builder = new HeaderBuilder(16);
        builder.setUrl(uri);
        // The method and body are set together, so the PUT carries the file through
        // FileRequestBody.
        builder.setMethod(method, body);
        builder.headers = HeadersSupport.toBuilder(headers);
        final HttpRequest request = new HttpRequest(builder);
        HttpResponse response = new RealCall(
                that.client,
                request,
                false)
                .execute();
        ResponseParser.checkResponse(response);
    }

    /**
     * Creates a folder by sending a PUT with an empty byte body and no extra headers; any
     * ParseException from checkResponse propagates to the caller.
     */
    public void createFolder(final String uri) throws ParseException {
        uri.getClass();
        String method = "PUT";
        final ByteArrayRequestBody body = ResponseFactory.create(
                0,
                null,
                new byte[0]
        );
        HeaderBuilder builder = new HeaderBuilder(16);
        builder.setUrl(uri);
        builder.setMethod(method, body);
        final HttpRequest request = new HttpRequest(builder);
        HttpResponse response = new RealCall(
                this.client,
                request,
                false)
                .execute();
        ResponseParser.checkResponse(response);
    }

    /**
     * Sends a GET asking for JSON with request-type "details" and parses the checked body into one
     * FileInfo.
     */
    public FileInfo getFileInfo(final String uri) {
        uri.getClass();
        HeaderBuilder builder = new HeaderBuilder(16);
        builder.setUrl(uri);
        builder.sendGet();
        builder.addHeader(
                "accept",
                "application/json"
        );
        builder.addHeader(
                "request-type",
                "details"
        );
        builder.addHeader(
                "user-agent",
                USER_AGENT
        );
        final HttpRequest request = new HttpRequest(builder);
        HttpResponse response = new RealCall(
                this.client,
                request,
                false)
                .execute();
        try {
            ResponseParser.checkResponse(response);
        } catch (ParseException e) {
            // Wrapping in IllegalStateException keeps ParseException out of this method's
            // signature.
            throw new IllegalStateException(e);
        }
        ResponseBody body = response.body;
        // The body is parsed only after checkResponse has run.
        return FileInfo.fromJson(body.readString());
    }

    /**
     * Works like getFileInfo, except that request-type is "listing" and the body is parsed into a
     * list with FileInfo.jsonToList.
     */
    public ArrayList listFiles(final String uri) {
        uri.getClass();
        HeaderBuilder builder = new HeaderBuilder(16);
        builder.setUrl(uri);
        builder.sendGet();
        builder.addHeader("accept", "application/json");
        builder.addHeader("request-type", "listing");
        builder.addHeader("user-agent", USER_AGENT);
        final HttpRequest httpRequest = new HttpRequest(builder);
        HttpResponse response = new RealCall(
                this.client,
                httpRequest,
                false)
                .execute();
        try {
            ResponseParser.checkResponse(response);
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        ResponseBody body = response.body;
        return FileInfo.jsonToList(body.readString());
    }

    /**
     * POSTs the stream as a single multipart part named name, typed by contentType, under a new
     * random boundary.
     */
    public void uploadStream(
            final String uri,
            final String name,
            final InputStream stream,
            final String contentType
    ) throws ParseException {
        uri.getClass();
        name.getClass();
        MediaType mediaType = null;

        // As in uploadFile, a null or unparsable contentType leaves mediaType null, and the
        // getClass() call below then throws NullPointerException.
        if (contentType != null) {
            try {
                mediaType = MediaTypes.parse(contentType);
            } catch (IllegalArgumentException ignored) {
            }
        }

        mediaType.getClass();
        final InputStreamRequestBody body = new InputStreamRequestBody(mediaType, stream);
        // The request carries no extra headers
        final ArrayList headerValues = new ArrayList<>(20);
        // A fresh random UUID, encoded as UTF-8, becomes the multipart boundary for each call.
        final ByteString boundary = ByteStrings.encodeUtf8(UUID.randomUUID().toString());
        final ArrayList parts = new ArrayList<>();
        final MediaType multipartType = MultipartBody.DEFAULT_TYPE;
        // Parts can only be framed under a multipart type, so DEFAULT_TYPE is checked first.
        if (multipartType.type.equals("multipart")) {
            parts.add(MathUtil.createPart(name, "", body));
            if (!parts.isEmpty()) {
                final MultipartBody multipartBody = new MultipartBody(
                        boundary,
                        multipartType,
                        ListUtil.copyOf(parts)
                );
                final Headers headers = new Headers((String[]) headerValues.toArray(new String[0]));
                HeaderBuilder builder = new HeaderBuilder(16);
                builder.setUrl(uri);
                builder.setMethod("POST", multipartBody);
                builder.headers = HeadersSupport.toBuilder(headers);
                final HttpRequest request = new HttpRequest(builder);
                HttpResponse response = new RealCall(
                        this.client,
                        request,
                        false)
                        .execute();
                ResponseParser.checkResponse(response);
                // Returns right after the status check, and the response body is never read.
                return;
            }
            Assertions.fail("Multipart body must have at least one part.");
            return;
        }
        // Reached only when DEFAULT_TYPE's type is not "multipart".
        ErrorReporter.check(multipartType, "multipart != ");
    }
}
