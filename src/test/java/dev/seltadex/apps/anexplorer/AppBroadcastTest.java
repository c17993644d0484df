package dev.seltadex.apps.anexplorer;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppReceivers;

@RunWith(RobolectricTestRunner.class)
public class AppBroadcastTest {

    private static final String ACTION = "android.intent.action.BILLING_ACTION";

    /** The program's own broadcast reaches a screen's callback while the screen lives, and no longer after. */
    @Test
    public void broadcastReachesScreenUntilItIsDestroyed() {
        ActivityController<DocumentsActivity> screen =
                Robolectric.buildActivity(DocumentsActivity.class).setup();
        AppReceivers receivers = new AppReceivers(RuntimeEnvironment.getApplication());
        List<Intent> received = new ArrayList<>();
        receivers.register(screen.get(), ACTION, received::add);

        receivers.post(new Intent(ACTION));
        receivers.post(new Intent("another.action"));
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        assertEquals(ACTION, received.get(0).getAction());

        screen.pause().stop().destroy();
        receivers.post(new Intent(ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
    }
}
