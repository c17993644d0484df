/*
 * Serves as one shared callback object for several unrelated jobs, and the int set by each
 * constructor chooses which role an instance plays. The roles are a depth-first element search
 * driven by an Evaluator, an SSL unwrap step that turns encrypted socket bytes into plain data,
 * loader callbacks that show either a cursor of connections or grouped storage roots, and handlers
 * that turn AirDrop HTTP and property-list replies into peers or failures. The three Object fields
 * hold different things in each role and are cast back when used. Each method therefore works only
 * on an instance built by its role's constructor.
 */
package org.jsoup.parser;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import androidx.collection.ArraySet;
import androidx.core.app.ShareCompat$$ExternalSyntheticOutline0;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager$LoaderCallbacks;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.CursorLoader;
import androidx.room.util.TableInfoKt;

import com.dd.plist.Base64;
import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;
import com.dd.plist.PropertyListFormatException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.internal.zzcb;
import com.google.android.play.core.splitinstall.zzac;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.AsyncSSLSocketWrapper;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.util.Allocator;

import dev.seltadex.apps.anexplorer.BaseActivity$State;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.adapter.RootsExpandableAdapter;
import dev.seltadex.apps.anexplorer.fragment.ConnectionsFragment;
import dev.seltadex.apps.anexplorer.fragment.RootsFragment;
import dev.seltadex.apps.anexplorer.fragment.RootsFragment$BookmarkItem;
import dev.seltadex.apps.anexplorer.fragment.ShareFragment;
import dev.seltadex.apps.anexplorer.fragment.ShareFragment$$ExternalSyntheticLambda5;
import dev.seltadex.apps.anexplorer.loader.RootsLoader;
import dev.seltadex.apps.anexplorer.misc.Utils;
import dev.seltadex.apps.anexplorer.model.GroupInfo;
import unnamed.RootInfo;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;
import dev.seltadex.apps.anexplorer.share.airdrop.AirDropClient;
import dev.seltadex.apps.anexplorer.share.airdrop.AirDropClient$AirDropClientCallback;
import dev.seltadex.apps.anexplorer.share.airdrop.AirDropManager;
import dev.seltadex.apps.anexplorer.share.airdrop.AirDropPeer;

import java.io.IOException;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;

import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import javax.xml.parsers.ParserConfigurationException;

import kotlin.ExceptionsKt;
import kotlin.ranges.RangesKt;

import net.schmizz.sshj.sftp.SFTPEngine$1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.JvmSystemFileSystem$$ExternalSyntheticOutline0;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.xml.sax.SAXException;

/**
 * Implements four callback interfaces at once. The loader methods switch on classId, with 3
 * meaning connections and any other value meaning roots. The other methods assume the fields hold
 * the types their role's constructor stored.
 */
public final class Parser implements DataCallback , LoaderManager$LoaderCallbacks, Callback, AirDropClient$AirDropClientCallback {

    // selects which role this instance plays in the shared callback methods
    public final int classId;

    /**
     * Holds, by role: the Evaluator for find, the SSL socket wrapper for unwrapping, the Context,
     * the third Method, the fragment for loader roles, or the AirDrop client or manager for reply
     * handlers. For role 0 it holds the builder's default settings.
     */
    public Object settings;
    /**
     * Holds, by role: the TreeBuilder, the search root during find, the Allocator that sizes
     * unwrap buffers, the SplitInstallManager, the activity for loaders, or the peer id or request
     * text logged by the AirDrop handlers.
     */
    public Object treeBuilder;
    /**
     * Holds, by role: an Elements list, the match found by find, the ByteBufferList of encrypted
     * bytes still to unwrap, a fixed string, loader state or empty-list text, or the AirDrop
     * callback to notify or the extra peer string.
     */
    public Object errors;


