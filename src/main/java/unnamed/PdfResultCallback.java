/*
 * Handles results for a PDF viewer activity, with kind picking the branch: kind 0 takes a Boolean
 * grant result and any other kind an ActivityResultInfo. A denied grant shows a titled dialog and
 * a granted one calls the activity's h method. An OK result carrying a data Uri launches
 * SuspendDispatcher on the IO dispatcher in the activity's scope.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.rajat.pdfviewer.PdfViewerActivity;

public final class PdfResultCallback implements ResultCallback {

    public final int kind;
    public final PdfViewerActivity activity;

    public PdfResultCallback(PdfViewerActivity pdfViewerActivity, int index) {
        this.kind = index;
        this.activity = pdfViewerActivity;
    }

    @Override
    public final void onResult(Object o) {
        switch (kind) {
            case 0:
                // Unboxing throws NullPointerException if o is null, and a non-Boolean throws
                // ClassCastException.
                boolean granted = (Boolean) o;
                int requestCode = PdfViewerActivity.c;
                if (!granted) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    String title = ActivityOptionsFactory.getString("permission_required_title");
                    builder.setTitle(title).show();
                    break;
                }
                this.activity.h();
                break;
            default:
                ActivityResultInfo resultInfo = (ActivityResultInfo) o;
                int code = PdfViewerActivity.c;
                resultInfo.getClass();
                // A cancelled result, a missing intent or a missing data Uri ends here with
                // nothing launched.
                if (resultInfo.resultCode == Activity.RESULT_OK) {
                    Intent intent = resultInfo.intent;
                    if (intent != null) {
                        Uri uri = intent.getData();
                        if (uri != null) {
                            CommonHelpers.launch(
                                    ActivityOptionsFactory.getScope(this.activity),
                                    IoDispatcher.IO,
                                    null,
                                    new SuspendDispatcher(this.activity, uri, null, 7),
                                    2
                            );
                        }
                    }
                }
                break;
        }
    }
}
