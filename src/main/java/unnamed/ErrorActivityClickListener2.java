/*
 * Click handler for the crash error screen whose behavior is fixed by the constructor that built
 * it. The two-argument form sets type 0, which closes the activity and ends the process. The
 * one-argument form sets type 1, which shows a dialog with the crash details read from the
 * activity's intent.
 */
package unnamed;

import android.os.Process;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import dev.seltadex.apps.anexplorer.R;

public final class ErrorActivityClickListener2 implements View.OnClickListener {
    public final int type;
    public final DefaultErrorActivity activity;

    public ErrorActivityClickListener2(DefaultErrorActivity aActivity, ErrorMarker notused) {
        activity = aActivity;
        type = 0;
    }

    public ErrorActivityClickListener2(DefaultErrorActivity aActivity) {
        activity = aActivity;
        type = 1;
    }

    @Override
    public final void onClick(View v) {
        if (type==0) {
            activity.finish();
            // Finishing alone leaves the process alive, so killProcess and System.exit with status
            // 10 end it.
            Process.killProcess(Process.myPid());
            System.exit(10);

        } else {
            DialogBuilder builder = new DialogBuilder(activity);
            DialogParams params = builder.params;
            params.title = params.context.getText(R.string.customactivityoncrash_error_activity_error_details_title);
            params.message = CrashHelper.getErrorDetails(activity, activity.getIntent());
            TextView textView = (TextView) builder
                    .setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null)
                    .setListener(new DialogActionListener(6, activity))
                    .show()
                    .findViewById(android.R.id.message);
            // findViewById can return null, so the text size is set only when the message view is
            // found.
            if (textView != null) {
                float fl = activity.getResources()
                        .getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size) ;
                // getDimension already returns pixels, so the unit is PX to avoid scaling twice.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fl);
            }

        }


    }
}