    /**
     Create a new Parser, using the specified TreeBuilder
     @param treeBuilder TreeBuilder to use to parse input into Documents.
    */
    public Parser(TreeBuilder treeBuilder){
        // Role 0 wraps a TreeBuilder and stores whatever settings that builder reports as its
        // defaults. The errors field starts as a fresh Elements instance.
        classId = 0;
        this.treeBuilder = treeBuilder;
        settings = treeBuilder.defaultSettings();
        errors = new Elements(0,2);
    }

    /**
     * Role 2 sets none of the three fields, so all of them stay null.
     */
    public Parser(){
        classId = 2;
    }

    /**
     * Lets callers pick any classId, such as 3 for the connections loader. It stores the three
     * objects in settings, treeBuilder and errors order.
     */
    public Parser(Object object, Object object2, Object object3, int classId_){
        classId = classId_;
        settings = object;
        treeBuilder = object2;
        errors = object3;
    }

    /**
     * Role 1 unwraps for the given wrapper. The Allocator floor starts at 8192 bytes, with
     * Math.max keeping it non-negative. An empty ByteBufferList collects encrypted bytes between
     * calls.
     */
    public Parser(AsyncSSLSocketWrapper asyncSSLSocketWrapper){
        classId = 1;
        settings = asyncSSLSocketWrapper;
        Allocator allocator = new Allocator(0);
        allocator.minAlloc = Math.max(0, 8192);
        treeBuilder = allocator;
        ByteBufferList byteBufferList = new ByteBufferList();
        errors = byteBufferList;
    }

    public Parser(Context context) {
        classId = 5;
        settings = context;
        SFTPEngine$1 managerHolder;
        // The holder is built once and cached in a static field under a lock on TableInfoKt.class,
        // so concurrent constructions share one instance. The application context is used when it
        // is non-null, and the given context otherwise.
        synchronized (TableInfoKt.class) {
            if (TableInfoKt.zza == null) {
                Context applicationContext = context.getApplicationContext();
                TableInfoKt.zza = new SFTPEngine$1(new zzac(applicationContext != null ? applicationContext : context));
            }
            managerHolder = TableInfoKt.zza;
        }
        treeBuilder = (SplitInstallManager) ((zzcb) managerHolder.this$0).zza_2();
        errors = "share";
    }

    /**
     * Role 8 keeps three Method handles in a crossed order: the first goes to treeBuilder, the
     * second to errors and the third to settings.
     */
    public Parser(Method method, Method method2, Method method3) {
        classId = 8;
        this.treeBuilder = method;
        this.errors = method2;
        this.settings = method3;
    }

    /**
     * Role 9 stores only the Evaluator, because find fills the other two fields on each call.
     */
    public Parser(Evaluator evaluator) {
        classId = 9;
        treeBuilder = null;
        errors = null;
        this.settings = evaluator;
    }


    // Walks the tree from start; filter results: 1 = continue, 2 = skip children, 4 = remove, 5 = stop.
    public Element find(Element root, Element start) {
        // The root goes into treeBuilder so the evaluator can test each candidate against it.
        // Clearing errors makes a search that finds nothing return null.
        this.treeBuilder = root;
        this.errors = null;
        Node node = start;
        // Counts levels below start. Climbing stops at depth 0, so the walk stays inside start's
        // subtree.
        int depth = 0;

        while (node != null) {
            int next = 1;
            int result;
            // Only Element nodes are tested, and other nodes just continue. The first match in
            // document order ends the walk, and start itself is tested first.
            if (node instanceof Element) {
                Element candidate = (Element) node;
                if (((Evaluator) this.settings).matches((Element) this.treeBuilder, candidate)) {
                    this.errors = candidate;
                    result = 5;
                } else {
                    result = 1;
                }
            } else {
                result = 1;
            }
            if (result == 5) break;
            // This is a pre-order walk that descends to the first child before trying siblings.
            // For example, if start has children A (with child A1) and B, the test order is start,
            // A, A1, B.
            if (result == 1 && node.childNodeSize() > 0) {
                node = (Node) node.ensureChildNodes().get(0);
                ++depth;
                continue;
            }
            // When a node has no next sibling, the walk climbs one level at a time until it
            // reaches a level with a sibling or depth is back to 0.
            while (node.nextSibling() == null && depth > 0) {
                if (result == 1 || result == 2) {
                    result = 1;
                }
                Node parent = node.parentNode;
                --depth;
                if (result == 4) {
                    node.remove();
                }
                node = parent;
                result = 1;
            }
            if (result != 1 && result != 2) {
                next = result;
            }
            // Reaching start again means its whole subtree is done, so start's own siblings are
            // never visited.
            if (node == start) break;
            // The sibling is read before any removal so the walk can carry on after the node is
            // detached.
            Node sibling = node.nextSibling();
            if (next == 4) {
                node.remove();
            }
            node = sibling;
        }
        return (Element) this.errors;
    }


