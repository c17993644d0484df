/*
 * Handles button clicks on the crash screen, choosing its behaviour from an action code fixed when
 * the listener is built. Code 0 builds a report from the launching intent's extras, which are the
 * stack trace (cut to its first five non-trailing lines when the app flag asks for a shortened
 * trace) and an optional activity log, then hands it to ReportUtils.sendReport. Codes 1 and 2
 * restart the app through CrashHelper with the activity's RestartConfig. Code 3 ends the process.
 * Any other code shows a dialog with the full error details and a copy button.
 */
package unnamed;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import dev.seltadex.apps.anexplorer.ErrorActivity;
import dev.seltadex.apps.anexplorer.R;

import java.util.List;
import java.util.ListIterator;

public final class ErrorActivityClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the switch gives 0 through 3 their own branches, and every
     * other value opens the details dialog.
     */
    public final int action;
    public final ErrorActivity activity;

    public ErrorActivityClickListener(ErrorActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ErrorActivity activity = this.activity;
        switch (action) {
            case 0: {
                int initToken = ErrorActivity.initToken;
                Intent intent = activity.getIntent();
                // Throws NullPointerException at this point if the activity has no intent, before
                // any extras are read.
                intent.getClass();
                String errorDetails;
                if (AppFlags.INSTANCE.isStackTraceShortened()) {
                    Application application = CrashHelper.application;
                    String stackTrace = intent.getStringExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE");
                    String firstLines;
                    if (TextUtils.isEmpty(stackTrace)) {
                        firstLines = "";
                    } else {
                        List lines = new PatternSplitter("\n").split(0, stackTrace);
                        List trimmedLines;
                        // Drop trailing empty lines
                        trimTrailing: {
                            if (!lines.isEmpty()) {
                                // Walks backward from the end to the last non-empty line; for
                                // ["a","b","",""] the iterator stops on "b" with nextIndex 1, so
                                // take keeps 2 lines, ["a","b"].
                                ListIterator iterator = lines.listIterator(lines.size());
                                while (iterator.hasPrevious()) {
                                    if (((String) iterator.previous()).length() != 0) {
                                        trimmedLines = CollectionUtils.take(lines, iterator.nextIndex() + 1);
                                        break trimTrailing;
                                    }
                                }
                            }
                            // Reached when the list is empty or every line is empty, so no lines
                            // are appended and the report holds only the header.
                            trimmedLines = EmptyListSingleton.INSTANCE;
                        }
                        String[] lineArray = (String[]) trimmedLines.toArray(new String[0]);
                        // Keep only the first five lines
                        StringBuilder builder = new StringBuilder();
                        // Caps the output at five lines without reading past a shorter array; a
                        // 3-line trace appends all 3, each followed by a newline.
                        int count = Math.min(5, lineArray.length);
                        for (int i = 0; i < count; i++) {
                            builder.append(lineArray[i]);
                            builder.append("\n");
                        }
                        firstLines = builder.toString();
                    }
                    errorDetails = "Stack trace:  \n".concat(firstLines);
                } else {
                    Application application = CrashHelper.application;
                    // The full stack trace extra is used unchanged after the same header as the
                    // shortened form.
                    errorDetails = StringHelper.concat("Stack trace:  \n",
                            intent.getStringExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE"));
                }
                Application application = CrashHelper.application;
                String activityLog = intent.getStringExtra("cat.ereza.customactivityoncrash.EXTRA_ACTIVITY_LOG");
                // The user-actions section is added only when the log extra is present and the
                // flag does not hide it; otherwise only the stack-trace text is sent.
                ReportUtils.sendReport(activity,
                        activityLog != null && !AppFlags.INSTANCE.isActivityLogHidden()
                                ? errorDetails.concat("\nUser actions: \n").concat(activityLog)
                                : errorDetails);
                return;
            }
            case 1: {
                RestartConfig restartConfig = activity.restartConfig;
                // Throws NullPointerException if the activity has no restart configuration, so
                // restart is never called with null.
                restartConfig.getClass();
                CrashHelper.restart(activity, restartConfig);
                return;
            }
            // Runs the same restart path as case 1.
            case 2: {
                RestartConfig restartConfig2 = activity.restartConfig;
                restartConfig2.getClass();
                CrashHelper.restart(activity, restartConfig2);
                return;
            }
            case 3: {
                // Fails with NullPointerException when restartConfig is null, even though the
                // value is not used afterward.
                activity.restartConfig.getClass();
                Application application = CrashHelper.application;
                // Close the app and end its process
                activity.finish();
                // The activity is finished before its own process is killed, and System.exit with
                // status 10 follows the kill.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
                return;
            }
            default: {
                int i = ErrorActivity.initToken;
                // The dialog message comes from CrashHelper.buildDetailsText, using the same
                // intent that supplies the report extras in case 0.
                ErrorDialogBuilder progressDialogHtml = new ErrorDialogBuilder(activity);
                progressDialogHtml.setTitle(R.string.error_details);
                progressDialogHtml.params.iconId = R.drawable.ic_bug;
                Intent intent5 = activity.getIntent();
                progressDialogHtml.setMessage(CrashHelper.buildDetailsText(activity, intent5));
                progressDialogHtml.setPositiveButton(R.string.menu_copy,
                        new ActivityActionListener(8, activity));
                progressDialogHtml.setNegativeButton(R.string.close, ((DialogInterface.OnClickListener) null));
                // Text size is set after show(), because the message view exists only then.
                TextView textView = (TextView) progressDialogHtml.show().findViewById(android.R.id.message);
                // Uses pixel units because getDimension already returns pixels, so the size is not
                // scaled a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(
                        R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                return;
            }
        }
    }
}
