package unnamed;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StatFs;
import android.provider.DocumentsContract;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.provider.CloudDocumentsProvider;
import dev.seltadex.apps.anexplorer.provider.NetworkDocumentsProvider;

/**
 * The roots the drawer shows: the app's own fixed roots, which RootsLoader fills, and the roots of
 * the documents providers, read into the RootsCache.
 */
public final class RootsRepository {
    public static final String ACTION_ROOTS_CHANGED = "android.intent.action.ROOTS_CHANGED";
    public static final String EXTRA_AUTHORITIES = "authorities";
    public static final String EXTRA_DOCUMENTS_AUTHORITY = "dev.seltadex.apps.anexplorer.extra.documents";

    public final Context context;
    public final RootInfo networkRoot = new RootInfo();
    public final RootInfo cloudRoot = new RootInfo();
    public final RootInfo recentsRoot = new RootInfo();
    public final RootInfo playlistRoot = new RootInfo();
    public final RootInfo cleanRoot = new RootInfo();
    public final RootInfo proRoot = new RootInfo();
    public final RootInfo settingsRoot = new RootInfo();
    public final RootInfo storageRoot = new RootInfo();
    public final RootInfo documentsRoot = new RootInfo();
    public final RootInfo connectedRoot = new RootInfo();
    public final RootInfo transferRoot = new RootInfo();
    /** Wi-Fi share's transfer root: its screen lists the transfers and gets the device ready to receive. */
    public final RootInfo shareRoot = new RootInfo();
    /** The Wi-Fi share folder, where received files land, as a root of local storage. */
    public RootInfo receiveRoot;

    public RootsRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public RootsCache getRootsCache() {
        return AppServices.from(context).rootsCache;
    }

    public void refreshStorageRoots() {
        loadRoots(RootInfo.EXTERNAL_STORAGE_AUTHORITY);
    }

    public void refreshExtraRoots() {
        loadRoots(EXTRA_DOCUMENTS_AUTHORITY);
    }

    /** Reads the providers' roots again and tells the screens. */
    public void reload() {
        refreshStorageRoots();
        refreshExtraRoots();
        notifyChanged();
    }

    /** Reads the roots a provider reports; an authority no provider of the app serves has none. */
    private void loadRoots(String authority) {
        if (context.getPackageManager().resolveContentProvider(authority, 0) == null) {
            return;
        }
        ArrayList<RootInfo> roots = new ArrayList<>();
        try (Cursor cursor = query(context, DocumentsContract.buildRootsUri(authority))) {
            while (cursor != null && cursor.moveToNext()) {
                RootInfo root = new RootInfo();
                root.authority = authority;
                root.rootId = getString(cursor, DocumentsContract.Root.COLUMN_ROOT_ID);
                root.documentId = getString(cursor, DocumentsContract.Root.COLUMN_DOCUMENT_ID);
                root.title = getString(cursor, DocumentsContract.Root.COLUMN_TITLE);
                root.summary = getString(cursor, DocumentsContract.Root.COLUMN_SUMMARY);
                root.path = getString(cursor, "path");
                root.icon = (int) getLong(cursor, DocumentsContract.Root.COLUMN_ICON, 0L);
                root.flags = (int) getLong(cursor, DocumentsContract.Root.COLUMN_FLAGS, 0L);
                root.availableBytes = getLong(cursor, DocumentsContract.Root.COLUMN_AVAILABLE_BYTES, -1L);
                root.totalBytes = getLong(cursor, "capacity_bytes", -1L);
                root.deriveFields();
                roots.add(root);
            }
        }
        getRootsCache().update(authority, roots);
    }

    /** Queries a documents provider in the form it takes: from Android O on, with the arguments as a Bundle. */
    public static Cursor query(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getContentResolver().query(uri, null, (Bundle) null, null);
        }
        return context.getContentResolver().query(uri, null, null, null, null);
    }

    private static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 ? cursor.getString(index) : null;
    }

    private static long getLong(Cursor cursor, String column, long fallback) {
        int index = cursor.getColumnIndex(column);
        return index >= 0 && !cursor.isNull(index) ? cursor.getLong(index) : fallback;
    }

    /** Reads the free and total space of each storage root that has a path. */
    public void updateStorageSizes() {
        for (RootInfo root : getRootsCache().getAll()) {
            if (root.path == null) {
                continue;
            }
            File file = new File(root.path);
            if (file.isDirectory()) {
                StatFs stat = new StatFs(file.getPath());
                root.availableBytes = stat.getAvailableBytes();
                root.totalBytes = stat.getTotalBytes();
            }
        }
    }

    /** The providers' roots, then the app's fixed roots that RootsLoader has filled. */
    public List<RootInfo> getAll() {
        ArrayList<RootInfo> all = new ArrayList<>(getRootsCache().getAll());
        RootInfo[] fixed = {recentsRoot, networkRoot, cloudRoot, playlistRoot, cleanRoot, storageRoot, documentsRoot,
                connectedRoot, settingsRoot, proRoot, transferRoot, shareRoot, receiveRoot};
        for (RootInfo root : fixed) {
            if (root != null && root.title != null) {
                all.add(root);
            }
        }
        return all;
    }

    public void notifyChanged() {
        Collection<RootInfo> roots = getRootsCache().getAll();
        ArrayList<String> authorities = new ArrayList<>();
        for (RootInfo root : roots) {
            if (root.authority != null && !authorities.contains(root.authority)) {
                authorities.add(root.authority);
            }
        }
        updateAuthorities(context, authorities.toArray(new String[0]));
    }

    /** Tells the screens, and those who watch the providers' roots, that these authorities' roots changed. */
    public static void updateAuthorities(Context context, String[] authorities) {
        for (String authority : authorities) {
            context.getContentResolver().notifyChange(DocumentsContract.buildRootsUri(authority), null, false);
        }
        Intent intent = new Intent(ACTION_ROOTS_CHANGED).setPackage(context.getPackageName());
        intent.putExtra(EXTRA_AUTHORITIES, authorities);
        context.sendBroadcast(intent);
    }

    /**
     * After saved connections change: the providers of these authorities read their roots again
     * (the cloud one forgets its accounts' sessions), the drawer's cache reads them from the providers, and the screens are told.
     */
    public static void notifyRootsChanged(Context context, String... authorities) {
        RootsRepository repository = ((DocumentsApplication) context.getApplicationContext()).rootsRepository.getValue();
        for (String authority : authorities) {
            try (ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(authority)) {
                ContentProvider provider = client != null ? client.getLocalContentProvider() : null;
                if (provider instanceof NetworkDocumentsProvider) {
                    ((NetworkDocumentsProvider) provider).loadRoots(false);
                } else if (provider instanceof CloudDocumentsProvider) {
                    ((CloudDocumentsProvider) provider).reset();
                }
            }
            repository.loadRoots(authority);
        }
        updateAuthorities(context, authorities);
    }

    /** The root of a saved connection (the newest with its title and address), or null. */
    public RootInfo rootForConnection(ConnectionConfig connection) {
        RootInfo found = null;
        String authority = "dev.seltadex.apps.anexplorer.networkstorage.documents";
        if (!getRootsCache().authorityRoots.containsKey(authority)) {
            loadRoots(authority);
        }
        List<RootInfo> roots = getRootsCache().authorityRoots.get(authority);
        if (roots != null) {
            for (RootInfo root : roots) {
                if (connection.title.equals(root.title) && connection.getUri().equals(root.summary)) {
                    found = root;
                }
            }
        }
        return found;
    }
}
