package unnamed;

import android.content.Context;
import android.net.Uri;

/** Uris of the app's own resources, for media items that show one as their artwork. */
public final class ResourceUris {
    private ResourceUris() {
    }

    public static Uri getDrawableUri(Context context, int resId) {
        return new Uri.Builder().scheme("android.resource").authority(context.getPackageName())
                .appendPath(String.valueOf(resId)).build();
    }
}
