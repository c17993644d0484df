/*
 * Holds untyped fields whose meaning depends on which constructor ran. One constructor sets up
 * product id lists and order and price maps for billing state, and another stores an icon, title,
 * intent and extras for building a notification action. The stop and unpublish methods read the
 * same fields as network service discovery objects. addPrices fills the price map under its lock
 * and posts a refresh to the main looper, and getPrice reads that map. updatePurchases copies
 * fetched orders into the order map by order id, and flushPending feeds the pending id lists to
 * addPrices and may then run refresh.
 */
package unnamed;

import android.app.PendingIntent;
import android.net.nsd.NsdManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.graphics.drawable.IconCompat;

import dev.seltadex.apps.anexplorer.DocumentsApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AirDropNsdController {
    /**
     * In action mode this is the allow-generated-replies flag. addPrices sets it once any price is
     * stored, and unpublishService reads and clears it as the published state.
     */
    public boolean published;
    public Object manager;
    public Object payload;
    public Object listener;
    /**
     * Read as the shows-user-interface flag in action mode, as the run-refresh switch in
     * flushPending, and as the active-discovery state in stopDiscovery.
     */
    public boolean discovering;
    public Object pending;
    public Object registration;

    /**
     * Billing mode. manager holds in-app product ids, pending holds subscription ids, listener
     * maps product id to PriceEntry, and registration maps order id to PurchaseRecord. payload
     * keeps the AdsVisibility whose purchaseActive flag updatePurchases checks.
     */
    public AirDropNsdController(AdsVisibility ads, boolean discovering) {
        this.manager = new ArrayList();
        this.pending = new ArrayList();
        this.listener = new ArrayMap();
        this.registration = new ArrayMap();
        this.published = false;
        this.payload = ads;
        this.discovering = discovering;
    }

    public AirDropNsdController(String title, PendingIntent intent) {
        this((IconCompat)null, (CharSequence)title, intent, (new Bundle()));
    }

    /**
     * A zero resource id means no icon. Any other id builds the icon from the resource, with null
     * resources and an empty package name.
     */
    public AirDropNsdController(int iconRes, PendingIntent intent, String title) {
        this(iconRes != 0 ? IconCompat.createWithResource(null, "", iconRes) : null, title, intent, (new Bundle()));
    }

    /**
     * Action mode. Generated replies and showing user interface both start true, and the title
     * passes through TextCleaner.limitLength before it is stored. registration starts null, so
     * buildBundle adds no remote inputs unless that field later holds an ArrayList of RemoteInput.
     */
    public AirDropNsdController(IconCompat icon, CharSequence title, PendingIntent intent, Bundle extras) {
        this.published = true;
        this.discovering = true;
        this.payload = icon;
        this.manager = TextCleaner.limitLength(title);
        this.pending = intent;
        this.listener = extras;
        this.registration = null;
        this.published = true;
        this.discovering = true;
    }

    public AirDropNsdController() {
    }

    /**
     * Builds a notification action from the action-mode fields: icon, title, intent, extras
     * bundle, and the two flags from published and discovering. Each RemoteInput in registration
     * is copied into a local list and then added to the builder in order. A null or empty list
     * adds none.
     */
    public NotificationCompat.Action buildBundle() {
        ArrayList<RemoteInput> otherInputs = new ArrayList<>();
        ArrayList<RemoteInput> inputs = new ArrayList<>();
        ArrayList<RemoteInput> sourceInputs = (ArrayList) this.registration;
        if (sourceInputs != null) {
            for (RemoteInput input : sourceInputs) {
                // getClass throws NullPointerException on a null element, so a null input fails
                // here before it reaches the builder.
                input.getClass();
                inputs.add(input);
            }
        }

        if (!otherInputs.isEmpty()) {
            RemoteInput[] otherArray = otherInputs.toArray(new RemoteInput[otherInputs.size()]);
        }

        RemoteInput[] inputArray;
        if (inputs.isEmpty()) {
            inputArray = null;
        } else {
            inputArray = inputs.toArray(new RemoteInput[inputs.size()]);
        }

        NotificationCompat.Action.Builder builder = new NotificationCompat.Action.Builder((IconCompat) this.payload, (CharSequence) this.manager, (PendingIntent) this.pending)
                .addExtras((Bundle) this.listener).setAllowGeneratedReplies(this.published).setShowsUserInterface(this.discovering);
        if (inputArray != null) {
            for (RemoteInput input : inputArray) {
                builder.addRemoteInput(input);
            }
        }
        return builder.build();
    }

    public void refresh() {
        this.updatePurchases();
        this.updatePurchases();
        if (PreferenceUtils.getDefaultBooleanPreference("PURCHASE_ALT_REQUEST", false)) {
            ArrayList orders = (ArrayList) PurchaseManager.LOCK.current().fetchOrders().getSecond();
        }

    }

    /**
     * Fetches the current orders and, holding the order map's lock, stores each PurchaseRecord
     * under its order id, so a repeated id replaces the earlier record. A null or empty list
     * stores nothing but still reaches the purchase check below.
     */
    public void updatePurchases() {
        List records = (ArrayList) PurchaseManager.LOCK.current().fetchOrders().getSecond();
        synchronized ((ArrayMap) this.registration) {
            Iterator iterator;
            if (records != null && !records.isEmpty()) {
                PurchaseRecord record;
                for (iterator = records.iterator(); iterator.hasNext(); ((ArrayMap) this.registration).put(record.getOrderId(), record)) {
                    record = (PurchaseRecord) iterator.next();
                }
            }

            if (records != null && !records.isEmpty()) {
                iterator = records.iterator();

                while (iterator.hasNext()) {
                    ((PurchaseRecord) iterator.next()).getClass();
                }
            }

            AdsVisibility ads = (AdsVisibility) this.payload;
            // Only when no purchase is active and the PURCHASE_ALT_STATUS preference is false does
            // it call recordPurchase with the current flag and post a ShellRefreshTask to the main
            // looper with zero delay.
            if (!ads.purchaseActive && !PreferenceUtils.getDefaultBooleanPreference("PURCHASE_ALT_STATUS", false)) {
                if (records != null && !records.isEmpty()) {
                    iterator = records.iterator();

                    while (iterator.hasNext()) {
                        ((PurchaseRecord) iterator.next()).getClass();
                    }
                }

                AdsVisibility.recordPurchase("", ads.purchaseActive);
                (new Handler(Looper.getMainLooper())).postDelayed(new ShellRefreshTask(0), 0L);
            }

        }
    }

    /**
     * Builds one PriceEntry per product id and merges them into the price map. For type inapp the
     * price is the alt_billing_price preference parsed as a double, or 29.99 when that string is
     * empty. For subs every entry costs 9.99, and any other type yields no entries.
     */
    public void addPrices(String type, ArrayList productIds) {
        ArrayList entries = new ArrayList();
        Iterator iterator = productIds.iterator();
        while (iterator.hasNext()) {
            PriceEntry entry;
            double price;
            String productId = (String) iterator.next();
            if (type.equals("inapp")) {
                DocumentsApplication.getInstance();
                String storedPrice = PreferenceUtils.getStringPreferenceWithDefault("alt_billing_price", "");
                if (TextUtils.isEmpty(storedPrice)) {
                    price = 29.99D;
                } else {
                    // A stored value that is not a number makes parseDouble throw
                    // NumberFormatException here, before the map is touched.
                    price = Double.parseDouble(storedPrice);
                }

                entry = new PriceEntry(productId, price);
                entries.add(entry);
            } else if (type.equals("subs")) {
                entry = new PriceEntry(productId, 9.99D);
                entries.add(entry);
            }
        }


        // getPrice takes the same lock. published is set only when at least one entry was stored,
        // but a ShellRefreshTask is posted every time, even for an empty id list.
        synchronized ((ArrayMap) this.listener) {
            if (!entries.isEmpty()) {
                PriceEntry entry;
                for (Iterator entryIterator = entries.iterator(); entryIterator.hasNext(); ((ArrayMap) this.listener).put(entry.productId, entry)) {
                    entry = (PriceEntry) entryIterator.next();
                }

                this.published = true;
            }

            Looper mainLooper = Looper.getMainLooper();
            (new Handler(mainLooper)).postDelayed(new ShellRefreshTask(0), 0L);
        }

    }

    /**
     * Returns a PriceInfo carrying the stored price, or null when addPrices has not stored that
     * product id. Java monitors are reentrant, so taking the same map's lock again inside does not
     * block.
     */
    public PriceInfo getPrice(String productId) {
        PriceInfo result = null;
        PriceEntry entry = null;
        synchronized ((ArrayMap) this.listener) {
            synchronized ((ArrayMap) this.listener) {
                entry = (PriceEntry) ((ArrayMap) this.listener).get(productId);
            }

            if (entry != null) {
                result = new PriceInfo(entry.price);
            }
        }

        return result;
    }

    /**
     * Prices subscription ids from pending before in-app ids from manager, and each addPrices call
     * posts its own refresh. When discovering is true, refresh is then handed to a BackgroundTask.
     */
    public void flushPending() {
        if (!((ArrayList) this.pending).isEmpty()) {
            this.addPrices("subs", (ArrayList) this.pending);
        }

        if (!((ArrayList) this.manager).isEmpty()) {
            this.addPrices("inapp", (ArrayList) this.manager);
        }

        if (this.discovering) {
            int flags = BackgroundTask.priority;
            BackgroundTask task = new BackgroundTask();
            task.execute(this::refresh);
        }

    }

    /**
     * Stops discovery through the NsdManager in manager, with listener as the discovery listener.
     * The flag is cleared only when no exception is thrown. A failure is logged and leaves the
     * flag set, so a later call tries again, and a null manager just clears the flag.
     */
    public void stopDiscovery() {
        if (this.discovering) {
            try {
                NsdManager nsdManager = (NsdManager) this.manager;
                if (nsdManager != null) {
                    nsdManager.stopServiceDiscovery((NsdManager.DiscoveryListener) this.listener);
                }

                this.discovering = false;
            } catch (Exception e) {
                Log.e("AirDropNsdController", "Failed to stop discovery", e);
            }

        }
    }

    /**
     * Unregisters the service through the NsdManager in manager, with registration as the
     * registration listener. published is cleared only if nothing throws, and a failure is logged
     * and leaves it set.
     */
    public void unpublishService() {
        if (this.published) {
            try {
                NsdManager nsdManager = (NsdManager) this.manager;
                if (nsdManager != null) {
                    nsdManager.unregisterService((NsdManager.RegistrationListener) this.registration);
                }

                this.published = false;
            } catch (Exception e) {
                Log.e("AirDropNsdController", "Failed to unpublish service", e);
            }

        }
    }
}
