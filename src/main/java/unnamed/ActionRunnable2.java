/*
 * Runs an action for an activity in two stages: a mode-0 instance, when run, posts a mode-1 copy
 * to the activity's UI thread, and that copy hands the activity to the request's b.a handler.
 */
package unnamed;

public final class ActionRunnable2 implements Runnable {
    public final int mode;
    public final BaseMediaActivity activity;
    public final ads_mobile_sdk.ai1 request;

    /**
     * Argument order alone picks the mode: request first gives mode 1, the direct handler call.
     */
    public ActionRunnable2(ads_mobile_sdk.ai1 adRequest, BaseMediaActivity baseMediaActivity) {
        this.mode = 1;
        this.request = adRequest;
        this.activity = baseMediaActivity;
    }

    public ActionRunnable2(BaseMediaActivity baseMediaActivity, ads_mobile_sdk.ai1 adRequest) {
        this.mode = 0;
        this.activity = baseMediaActivity;
        this.request = adRequest;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Swaps the argument order so the posted copy is built with mode 1 and does not
                // post itself again.
                activity.runOnUiThread(new ActionRunnable2(request, activity));
                return;
            default:
                request.b.a(activity);
                return;
        }
    }
}
