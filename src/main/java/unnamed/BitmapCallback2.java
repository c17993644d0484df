/*
 * Callback interface that receives a Bitmap through its single method onBitmapReady.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback2 {
    void onBitmapReady(Bitmap bitmap);
}