    @Override
    public AsyncTaskLoader onCreateLoader(Bundle bundle) {
        switch (classId) {
            case 3:
                Uri uri = ExplorerProvider.buildConnection();
                // Without Wi-Fi, server rows are also excluded. When the fragment shows cloud
                // connections, the cloud filter replaces both variants. Either selection binds the
                // single argument %cloud%, so the cloud view matches types containing cloud and
                // the other view excludes them.
                String string2 = !DocumentsApplication.hasWiFi ? "type NOT LIKE ?  AND type != 'server'" : "type NOT LIKE ? ";
                CursorLoader cursorLoader = new CursorLoader((FragmentActivity) treeBuilder, uri, ((ConnectionsFragment) settings).showCloud() ? "type LIKE ?" : string2, new String[]{"%cloud%"});
                return cursorLoader;
            default:
                // Any classId other than 3 loads roots, using the activity in treeBuilder and the
                // state in errors.
                return new RootsLoader((FragmentActivity)treeBuilder, (BaseActivity$State)errors);
        }
    }



    @Override
    public void onDataAvailable(DataEmitter emitter, ByteBufferList list) {
        Allocator allocator = (Allocator)this.treeBuilder;
        ByteBufferList byteBufferList = (ByteBufferList)this.errors;
        AsyncSSLSocketWrapper asyncSSLSocketWrapper = (AsyncSSLSocketWrapper)this.settings;
        // Guards against re-entry. If this method is reached again while an unwrap pass is
        // running, it returns without reading list.
        if (asyncSSLSocketWrapper.mUnwrapping) {
            return;
        }
        ByteBufferList byteBufferList2 = asyncSSLSocketWrapper.pending;
        try {
            asyncSSLSocketWrapper.mUnwrapping = true;
            // Incoming bytes are appended to the held list, so a partial record left by an earlier
            // call joins the new data.
            list.get(byteBufferList);
            if (byteBufferList.hasRemaining()) {
                // merge everything buffered so far into a single buffer
                int total = byteBufferList.remaining;
                ByteBuffer merged;
                if (total == 0) {
                    merged = ByteBufferList.EMPTY_BYTEBUFFER;
                } else {
                    byteBufferList.read(total);
                    merged = byteBufferList.remove();
                }
                byteBufferList.add(merged);
            }
            // Starts from an empty buffer so the first pass takes the head of the held list.
            ByteBuffer byteBuffer = ByteBufferList.EMPTY_BYTEBUFFER;
            while (true) {
                if (byteBuffer.remaining() == 0 && byteBufferList.mBuffers.size() > 0) {
                    byteBuffer = byteBufferList.remove();
                }
                int n = byteBuffer.remaining();
                int n2 = byteBufferList2.remaining;
                // The output size is currentAlloc clamped between minAlloc and maxAlloc. With
                // currentAlloc 0 and minAlloc 8192 it is 8192, provided maxAlloc is at least that.
                ByteBuffer byteBuffer2 = ByteBufferList.obtain(Math.min(Math.max(allocator.currentAlloc, allocator.minAlloc), allocator.maxAlloc));
                SSLEngineResult sSLEngineResult = asyncSSLSocketWrapper.engine.unwrap(byteBuffer, byteBuffer2);
                ((Buffer) byteBuffer2).flip();
                if (byteBuffer2.hasRemaining()) {
                    byteBufferList2.add(byteBuffer2);
                } else {
                    // An output buffer that received nothing is returned to the pool rather than
                    // queued.
                    ByteBufferList.reclaim(byteBuffer2);
                }
                int n3 = byteBufferList2.remaining;
                // The next size estimate is twice what this pass produced. For example, 3000
                // decrypted bytes give currentAlloc 6000, which the 8192 floor still lifts.
                allocator.currentAlloc = (int)(long)(n3 - n2) * 2;
                // If the output is too small, the floor doubles (8192 to 16384). Setting n to -1
                // keeps the end-of-loop check from matching, so the input is retried with a larger
                // buffer.
                if (sSLEngineResult.getStatus() == SSLEngineResult.Status.BUFFER_OVERFLOW) {
                    allocator.minAlloc = Math.max(0, allocator.minAlloc * 2);
                    n = -1;
                } else if (sSLEngineResult.getStatus() == SSLEngineResult.Status.BUFFER_UNDERFLOW) {
                    // If the input holds only part of a record, it is put back in front. With a
                    // single buffer there is nothing to join, so the method waits for more network
                    // data. Otherwise all held buffers are merged into one so the engine sees the
                    // record whole, and the loop retries.
                    byteBufferList.addFirst(byteBuffer);
                    if (byteBufferList.mBuffers.size() <= 1) {
                        break;
                    }
                    int total = byteBufferList.remaining;
                    ByteBuffer merged;
                    if (total == 0) {
                        merged = ByteBufferList.EMPTY_BYTEBUFFER;
                    } else {
                        byteBufferList.read(total);
                        merged = byteBufferList.remove();
                    }
                    byteBufferList.addFirst(merged);
                    byteBuffer = ByteBufferList.EMPTY_BYTEBUFFER;
                    n = -1;
                }
                // The handshake status is passed on after every unwrap, including handshake steps
                // that yield no application data.
                asyncSSLSocketWrapper.handleHandshakeStatus(sSLEngineResult.getHandshakeStatus());
                // The loop stops when a pass consumed no input and produced no output. The
                // unconsumed remainder is kept at the front for the next call.
                if (byteBuffer.remaining() == n && n2 == byteBufferList2.remaining) {
                    byteBufferList.addFirst(byteBuffer);
                    break;
                }
            }
            // The wrapper is told to deliver the decrypted bytes gathered in pending.
            asyncSSLSocketWrapper.onDataAvailable();
            return;
        }
        catch (SSLException sSLException) {
            // SSL errors go to the wrapper's report$1 instead of propagating.
            asyncSSLSocketWrapper.report$1(sSLException);
            return;
        }
        finally {
            // The flag is cleared on every exit path, including after an exception, so later calls
            // can unwrap again.
            asyncSSLSocketWrapper.mUnwrapping = false;
        }
    }

