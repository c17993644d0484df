/*
 * Stand-in for sardine-android's DavResource (the library is not served by the registries this
 * project reaches): one entry of a WebDAV PROPFIND answer. Only the members the app calls.
 */
package com.thegrizzlylabs.sardineandroid;

import java.net.URI;
import java.util.Date;

public class DavResource {
    /** The content type a collection reports. */
    public static final String HTTPD_UNIX_DIRECTORY_CONTENT_TYPE = "httpd/unix-directory";

    private final URI href;
    private final Date modified;
    private final String contentType;
    private final Long contentLength;

    public DavResource(String href, Date modified, String contentType, Long contentLength) throws java.net.URISyntaxException {
        this.href = new URI(href);
        this.modified = modified;
        this.contentType = contentType;
        this.contentLength = contentLength;
    }

    public URI getHref() {
        return href;
    }

    public Date getModified() {
        return modified;
    }

    public String getContentType() {
        return contentType;
    }

    public Long getContentLength() {
        return contentLength;
    }

    public boolean isDirectory() {
        return HTTPD_UNIX_DIRECTORY_CONTENT_TYPE.equals(contentType);
    }

    /** The last segment of the decoded path, without a trailing slash. */
    public String getName() {
        String path = href.getPath();
        if (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
        return path.substring(path.lastIndexOf('/') + 1);
    }

    @Override
    public String toString() {
        return href.getPath();
    }
}
