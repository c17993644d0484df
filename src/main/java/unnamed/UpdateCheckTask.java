/*
 * Checks whether a newer build of the installed package exists and, if so, shows an update card.
 * onPreExecute validates preconditions and reports each failure through listener.checkListener
 * with a code. doInBackground fetches an UpdateInfo from the url for action ids 5 and 6, and from
 * a store lookup for other ids. Each failed step before onPostExecute calls cancel(true), and
 * AsyncTask then delivers to onCancelled instead of onPostExecute. The listener's payload chain
 * supplies both the package context and the callback whose activity hosts the card.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * onPreExecute checks network, settings and url, and may stop the task via cancel(true).
 * doInBackground fetches an UpdateInfo. onPostExecute compares it with the installed package and
 * shows the update action fragment.
 */
public final class UpdateCheckTask extends AsyncTask<Object, Void, Object> {

    /**
     * Held weakly so a pending task does not keep the context alive; each use rechecks it for
     * null.
     */
    public final WeakReference contextRef;
    public final SharedPreferences prefs;
    public final Boolean showDialog;
    public final ProviderHolder2 listener;
    /**
     * Selects the source and checks: 2 is rejected in onPreExecute, 5 and 6 fetch from url, and
     * any other id goes to fetchFromStore.
     */
    public final int actionId;
    public final String url;


    public UpdateCheckTask(Context context, int actionId, String url, ProviderHolder2 listener) {
        this.contextRef = new WeakReference(context);
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.showDialog = true;
        this.actionId = actionId;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        try {
            // This runs on a worker thread, so listener.checkListener is called off the UI thread
            // on these failure paths.
            if (actionId == 5 || actionId == 6) {
                UpdateInfo info = BigIntUtil.fetchFromUrl(actionId, url);
                if (info != null) {
                    return info;
                } else {
                    if (listener != null) {
                        // A missing result reports 5 for action 5 and 7 for action 6.
                        if (actionId == 5) {
                            listener.checkListener(5);
                        } else {
                            listener.checkListener(7);
                        }
                    }
                    cancel(true);
                    return null;
                }
            } else {
                Context appContext = (Context)this.contextRef.get();
                if (appContext != null) {
                    return BigIntUtil.fetchFromStore(appContext, actionId);
                }
                cancel(true);
                return null;
            }
        } catch (Exception e) {
            cancel(true);
            return null;
        }
    }

