/*
 * Loads file icons and thumbnails into list-row image views. load resolves a placeholder drawable
 * from a memory cache or a tinted MIME-type icon, may queue a badge task, posts the icon to the
 * main thread, and, when thumbnails are allowed, passes on to loadThumbnail. loadThumbnail posts a
 * fresh bitmap from the application's ThumbnailCache directly, or queues a background
 * ThumbnailTask that holds the views only weakly. View tags tie each view to the uri whose image
 * it should show.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.lang.ref.WeakReference;
import java.util.Set;

public final class ThumbnailLoader2 {
    public final Context context;
    public final ThumbnailCache thumbnailCache;
    public final LruMemoryCache memoryCache;
    public final Handler mainHandler;
    public final Point thumbnailSize;

    /**
     * Requires the application's thumbnailCache; when it is null,
     * ActivityOptionsFactory.throwUninitialized is called and, if that returns, throw null ends
     * construction with a NullPointerException.
     */
    public ThumbnailLoader2(Context context) {
        this.context = context;
        AppInstance appInstance = DocumentsApplication.Companion;
        context.getClass();
        ThumbnailCache thumbnailCache = ((DocumentsApplication) context.getApplicationContext()).thumbnailCache;
        if (thumbnailCache != null) {
            this.thumbnailCache = thumbnailCache;
            // Caches placeholder drawables keyed by uri, MIME type and resource id.
            this.memoryCache = new LruMemoryCache(100);
            this.mainHandler = new Handler(Looper.getMainLooper());
            int iconSize = context.getResources().getDimensionPixelSize(R.dimen.apk_icon_size);
            // APK files use this square size, one icon dimension per side, instead of the default
            // bitmap size.
            this.thumbnailSize = new Point(iconSize, iconSize);
            // Field initializers run before this body, so sizeMode is 0 here and is 2 once
            // construction succeeds; in load, mode 2 lets any MIME type qualify for a thumbnail.
            if (this.sizeMode != 2) {
                this.sizeMode = 2;
                return;
            }
            return;
        }
        ActivityOptionsFactory.throwUninitialized("thumbnailCache");
        throw null;
    }

    /**
     * Returns true only for the directory MIME type with a non-empty document id that contains a
     * dot and whose name passes ProviderHelper.matchesName. load uses the result only to pick a
     * fixed shadow color instead of a MIME-based one.
     */
    public static boolean canShowThumbnail(String docId, String mimeType) {
        Set<String> set = ActivityStates.types;
        return ErrorLogger.mimeTypeMatches("vnd.android.document/directory", mimeType) &&
                !TextUtils.isEmpty(docId) && docId.contains(".") && dev.seltadex.apps.anexplorer.provider.ProviderHelper.matchesName(ResultUtils.nameOf(docId));
    }

    public static void cancelLoad(ImageView imageView) {
        ThumbnailTask loader;
        // A null view or a view without a tag is left alone; the tag must be a ThumbnailTask or
        // the cast throws.
        if (imageView != null && (loader = (ThumbnailTask) imageView.getTag()) != null) {
            loader.cancel();
            imageView.setTag(null);
        }
    }

    public final Drawable loadDrawable(Uri uri, String authority, String mimeType, int resId) {
        // The key joins the three values directly, so uri text "u", type "image/png" and resource
        // 0 give "uimage/png0".
        String cacheKey = uri.toString() + mimeType + resId;
        LruMemoryCache memoryCache = this.memoryCache;
        Drawable drawable = (Drawable) memoryCache.get(cacheKey);
        if (drawable != null) {
            return drawable;
        }

        Drawable loadedDrawable = null;
        try {
            // A non-zero resource id is tried first; only when that yields null is the generic
            // icon for the MIME type tinted with a color derived from theme, type, authority and
            // file name.
            if (resId != 0) {
                IntKeyMap intKeyMap = MimeIconResolver.iconMap;
                loadedDrawable = PackageIconUtils.loadDrawable(resId, authority);
            }

            if (loadedDrawable == null) {
                String fileName = DocumentUriBuilder.documentIdOf(uri);
                Context context = this.context;
                int theme = ThemeColors2.accent;
                IntKeyMap enumRegistry = MimeIconResolver.iconMap;
                int color = IconColors.colorFor(theme, context, mimeType, authority, fileName);
                Drawable defaultDrawable = this.context.getDrawable(MimeIconResolver.iconFor(mimeType));
                AndroidVersion.tintDrawable(color, defaultDrawable);
                loadedDrawable = defaultDrawable;
            }
        } catch (Exception ignored) {

        }

        if (loadedDrawable != null) {
            memoryCache.put(cacheKey, loadedDrawable);
        }

        return loadedDrawable;
    }

    public final void load(Uri uri, String title,String docId, String typeHost, int flags, int resId, long docSize,final ImageView iconView, final ImageView thumbnailView, final View shadowView, ImageView badgeView) {
        if (uri == null) {
            return;
        }

        String authority = uri.getAuthority();
        String fileName = DocumentUriBuilder.documentIdOf(uri);
        Parcelable.Creator<DocumentEntry> creator = DocumentEntry.CREATOR;
        // A thumbnail needs bit 0 of flags, the enabled flag, and either size mode 2 or a MIME
        // type in ErrorLogger.thumbnailTypes.
        boolean useThumbnail = (flags & 1) != 0 && ((this.sizeMode == 2 || ErrorLogger.mimeTypeMatchesAny(typeHost, ErrorLogger.thumbnailTypes)) && this.enabled);

        // The placeholder is resolved synchronously on the calling thread.
        Drawable placeholderDrawable = loadDrawable(uri, authority, typeHost, resId);

        int shadowColor = 0;
        if (shadowView != null) {
            boolean providesThumbnail = canShowThumbnail(docId, typeHost);
            Context context = this.context;
            int theme = ThemeColors2.accent;
            shadowColor = providesThumbnail ? -7829368 : IconColors.colorFor(theme, context, typeHost, authority, fileName);
        }

        if (badgeView != null) {
            // The badge view is tagged with the uri plus "_badge" and hidden before its task is
            // queued on the "ImageLoading" executor.
            String tag = uri.toString() + "_badge";
            badgeView.setTag(tag);
            badgeView.setVisibility(View.GONE);
            TaskExecutors.named("ImageLoading").execute(new BadgeLoadTask(this, tag, badgeView, authority, title, fileName, typeHost, docId));
        }

        // The placeholder and shadow color reach the main thread before any thumbnail work starts
        // below.
        this.mainHandler.post(new IconApplyTask(this, iconView, thumbnailView, placeholderDrawable, shadowView, shadowColor));

        if (useThumbnail) {
            this.loadThumbnail(uri, typeHost, docSize, docId, iconView, thumbnailView, shadowView);
        }
    }

    public final void loadThumbnail(Uri uri, final String typeHost, final long docSize, final String docId, final ImageView iconView, final ImageView thumbnailView, final View shadowView) {
        if (uri == null) {
            return;
        }

        Uri thumbUri = ThumbnailCache.thumbnailUri(uri, docId, typeHost);
        Set<String> set = ActivityStates.types;
        // APK types use the icon-sized point and all others use the default size;
        // queueThumbnailTask chooses the same way, so cache lookup and loading agree on size.
        Point point = ErrorLogger.mimeTypeMatches("application/vnd.android.package-archive", typeHost) ? this.thumbnailSize : BitmapLoader2.defaultSize();
        CacheEntry entry = this.thumbnailCache.lookup(thumbUri, point);

        try {
            Bitmap bitmap = entry.getBitmap();
            // A fresh cached bitmap is posted directly; otherwise a task is queued and told
            // whether a stale bitmap exists.
            if (entry.isFresh() && bitmap != null) {
                this.mainHandler.post(new ThumbnailApplyTask(iconView, bitmap, typeHost, docId, thumbnailView, false, shadowView));
            } else {
                this.queueThumbnailTask(uri, typeHost, docSize, docId, iconView, thumbnailView, shadowView, bitmap != null);
            }
        } catch (Exception ignored) {
        } finally {
            // The entry is released in every case, including when getBitmap or posting throws,
            // since such exceptions are swallowed here.
            entry.release();
        }
    }

    public final void queueThumbnailTask(Uri uri, final String typeHost, long docSize, String docId, ImageView iconView, ImageView thumbnailView, View shadowView, boolean isStale) {
        String tag = uri.toString();
        // The uri string under thumb_tag ties the icon view to this request.
        iconView.setTag(R.id.thumb_tag, tag);
        // Weak references let the views be collected while the task waits or runs.
        final WeakReference iconViewRef = new WeakReference(iconView);
        final WeakReference thumbnailViewRef = new WeakReference(thumbnailView);
        final WeakReference shadowViewRef = new WeakReference(shadowView);

        final ThumbnailCallback callback = new ThumbnailCallback(this, iconViewRef, thumbnailViewRef, shadowViewRef, tag, typeHost, docId, isStale);

        Object obj = ThumbnailTask.Companion;
        Point point = ErrorLogger.mimeTypeMatches("application/vnd.android.package-archive", typeHost) ? this.thumbnailSize : BitmapLoader2.defaultSize();
        ThumbnailTask loader = new ThumbnailTask(uri, iconView, point, docSize, docId, typeHost, callback);
        // The executor is picked by a name built from the authority, so authority "media" gives
        // "media.ThumbnailLoading".
        String authority = uri.getAuthority() + ".ThumbnailLoading";
        TaskExecutors.named(authority).executeTask(loader ,new Uri[0]);
    }

    public int sizeMode = 0;
    /**
     * Must stay true for load to request any thumbnail.
     */
    public boolean enabled = true;
}
