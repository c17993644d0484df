/*
 * Keeps a static first-in, first-out queue of pending OwnedProduct services, plus the one
 * currently handed out.
 */
package com.samsung.android.sdk.iap.lib.service;

import com.samsung.android.sdk.iap.lib.task.GetOwnedListTask;

import java.util.ArrayList;

public abstract class ServiceScheduler {
    public static final ArrayList serviceQueue;
    public static GetOwnedListTask getOwnedListTask;
    public static GetOwnedListTask getProductsDetailsTask;
    public static OwnedProduct currentService;
    
    static {
        serviceQueue = new ArrayList();
        ServiceScheduler.currentService = null;
    }
    
    /**
     * Returns the current service unchanged unless none is set or forceNext is true. In that case
     * it takes the head of the queue, or null if the queue is empty. Example: with queue [B, C],
     * current A and forceNext true, it returns B and leaves [C].
     */
    public static OwnedProduct getServiceProcess(final boolean forceNext) {
        if (ServiceScheduler.currentService == null || forceNext) {
            ServiceScheduler.currentService = null;
            if (!ServiceScheduler.serviceQueue.isEmpty()) {
                ServiceScheduler.currentService = (OwnedProduct) ServiceScheduler.serviceQueue.get(0);
                ServiceScheduler.serviceQueue.remove(0);
            }
        }
        return ServiceScheduler.currentService;
    }
}
