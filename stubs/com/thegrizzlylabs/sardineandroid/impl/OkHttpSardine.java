/*
 * Stand-in for sardine-android's OkHttpSardine (the library is not served by the registries this
 * project reaches): a WebDAV client on okhttp with the members the app calls — PROPFIND listing,
 * GET, PUT, MKCOL, DELETE and MOVE, with basic credentials.
 */
package com.thegrizzlylabs.sardineandroid.impl;

import android.util.Xml;

import com.thegrizzlylabs.sardineandroid.DavResource;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpSardine {
    private static final String DAV = "DAV:";
    private static final String PROPFIND_ALLPROP =
            "<?xml version=\"1.0\" encoding=\"utf-8\"?><D:propfind xmlns:D=\"DAV:\"><D:allprop/></D:propfind>";

    private OkHttpClient client;

    public OkHttpSardine() {
        this(new OkHttpClient());
    }

    public OkHttpSardine(OkHttpClient client) {
        this.client = client;
    }

    /**
     * Here the credentials go on every request at once through an interceptor, unlike
     * sardine-android's two-argument setCredentials, which installs a basic authenticator that
     * answers only after the server's 401 challenge.
     */
    public void setCredentials(String username, String password) {
        String credential = Credentials.basic(username, password);
        client = client.newBuilder().addInterceptor(chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", credential).build())).build();
    }

    private Response execute(Request request) throws IOException {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected response (" + response.code() + " " + response.message() + ") for "
                    + request.method() + " " + request.url());
        }
        return response;
    }

    private void executeAndClose(Request request) throws IOException {
        execute(request).close();
    }

    public List<DavResource> list(String url, int depth) throws IOException {
        Request request = new Request.Builder().url(url).header("Depth", String.valueOf(depth))
                .method("PROPFIND", RequestBody.create(PROPFIND_ALLPROP, MediaType.get("text/xml; charset=utf-8"))).build();
        try (Response response = execute(request); ResponseBody body = response.body()) {
            return parseMultistatus(body.byteStream());
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("Malformed PROPFIND answer from " + url, e);
        }
    }

    public InputStream get(String url) throws IOException {
        return execute(new Request.Builder().url(url).get().build()).body().byteStream();
    }

    public void put(String url, byte[] data) throws IOException {
        put(url, data, null);
    }

    public void put(String url, byte[] data, String contentType) throws IOException {
        MediaType type = contentType != null ? MediaType.parse(contentType) : null;
        executeAndClose(new Request.Builder().url(url).put(RequestBody.create(data, type)).build());
    }

    public void put(String url, File localFile, String contentType) throws IOException {
        MediaType type = contentType != null ? MediaType.parse(contentType) : null;
        executeAndClose(new Request.Builder().url(url).put(RequestBody.create(localFile, type)).build());
    }

    public void createDirectory(String url) throws IOException {
        executeAndClose(new Request.Builder().url(url).method("MKCOL", null).build());
    }

    public void delete(String url) throws IOException {
        executeAndClose(new Request.Builder().url(url).delete().build());
    }

    public void move(String sourceUrl, String destinationUrl) throws IOException {
        executeAndClose(new Request.Builder().url(sourceUrl).method("MOVE", null)
                .header("Destination", destinationUrl).header("Overwrite", "T").build());
    }

    static List<DavResource> parseMultistatus(InputStream in) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(in, null);
        List<DavResource> resources = new ArrayList<>();
        String href = null, modified = null, contentType = null, length = null, text = null;
        boolean collection = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG && DAV.equals(parser.getNamespace())) {
                if ("response".equals(parser.getName())) {
                    href = modified = contentType = length = null;
                    collection = false;
                } else if ("collection".equals(parser.getName())) {
                    collection = true;
                }
                text = "";
            } else if (event == XmlPullParser.TEXT) {
                text = parser.getText();
            } else if (event == XmlPullParser.END_TAG && DAV.equals(parser.getNamespace())) {
                switch (parser.getName()) {
                    case "href": href = text.trim(); break;
                    case "getlastmodified": modified = text.trim(); break;
                    case "getcontenttype": contentType = text.trim(); break;
                    case "getcontentlength": length = text.trim(); break;
                    case "response":
                        resources.add(new DavResource(href, parseDate(modified),
                                collection ? DavResource.HTTPD_UNIX_DIRECTORY_CONTENT_TYPE
                                        : contentType != null ? contentType : "application/octet-stream",
                                length != null && !length.isEmpty() ? Long.parseLong(length) : -1L));
                        break;
                    default:
                        break;
                }
                text = "";
            }
        }
        return resources;
    }

    /**
     * This stub reads only the RFC 1123 form and gives null for any other text, whereas
     * sardine-android tries a list of date formats, ISO 8601 among them, before giving up.
     */
    static Date parseDate(String value) {
        if (value == null || value.isEmpty()) return null;
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value);
        } catch (Exception e) {
            return null;
        }
    }
}
