/*
 * Acts as one adapter object whose role depends on what the shared result field holds. It can move
 * incoming async socket data into a held ByteBufferList, run a directory fragment's
 * multi-selection action mode, hand thumbnail decoding to a lazily built decoder, or finish a held
 * HTTP server response. Each role casts result to the type it expects, so an instance must only
 * receive the calls that match the object it holds. In the action-mode role, prepare and destroy
 * toggle the activity's shared actionMode flag, so the toolbar and status-bar changes happen once
 * per mode and are undone when it ends.
 */
package com.topjohnwu.superuser.internal;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.Size;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dd.plist.Base64;
import com.dd.plist.NSDictionary;
import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.http.server.AsyncHttpServerResponseImpl;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.common.ActionBarActivity;
import dev.seltadex.apps.anexplorer.directory.DocumentsAdapter;
import dev.seltadex.apps.anexplorer.fragment.DirectoryFragment;
import unnamed.RootInfo;
import dev.seltadex.apps.anexplorer.thumbnails.ImageUtils;
import dev.seltadex.apps.anexplorer.thumbnails.decoder.Api28ThumbnailDecoder;
import dev.seltadex.apps.anexplorer.thumbnails.decoder.Api29ThumbnailDecoder;
import dev.seltadex.apps.anexplorer.thumbnails.decoder.ThumbnailDecoder;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import kotlin.SynchronizedLazyImpl;
import kotlin.text.CharsKt;

import okio.Buffer;

public final class ResultHolder implements DataCallback, ActionMode.Callback, ThumbnailDecoder{

    // Held object depends on the role: a ByteBufferList, a DirectoryFragment, a lazy decoder or an HTTP response.
    public Object result;

