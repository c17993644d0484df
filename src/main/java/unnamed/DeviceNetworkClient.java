/*
 * Implements NetworkClient against a device reached over HTTP. Each path is normalized to start
 * with "/" and turned into a URL by resolvePath, using the host, user and password from the
 * config. That URL goes either to the UploadUtils client or to a WebDAV request built by hand.
 * Most operations first call ensureConnected, which retries connect once. Failed device calls are
 * caught and logged or printed, and the method then returns false, null or the results gathered so
 * far. The connected flag is the only state kept between calls.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import dev.seltadex.apps.anexplorer.model.FileInfo;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class DeviceNetworkClient implements NetworkClient {
  public final UploadUtils client;
  /**
   * Set by connect, cleared by disconnect and release, and read by ensureConnected before device
   * calls.
   */
  public boolean connected;

  /**
   * After StringUtils2.trim, an empty or "/" input gives "/", "docs/a" gives "/docs/a", and
   * "/docs/" keeps its trailing slash.
   */
  public static String normalizePath(String path) {
    String cleaned = StringUtils2.trim(path).toString();
    if (cleaned.length() == 0 || cleaned.equals("/")) {
      return "/";
    }
    if (!StringUtils.startsWith(cleaned, "/", false)) {
      cleaned = "/" + cleaned;
    }
    return cleaned;
  }

  public final ConnectionConfig config;

  public DeviceNetworkClient(ConnectionConfig configx) {

    this.config = configx;
    this.client = new UploadUtils();
  }


  /**
   * The return value only tells whether the root lookup threw; connected also requires
   * configx.isValid(), so ensureConnected can still retry after a true result.
   */
  @Override
  public boolean connect() {
    ConnectionConfig configx = this.config;
    try {
      String rootUrl = resolvePath(configx.rootPath);
      client.getFileInfo(rootUrl);
      connected = configx.isValid();
      return true;
    } catch (Exception e) {
      DeviceUtils.logError("Error connecting to device: ", e.getMessage(), "DeviceNetworkClient", e);
      connected = false;
      return false;
    }
  }

  @Override
  public void disconnect() {
    this.connected = false;
  }

  @Override
  public boolean isConnected() {
    return connected;
  }

  /**
   * A null listing returns the shared EmptyConfig.EMPTY list. An exception part way through
   * returns the entries added before it.
   */
  @Override
  public List<FileInfo2> listFiles(String path) {

    ensureConnected();
    List<FileInfo2> result = new ArrayList();
    try {
      String url = resolvePath(path);
      List<FileInfo> files = client.list(url);
      if (files == null) {
        return EmptyConfig.EMPTY;
      } else {
        Iterator iterator = files.iterator();

        while (iterator.hasNext()) {
          Object element = iterator.next();
          FileInfo file = (FileInfo) element;
          if (file != null) {
            // Child paths are joined with exactly one slash: base "/docs" and name "a.txt" give
            // "/docs/a.txt", and base "/" gives "/a.txt". Null entries are skipped.
            String normalizedBase = normalizePath(path);
            String fullPath = StringUtils.endsWith(normalizedBase, "/", false)
                    ? normalizedBase + file.displayName
                    : normalizedBase + "/" + file.displayName;
            String normalizedFullPath = normalizePath(fullPath);
            // Every entry gets the permission string "rw-" and the value 128. A null display name
            // throws here, which ends the loop through the catch.
            result.add(new FileInfo2(
                    Objects.requireNonNull(file.displayName),
                    normalizedFullPath,
                    file.size,
                    file.lastModified,
                    file.isDirectory(),
                    "rw-",
                    128
            ));
          }
        }
      }
    } catch (Exception e) {
      DeviceUtils.logError("Error listing files: ", e.getMessage(), "DeviceNetworkClient", e);
    }

    return result;
  }

  @Override
  public boolean createFile(String path) {

    ensureConnected();
    try {
      String url = resolvePath(path);
      client.createFile(url);
      return true;
    } catch (Exception e) {
      DeviceUtils.logError("Error creating file: ", e.getMessage(), "DeviceNetworkClient", e);
      return false;
    }
  }

  @Override
  public boolean createDirectory(String path) {

    ensureConnected();
    try {
      String url = resolvePath(path);
      // WebDAV directory creation
      HttpRequestBuilder builder = new HttpRequestBuilder(16);
      builder.url(url);
      builder.method("MKCOL", null);
      WebRequest request = new WebRequest(builder);
      HttpTransport transport = client.httpClient;
      // The response body is closed without checking its status; the directory is then looked up
      // to confirm that it exists.
      IoUtils.closeQuietly(new WebCall(transport, request, false).execute());
      // Success means the path now resolves to a directory, so a directory that already existed
      // also returns true.
      FileInfo created = client.getFileInfo(url);
      return created != null && created.isDirectory();
    } catch (Exception e) {
      DeviceUtils.logError("Error creating directory: ", e.getMessage(), "DeviceNetworkClient", e);
      return false;
    }
  }

  /**
   * Returns null instead of throwing when the stream cannot be opened.
   */
  @Override
  public InputStream openInputStream(String path) {
    InputStream input;

    ensureConnected();
    try {
      String url = resolvePath(path);
      input = UploadUtils.openStream(client, url);
      return input;
    } catch (Exception e) {
      DeviceUtils.logError("Error getting input stream: ", e.getMessage(), "DeviceNetworkClient", e);
      input = null;
      return input;
    }
  }

  @Override
  public OutputStream getOutputStream(String path) {

    ensureConnected();
    // The path is passed to DeviceUploadStream unresolved, together with this client.
    return new DeviceUploadStream(path, this);
  }

  @Override
  public boolean rename(String fromPath, String toPath) {

    ensureConnected();
    try {
      resolvePath(fromPath);
      resolvePath(toPath);
      return true;
    } catch (Exception e) {
      DeviceUtils.logError("Error renaming file: ", e.getMessage(), "DeviceNetworkClient", e);
      return false;
    }
  }

  @Override
  public boolean delete(String path) {
    ensureConnected();
    try {
      String url = resolvePath(path);
      HttpRequestBuilder builder = new HttpRequestBuilder(16);
      builder.url(url);
      HttpRequestBuilder.delete(builder);
      WebRequest request = new WebRequest(builder);
      HttpTransport transport = this.client.httpClient;
      HttpResponse response = new WebCall(transport, request, false).execute();
      IoUtils.closeQuietly(response);
      // An error status such as 404 or 403 throws here, so the delete reports failure.
      ResponseParser.checkResponse(response);
      return true;
    } catch (Exception e) {
      DeviceUtils.logError("Error deleting file: ", e.getMessage(), "DeviceNetworkClient", e);
      return false;
    }
  }

  @Override
  public FileInfo2 getFile(String path) {

    ensureConnected();
    try {
      String url = resolvePath(path);
      FileInfo fileInfo = this.client.getFileInfo(url);
      if (fileInfo == null) {
        return null;
      } else {
        // Unlike listFiles, the entry keeps the caller's path exactly as given, without
        // normalizing it.
        FileInfo2 fileInfo2 = new FileInfo2(
                Objects.requireNonNull(fileInfo.displayName),
                path,
                fileInfo.size,
                fileInfo.lastModified,
                fileInfo.isDirectory(),
                "rw-",
                128
        );
        return fileInfo2;
      }
    } catch (Exception e) {
      DeviceUtils.logError("Error getting file: ", e.getMessage(), "DeviceNetworkClient", e);
      return null;
    }
  }

  // Builds an entry from the path alone, without contacting the device
  @Override
  public FileInfo2 fileForPath(String path) {
    String normalized = normalizePath(path);
    // For "/docs/a.txt" the name is "a.txt". Size and times are 0, permissions are null, and the
    // value is 236.
    String name = StringUtils2.substringAfterLast('/', normalized, normalized);
    boolean directory = PathUtils.isDirectory(normalized);
    return new FileInfo2(name, normalized, 0L, 0L, directory, null, 236);
  }

  @Override
  public boolean upload(Context context, FileInfo2 targetFolder, ContentUriFile localFile) {
    try {
      // Open input stream from the content URI
      InputStream stream = context.getContentResolver().openInputStream(localFile.uri);
      // A null stream from the content resolver is logged and returns false before any URL is
      // built.
      if (stream == null) {
        Log.e("DeviceNetworkClient", "Input stream is null for file: " + localFile.getName());
        return false;
      }

      String fullPath = targetFolder.path;
      String fileName = localFile.getName();
      String mimeType = localFile.getMimeType();

      String url = resolvePath(fullPath);

      // Upload the file using the client
      client.upload(url, fileName, stream, mimeType);

      return true;

    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }


  /**
   * The URL is built from config.host, config.user, the normalized path and config.password. For
   * example, "docs" becomes the path "/docs"; config.rootPath is not added to it.
   */
  public String resolvePath(String relativePath) {
    String normalized = normalizePath(relativePath);
    ConnectionConfig config = this.config;
    if (config.rootPath.length() != 0) {
      ActivityOptionsFactory.areEqual(config.rootPath, "/");
    }
    String path = "".concat(normalized);
    return PreferenceUtils.buildUri(config.host, config.user, path, config.password).toString();
  }

  @Override
  public void close() {
    this.disconnect();
  }

  @Override
  public void release() {
    this.connected = false;
  }

  /**
   * Tries one reconnect when disconnected. If that also fails, it passes a message to
   * Assertions.report.
   */
  public void ensureConnected() {
    if (!this.isConnected()) {
      this.connect();
      if (!this.isConnected()) {
        Assertions.report("Not connected to device");
      }
    }
  }
}