    @Override
    public void onFailure(IOException e) {
        // A discovery failure is only logged with the id in treeBuilder, and no callback is
        // notified.
        Log.w("AirDropManager", "Failed to discover: " + (String) treeBuilder, e);
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled request is only logged as a warning and never reported. Any other failure
        // reaches the callback in errors through the client in settings.
        if (call.isCanceled()) {
            Log.w("AirDropClient", "Request canceled", e);
        } else {
            Log.e("AirDropClient", "Request failed: " + (String)treeBuilder, e);
            AirDropClient._$$Nest$mpostFailure((AirDropClient) settings, (AirDropClient$AirDropClientCallback) errors, e);
        }
    }

    @Override
    public void onLoadFinished(Object object) {
        switch (classId) {
            case 3:
                Cursor cursor = (Cursor)object;
                ConnectionsFragment fragment = (ConnectionsFragment)settings;
                // Results that arrive while the fragment is not added are dropped.
                if (fragment.isAdded()) {
                    String string2 = (String)errors;
                    // The message in errors is shown only when the cursor is null or has no rows;
                    // otherwise the empty text is cleared.
                    fragment.setEmptyText((cursor != null ? cursor.getCount() : 0) == 0 ? string2 : "");
                    fragment.mAdapter.swapCursor(cursor);
                    // A resumed fragment uses setListShown(true). Otherwise setListShown$1 is
                    // called with false as its second argument.
                    if (fragment.isResumed()) {
                        fragment.setListShown(true);
                    } else {
                        fragment.setListShown$1(true, false);
                    }
                }
                return;
            default:
                Collection<RootInfo> collection = (Collection<RootInfo>)object;
                RootsFragment rootsFragment = (RootsFragment)settings;
                if (rootsFragment.isAdded()) {
                    RootsExpandableAdapter rootsExpandableAdapter = rootsFragment.mAdapter;
                    rootsExpandableAdapter.getClass();
                    // Roots are sorted into per-kind lists and then joined into groups in this
                    // order: storage, library, folder, network, cloud, transfer, apps, social.
                    ArrayList groups = new ArrayList();
                    ArrayList storageRoots = new ArrayList();
                    ArrayList deviceRoots = new ArrayList();
                    ArrayList libraryRoots = new ArrayList();
                    ArrayList networkRoots = new ArrayList();
                    ArrayList cloudRoots = new ArrayList();
                    ArrayList serverRoots = new ArrayList();
                    ArrayList transferRoots = new ArrayList();
                    ArrayList rootedRoots = new ArrayList();
                    ArrayList appBackupRoots = new ArrayList();
                    ArrayList usbRoots = new ArrayList();
                    ArrayList primaryStorageRoots = new ArrayList();
                    ArrayList secondaryStorageRoots = new ArrayList();
                    ArrayList networkStorageRoots = new ArrayList();
                    ArrayList cloudStorageRoots = new ArrayList();
                    ArrayList appRoots = new ArrayList();
                    ArrayList mediaLibraryRoots = new ArrayList();
                    ArrayList nonMediaLibraryRoots = new ArrayList();
                    ArrayList folderRoots = new ArrayList();
                    ArrayList bookmarkItems = new ArrayList();
                    ArrayList socialRoots = new ArrayList();
                    ArrayList castRoots = new ArrayList();
                    // The checks run in order and the first one that matches decides the list. A
                    // root that matches no check is left out.
                    for (RootInfo rootInfo : collection) {
                        if (rootInfo.isHome()) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, storageRoots);
                            continue;
                        }
                        if (rootInfo.isRecents()) {
                            // Only the first recents root is kept, because once the library list
                            // is non-empty later ones are skipped.
                            if (libraryRoots.size() != 0) continue;
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, libraryRoots);
                            continue;
                        }
                        if (rootInfo.isServer()) {
                            // Server and transfer roots need Wi-Fi and are dropped without it.
                            // Network-connection roots without Wi-Fi fall through to the later
                            // checks instead.
                            if (!DocumentsApplication.hasWiFi) continue;
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, serverRoots);
                            continue;
                        }
                        if (DocumentsApplication.hasWiFi && rootInfo.isNetworkConnections()) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, networkRoots);
                            continue;
                        }
                        if (rootInfo.isCloudConnections()) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, cloudRoots);
                            continue;
                        }
                        if (rootInfo.isTransfer()) {
                            if (!DocumentsApplication.hasWiFi) continue;
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, transferRoots);
                            continue;
                        }
                        if (rootInfo.isTransferReceiveFolder()) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, transferRoots);
                            continue;
                        }
                        if (rootInfo.isCast()) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, castRoots);
                            continue;
                        }
                        if (rootInfo.isRootedStorage()) {
                            // Rooted and device storage appear only in advanced mode.
                            if (!SettingsActivity.getAdvanceMode(rootsExpandableAdapter.mContext)) continue;
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, rootedRoots);
                            continue;
                        }
                        if (rootInfo.isDeviceStorage()) {
                            if (!SettingsActivity.getAdvanceMode(rootsExpandableAdapter.mContext)) continue;
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, deviceRoots);
                            continue;
                        }
                        if (rootInfo.isAppBackupFolder()) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, appBackupRoots);
                            continue;
                        }
                        if (rootInfo.isUsbStorage()) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, usbRoots);
                            continue;
                        }
                        if (RootInfo.isLibraryMedia(rootInfo)) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, mediaLibraryRoots);
                            continue;
                        }
                        if (RootInfo.isLibraryNonMedia(rootInfo)) {
                            JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, nonMediaLibraryRoots);
                            continue;
                        }
                        // Four kinds of root skip this block and land in the folder list at the
                        // end: the bluetooth root of the extra-documents authority, downloads
                        // folders, roots of the downloads authority and screenshots folders. Every
                        // other root is tested as bookmark, extra library, storage, apps, network
                        // storage and then cloud storage.
                        if (!("dev.seltadex.apps.anexplorer.extra.documents".equals(rootInfo.authority) && "bluetooth".equals(rootInfo.rootId)) && !rootInfo.isDownloadsFolder() && !"dev.seltadex.apps.anexplorer.downloads.documents".equals(rootInfo.authority) && !rootInfo.isScreenshotsFolder()) {
                            if (rootInfo.isBookmarkFolder()) {
                                RootsFragment$BookmarkItem bookmarkItem = new RootsFragment$BookmarkItem(rootInfo);
                                bookmarkItems.add(bookmarkItem);
                                continue;
                            }
                            if (RootInfo.isLibraryExtra(rootInfo)) {
                                JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, socialRoots);
                                continue;
                            }
                            if (RootInfo.isStorage(rootInfo)) {
                                if (rootInfo.isSecondaryStorage()) {
                                    JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, secondaryStorageRoots);
                                    continue;
                                }
                                JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, primaryStorageRoots);
                                continue;
                            }
                            if (RootInfo.isApps(rootInfo)) {
                                // System apps are hidden unless advanced mode is on.
                                if (rootInfo.isSystemApp() && !SettingsActivity.getAdvanceMode()) continue;
                                JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, appRoots);
                                continue;
                            }
                            if (rootInfo.isNetworkStorage()) {
                                JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, networkStorageRoots);
                                continue;
                            }
                            if ("dev.seltadex.apps.anexplorer.cloudstorage.documents".equals(rootInfo.authority)) {
                                JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, cloudStorageRoots);
                            }
                            continue;
                        }
                        JvmSystemFileSystem$$ExternalSyntheticOutline0.m(rootInfo, folderRoots);
                    }
                    // The storage group is built only if home, primary, device or rooted roots
                    // exist, so secondary and USB roots alone produce no group. Within the group
                    // the order is home, primary, secondary, USB, device, rooted.
                    if (!storageRoots.isEmpty() || !primaryStorageRoots.isEmpty() || !deviceRoots.isEmpty() || !rootedRoots.isEmpty()) {
                        storageRoots.addAll(primaryStorageRoots);
                        storageRoots.addAll(secondaryStorageRoots);
                        storageRoots.addAll(usbRoots);
                        storageRoots.addAll(deviceRoots);
                        storageRoots.addAll(rootedRoots);
                        groups.add(new GroupInfo(storageRoots, R.string.category_storage));
                    }
                    // In the library group the recents root leads, followed by media and then
                    // non-media libraries. Without any libraries, the group appears only if a
                    // recents root exists.
                    if (mediaLibraryRoots.isEmpty() && nonMediaLibraryRoots.isEmpty()) {
                        if (!libraryRoots.isEmpty()) {
                            groups.add(new GroupInfo(libraryRoots, R.string.category_library));
                        }
                    } else {
                        libraryRoots.addAll(mediaLibraryRoots);
                        libraryRoots.addAll(nonMediaLibraryRoots);
                        groups.add(new GroupInfo(libraryRoots, R.string.category_library));
                    }
                    // Bookmarks appear only alongside folder roots; bookmarks on their own add no
                    // group.
                    if (!folderRoots.isEmpty()) {
                        folderRoots.addAll(bookmarkItems);
                        groups.add(new GroupInfo(folderRoots, R.string.category_folder));
                    }
                    // Without Wi-Fi, server, cast and network-storage roots stay out of the
                    // network group. Cast roots also need isAllOtherDevice to be false and cast to
                    // be available.
                    if (DocumentsApplication.hasWiFi) {
                        networkRoots.addAll(serverRoots);
                        if (!DocumentsApplication.isAllOtherDevice() && RangesKt.isCastAvailable()) {
                            networkRoots.addAll(castRoots);
                        }
                        networkRoots.addAll(networkStorageRoots);
                    }
                    if (!networkRoots.isEmpty()) {
                        groups.add(new GroupInfo(networkRoots, R.string.category_network_connections));
                    }
                    cloudRoots.addAll(cloudStorageRoots);
                    if (!cloudRoots.isEmpty()) {
                        groups.add(new GroupInfo(cloudRoots, R.string.category_cloud_connections));
                    }
                    if (!transferRoots.isEmpty()) {
                        groups.add(new GroupInfo(transferRoots, R.string.category_transfer));
                    }
                    // App backup roots are added only when at least one app root exists.
                    if (!appRoots.isEmpty()) {
                        if (!appBackupRoots.isEmpty()) {
                            appRoots.addAll(appBackupRoots);
                        }
                        groups.add(new GroupInfo(appRoots, R.string.category_apps));
                    }
                    if (!socialRoots.isEmpty()) {
                        groups.add(new GroupInfo(socialRoots, R.string.category_social));
                    }
                    // The adapter's own list is replaced in place and the view is then told to
                    // refresh.
                    ArrayList adapterGroups = rootsExpandableAdapter.group;
                    adapterGroups.clear();
                    adapterGroups.addAll(groups);
                    rootsExpandableAdapter.notifyDataSetChanged();
                    int n = rootsFragment.mAdapter.group.size();
                    ArraySet expandedIds = rootsFragment.expandedIds;
                    // If the fragment saved expanded group indices, exactly those positions are
                    // expanded. The indices are positions in the new group list.
                    if (expandedIds != null && expandedIds._size != 0) {
                        rootsFragment.expandedIds = expandedIds;
                        ExpandableListView expandableListView = rootsFragment.mList;
                        RootsExpandableAdapter rootsExpandableAdapter2 = rootsFragment.mAdapter;
                        if (rootsExpandableAdapter2 != null) {
                            for (int i = 0; i < rootsExpandableAdapter2.group.size(); ++i) {
                                if (!expandedIds.contains((long) i)) continue;
                                expandableListView.expandGroup(i);
                            }
                        }
                        return;
                    }
                    // With nothing saved, the method records the group count, expands every group
                    // and then saves the resulting expanded ids.
                    rootsFragment.group_size = n;
                    int n2 = 0;
                    while (true) {
                        if (n2 >= rootsFragment.group_size) {
                            rootsFragment.expandedIds = rootsFragment.getExpandedIds();
                            return;
                        }
                        rootsFragment.mList.expandGroup(n2);
                        ++n2;
                    }
                }
                return;
        }
    }

    @Override
    public void onLoaderReset() {
        switch (classId) {
            case 3:
                ((ConnectionsFragment) settings).mAdapter.swapCursor(null);
                return;
            default:
                // The roots adapter is dropped and detached from the list, so the list no longer
                // shows the reset data.
                RootsFragment rootsFragment = (RootsFragment) settings;
                rootsFragment.mAdapter = null;
                rootsFragment.mList.setAdapter((ExpandableListAdapter) null);
                return;
        }

    }


    @Override
    public void onResponse(NSDictionary nSDictionary) {
        NSObject nameObject = nSDictionary.get("ReceiverComputerName");
        String string2 = (String)treeBuilder;
        JsonObject capabilities = null;
        AirDropPeer airDropPeer = null;
        // Without a receiver name no peer is built, so the reply is only logged and nothing is
        // recorded.
        if (nameObject == null) {
            Log.w("AirDropPeer", "Name is null: " + string2);
        } else {
            String string3 = (String) NSObject.toJavaObject(nameObject, String.class, null);
            NSObject deviceTypeObject = nSDictionary.get("DEVICE_TYPE");
            // A missing device type becomes an empty string.
            String deviceType = deviceTypeObject != null ? (String) NSObject.toJavaObject(deviceTypeObject, String.class, null) : "";
            NSObject capabilitiesObject = nSDictionary.get("ReceiverMediaCapabilities");
            // The capability bytes are decoded with the platform default charset and parsed as
            // JSON. A parse failure is logged and leaves capabilities null.
            if (capabilitiesObject != null) {
                byte[] byArray = (byte[]) NSObject.toJavaObject(capabilitiesObject, byte[].class, null);
                try {
                    capabilities = (JsonObject) ExceptionsKt.parseString(new String(byArray));
                } catch (Exception exception) {
                    Log.e("AirDropPeer", "Error parsing ReceiverMediaCapabilities", exception);
                }
            }
            // Gson writes a null object as the text null, so a peer without usable capabilities
            // still gets a string.
            String string4 = new Gson().toJson(capabilities);
            String errorsValue = (String)errors;
            // The peer id comes from treeBuilder and the fourth value comes from errors.
            airDropPeer = new AirDropPeer(string2, string3, deviceType, errorsValue, string4);
        }
        if (airDropPeer != null) {
            AirDropManager airDropManager = (AirDropManager) settings;
            // The peer is recorded twice: in the manager's map under the id in treeBuilder, and in
            // the listener's map under the peer's own id.
            airDropManager.mPeers.put((String)treeBuilder, airDropPeer);
            ShareFragment discoverListener = airDropManager.mDiscoverListener;
            discoverListener.getClass();
            String id = airDropPeer.id;
            Log.d("ShareFragment", "Found: " + id + " (" + airDropPeer.name + ")");
            discoverListener.mPeers.put(id, airDropPeer);
            ShareFragment$$ExternalSyntheticLambda5 lambda = new ShareFragment$$ExternalSyntheticLambda5(discoverListener, airDropPeer, 1);
            Activity activity = discoverListener.getActivity();
            // The UI update is posted only while Utils.isActivityAlive reports true, and the peer
            // stays recorded either way.
            if (Utils.isActivityAlive(activity)) {
                activity.runOnUiThread(lambda);
            }
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // Any status other than 200 becomes a failure whose message carries the code.
        int n = response.code();
        AirDropClient$AirDropClientCallback airDropClientCallback = (AirDropClient$AirDropClientCallback)errors;
        AirDropClient airDropClient = (AirDropClient) settings;
        if (n != 200) {
            AirDropClient._$$Nest$mpostFailure(airDropClient, airDropClientCallback, new IOException(ShareCompat$$ExternalSyntheticOutline0.m(n, "Request failed: ")));
            return;
        }
        ResponseBody body = response.body();
        if (body == null) {
            AirDropClient._$$Nest$mpostFailure(airDropClient, airDropClientCallback, new IOException("Response body null"));
            return;
        }
        // The body stream is parsed as a property list and handed to the callback. Format and XML
        // parse errors are wrapped in IOException, so the callback only receives IOExceptions.
        // Read errors pass through unchanged.
        try {
            NSDictionary dictionary = (NSDictionary) Base64.parse(body.byteStream());
            AirDropClient._$$Nest$mpostResponse(airDropClient, airDropClientCallback, dictionary);
            return;
        } catch (PropertyListFormatException | ParseException | ParserConfigurationException | SAXException exception) {
            AirDropClient._$$Nest$mpostFailure(airDropClient, airDropClientCallback, new IOException(exception));
            return;
        } catch (IOException iOException) {
            AirDropClient._$$Nest$mpostFailure(airDropClient, airDropClientCallback, iOException);
            return;
        }
    }

}
