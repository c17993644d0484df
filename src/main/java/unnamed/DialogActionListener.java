/*
 * A single dialog click listener whose kind field picks one of three actions, using six untyped
 * slots that are cast to whatever that action needs. Kind 0 validates host, port and code inputs
 * and passes them to the pairing fragment's callback. Kind 1 opens an edit-event intent for the
 * calendar. Any other kind launches an AdClickTask coroutine in the AdClickHandler's scope. The
 * slot types must match the casts that onClick makes for the chosen kind.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.CalendarContract;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.ui.TextInputLayout;

public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;

    /**
     * Used for kinds 1 and above. If a slot's runtime type differs from the cast in that kind's
     * branch, a ClassCastException is thrown only when the dialog is clicked.
     */
    public DialogActionListener(Object firstArg, String secondArg, String thirdArg, Object fourthArg, Object fifthArg, Object sixthArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
    }

    public DialogActionListener(TextInputField hostInput, TextInputLayout hostLayout,
                                 StorageEventHandler handler, TextInputField portInput,
                                TextInputField codeInput, AdbPairDialogFragment fragment) {
        // Slots are filled in the order the kind 0 branch reads them back: host first, port
        // second, code third, layout fourth, handler fifth and fragment sixth.
        this.kind = 0;
        this.firstArg = hostInput;
        this.fourthArg = hostLayout;
        this.fifthArg = handler;
        this.secondArg = portInput;
        this.thirdArg = codeInput;
        this.sixthArg = fragment;
    }

    @Override

    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object extras = this.sixthArg;
        Object itemCups = this.fifthArg;
        Object photo = this.fourthArg;
        Object message = this.thirdArg;
        Object params = this.secondArg;
        Object target = this.firstArg;

        switch (kind) {
            case 0: {
                TextInputField hostInput = (TextInputField) target;
                TextInputLayout hostLayout = (TextInputLayout) photo;
                StorageEventHandler handler = (StorageEventHandler) itemCups;
                TextInputField portInput = (TextInputField) params;
                TextInputField codeInput = (TextInputField) message;
                AdbPairDialogFragment fragment = (AdbPairDialogFragment) extras;
                String host = String.valueOf(hostInput.getText());
                // An empty host, or one that PreferenceUtils rejects as an IP address, sets an
                // error on the layout and returns with the dialog still open.
                if (host.length() == 0) {
                    hostLayout.setError(ResourceFormatter.format(handler, R.string.empty_error));
                } else if (!PreferenceUtils.isIpAddress(host)) {
                    hostLayout.setError(ResourceFormatter.format(handler, R.string.invalid_error));
                } else {
                    hostLayout.setError(null);
                    String port = String.valueOf(portInput.getText());
                    String code = String.valueOf(codeInput.getText());
                    // With a valid host but an empty port or code, the callback gets an empty
                    // host, port 0 and an empty code, and the dialog is not dismissed here.
                    if (port.length() == 0 || code.length() == 0) {
                        SuspendFunction3 callback = fragment.callback;
                        if (callback != null) {
                            callback.invoke("", 0, "");
                        }
                    } else {
                        int portNumber;
                        try {
                            portNumber = Integer.parseInt(port);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        SuspendFunction3 callback = fragment.callback;
                        if (callback != null) {
                            callback.invoke(host, portNumber, code);
                        }
                        // The dialog is dismissed even when the fragment has no callback.
                        dialog.dismiss();
                    }
                    return;
                }
                return;
            }
            case 1: {
                String title = (String) target;
                String location = (String) params;
                String notes = (String) message;
                Long start = (Long) photo;
                Long end = (Long) itemCups;
                ads_mobile_sdk.CalendarEventHelper eventHandler = (ads_mobile_sdk.CalendarEventHelper) extras;

                Intent intent = new Intent("android.intent.action.EDIT")
                        .setData(CalendarContract.Events.CONTENT_URI);

                intent.putExtra("title", title);
                intent.putExtra("eventLocation", location);
                intent.putExtra("description", notes);
                // Begin and end times are optional; a null Long leaves the extra out instead of
                // unboxing null.
                if (start != null) {
                    intent.putExtra("beginTime", start.longValue());
                }
                if (end != null) {
                    intent.putExtra("endTime", end.longValue());
                }
                intent.setFlags(268435456);
                // The intent is handed to the helper's intentLauncher rather than started from
                // this listener.
                eventHandler.intentLauncher.launch(intent);
                return;
            }
            default: {
                ads_mobile_sdk.AdClickHandler documentUtils = (ads_mobile_sdk.AdClickHandler) target;
                String desc1 = (String) params;
                String desc2 = (String) message;
                String shareUrl = (String) photo;
                Activity activity = (Activity) itemCups;
                ads_mobile_sdk.AdSession adSession = (ads_mobile_sdk.AdSession) extras;

                // Runs asynchronously, so onClick returns at once; the task receives the handler,
                // both descriptions, the session, the share URL and the activity.
                CoroutineLauncher.launch(documentUtils.scope, null, null, new ads_mobile_sdk.AdClickTask(documentUtils,
                        desc1, adSession, desc2, shareUrl, activity, null), 3);
            }

        }
    }
}
