/*
 * Reconnects an activity when it is ready, optionally waiting on its player, and forwards a commit
 * flag.
 */
package unnamed

import ads_mobile_sdk.rr1

class DeferredUpdate {

    suspend fun refreshWhenReady(
        activity: BaseMediaActivity,
        waitForPlayer: Boolean,
        token: Int
    ) {
        // If waitForPlayer is false this check passes; otherwise a null playerManager never equals
        // 2, so it fails.
        val isPlayerReady =
            !waitForPlayer || activity.playerManager?.getState() == 2
        if (ActivityStates.isReady(activity) && isPlayerReady) {
            ActivityStates.reconnect(activity, token)
        }
    }

    suspend fun commitFlag(commit: rr1, persist: Boolean) {
        rr1.a(commit, persist)
    }
}
