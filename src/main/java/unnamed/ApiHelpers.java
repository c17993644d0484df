/*
 * Static one-call wrappers over Android framework APIs: a foreground-service PendingIntent,
 * picture-in-picture parameter building and entry, a bitmap decode color space, an autofill
 * callback cast and a fixed input type on a ViewStructure. Callers build PictureInPictureParams
 * with the builder methods here, then pass the built result to enterPictureInPictureMode.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Rect;
import android.util.Rational;
import android.view.ViewStructure;
import android.view.autofill.AutofillManager;

public abstract class ApiHelpers {

    public static ApiHelperImpl newHelper() {
        return new ApiHelperImpl();
    }

    public static PendingIntent getForegroundServicePendingIntent(Context context, Intent intent) {
        // The request code is always 0 and the flags value is the same fixed constant on every
        // call.
        return PendingIntent.getForegroundService(context, 0, intent, 167772160);
    }

    public static PictureInPictureParams.Builder newPictureInPictureParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void setSourceRect(PictureInPictureParams.Builder builder, Rect rect) {
        builder.setSourceRectHint(rect);
    }

    public static AutofillManager.AutofillCallback toAutofillCallback(Object obj) {
        // This is a plain cast, so any object that is not an AutofillCallback throws
        // ClassCastException, while null passes through.
        return (AutofillManager.AutofillCallback) obj;
    }

    public static void setAspectRatio(PictureInPictureParams.Builder builder, Rational rational) {
        builder.setAspectRatio(rational);
    }

    public static void enterPictureInPictureMode(BaseMediaActivity baseMediaActivity, PictureInPictureParams pictureInPictureParams) {
        baseMediaActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static void markAsPassword(ViewStructure viewStructure) {
        viewStructure.setInputType(129);
    }
}