    @Override
    public final void onPostExecute(Object payloadObj) {
        UpdateInfo payload = (UpdateInfo)payloadObj;
        if (listener != null) {
            if (payload.version.matches(".*\\d+.*")) {
                UpdateRequest rtTask = (UpdateRequest)this.listener.payload;
                boolean isUpdateAvailable = false;
                Context applicationContext = rtTask.context;
                // Holds the package name, which is used to look up the installed versionName.
                String installedVersion = applicationContext.getPackageName();

                String installedVersionName;
                try {
                    PackageManager pm = (applicationContext.getPackageManager());
                    installedVersionName = pm.getPackageInfo(installedVersion, 0).versionName;
                } catch (PackageManager.NameNotFoundException exception) {
                    exception.printStackTrace();
                    installedVersionName = "0.0.0.0";
                }

                rtTask = (UpdateRequest)this.listener.payload;
                applicationContext = rtTask.context;
                String packageName = applicationContext.getPackageName();

                Integer installedVersionCode;
                try {
                    PackageManager pm = (applicationContext.getPackageManager());
                    installedVersionCode = pm.getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException exception) {
                    exception.printStackTrace();
                    // Falls back to 0, so any positive remote versionCode counts as newer.
                    installedVersionCode = 0;
                }

                JsonReaderOwner callback = (JsonReaderOwner)((UpdateRequest)this.listener.payload).payload;
                // Without the callback there is nowhere to show the result, so the method stops
                // before updateChecked is set.
                if (callback == null) {
                    Log.w("UpdateCheckTask", "You must provide a listener for the AppUpdaterUtils");
                    return;
                }

                // A positive remote versionCode decides alone by integer comparison; the null
                // check comes first because the comparison unboxes versionCode.
                if (payload.versionCode != null && (int)payload.versionCode  > 0) {
                    isUpdateAvailable = payload.versionCode > installedVersionCode;
                } else if (!TextUtils.equals(installedVersionName, "0.0.0.0") && !TextUtils.equals(payload.version, "0.0.0.0")) {
                    try {
                        // Strips every character except digits, '?', '!' and '.', so "1.2 (beta)"
                        // becomes "1.2". The next line pads an empty part with 0, turning "1.2."
                        // into "1.2.0" and "1..3" into "1.0.3".
                        String trimmedInstalledVersionName = installedVersionName.replaceAll("[^0-9?!\\.]", "");
                        trimmedInstalledVersionName = trimmedInstalledVersionName.replaceAll("\\.(\\.|$)", "\\.0$1");

                        // '?' and '!' survive the strip but fail this pattern; any mismatch
                        // throws, and the catch below turns that into no update.
                        if (!trimmedInstalledVersionName.matches("[0-9]+(\\.[0-9]+)*")) {
                            throw new Exception("Invalid version format. Original: `" + installedVersionName
                                    + "` trimmed: `" + trimmedInstalledVersionName + "`");
                        }
                        String upcomingVersionName = payload.version;

                        String trimmedUpcomingVersionName= upcomingVersionName.replaceAll("[^0-9?!\\.]", "");
                        trimmedUpcomingVersionName= trimmedUpcomingVersionName.replaceAll("\\.(\\.|$)", "\\.0$1");
                        if (!trimmedUpcomingVersionName.matches("[0-9]+(\\.[0-9]+)*")) {
                            throw new Exception("Invalid version format. Original: `" + upcomingVersionName
                                    + "` trimmed: `" + trimmedUpcomingVersionName + "`");
                        }
                        int installedVersionNumber;

                        int upcomingVersionNumber;
                        String[] installedVersionParts = trimmedInstalledVersionName.split("\\.");
                        String[] upcomingVersionParts = trimmedUpcomingVersionName.split("\\.");
                        // Compares part by part up to the longer length, with missing parts as 0.
                        // "1.2" vs "1.2.1" finds 0 < 1 at the third part and reports an update.
                        // "1.10" vs "1.9" stops at 10 > 9 with none, and "1.2" vs "1.2.0" ends the
                        // loop with none.
                        int maxLoop = Math.max(installedVersionParts.length, upcomingVersionParts.length);

                        for (int i = 0; i < maxLoop; ++i) {
                            if (i < installedVersionParts.length) {
                                installedVersionNumber = Integer.parseInt(installedVersionParts[i]);
                            } else {
                                installedVersionNumber = 0;
                            }
                            if (i < upcomingVersionParts.length) {
                                upcomingVersionNumber = Integer.parseInt(upcomingVersionParts[i]);
                            } else {
                                upcomingVersionNumber = 0;
                            }
                            if (installedVersionNumber < upcomingVersionNumber) {
                                isUpdateAvailable = true;
                                break;
                            }

                            if (installedVersionNumber > upcomingVersionNumber) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        isUpdateAvailable = false;
                    }
                }

                // Set whenever a callback exists, whether or not an update was found.
                DocumentsApplication.updateChecked = true;
                if (ActivityStates.isActive((FragmentActivity)callback.target) && isUpdateAvailable == true) {
                    Integer updateVersion = payload.versionCode;
                    int savedVersion = callback.versionCode;
                    // The card is skipped when the remote versionCode equals the saved
                    // callback.versionCode, unless showUpdates is set; a null versionCode always
                    // shows it and is tested first because the comparison unboxes it.
                    if (updateVersion == null || savedVersion != updateVersion || callback.showUpdates) {
                        // Records the offered version and sets update_show before the card is
                        // added.
                        PreferenceUtils.setPreference((FragmentActivity)callback.target,
                                "update_version", updateVersion);
                        PreferenceUtils.setPreference((FragmentActivity)callback.target,
                                "update_show", true);
                        FragmentManager fragmentManager =
                                (((FragmentActivity)callback.target).getSupportFragmentManager());
                        Bundle arguments = new Bundle();
                        arguments.putInt("action_id", 2);
                        arguments.putBoolean("is_dialog",
                                FeatureFlags.INSTANCE.isDialogMode());
                        // The card replaces whatever is in container_action under the tag
                        // ActionFragment, and commitAllowingStateLoss lets the commit go ahead
                        // even after the activity has saved its state.
                        Fragment actionFragment = new ActionDialogFragment();
                        actionFragment.setArguments(arguments);
                        // On the back stack, so the card's buttons take it away by popping it.
                        fragmentManager.beginTransaction()
                                .replace(R.id.container_action, actionFragment, "ActionFragment")
                                .addToBackStack(null)
                                .commitAllowingStateLoss();
                    }
                }
            } else {
                // Reports code 1 when the remote version string contains no digit at all.
                listener.checkListener(1);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before the fetch; without a context or a listener it cancels with
        // no callback.
        Context appContext = (Context)this.contextRef.get();
        if (appContext != null) {
            if (listener != null) {
                Context context = appContext;
                ConnectivityManager connectivityManager = context.getSystemService(ConnectivityManager.class);
                NetworkInfo activeNetworkInfo;
                boolean connected;
                // No connectivity service or no active network counts as offline, which is
                // reported as code 3.
                if (connectivityManager != null && (activeNetworkInfo = connectivityManager.getActiveNetworkInfo()) != null) {
                    connected = activeNetworkInfo.isConnected();
                } else {
                    connected = false;
                }

                if (!connected) {
                    listener.checkListener(3);
                    cancel(true);
                    return;
                }

                // Cancels without a callback only when showDialog is false and the stored
                // prefAppUpdaterShow preference is false.
                if (!this.showDialog && !this.prefs.getBoolean("prefAppUpdaterShow", true)) {
                    cancel(true);
                    return;
                }

                // Action 2 is always rejected here, with code 2.
                if (actionId == 2) {
                    listener.checkListener(2);
                    cancel(true);
                    return;
                }

                // For action 5, a null url and a malformed one both report code 4; the URL object
                // is built only to test parsing.
                if (actionId == 5) {
                    if (url == null) {
                        listener.checkListener(4);
                        cancel(true);
                        return;
                    }
                    Boolean isUrlValid = false;
                    try {
                        new URL(url);
                        isUrlValid = true;
                    } catch (MalformedURLException ex) {
                    }
                    if (!isUrlValid) {
                        listener.checkListener(4);
                        cancel(true);
                        return;
                    }
                }
                // Action 6 folds the null check into the same parse test and reports code 6.
                if (actionId == 6) {
                    Boolean isUrlValid = false;
                    if (url != null) {
                        try {
                            new URL(url);
                            isUrlValid = true;
                        } catch (MalformedURLException ex) {
                        }
                    }
                    if (!isUrlValid) {
                        listener.checkListener(6);
                        cancel(true);
                    }
                }
                return;
            }
        }
        cancel(true);
    }

}
