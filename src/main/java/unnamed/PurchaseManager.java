/*
 * Groups several helpers that share three loosely typed fields (connectivityOrStore, cachedValue
 * and helper) plus the connected flag. Each of the four constructors fills these fields with
 * different types, and each instance method casts them back to the types one particular
 * constructor stored. A method is therefore only usable on an instance built by the matching
 * constructor. buildCustomerParams builds a JSON body, and fetchOrders posts the account email and
 * parses orders and a purchase flag. getStoredToken and saveToken cache a string preference.
 * broadcastConnection, refreshConnection and bindNetwork track and bind a network through
 * ConnectivityManager.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import kotlin.Pair;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class PurchaseManager {
    public static final int FLAGS = 0;
    public static final AppInstance LOCK = new AppInstance(13);
    public static volatile PurchaseManager instance;
    public boolean connected;
    public final Object connectivityOrStore;
    public Object cachedValue;
    public final Object helper;

    /**
     * Builds the customer JSON: the token goes under "key", packageId under "email", and "store"
     * is fixed to "other". A non-null record adds an order object that repeats the token as
     * user_id and always sets purchase to false. A null record gives just the three top-level
     * fields.
     */
    public static JsonObject buildCustomerParams(PurchaseRecord record, String token, String packageId) {
        JsonObject params = new JsonObject();
        params.addProperty("key", token);
        params.addProperty("email", packageId);
        params.addProperty("store", "other");
        if (record != null) {
            JsonObject orderParams = new JsonObject();
            orderParams.addProperty("user_id", token);
            orderParams.addProperty("order_id", record.getOrderId());
            orderParams.addProperty("sku", record.getSku());
            orderParams.addProperty("item_type", record.getItemType());
            orderParams.addProperty("purchase_time", record.getPurchaseTime());
            orderParams.addProperty("purchase", Boolean.FALSE);
            params.add("order", orderParams);
        }
        return params;
    }

    /**
     * Blocks the calling thread, because execute() runs the request synchronously. Returns a pair
     * of the purchase flag and the parsed records. An empty ACCOUNT_EMAIL returns (false, empty
     * list) without making any request.
     */
    public Pair fetchOrders() {
        final Gson serializer = (Gson) this.helper;
        final ArrayList purchases = new ArrayList<>();
        final Set defaults = SharedSets.DEFAULT;
        final String email = PreferenceUtils.getStringPreference("ACCOUNT_EMAIL");
        if (TextUtils.isEmpty(email)) {
            return new Pair(Boolean.FALSE, purchases);
        }
        final HashMap<String, String> config = new HashMap<>();
        config.put("email", email);
        boolean isPremiumUser = false;

        Response httpResponse = null;
        try {
            final OkHttpClient client = new OkHttpClient();
            final FormBody.Builder form = new FormBody.Builder();
            for (java.util.Map.Entry<String, String> entry : config.entrySet()) {
                form.add(entry.getKey(), entry.getValue());
            }
            // From this call on, any exception is logged and the method still returns. The flag
            // keeps its last value (false unless the user field was already read), and the list
            // holds whatever records were parsed before the exception.
            httpResponse = client.newCall(new Request.Builder().url("https://functions.example/api/order").post(form.build()).build()).execute();
            // A reply that is not successful skips all parsing, which leaves the result as (false,
            // empty list).
            if (httpResponse != null && httpResponse.isSuccessful()) {
                final String responseBody;
                final ResponseBody responseBodyObj = httpResponse.body();
                if (responseBodyObj != null) {
                    responseBody = responseBodyObj.string();
                } else {
                    responseBody = null;
                }
                final JsonObject response = serializer.fromJson(responseBody, JsonObject.class);
                final JsonElement orders = response.get("orders");
                // Orders are optional. A missing, non-array or empty orders value leaves the list
                // empty, but the user flag is still read.
                if (orders != null && orders.isJsonArray() && !orders.getAsJsonArray().isEmpty()) {
                    final Iterator iterator = orders.getAsJsonArray().iterator();
                    while (iterator.hasNext()) {
                        final JsonElement element = (JsonElement) iterator.next();
                        final PurchaseRecord record = serializer.fromJson(element.getAsJsonObject(), PurchaseRecord.class);
                        purchases.add(record);
                    }
                }
                // Get user from response and check purchase status
                final JsonElement userElement = response.get("user");
                isPremiumUser = userElement.getAsJsonObject().get("purchase").getAsBoolean();
                // Stores the flag under PURCHASE_ALT_STATUS as well as returning it.
                PreferenceUtils.setDefaultPreference(isPremiumUser, "PURCHASE_ALT_STATUS");
            }
        } catch (Exception error) {
            ErrorLogger.logError(error, false);
        } finally {
            // Runs on every path, so the response is closed even after a parse failure.
            CoroutineContextFactory.closeQuietly(httpResponse);
        }

        return new Pair(isPremiumUser, purchases);
    }

    /**
     * Price-table constructor. It maps two product ids to PriceInfo values in an ArrayMap and
     * keeps a Gson in helper for fetchOrders.
     */
    public PurchaseManager() {
        this.connectivityOrStore = new ArrayMap();
        this.cachedValue = new ArrayMap();
        DocumentsApplication.getInstance();
        final String alternatePrice = PreferenceUtils.getStringPreferenceWithDefault("alt_billing_price", "");
        double priceValue;
        // An empty alt_billing_price falls back to 29.99. Any other value must parse as a double,
        // for example "4.5" gives 4.5; otherwise Double.parseDouble throws NumberFormatException.
        if (TextUtils.isEmpty(alternatePrice)) {
            priceValue = 29.99;
        } else {
            priceValue = Double.parseDouble(alternatePrice);
        }
        final PriceInfo premiumPrice = new PriceInfo(priceValue);
        ((ArrayMap)this.connectivityOrStore).put(AdsVisibility.getPaymentProductId(), premiumPrice);
        final PriceInfo basicPrice = new PriceInfo(9.99);
        ((ArrayMap)this.connectivityOrStore).put(AppInstance.getYearlySku(), basicPrice);
        this.helper = new Gson();
    }

    /**
     * Token-store constructor. helper holds the preference store, and connectivityOrStore holds
     * the preference key, which must be non-empty. connected is reused as the "token already
     * loaded" flag for getStoredToken.
     */
    public PurchaseManager(PreferenceStore storage, String tokenKey) {
        this.helper = storage;
        Preconditions.checkArgument(!TextUtils.isEmpty(tokenKey), "Given String is empty or null");
        this.connectivityOrStore = tokenKey;
    }

    /**
     * Network constructor. helper is a NetworkStateCallback bound to this instance, cachedValue is
     * the context used for broadcasts, and connectivityOrStore is the ConnectivityManager.
     */
    public PurchaseManager(ContextWrapper context) {
        this.connected = false;
        this.helper = new NetworkStateCallback(this);
        this.cachedValue = context;
        this.connectivityOrStore = (ConnectivityManager) context.getSystemService(ConnectivityManager.class);
    }

    public PurchaseManager(Context context, String cachedValue, DialogAccessor dialogAccessor, boolean flag) {
        // Calling getClass() makes a null dialogAccessor throw NullPointerException here, at
        // construction.
        dialogAccessor.getClass();
        this.connectivityOrStore = context;
        this.cachedValue = cachedValue;
        this.helper = dialogAccessor;
        this.connected = flag;
    }

    /**
     * Records the new status, then sends a broadcast carrying it in EXTRA_CONNECTION_STATUS.
     * setPackage limits delivery to receivers in that one package.
     */
    public void broadcastConnection(boolean isOnline) {
        this.connected = isOnline;
        final Bundle extras = new Bundle();
        extras.putBoolean("EXTRA_CONNECTION_STATUS", isOnline);
        final Intent intent = new Intent("dev.seltadex.apps.anexplorer.action.CONNECTION_CHANGED_ACTION");
        intent.setPackage("dev.seltadex.apps.anexplorer");
        intent.putExtras(extras);
        ((ContextWrapper)this.cachedValue).sendBroadcast(intent);
    }

    public String getStoredToken() {
        // Reads the preference only on the first call; later calls return the cached value, which
        // saveToken keeps current. Changes made to the preference by other code are therefore not
        // seen. A missing key yields null.
        if (!this.connected) {
            this.connected = true;
            this.cachedValue = ((PreferenceStore)this.helper).getPreferences().getString((String)this.connectivityOrStore, (String)null);
        }
        return (String) this.cachedValue;
    }

    public void refreshConnection() {
        final NetworkStateCallback callback = (NetworkStateCallback)this.helper;
        // If already connected and tethering is reported active, the current status is simply
        // rebroadcast and no new network request is filed.
        if (this.connected && PreferenceUtils.isTetheringActive((ContextWrapper)this.cachedValue)) {
            this.broadcastConnection(this.connected);
            return;
        }
        // Otherwise the status is cleared first, then a request is filed for a network with
        // transport type 1 (Wi-Fi in NetworkCapabilities). The callback held in helper receives
        // the outcome later.
        this.connected = false;
        final NetworkRequest request = new NetworkRequest.Builder().addTransportType(1).build();
        // Newer platform levels go through NetworkCompat; older ones call requestNetwork directly.
        if (AndroidVersion.isRecent()) {
            NetworkCompat.requestNetwork((ConnectivityManager)this.connectivityOrStore, request, callback);
        } else {
            ((ConnectivityManager)this.connectivityOrStore).requestNetwork(request, callback);
        }
    }

    /**
     * Makes targetNetwork the process default unless it already equals the active network, in
     * which case it returns true without binding. A null target returns false. If reading the
     * active network fails, it is logged and treated as null; a failed bind is logged and yields
     * false.
     */
    public boolean bindNetwork(Network targetNetwork) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)this.connectivityOrStore;
        boolean bound = false;
        Network activeNetwork;
        try {
            activeNetwork = connectivityManager.getActiveNetwork();
        }
        catch (Throwable error) {
            try {
                Log.e("pg0", "Permission denied when accessing active network", error);
                activeNetwork = null;
            }
            catch (Throwable error2) {
                Log.e("pg0", "Error setting default network", error2);
                return false;
            }
        }
        try {
            if (activeNetwork != null && targetNetwork != null && activeNetwork.equals(targetNetwork)) {
                return true;
            }
            if (targetNetwork != null) {
                try {
                    bound = connectivityManager.bindProcessToNetwork(targetNetwork);
                }
                catch (Throwable error3) {
                    Log.e("pg0", "Permission denied when setting default network", error3);
                }
            }
            return bound;
        }
        catch (Throwable error4) {
            Log.e("pg0", "Error setting default network", error4);
            return false;
        }
    }

    public void saveToken(String token) {
        final SharedPreferences.Editor editor = ((PreferenceStore)this.helper).getPreferences().edit();
        editor.putString((String) this.connectivityOrStore, token);
        // apply() writes asynchronously, but the cache is updated immediately so getStoredToken
        // returns the new token at once.
        editor.apply();
        this.cachedValue = token;
    }

    /**
     * Null capabilities count as having no transport.
     */
    public static boolean hasTransportFor(final NetworkCapabilities capabilities, final int transportType) {
        if (capabilities == null) {
            return false;
        }
        final int androidTransport = mapToAndroidTransport(transportType);
        return capabilities.hasTransport(androidTransport);
    }

    /**
     * In NetworkCapabilities terms, 0 maps to 0 (cellular) and 9 maps to 3 (ethernet). Every other
     * value falls back to 1 (Wi-Fi).
     */
    private static int mapToAndroidTransport(int transportType) {
        switch (transportType) {
            case 0: {
                return 0;
            }
            case 9: {
                return 3;
            }
            default: {
                return 1;
            }
        }
    }
}
