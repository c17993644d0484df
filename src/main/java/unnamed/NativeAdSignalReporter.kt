/*
 * Sends native-ad signals to the ad bridge and feeds view signals to a validator. notifyValidator
 * stores a fetched count in the counter and submits the signals. When the policy flag is set, it
 * also posts an event carrying the signals' hash, the count and the signals. handleImpression and
 * handleMediaViewReady differ only in the event and bridge method name they pass to sendAdSignals.
 * sendAdSignals serializes the ad and view signals into a request, opens a handle for the event
 * and calls the bridge inside it.
 */
package unnamed

import java.util.concurrent.CancellationException

internal object NativeAdSignalReporter {
    suspend fun notifyValidator(
        validator: Validator,
        counter: Counter,
        source: RetryPolicy,
        viewSignals: Any?,
        policyValidatorEnabled: Boolean,
    ) {
        val value = source.countSource().fetchCount()
        // Throws ClassCastException if the fetched value is not a Number. toInt truncates values
        // outside Int range.
        counter.value = (value as Number).toInt()
        validator.submit(viewSignals)
        if (policyValidatorEnabled) {
            // A null viewSignals is posted with hash 0.
            source.eventSink.post(SignalEvent(viewSignals?.hashCode() ?: 0, counter.value, viewSignals))
        }
    }

    suspend fun handleImpression(
        ad: ads_mobile_sdk.qp0,
        viewSignals: ads_mobile_sdk.vv1,
        source: String,
        policyValidatorEnabled: Boolean,
    ) {
        sendAdSignals(
            ad = ad,
            viewSignals = viewSignals,
            source = source,
            policyValidatorEnabled = policyValidatorEnabled,
            event = ads_mobile_sdk.fw0.CUI_NAME_NATIVE_AD_HANDLE_IMPRESSION,
            methodName = "google.afma.nativeAds.handleImpression",
        )
    }

    suspend fun handleMediaViewReady(
        ad: ads_mobile_sdk.qp0,
        viewSignals: ads_mobile_sdk.vv1,
        source: String,
        policyValidatorEnabled: Boolean,
    ) {
        sendAdSignals(
            ad = ad,
            viewSignals = viewSignals,
            source = source,
            policyValidatorEnabled = policyValidatorEnabled,
            event = ads_mobile_sdk.fw0.CUI_NAME_NATIVE_AD_HANDLE_MEDIA_VIEW_READY,
            methodName = "google.afma.nativeAds.handleNativeAdSignalsLogging",
        )
    }

    private suspend fun sendAdSignals(
        ad: ads_mobile_sdk.qp0,
        viewSignals: ads_mobile_sdk.vv1,
        source: String,
        policyValidatorEnabled: Boolean,
        event: ads_mobile_sdk.fw0,
        methodName: String,
    ) {
        val request = BinaryWritable().apply {
            putElement("ad", ad.g)
            putElement("asset_view_signal", viewSignals.a)
            putElement("ad_view_signal", viewSignals.b)
            putElement("scroll_view_signal", viewSignals.c)
            putElement("lock_screen_signal", viewSignals.d)
            putElement("screen", viewSignals.e)
            putString("view_signals", source)
            putBoolean("policy_validator_enabled", policyValidatorEnabled)

            // The placement id is written only when the flag lookup yields true and the stored id
            // is positive, so an id of 0 is never written.
            val usePlacement =
                (ad.z.a("gads:enable_placement_id:enabled", true, ads_mobile_sdk.fo.a) as Boolean)
                        && ad.D.a.get() > 0L
            if (usePlacement) {
                putNumber(ad.D.a.get(), "placement_id")
            }
        }

        val bridge = ad.q
        val handle = if (ads_mobile_sdk.hh3.b().a != null) {
            ads_mobile_sdk.hh3.a(event, EmptyConfig.instance, true)
        } else {
            ads_mobile_sdk.ux2.a(ad.n, event, EmptyConfig.instance, ad.o)
        }

        // use closes the handle whether the bridge call returns or throws.
        handle.use {
            try {
                val result = bridge.callMethod(methodName, request.toString())
                if (result is ads_mobile_sdk.av0) {
                    ads_mobile_sdk.xh3.a(result, false)
                }
            } catch (e: Throwable) {
                // Reports the failure on the handle and rethrows it in the SDK's exception types.
                handle.b(e)
                // PassThroughException is rethrown unchanged before handle.a runs. Every other
                // failure goes through handle.a first and is then chosen by type: a timeout
                // becomes uw0, a cancellation becomes ou0, mv0 is rethrown as is, and anything
                // else becomes tu0.
                if (e is PassThroughException) {
                    throw e
                }
                handle.a(e)
                if (e is CallTimeoutException) {
                    throw ads_mobile_sdk.uw0(e)
                }
                if (e is CancellationException) {
                    throw ads_mobile_sdk.ou0(e)
                }
                if (e is ads_mobile_sdk.mv0) {
                    throw e
                }
                throw ads_mobile_sdk.tu0(e)
            }
        }
    }
}
