/*
 * Loads a document's thumbnail and size text in the background for a detail fragment, then shows
 * them in the fragment's views. doInBackground reads the fragment's RootInfo, returns a bitmap or
 * null, and leaves the formatted size in sizeText. onPostExecute uses both: it sets the size
 * layout's visibility when the text is empty, and cross-fades the thumbnail over the mime icon
 * when a bitmap arrived.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Set;

public final class ThumbnailLoadTask extends BackgroundTask {
    public final DetailFragment fragment;
    /**
     * Starts empty and stays empty unless a size is formatted; onPostExecute reads an empty value
     * as the case for changing the size layout's visibility instead of setting text.
     */
    public String sizeText;

    public ThumbnailLoadTask(DetailFragment detailFragment) {
        super();
        this.sizeText = "";
        this.fragment = detailFragment;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Bitmap thumbnail;
        Void[] params = (Void[]) objArr;
        params.getClass();
        DetailFragment detailFragment = this.fragment;
        RootInfo rootInfo = detailFragment.info;
        Bitmap bitmap = null;
        // Without a RootInfo or an activity nothing is loaded, so the result is null and sizeText
        // stays empty.
        if (rootInfo != null) {
            String path = rootInfo.path;
            ActivityHost activity = detailFragment.getActivity();
            if (activity != null) {
                // A thumbnail is tried only when flag bit 0 is set, the mime type matches the
                // thumbnail list and the item is not a directory.
                boolean supportsThumbnail = (rootInfo.flags & 1) != 0;
                boolean canLoadThumbnail = supportsThumbnail & ErrorLogger.mimeMatchesAny(rootInfo.mimeType, ErrorLogger.thumbnailMimeTypes);
                String mimeType = rootInfo.mimeType;
                Set mimeTypeSet = ActivityStates.MIME_TYPE_SET;
                if (!ErrorLogger.mimeEquals("vnd.android.document/directory", mimeType) && canLoadThumbnail) {
                    Point thumbnailSize = BitmapLoader2.getThumbnailSize();
                    // The document URI is built from the authority and document id. The loader
                    // also gets the path, mime type, modification time, target size and a new
                    // CancellationSignal that nothing here cancels.
                    thumbnail = BitmapLoader2.loadThumbnail(activity, DocumentUriBuilder.buildDocumentUri(rootInfo.authority, rootInfo.documentId), rootInfo.path, rootInfo.mimeType, rootInfo.lastModified, thumbnailSize, true, new CancellationSignal());
                } else {
                    thumbnail = null;
                }
                long size = rootInfo.size;
                // Positive sizes are formatted directly. A directory's size is computed through
                // getDirectorySize only when its size is not -1, its path is non-empty and its
                // authority is neither of two excluded ones.
                if (size > 0) {
                    this.sizeText = ResultUtils.formatFileSize(activity, size);
                } else if (ErrorLogger.mimeEquals("vnd.android.document/directory", rootInfo.mimeType) && rootInfo.size != -1 && !TextUtils.isEmpty(path) && !ActivityOptionsFactory.areEqual(rootInfo.authority, "dev.seltadex.apps.anexplorer.cloudstorage.documents") && !ActivityOptionsFactory.areEqual(rootInfo.authority, "dev.seltadex.apps.anexplorer.networkstorage.documents")) {
                    String authority = dev.seltadex.apps.anexplorer.provider.StorageProviderHelper.AUTHORITY;
                    // On newer releases a restricted path shows "-" instead of a computed size.
                    this.sizeText = (AndroidVersion.isNewerRelease() && dev.seltadex.apps.anexplorer.provider.StorageProviderHelper.isRestrictedPath(rootInfo.path)) ? "-" : ResultUtils.formatFileSize(activity, ResultUtils.getDirectorySize(activity, rootInfo.documentId, rootInfo.path));
                }
                bitmap = thumbnail;
            }
        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        if (TextUtils.isEmpty(this.sizeText)) {
            // Each view is checked for null before use, and a missing one throws through
            // throwUninitialized, so this must run only after the fragment's views are bound.
            View sizeLayout = this.fragment.sizeLayout;
            if (sizeLayout == null) {
                ActivityOptionsFactory.throwUninitialized("sizeLayout");
                throw null;
            }
            sizeLayout.setVisibility(8);
        } else {
            TextView sizeView = this.fragment.size;
            if (sizeView == null) {
                ActivityOptionsFactory.throwUninitialized("size");
                throw null;
            }
            sizeView.setText(this.sizeText);
        }
        if (bitmap != null) {
            View iconMime = this.fragment.iconMime;
            if (iconMime == null) {
                ActivityOptionsFactory.throwUninitialized("iconMime");
                throw null;
            }
            // A disabled mime icon dims the thumbnail to half opacity; an enabled one gives full
            // opacity.
            float f = iconMime.isEnabled() ? 1.0f : 0.5f;
            View iconMimeBackground = this.fragment.iconMimeBackground;
            if (iconMimeBackground == null) {
                ActivityOptionsFactory.throwUninitialized("iconMimeBackground");
                throw null;
            }
            iconMimeBackground.animate().alpha(0.0f).start();
            RootInfo rootInfo = this.fragment.info;
            // Without a RootInfo at this point the bitmap is dropped, although the background fade
            // has already started.
            if (rootInfo != null) {
                String mimeType = rootInfo.mimeType;
                String path = rootInfo.path;
                Set mimeTypeSet = ActivityStates.MIME_TYPE_SET;
                // Package archives with a path are fitted whole; everything else is center-cropped
                // to fill the view.
                ImageView.ScaleType scaleType = (ErrorLogger.mimeEquals("application/vnd.android.package-archive", mimeType) && !TextUtils.isEmpty(path)) ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP;
                ImageView imageView = this.fragment.iconThumb;
                if (imageView == null) {
                    ActivityOptionsFactory.throwUninitialized("iconThumb");
                    throw null;
                }
                imageView.setScaleType(scaleType);
                ImageView imageView2 = this.fragment.iconThumb;
                if (imageView2 == null) {
                    ActivityOptionsFactory.throwUninitialized("iconThumb");
                    throw null;
                }
                imageView2.setTag(null);
                ImageView imageView3 = this.fragment.iconThumb;
                if (imageView3 == null) {
                    ActivityOptionsFactory.throwUninitialized("iconThumb");
                    throw null;
                }
                imageView3.setImageBitmap(bitmap);
                View view4 = this.fragment.iconThumb;
                if (view4 == null) {
                    ActivityOptionsFactory.throwUninitialized("iconThumb");
                    throw null;
                }
                // The thumbnail starts transparent and fades up to the computed alpha, while the
                // mime icon is set to that same alpha and then fades out.
                view4.setAlpha(0.0f);
                ImageView imageView4 = this.fragment.iconThumb;
                if (imageView4 == null) {
                    ActivityOptionsFactory.throwUninitialized("iconThumb");
                    throw null;
                }
                imageView4.animate().alpha(f).start();
                if (scaleType == ImageView.ScaleType.FIT_CENTER) {
                    // Fitted thumbnails get 36 dp of padding on every side.
                    int padding = ActivityStates.dpToPx(36);
                    ImageView imageView5 = this.fragment.iconThumb;
                    if (imageView5 == null) {
                        ActivityOptionsFactory.throwUninitialized("iconThumb");
                        throw null;
                    }
                    imageView5.setPadding(padding, padding, padding, padding);
                }
                View view5 = this.fragment.iconMime;
                if (view5 == null) {
                    ActivityOptionsFactory.throwUninitialized("iconMime");
                    throw null;
                }
                view5.setAlpha(f);
                View view6 = this.fragment.iconMime;
                if (view6 != null) {
                    view6.animate().alpha(0.0f).start();
                } else {
                    ActivityOptionsFactory.throwUninitialized("iconMime");
                    throw null;
                }
            }
        }
    }
}
