/*
 * Keeps one object's loosely typed fields and serves three separate paths with them: billing
 * product and purchase bookkeeping, a debug-signals flow that links a device id and fetches a
 * debug mode, and the publishing and discovery state for an NSD-based share service. The same
 * field holds different types depending on which path filled it. For example, signingKey may hold
 * a SKU list, a device-id String or an NsdManager. Mixing paths on one instance can therefore make
 * the hard casts throw. Every method that locks on sessionKey needs it to be non-null first.
 */
package com.hierynomus.smbj.session

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.text.TextUtils
import android.util.ArrayMap
import android.util.Log

import com.google.android.gms.ads.internal.client.zzba
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zzau
import com.google.android.gms.ads.internal.util.zzaw
import com.google.android.gms.ads.internal.util.zzbl
import com.google.android.gms.ads.internal.util.zzbt
import com.google.android.gms.ads.internal.util.zzs
import com.google.android.gms.ads.internal.zzt
import com.google.android.gms.common.util.Hex
import com.google.android.gms.internal.ads.zzbie
import com.google.android.gms.internal.ads.zzece
import com.google.android.gms.internal.ads.zzecf

import dev.seltadex.apps.anexplorer.AppPaymentFlavour
import dev.seltadex.apps.anexplorer.misc.AdManager
import dev.seltadex.apps.anexplorer.misc.BillingAltHelper
import dev.seltadex.apps.anexplorer.misc.BillingHelper
import dev.seltadex.apps.anexplorer.share.airdrop.AirDropManager

import java.io.Serializable
import java.net.InetAddress
import java.util.ArrayList
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.launch

import needle.Needle

import org.json.JSONException
import org.json.JSONObject

class SessionContext {

    /**
     * Holds the purchase map set by the constructor, a RegistrationListener read by unpublish, or
     * a collector read by initDebugListener and setDebugMode. The hard cast in syncOwnedItems
     * throws if another type is stored.
     */
    @JvmField
    var preauthIntegrityHashValue: Any? = null
    /**
     * Used as the lock for the debug and flag accessors, and also read as an AppPaymentFlavour or
     * an AirDropManager. Locking with !! throws NullPointerException when it is null.
     */
    @JvmField
    var sessionKey: Any? = null
    /**
     * Becomes true once getProductDetails stores at least one entry. It gates
     * sendTroubleshootingSignals, and unpublish treats it as the published flag.
     */
    @JvmField
    var signingRequired: Boolean = false
    /**
     * Holds the in-app SKU list, the cached debug device id, or the NsdManager, depending on the
     * path in use.
     */
    @JvmField
    var signingKey: Any? = null
    /**
     * Holds the SKU-to-ProductDetails map, or the DiscoveryListener that stopDiscover reads.
     */
    @JvmField
    var encryptionKey: Any? = null
    @JvmField
    var decryptionKey: Serializable? = null
    /**
     * Serves as the owned-items trigger in initialize, the debug-mode state in setDebugMode, and
     * the discovery-active flag in stopDiscover.
     */
    @JvmField
    var encryptData: Boolean = false

    /**
     * Only an Activity context is accepted; any other context is logged and the call returns
     * without posting anything. The dialog work is queued by posting, not run inline, and receives
     * this object plus all arguments.
     */
    fun showDialog(context: Context, dialogMessage: String, showNextTime: Boolean, debugMode: Boolean) {
        if (context !is Activity) {
            zzo.zzh("Can not create dialog without Activity Context")
            return
        }
        
        zzs.zza.post(zzaw(this, context, dialogMessage, showNextTime, debugMode))
    }

