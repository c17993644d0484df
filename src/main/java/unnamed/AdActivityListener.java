/*
 * Lifecycle callbacks for an ad activity: implementers must handle onCreate and onDestroy, and
 * every other hook defaults to doing nothing.
 */
package unnamed;

import android.content.res.Configuration;

import com.google.android.libraries.ads.mobile.sdk.common.AdActivity;

import kotlin.coroutines.Continuation;

public interface AdActivityListener
{
    /**
     * By default the error is ignored and Unit.a is returned at once, so the continuation is never
     * used.
     */
    default Object handleEvent(FullScreenContentError error, Continuation continuation)
    {
        return Unit.a;
    }

    void onCreate(AdActivity activity);

    void onDestroy();

    default void onPause()
    {
    }

    default void onResume()
    {
    }

    default void onStart()
    {
    }

    default void onStop()
    {
    }

    default void onRestart()
    {
    }

    default void onBackPressed()
    {
    }

    default void onUserLeaveHint()
    {
    }

    default void onConfigurationChanged(Configuration newConfig)
    {
    }
}
