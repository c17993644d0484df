/*
 * Handles intent events for a DocumentsActivity, with the constructor's kind choosing the branch.
 * Kind 0 counts user interactions and may show an interstitial, 1 resumes an authorization intent
 * on the activity's storage backend in a background coroutine, and 2 refreshes the activity. Any
 * other kind reacts to storage device changes by notifying observers and possibly showing a
 * storage analysis dialog.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class StorageIntentHandler implements EventConsumer {

    public StorageIntentHandler(DocumentsActivity documentsActivity, int i) {
        this.kind = i;
        this.activity = documentsActivity;
    }

    @Override
    public final void onEvent(Object obj) {
        DocumentsActivity activity;
        Intent intent;
        int i = this.kind;
        boolean z = true;
        if (i == 0) {
            activity = this.activity;
            Intent intent2 = (Intent) obj;
            DocumentsCallbacks callbacks = DocumentsActivity.callbacks;
            // getClass() acts as a null check: a null event throws NullPointerException in kinds 0
            // to 2, while the last branch tolerates null.
            intent2.getClass();
            if (!AdsVisibility.isPurchased()) {
                // Only for non-purchasers: reads interactions_usage (default 0) and stores it plus
                // one, so a stored 4 becomes 5.
                SettingsHelper.putInt(PreferenceManager2.getPreferences(DocumentsApplication.appInstance.getContext().getBaseContext()).getInt("interactions_usage", 0) + 1, "interactions_usage");
            }
            // Checked whether or not the purchase test passed.
            if (ActivityOptionsFactory.shouldShowInterstitial()) {
                ServiceHelper.getInstance().showInterstitial(activity);
            }
        } else if (i == 1) {
            activity = this.activity;
            intent = (Intent) obj;
            DocumentsCallbacks callbacks = DocumentsActivity.callbacks;
            intent.getClass();
            Bundle extras = intent.getExtras();
            if (extras != null) {
                Intent intent3 = (Intent) CoroutineContextFactory.getParcelableCompat(extras, "AUTH_INTENT", Intent.class);
                // Proceeds only when the AUTH_INTENT extra is an Intent, the activity is still
                // active and it has a storage backend.
                if (intent3 != null && ActivityStates.isActive(activity)) {
                    StorageBackend storageBackend = activity.storageBackend;
                    if (storageBackend != null) {
                        FragmentManagerHost supportFragmentManager = activity.getSupportFragmentManager();
                        supportFragmentManager.getClass();
                        BaseFragment fragment = supportFragmentManager.findFragmentByTag("ActionFragment");
                        // Only a fragment tagged ActionFragment that is an ActionDialogFragment
                        // gets removed before the task launches.
                        ActionDialogFragment actionDialogFragment = fragment instanceof ActionDialogFragment ? (ActionDialogFragment) fragment : null;
                        if (actionDialogFragment != null) {
                            FragmentTransactionHelper transaction = new FragmentTransactionHelper(supportFragmentManager);
                            transaction.remove(actionDialogFragment);
                            transaction.commit(true);
                        }
                        LaunchScope scope = ActivityOptionsFactory.getLifecycleScope(activity);
                        TaskDispatcher defaultDispatcher = AppDispatchers.defaultDispatcher;
                        // Runs the CoroutineTask with the backend, auth intent and activity on
                        // BackgroundDispatcher inside the activity's lifecycle scope.
                        CoroutineLauncher.launch(scope, BackgroundDispatcher.instance, null, new CoroutineTask(storageBackend, intent3, activity, null, 16), 2);
                    }
                }
            }
        } else if (i == 2) {
            activity = this.activity;
            intent = (Intent) obj;
            DocumentsCallbacks callbacks = DocumentsActivity.callbacks;
            intent.getClass();
            activity.refresh();
        } else {
            ActivityHost host = this.activity;
            Intent intent4 = (Intent) obj;
            DocumentsCallbacks callbacks = DocumentsActivity.callbacks;
            if (intent4 != null) {
                Bundle extras2 = intent4.getExtras();
                // Runs when extras are absent or non-empty, and only while storageChangeHandled is
                // false; setting it below makes later events in this branch do nothing while it
                // stays true.
                if ((extras2 == null || !extras2.isEmpty()) && !DocumentsApplication.storageChangeHandled) {
                    PostableLiveData liveData = (PostableLiveData) ((HashMap) AppInstance.getShared().liveDataMap).get("android.intent.action.STORAGE_DEVICE_CHANGED");
                    // Posts null only when the shared live data for the storage-device-changed key
                    // exists and has observers.
                    if (liveData != null && liveData.observers.size > 0) {
                        liveData.postValue(null);
                    }
                    DocumentsApplication.storageChangeHandled = true;
                    String string = extras2 != null ? extras2.getString("STORAGE_DEVICE_ID") : null;
                    // Missing extras give a null device id and connected = false.
                    boolean z2 = extras2 != null ? extras2.getBoolean("STORAGE_DEVICE_CONNECTED") : false;
                    if (!FeatureFlags.instance.isStorageAnalysisDisabled()) {
                        DocumentInfo2 documentInfo2 = AppInstance.of(host).storageAnalysis;
                        int i3 = R.string.storage_analysing_disconnected;
                        if (z2) {
                            i3 = R.string.storage_analysing_connected;
                        }
                        // z stays true only for a connected device when useMassStorage is off,
                        // giving a 30 s timeout (30000 ms); otherwise the timeout is 5000 ms, as
                        // for any disconnect.
                        if (!z2 || SettingsActivity.Companion.useMassStorage(host)) {
                            z = false;
                        }
                        long millis = TimeUnit.SECONDS.toMillis(z ? 30 : 5);
                        documentInfo2.messageRes = i3;
                        documentInfo2.timeoutMillis = millis;
                        documentInfo2.connected = z2;
                        // The dialog receives an empty list and the configured analysis info; it
                        // is skipped when analysis is disabled, though the live data post and the
                        // handled flag have already happened.
                        MathUtil.showOperationDialog(host.getSupportFragmentManager(), OperationType.CONNECTED_STORAGES, new ArrayList(), documentInfo2);
                    }
                }
            }
        }
    }
    public final int kind;
    public final DocumentsActivity activity;
}