    /**
     * Takes the sessionKey lock so concurrent callers resolve one device id. If signingKey is not
     * a non-empty String (a SKU list casts to null), the id is read from debug_signals_id.txt. A
     * read failure yields an empty id. An empty id is replaced by a random UUID, cached, and
     * written with mode 0 (private). A write failure is only logged, so that UUID is still used
     * for this process but regenerated after restart.
     */
    fun buildDebugUri(context: android.content.Context, urlKey: String, adSlotPath: String, ms: String): android.net.Uri {
        val builder = android.net.Uri.parse(urlKey).buildUpon()

        // The linked device id is cached in memory and persisted in internal storage
        val deviceId = synchronized(sessionKey!!) {
            if (android.text.TextUtils.isEmpty(signingKey as? String)) {
                try {
                    val inputStream = context.openFileInput("debug_signals_id.txt")
                    val byteArrayOutputStream = java.io.ByteArrayOutputStream()
                    Hex.copyStream(inputStream, byteArrayOutputStream, true)
                    signingKey = String(byteArrayOutputStream.toByteArray(), java.nio.charset.StandardCharsets.UTF_8)
                } catch (unused: java.io.IOException) {
                    zzo.zzd("Error reading from internal storage.")
                    signingKey = ""
                }

                if (android.text.TextUtils.isEmpty(signingKey as? String)) {
                    val newDeviceId = java.util.UUID.randomUUID().toString()
                    signingKey = newDeviceId
                    try {
                        val file = context.openFileOutput("debug_signals_id.txt", 0)
                        file.write(newDeviceId.toByteArray(java.nio.charset.StandardCharsets.UTF_8))
                        file.close()
                    } catch (e: Exception) {
                        zzo.zzg("Error writing to file in internal storage.", e)
                    }
                }
            }
            // Every branch above leaves a String in signingKey, so this cast holds.
            signingKey as String
        }

        // Uri.Builder encodes each value. The three parameters are added in this order after any
        // query the base URL already had.
        return builder
            .appendQueryParameter("linkedDeviceId", deviceId)
            .appendQueryParameter("adSlotPath", adSlotPath)
            .appendQueryParameter("afmaVersion", ms)
            .build()
    }

    /**
     * Reads under the same lock that setDebugMode and buildDebugUri hold.
     */
    fun isSigningRequired() : Boolean {
        synchronized(sessionKey!!) { return signingRequired }
    }

    fun isEncryptData() : Boolean {
        synchronized(sessionKey!!) { return encryptData }
    }

    fun setProductInAppList(products: ArrayList<String>?) {
        signingKey = products
    }

    fun setProductSubList(products: ArrayList<String>?) {
        decryptionKey = products
    }

    /**
     * Subscriptions are processed before in-app products, and empty or null lists are skipped.
     * Both casts need the fields to still hold lists; a String or NsdManager left there makes them
     * throw ClassCastException.
     */
    fun initialize() {
        val subsList = decryptionKey as ArrayList<String>?
        if(!subsList.isNullOrEmpty()) {
            getProductDetails("subs", subsList)
        }
        val inAppList = signingKey as ArrayList<String>?
        if(!inAppList.isNullOrEmpty()) {
            getProductDetails("inapp", inAppList)
        }
        if (encryptData) {
            // Owned-items syncing runs off the caller's thread, only when encryptData was true at
            // this point.
            Needle.onBackgroundThread().execute { getOwnedItems() }
        }
    }

    fun notifyServiceResolved(info: NsdServiceInfo, address: InetAddress) {
        val hostAddress = address.hostAddress
        val port = info.port
        val url = "https://$hostAddress:$port"
        val manager = sessionKey as? AirDropManager ?: return
        val serviceName = info.serviceName
        val client = manager.client
        // Hands the result for the resolved service back to the manager
        val onDiscovered: (Any?) -> Unit = { result -> manager.onServiceDiscovered(serviceName, result) }
        client.ioScope.launch {
            onDiscovered(client.discover(url, serviceName))
        }
    }

    /**
     * The flag is cleared only when unregisterService does not throw, so a failed call leaves it
     * set for a retry. When signingKey is not an NsdManager the safe call skips unregistering, yet
     * the flag is still cleared.
     */
    fun unpublish() {
        if (!signingRequired) return
        
        try {
            (signingKey as? NsdManager)?.unregisterService(preauthIntegrityHashValue as NsdManager.RegistrationListener)
            signingRequired = false
        } catch (e: Exception) {
            Log.e("AirDropNsdController", "Failed to unpublish service", e)
        }
    }

    companion object {
        @JvmStatic
        fun fetchDebugResponse(context: android.content.Context, url: String, userAgent: String): String? {
            val httpRequest = HashMap<String, String>().apply {
                put("User-Agent", zzt.zza.zzd.zze(context, userAgent))
            }
            val future = zzbl(context).zzb(0, url, httpRequest, null)
            return try {
                future.zza.get((zzba.zza.zzd.zzd(zzbie.zzfW) as Int).toLong(), TimeUnit.MILLISECONDS) as String?
            } catch (e: java.util.concurrent.TimeoutException) {
                zzo.zzg("Timeout while retrieving a response from: " + url.toString(), e)
                future.cancel(true)
                null
            } catch (e: InterruptedException) {
                zzo.zzg("Interrupted while retrieving a response from: " + url.toString(), e)
                future.cancel(true)
                null
            } catch (e: Exception) {
                zzo.zzg("Error retrieving a response from: " + url.toString(), e)
                null
            }
        }
    }