    @Override
    public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList byteBufferList) {
        // Transfers the arriving bytes into the held list, so data from successive callbacks
        // accumulates there; result must be a ByteBufferList or the cast throws.
        byteBufferList.get((ByteBufferList) result);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        CharsKt.checkNotNullParameter(item, "item");
        // The fragment decides whether it handled the item, and only then is the mode finished,
        // which leads to onDestroyActionMode restoring the toolbar.
        if (((DirectoryFragment)result).handleMenuAction(item)) {
            mode.finish();
            return true;
        }
        return false;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        CharsKt.checkNotNullParameter(menu, "menu");
        DirectoryFragment directoryFragment = ((DirectoryFragment)result);
        RootInfo root = directoryFragment.root;
        // Documents from the apps authority get their own action-mode menu; a null root falls back
        // to the directory menu.
        boolean isApps = root != null && "dev.seltadex.apps.anexplorer.apps.documents".equals(root.authority);
        mode.getMenuInflater().inflate(isApps ? R.menu.action_mode_apps : R.menu.action_mode_directory, menu);
        DocumentsAdapter documentsAdapter = directoryFragment.documentsAdapter;
        // The title is the number of items the adapter's multi-choice helper has checked, so three
        // selected rows give the title 3.
        mode.setTitle("" + String.valueOf(documentsAdapter != null ? Integer.valueOf(documentsAdapter.getMultiChoiceHelper().checkedItemCount) : null));
        // Forcing optional icons visible makes items inside this MenuBuilder show their icons as
        // well.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).mOptionalIconsVisible = true;
        }
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        CharsKt.checkNotNullParameter(mode, "mode");
        DirectoryFragment directoryFragment = ((DirectoryFragment)result);
        directoryFragment.selectAll = true;
        directoryFragment.getActivity();
        FragmentActivity activity = directoryFragment.getActivity();
        // Watch builds never hid the toolbar in onPrepareActionMode, so there is nothing to
        // restore for them; clearing the flag lets the next mode redo its setup.
        if (activity != null && !DocumentsApplication.isWatch) {
            DocumentsActivity documentsActivity = (DocumentsActivity) activity;
            documentsActivity.actionMode.set(false);
            View toolbar = documentsActivity.getToolbar();
            if (toolbar != null) {
                toolbar.setVisibility(0);
            }
            documentsActivity.showFilters(true);
        }
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        CharsKt.checkNotNullParameter(menu, "menu");
        DirectoryFragment directoryFragment = ((DirectoryFragment)result);
        FragmentActivity activity = directoryFragment.getActivity();
        if (activity != null && !DocumentsApplication.isWatch) {
            DocumentsActivity documentsActivity = (DocumentsActivity) activity;
            AtomicBoolean actionMode = documentsActivity.actionMode;
            // The flag makes the status-bar, toolbar and filter changes run once per mode, even
            // though prepare runs again each time the mode is invalidated.
            if (!actionMode.get()) {
                int color = ContextCompat.getColor(documentsActivity, R.color.md_grey_900);
                // The status bar is recoloured when edge-to-edge is off, and also on desktop
                // builds below API 35 even with edge-to-edge on.
                if (!ActionBarActivity.getSET_EDGE2EDGE() || (DocumentsApplication.isDesktop && Build.VERSION.SDK_INT < 35)) {
                    documentsActivity.setStatusBarColor(color);
                }
                actionMode.set(true);
                View toolbar = documentsActivity.getToolbar();
                if (toolbar != null) {
                    // INVISIBLE rather than GONE keeps the toolbar's space in the layout while the
                    // mode is active.
                    toolbar.setVisibility(4);
                }
                documentsActivity.showFilters(false);
            }
        }
        // This runs on every prepare, not only the first, so the menu items follow the current
        // selection.
        directoryFragment.updateMenuItems(menu);
        return true;
    }

    @Override
    public Bitmap decodeThumbnail(ContentResolver contentResolver, Uri uri, Point point) {
        CharsKt.checkNotNullParameter(contentResolver, "resolver");
        CharsKt.checkNotNullParameter(point, "size");
        // The decoder is created on the first getValue call and reused afterwards; the
        // synchronized lazy yields a single instance even when several threads request thumbnails.
        return ((Api29ThumbnailDecoder) (((SynchronizedLazyImpl) result).getValue())).decodeThumbnail(contentResolver, uri, point);
    }

    @Override
    public Bitmap decodeThumbnailFromAsset(AssetFileDescriptor assetFileDescriptor, Point point, CancellationSignal cancellationSignal) {
        CharsKt.checkNotNullParameter(assetFileDescriptor, "afd");
        CharsKt.checkNotNullParameter(point, "size");
        return ((Api29ThumbnailDecoder) (((SynchronizedLazyImpl) result).getValue())).decodeThumbnailFromAsset(assetFileDescriptor, point, cancellationSignal);
    }

    @Override
    public Bitmap decodeThumbnailFromRaw(byte[] bArr, Point point) {
        CharsKt.checkNotNullParameter(point, "size");
        try {
            Pattern pattern = ImageUtils.BASE64_IMAGE_URI_PATTERN;
            // The Resizer is passed to ImageDecoder as its header listener and carries the target
            // width and height taken from point.
            Api28ThumbnailDecoder.Resizer resizer = new Api28ThumbnailDecoder.Resizer(0, new Size(point.x, point.y), null);
            ImageDecoder.Source createSource = ImageDecoder.createSource(bArr);
            CharsKt.checkNotNullExpressionValue(createSource, "createSource(...)");
            return ImageDecoder.decodeBitmap(createSource, resizer);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Leaves result null, so it must be assigned before any callback or send runs.
     */
    public ResultHolder() {
    }

    public ResultHolder(Object result) {
       this.result = result;
    }

    /**
     * Ends the held response with status 401 and no body.
     */
    public void send() {
        AsyncHttpServerResponseImpl response = ((AsyncHttpServerResponseImpl)result);
        response.code = 401;
        response.end();
    }

    public void send(NSDictionary plist) {
        AsyncHttpServerResponseImpl response = ((AsyncHttpServerResponseImpl)result);
        try {
            // The dictionary is serialized into an in-memory okio Buffer first, so the complete
            // byte array exists before anything is sent.
            Buffer sink = new Buffer();
            Base64.saveAsBinary(plist, sink.outputStream());
            response.send("application/octet-stream", sink.readByteArray());
        } catch (Exception e) {
            Log.e("AirDropServer", "Failed serializing response", e);
            response.code = 500;
            response.end();
        }
    }
}
