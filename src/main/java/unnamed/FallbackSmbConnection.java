/*
 * Chooses an SMB client at connect time and forwards every file operation to it. connect opens a
 * short smbj probe connection to read the negotiated dialect, tries SmbNetworkClient2 only for SMB
 * 3.x, and otherwise, or when that attempt fails, uses SmbNetworkClient. Until connect succeeds,
 * and again after close or disconnect, delegate is null and operations return false, null, an
 * empty list or a placeholder FileInfo2 instead of throwing.
 */
package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.hierynomus.mssmb2.SMB2Dialect;
import com.hierynomus.smbj.SMBClient;
import com.hierynomus.smbj.SmbConfig;
import com.hierynomus.smbj.connection.Connection;

public final class FallbackSmbConnection implements NetworkClient {
   public final ConnectionConfig settings;
   /**
    * Null before a successful connect and after close or disconnect; connect sets it only on
    * success, leaving any earlier value in place on failure.
    */
   public NetworkClient delegate;

   public FallbackSmbConnection(ConnectionConfig connectionConfig) {
      this.settings = connectionConfig;
   }

   @Override
   public final void close() {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         networkClient.close();
      }
      this.delegate = null;
   }

   @Override
   public final boolean connect() {
      SmbVersion smbVersion = SmbVersion.SMB3;
      ConnectionConfig connectionConfig = this.settings;
      SmbVersion detectedVersion;
      // Probe the server's dialect first; only try the SMB3 client when the probe reports support.
      try {
         SmbConfig.Builder builder = SmbConfig.builder();
         // Short timeouts bound how long the probe can block before an exception sends it to the
         // SMB1 branch.
         builder.withTimeout(5L, TimeUnit.SECONDS);
         builder.withSoTimeout(3L, TimeUnit.SECONDS);
         builder.withMultiProtocolNegotiate(true);
         SmbConfig smbConfig = builder.build();
         SMBClient factory = new SMBClient(smbConfig);
         String host = connectionConfig.host;
         int port = connectionConfig.port;
         // A port of zero or below means unset and becomes the standard SMB port 445; a port such
         // as 4455 is used as is.
         Integer explicitPort = port <= 0 ? null : port;
         Connection handle = factory.connect(host, explicitPort != null ? explicitPort.intValue() : 445);
         SMB2Dialect protocol = handle.getConnectionContext().getNegotiatedProtocol().getDialect();
         // The probe's connection and client are closed before the real client connects; only the
         // dialect carries over.
         CloseUtils.closeQuietly(handle);
         CloseUtils.closeQuietly(factory);
         // A 3.x dialect yields SMB3; anything else yields SMB2.
         SmbVersion probedVersion = protocol.isSmb3x() ? smbVersion : SmbVersion.SMB2;
         detectedVersion = probedVersion;
      } catch (Exception e) {
         // Any probe failure is recorded as SMB1, which skips SmbNetworkClient2.
         detectedVersion = SmbVersion.SMB1;
      }
      // Only an SMB3 result tries SmbNetworkClient2; if that connect fails, control falls through
      // so SmbNetworkClient gets a second attempt.
      if (detectedVersion == smbVersion) {
         SmbNetworkClient2 smb2Client = new SmbNetworkClient2(connectionConfig);
         if (smb2Client.connect()) {
            this.delegate = smb2Client;
            return true;
         }
      }

      SmbNetworkClient smbClient = new SmbNetworkClient(connectionConfig);
      if (!smbClient.connect()) {
         return false;
      }
      this.delegate = smbClient;
      return true;
   }

   @Override
   public final void disconnect() {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         networkClient.disconnect();
      }
      this.delegate = null;
   }

   @Override
   public final boolean deleteFile(String path) {
      path.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.deleteFile(path);
      }
      return false;
   }

   @Override
   public final boolean upload(Context context, FileInfo2 fileInfo, Listener2 outputFile) {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.upload(context, fileInfo, outputFile);
      }
      return false;
   }

   /**
    * Existence is decided by stat returning a non-null FileInfo2; when not connected the answer is
    * false.
    */
   public final boolean exists(String path) {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.stat(path) != null;
      }
      return false;
   }

   @Override
   public final FileInfo2 getFileInfo(String path) {
      FileInfo2 fileInfo;
      path.getClass();
      // For docs/a.txt this gives /docs/a.txt, name a.txt and isDir false; for dir/ it gives
      // /dir/, an empty name and isDir true.
      String absolutePath = StringMatchUtils.startsWith(path, "/", false) ? path : "/".concat(path);
      String name = kotlin.text.StringsKt.substringAfterLast(absolutePath, '/', absolutePath);
      boolean isDir = absolutePath.endsWith("/");
      NetworkClient networkClient = this.delegate;
      // The delegate receives the original path, not the slash-prefixed one; the derived values
      // feed only the disconnected placeholder.
      if (networkClient != null) {
         fileInfo = networkClient.getFileInfo(path);
      } else {
         fileInfo = new FileInfo2(name, path, 0L, 0L, isDir, null, 236);
      }
      return fileInfo;
   }

   @Override
   public final InputStream openInputStream(String path) {
      path.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.openInputStream(path);
      }
      return null;
   }

   @Override
   public final OutputStream openOutputStream(String path) {
      path.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.openOutputStream(path);
      }
      return null;
   }

   @Override
   public final List listFiles(String path) {
      path.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         List listFiles = networkClient.listFiles(path);
         if (listFiles != null) {
            return listFiles;
         }
      }
      // An empty list, never null, covers both a missing delegate and a delegate that returns
      // null.
      return kotlin.collections.CollectionsKt.emptyList();
   }

   public final boolean isDirectory(String path) {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         FileInfo2 info = networkClient.stat(path);
         // Unknown paths and a disconnected state both count as not a directory.
         return info != null && info.isDirectory;
      }
      return false;
   }

   @Override
   public final boolean isConnected() {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.isConnected();
      }
      return false;
   }

   @Override
   public final boolean rename(String from, String to) {
      // Only from is null-checked; to is passed through as given.
      from.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.rename(from, to);
      }
      return false;
   }

   @Override
   public final FileInfo2 stat(String path) {
      path.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.stat(path);
      }
      return null;
   }

   @Override
   public final boolean createDirectory(String path) {
      NetworkClient networkClient = this.delegate;
      // Short-circuits to false when not connected.
      return networkClient != null && networkClient.createDirectory(path);
   }

   @Override
   public final boolean createFile(String path) {
      NetworkClient networkClient = this.delegate;
      return networkClient != null && networkClient.createFile(path);
   }
}