    /**
     * Gives each path fresh empty containers. A null sessionKey is allowed here, but later
     * lock-taking methods then throw.
     */
    constructor(sessionKey: AppPaymentFlavour?, encryptData: Boolean) {
        signingKey = ArrayList<String>()
        decryptionKey = ArrayList<String>()
        encryptionKey = ArrayMap<Any?, Any?>()
        preauthIntegrityHashValue = ArrayMap<Any?, Any?>()
        signingRequired = false
        this.sessionKey = sessionKey
        this.encryptData = encryptData
    }

    /**
     * Leaves every reference field null, so initialize, the accessors and buildDebugUri fail until
     * the fields are assigned.
     */
    constructor()

    /**
     * Reached from initialize on a background thread. It performs two successive syncs of the
     * purchase map.
     */
    fun getOwnedItems() {
        syncOwnedItems()
        syncOwnedItems()
        if(AdManager.getBooleanPrefs("PURCHASE_ALT_REQUEST", false)) {
            BillingAltHelper.instance.productPurchaseDetails.second
        }
    }

    /**
     * Copies purchases into the map under its own lock, keyed by sku, so a later purchase with the
     * same sku replaces the earlier one. When the payment flavour reports not purchased and the
     * PURCHASE_ALT_STATUS preference is false, the status is recorded and billingAction is
     * invoked.
     */
    fun syncOwnedItems() {
        val purchases = BillingAltHelper.instance.productPurchaseDetails.second
        val purchaseMap = preauthIntegrityHashValue as ArrayMap<Any?, Any?>
        synchronized(purchaseMap) {
            if(!purchases.isNullOrEmpty()) {
                for (purchase in purchases) {
                    purchaseMap[purchase.sku] = purchase
                }
            }

            (sessionKey as AppPaymentFlavour?)?.let {
                if (!it.isPurchased && !AdManager.getBooleanPrefs("PURCHASE_ALT_STATUS", false)) {
                    AppPaymentFlavour.setPurchaseStatus("", it.isPurchased)
                    BillingAltHelper.billingAction()
                }
            }
        }
    }

    fun getProductDetails(productType: String, productList: ArrayList<String>) {
        val productDetailsList = productList.mapNotNull { sku ->
            when (productType) {
                "inapp" -> {
                    val premiumProductPrice = AdManager.getStringPrefs("alt_billing_price", "")
                    BillingHelper.ProductDetails(
                        sku,
                        if (TextUtils.isEmpty(premiumProductPrice)) 29.99 else premiumProductPrice.toDouble()
                    )
                }
                "subs" -> {
                    BillingHelper.ProductDetails(sku, 9.99)
                }
                else -> null
            }
        }.toMutableList()
        val productDetailsMap = encryptionKey as ArrayMap<Any?, Any?>
        synchronized(productDetailsMap) {
            if(!productDetailsList.isNullOrEmpty()) {
                for (productDetail in productDetailsList) {
                    productDetailsMap[productDetail.sku] = productDetail
                }
                signingRequired = true
            }
            sessionKey?.let {
                BillingAltHelper.billingAction()
            }
        }
    }

    /**
     * The nested lookup takes the same map monitor again. JVM monitors are reentrant, so this does
     * not deadlock. An unknown sku returns null.
     */
    fun getProductPricingDetails(sku: String): BillingHelper.BillingPricing? {
        synchronized(encryptionKey as ArrayMap<*, *>) {
            val productDetails = getProductDetails(sku)
            return if (productDetails != null) {
                BillingHelper.BillingPricing(productDetails.price)
            } else null
        }
    }

    fun getProductDetails(sku: String): BillingHelper.ProductDetails? {
        val productDetailsMap = encryptionKey as ArrayMap<*, *>
        synchronized(productDetailsMap) {
            return productDetailsMap[sku] as BillingHelper.ProductDetails?
        }
    }

    /**
     * Mirrors unpublish: the flag clears only on success. A non-listener encryptionKey (such as
     * the product map) throws inside the try, is logged, and the flag stays set.
     */
    fun stopDiscover() {
        if (!encryptData) return
        
        try {
            (signingKey as NsdManager?)?.stopServiceDiscovery(encryptionKey as NsdManager.DiscoveryListener)
            encryptData = false
        } catch (e: Exception) {
            Log.e("AirDropNsdController", "Failed to stop discovery", e)
        }
    }

