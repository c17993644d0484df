package unnamed;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Every operation forwards to the client chosen by connect(). While none is set, operations return
 * false, null, an empty list or a placeholder instead of throwing.
 */
public final class FallbackSmbConnection implements NetworkClient {
   public final ConnectionConfig settings;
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
      // Clearing delegate makes later calls return the not-connected defaults until connect()
      // succeeds again.
      this.delegate = null;
   }

   @Override
   public final boolean connect() {
      SmbVersion smbVersion = SmbVersion.SMB3;
      ConnectionConfig connectionConfig = this.settings;
      SmbVersion smbVersion2;
      // Probe the server's dialect first; only try the SMB3 client when the probe reports support.
      try {
         CloudStorageAdapter builder = SmbConfig.a();
         // Short timeouts keep the probe from stalling connect() against unreachable hosts.
         builder.setAllTimeouts(5L);
         builder.setSocketTimeout(3L);
         ((SmbConfig) builder.target).g = true;
         SmbConfig smbConfig = builder.buildSessionConfig();
         SmbClientFactory factory = new SmbClientFactory(smbConfig);
         String str = connectionConfig.host;
         int i = connectionConfig.port;
         // A port of zero or less means the standard SMB port 445.
         Integer valueOf = i <= 0 ? null : i;
         SmbConnectionHandle handle = factory.d(valueOf != null ? valueOf.intValue() : 445, str);
         ProtocolInfo protocol = ((ProtocolInfo) ((OperationState) handle.c.e).e);
         // Probe handles are closed before either real client connects, so no probe connection
         // stays open.
         CoroutineContextFactory.closeQuietly(handle);
         CoroutineContextFactory.closeQuietly(factory);
         SmbVersion smbVersion3 = protocol.a() ? smbVersion : SmbVersion.SMB2;
         smbVersion2 = smbVersion3;
      } catch (Exception e) {
         // Any probe failure is treated as SMB1, which skips the SMB3 client and goes straight to
         // SmbNetworkClient.
         smbVersion2 = SmbVersion.SMB1;
      }
      if (smbVersion2 == smbVersion) {
         SmbNetworkClient2 smb2Client = new SmbNetworkClient2(connectionConfig);
         // If the SMB3 client fails to connect, control falls through to SmbNetworkClient rather
         // than returning false.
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
   public final boolean delete(String str) {
      // getClass() throws NullPointerException, so a null path fails here even when not connected.
      str.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.delete(str);
      }
      return false;
   }

   @Override
   public final boolean downloadTo(Context context, FileInfo2 fileInfo, ContentUriFile outputFile) {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.downloadTo(context, fileInfo, outputFile);
      }
      return false;
   }

   @Override
   public final boolean exists(String str) {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.exists(str);
      }
      return false;
   }

   @Override
   public final FileInfo2 getFileInfo(String str) {
      FileInfo2 fileInfo;
      str.getClass();
      // Without a delegate, a placeholder is built from the path. A leading slash is added first,
      // so "a/b" is read as "/a/b".
      String concat = StringUtils.U0(str, "/", false) ? str : "/".concat(str);
      String name = StringUtils2.A1('/', concat, concat);
      boolean isDir = PathUtils.b(concat);
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         fileInfo = networkClient.getFileInfo(str);
      } else {
         fileInfo = new FileInfo2(name, str, 0L, 0L, isDir, null, 236);
      }
      return fileInfo;
   }

   @Override
   public final InputStream openInputStream(String str) {
      str.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.openInputStream(str);
      }
      return null;
   }

   @Override
   public final OutputStream openOutputStream(String str) {
      str.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.openOutputStream(str);
      }
      return null;
   }

   @Override
   public final List listFiles(String str) {
      str.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         List listFiles = networkClient.listFiles(str);
         if (listFiles != null) {
            return listFiles;
         }
      }
      // A null list from the delegate is replaced with the shared empty list, so callers never
      // receive null.
      return EmptyConfig.a;
   }

   @Override
   public final boolean isDirectory(String str) {
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.isDirectory(str);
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
   public final boolean rename(String str, String str2) {
      str.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.rename(str, str2);
      }
      return false;
   }

   @Override
   public final FileInfo2 stat(String str) {
      str.getClass();
      NetworkClient networkClient = this.delegate;
      if (networkClient != null) {
         return networkClient.stat(str);
      }
      return null;
   }
}
