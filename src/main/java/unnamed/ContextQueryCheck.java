/*
 * Lazy check whose checkType picks one of three answers for a MediaStoreHelper's context. Type 0
 * tells whether the automotive hardware feature is present. Type 1 tells whether the audio
 * collection is empty, and any other type whether the videos collection is empty. The media checks
 * query only the _id column and look at the row count, never the rows themselves.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ContextQueryCheck implements Invocable {
    public final MediaStoreHelper host;
    public final int checkType;

    public ContextQueryCheck(MediaStoreHelper mediaStoreHelper, int checkType) {
        this.checkType = checkType;
        this.host = mediaStoreHelper;
    }

    @Override
    public final Object invoke() {
        int i = this.checkType;
        MediaStoreHelper host = this.host;
        // isEmpty starts true, so a null cursor from the query counts as empty.
        boolean isEmpty = true;
        switch (i) {
            case 0:
                return Boolean.valueOf(ActivityStates.hasSystemFeature(host.context, "android.hardware.type.automotive"));
            case 1:
                Context context = host.context;
                String[] projection = {"_id"};
                Uri audioUri = MediaStoreHelper.audioUri;
                Cursor cursor = context.getContentResolver().query(audioUri, projection, null, null, null);
                try {
                    if (cursor != null) {
                        if (cursor.getCount() != 0) {
                            isEmpty = false;
                        }
                    }
                } catch (Throwable e) {
                    KotlinUtils.closeFinally(cursor, e);
                    throw e;
                }
                KotlinUtils.closeFinally(cursor, null);
                // Returns true when there are no rows. For example, a count of 0 or a null cursor
                // gives true, and 3 rows gives false.
                return isEmpty;
            default:
                Context context2 = host.context;
                String[] projection2 = {"_id"};
                Uri videosUri = MediaStoreHelper.videosUri;
                Cursor cursor2 = context2.getContentResolver().query(videosUri, projection2, null, null, null);
                try {
                    if (cursor2 != null) {
                        if (cursor2.getCount() != 0) {
                            isEmpty = false;
                        }
                    }
                } catch (Throwable e) {
                    KotlinUtils.closeFinally(cursor2, e);
                    throw e;
                }
                KotlinUtils.closeFinally(cursor2, null);
                return isEmpty;
        }
    }
}
