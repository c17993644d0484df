/*
 * Describes a document store addressed by document id: root and document lookup, child search and
 * directory listing, byte streams for reading and writing, intent handling, a permission check and
 * space usage. Because it is Closeable, a backend is released with close once it is no longer
 * needed.
 */
package unnamed;

import android.content.Intent;

import java.io.Closeable;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public interface StorageBackend extends Closeable {

	String getRootId();
	CloudFile getRootDocument(String docId);
	CloudFile getDocument(String docId);
	String getDisplayName();
	String getAuthority();
	boolean isConnected();
	List findChildren(String docId, String nameQuery);
	InputStream openInput(String docId);
	OutputStream openOutput(String docId);
	void refresh();
	Object handleIntent(Intent viewIntent, IntentContinuation continuation);
	boolean checkPermission(String description, Listener2 listener);
	SpaceUsage getStats();
	List listDirectory(String folderId);
	boolean isChildOf(String itemId, String folderId);
	boolean exists(String itemId);
	boolean isDirectory(String docId);
	boolean isReadable(String docId);
	int getVersion();
}
