/*
 * Suspending helpers run delayed work for a DocumentsActivity: refreshing its menu, starting a
 * consent request and showing ads, and downloading an update APK. The download helper touches the
 * UI only on Dispatchers.Main, and only after checking that the activity is still alive.
 */
package unnamed

import android.util.Log

import dev.seltadex.apps.anexplorer.DocumentsActivity

import java.io.File
import java.net.URL
import java.util.Queue
import java.util.concurrent.Executor

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun invalidateMenuLater(activity: DocumentsActivity) {
	delay(500L)
	activity.invalidateMenu()
}

suspend fun loadAdsLater(activity: DocumentsActivity) {
	delay(2000L)

	val consentActivity = ActivityCallback(15, activity)
	val requestParams = ConsentRequestParams(4)
	val config = (ComponentRegistry.of(activity).adsConfig as AdsConfigProvider).get() as AdsConfig
	val onConsentUpdated = AdsLoader(activity, config, consentActivity, 2)
	val onConsentFailed = ConsentFailureHandler(6)

	// Mark a request as pending and record when it was made
	synchronized(config.lock) {
		config.requestPending = true
	}
	(config.requestLog.timestamps.get() as Queue<Long>).add(System.currentTimeMillis())
	val registry = config.registry
	// The task carries the loader and failure handler built above and is passed to the registry's
	// executor to run.
	val task = ConsentRequestTask(registry, activity, requestParams, onConsentUpdated, onConsentFailed)
	(registry.executor as Executor).execute(task)

	// Whether ads are shown is read from the config right after the request is handed off.
	val showAds = config.canShowAds()
	if (showAds) {
		if (FeatureFlags.instance.isTv() && PrefsUtils.getBoolean(activity, "show_ads_tv", false)) {
			AdsVisibility.show(true, activity, consentActivity)
		} else {
			AdsVisibility.show(true, activity, consentActivity)
		}
	}
}

suspend fun downloadApkUpdate(activity: DocumentsActivity) {
	try {
		val versionCode = BuildInfo.versionCode
		val apkUrl = ApkDownloader.getApkUrl()

		// A null result skips installation and falls through to the update prompt.
		val file: File? = ApkDownloader.download(URL(apkUrl))

		if (file != null && ActivityStates.isAlive(activity)) {
			withContext(Dispatchers.Main) {
				ApkDownloader.installApk(activity, file)
			}
		} else {
			if (ActivityStates.isAlive(activity)) {
				withContext(Dispatchers.Main) {
					ApkDownloader.showUpdatePrompt(activity)
				}
			}
		}
	} catch (e: Exception) {
		Log.e("InAppUpdateManagerBase", "Failed to download APK", e)
		if (ActivityStates.isAlive(activity)) {
			withContext(Dispatchers.Main) {
				ApkDownloader.showErrorMessage(activity)
			}
		}
	}
}