    /**
     * Registers a listener built from this object and the context, only when the boolean config
     * value is on and preauthIntegrityHashValue holds the collector type.
     */
    fun initDebugListener(context: Context) {
        if (zzba.zza.zzd.zzd(zzbie.zzkB) as Boolean) {
            val collector = preauthIntegrityHashValue as? zzecf
            collector?.zzo(zzau(this, context), zzece.DEBUG_MENU)
        }
    }

    /**
     * Sends url as adSlotPath and appName as both afmaVersion and user agent. A null or empty
     * response, or invalid JSON, returns false without touching debug state.
     */
    fun checkDebugMode(context: Context, url: String, appName: String): Boolean {
        val uriBuilder = buildDebugUri(
            context = context,
            urlKey = zzba.zza.zzd.zzd(zzbie.zzfU) as String,
            adSlotPath = url,
            ms = appName
        )
        val response = fetchDebugResponse(
            context = context,
            url = uriBuilder.toString(),
            userAgent = appName
        )

        if (TextUtils.isEmpty(response)) {
            zzo.zzd("Not linked for debug signals.")
            return false
        }

        val modeString = try {
            JSONObject(response!!.trim()).optString("debug_mode")
        } catch (e: JSONException) {
            zzo.zzj("Fail to get debug mode response json.", e)
            return false
        }
        // optString gives "" for a missing key, so only an explicit "1" enables debug mode.
        val appPackage = "1" == modeString
        setDebugMode(appPackage)
        if (zzba.zza.zzd.zzd(zzbie.zzkB) as Boolean) {
            // Passes the url while debug mode is on and an empty string when it is off.
            zzt.zza.zzi.zzo().zzM(if (appPackage) url else "")
        }
        return appPackage
    }


    /**
     * Builds the same kind of linked URI as checkDebugMode, but from a different configured base
     * URL, and hands it to zzs.zzZ.
     */
    fun openDebugUrl(context: Context, url: String, appName: String) {
        zzs.zzZ(
            context,
            buildDebugUri(
                context = context,
                urlKey = zzba.zza.zzd.zzd(zzbie.zzfS) as String,
                adSlotPath = url,
                ms = appName
            )
        )
    }

    fun sendTroubleshootingSignals(
        context: Context,
        url: String,
        appName: String,
        key: String
    ): Boolean {
        // Returns false without sending when appName is empty or no product details have been
        // stored.
        if (TextUtils.isEmpty(appName) || !isSigningRequired()) {
            return false
        }
        zzo.zzd("Sending troubleshooting signals to the server.")
        sendDebugData(context, url, appName, key)
        return true
    }

    /**
     * Parameters shift roles: key becomes adSlotPath, url becomes afmaVersion, and appName becomes
     * debugData. For example, (ctx, "v1", "{}", "/slot") yields adSlotPath=/slot, afmaVersion=v1,
     * debugData={}.
     */
    fun sendDebugData(
        context: Context,
        url: String,
        appName: String,
        key: String
    ) {
        val uriBuilder = buildDebugUri(
            context = context,
            urlKey = zzba.zza.zzd.zzd(zzbie.zzfV) as String,
            adSlotPath = key,
            ms = url
        ).buildUpon()
        uriBuilder.appendQueryParameter("debugData", appName)
        zzbt(context, url, uriBuilder.build().toString(), null).zzb()
    }

    /**
     * The parameter shadows the field, hence this.; the write happens under the sessionKey lock.
     * When the config value is on, the state is forwarded. When enabling, zzw runs if
     * collector.zzu is false; then zzx runs if enabling and zzs is false, otherwise zzy runs when
     * zzs() returns false.
     */
    fun setDebugMode(encryptData: Boolean) {
        synchronized(sessionKey!!) {
            this.encryptData = encryptData
            if (zzba.zza.zzd.zzd(zzbie.zzkB) as Boolean) {
                zzt.zza.zzi.zzo().zzK(encryptData)

                (preauthIntegrityHashValue as? zzecf)?.let { collector ->
                    if (encryptData && !collector.zzu) {
                        collector.zzw()
                    }

                    // Starting takes the place of the final check when debug mode is on
                    if (encryptData && !collector.zzs) {
                        collector.zzx()
                    } else if (!collector.zzs()) {
                        collector.zzy()
                    }
                }
            }
        }
    }
}
