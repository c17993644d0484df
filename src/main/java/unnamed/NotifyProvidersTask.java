/*
 * Tells the roots broadcaster that document roots changed, then schedules a follow-up dispatch.
 * execute may first wait delayMillis, then builds the list of provider authorities and broadcasts
 * it. onResult later posts a RunnableTaskDispatcher carrying context and onComplete after the same
 * delay.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NotifyProvidersTask extends BackgroundTask {
    public final Context context;
    public final Runnable onComplete;
    public final int apiLevel;
    public final long delayMillis;

    public NotifyProvidersTask(int apiLevel, long delayMillis, Context context,
                               Runnable onComplete) {
        this.apiLevel = apiLevel;
        this.delayMillis = delayMillis;
        this.context = context;
        this.onComplete = onComplete;
    }

    @Override
    public final void execute() {
        // Only an apiLevel above 5 waits before broadcasting; an interrupted sleep is printed and
        // the broadcast still happens.
        if (apiLevel > 5) {
            try {
                Thread.sleep(delayMillis);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and the adds
        // below would throw UnsupportedOperationException.
        final List<String> authorities = new ArrayList<String>(
                Arrays.asList("dev.seltadex.apps.anexplorer.externalstorage.documents"));

        authorities.add("dev.seltadex.apps.anexplorer.extra.documents");

        // The third authority is included only while the mass-storage setting is on.
        if (SettingsActivity.useMassStorage(context))
            authorities.add("dev.seltadex.apps.anexplorer.usbstorage.documents");
        RootsBroadcaster.notifyRootsChanged(context,
                authorities.toArray(new String[authorities.size()]));
    }

    @Override
    public final void onResult(Object result) {
        // new Handler() binds to the looper of whichever thread calls onResult, so the dispatcher
        // runs on that thread after delayMillis.
        new Handler().postDelayed(new RunnableTaskDispatcher(7, context, onComplete), delayMillis);
    }
}
