package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import androidx.media3.common.MediaItem;

/** The playlist rows' icons, one drawn for each media kind and kept (ThumbnailLoader2, the thumbnail loader, is kept out). */
public final class PlaylistDataSource {
    public final Context context;
    private final SparseArray<Drawable> icons = new SparseArray<>();

    public PlaylistDataSource(Context context) {
        this.context = context;
    }

    public Drawable getIcon(MediaItem item) {
        // One drawable per media type, shared by every row of that type.
        int type = MediaHelper.getMediaTypeFromMime(MediaItemInfo.getMimeType(item));
        Drawable icon = icons.get(type);
        // Built the first time a type is asked for, then kept.
        if (icon == null) {
            icon = MediaHelper.getIconForType(context, type);
            icons.put(type, icon);
        }
        return icon;
    }
}
