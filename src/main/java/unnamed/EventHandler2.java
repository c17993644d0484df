/*
 * Android Handler that turns route and provider messages into listener callbacks. handleMessage
 * first brings the owner's RouteMirror up to date for the message code. It then gathers the
 * ListenerEntry lists of every RouteClient still reachable through the owner's weak references
 * into the reusable listeners list, and hands each entry to dispatchEvent. Routes added by code
 * 264 stay in queuedRequests until a later 262 selects a built-in route while the owner has an
 * active controller.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class EventHandler2 extends Handler {
    public final RouteRegistry owner;
    public final ArrayList listeners = new ArrayList();
    public final ArrayList queuedRequests = new ArrayList();

    public EventHandler2(RouteRegistry owner) {
        this.owner = owner;
    }

    /**
     * 0x100 codes carry routes, 0x200 codes map 513, 514 and 515 to onStart, onPause and onFinish,
     * and 0x300 only reacts to 769. For example 514 falls in group 512 and calls onPause; codes
     * outside these cases are dropped.
     */
    public static void dispatchEvent(ListenerEntry entry, int what, Object obj, int arg) {
        RouteClient router = entry.router;
        RouteCallback callback = entry.callback;
        // The high byte of the message code selects the event group
        int group = what & 0xff00;
        if (group != 256) {
            if (group != 512) {
                if (group == 768 && what == 769) {
                    callback.onEdge((RouterParams) obj);
                    return;
                }
                return;
            }
            ProviderEntry provider = (ProviderEntry) obj;
            if (what == 513) {
                callback.onStart();
                return;
            } else if (what == 514) {
                callback.onPause();
                return;
            } else {
                if (what != 515) {
                    return;
                }
                callback.onFinish();
                return;
            }
        }
        Route route;
        Route previous;
        // Codes 262, 264, 265 and 266 carry a SelectionChange with the new and previous routes.
        // The other route codes carry the Route itself, with no previous route.
        if (what == 264 || what == 262 || what == 265 || what == 266) {
            SelectionChange change = (SelectionChange) obj;
            route = change.route;
            previous = change.previous;
        } else {
            if (what == 265 || what == 266) {
                throw AdbHelper.errorFor(obj);
            }
            route = (Route) obj;
            previous = null;
        }
        // Messages with no route are dropped before any filtering.
        if (route == null) {
            return;
        }
        boolean deliver = true;
        // Entries with flag bit 2 receive every route. Others need the route to match their
        // selector, or the narrow case where shared params allow transfer and a 262 with arg 3
        // moves from a non-built-in previous route to a built-in one.
        if ((entry.flags & 2) == 0 && !route.matches(entry.selector)) {
            RouterParams params = RouteClient.getShared().params;
            deliver = (params == null ? false : params.allowTransfer) && route.isBuiltIn() && what == 262 && arg == 3 && previous != null ? !previous.isBuiltIn() : false;
        }
        if (!deliver) {
            return;
        }
        switch (what) {
            case 257:
                callback.onEnter(router, route);
                return;
            case 258:
                callback.onLeave(router, route);
                return;
            case 259:
                callback.onExecute(router, route);
                return;
            case 260:
                callback.onEntry(route);
                return;
            case 261:
                callback.getClass();
                return;
            case 262:
                // Code 262 passes the new route again as the last argument, while 264 passes the
                // previous route there.
                callback.onSpan(router, route, arg, route);
                return;
            case 263:
                callback.onRange(router, route, arg);
                return;
            case 264:
                callback.onSpan(router, route, arg, previous);
                return;
            case 265:
                callback.onSwap(previous, route);
                break;
            case 266:
                callback.onMove(previous, route, arg);
                return;
            default:
                return;
        }
        return;
    }

    /**
     * obtainMessage(what, obj) leaves arg1 at 0, so events sent this way reach callbacks with arg
     * 0.
     */
    public final void sendEvent(int what, Object obj) {
        obtainMessage(what, obj).sendToTarget();
    }

    @Override
    public final void handleMessage(Message message) {
        ArrayList entries = this.listeners;
        RouteRegistry owner = this.owner;
        ArrayList routers = owner.routers;
        RouteMirror mirror = owner.routeMirror;
        int what = message.what;
        Object obj = message.obj;
        int arg = message.arg1;
        // A change to the currently selected route, matched by id, makes the owner refresh its
        // selection before listeners are told.
        if (what == 259 && owner.getSelectedRoute().id.equals(((Route) obj).id)) {
            owner.refreshSelection(true);
        }
        ArrayList queued = this.queuedRequests;
        if (what == 262) {
            SelectionChange change = (SelectionChange) obj;
            Route selected = change.route;
            if (change.notifyMirror) {
                mirror.selectRoute(selected);
            }
            // Routes queued by 264 leave the mirror once a built-in route is selected under an
            // active controller, and the queue is emptied.
            if (owner.activeController != null && selected.isBuiltIn()) {
                Iterator it = queued.iterator();
                while (it.hasNext()) {
                    mirror.removeRoute((Route) it.next());
                }
                queued.clear();
            }
        } else if (what != 264) {
            switch (what) {
                case 257:
                    mirror.addRoute((Route) obj);
                    break;
                case 258:
                    mirror.removeRoute((Route) obj);
                    break;
                case 259: {
                    Route changed = (Route) obj;
                    // Routes that belong to the mirror itself are skipped; others update their
                    // record only when findRecord finds one.
                    if (changed.getOwner() != mirror) {
                        int index = mirror.findRecord(changed);
                        if (index >= 0) {
                            RouteMirror.updateRecord((MirrorRecord) mirror.records.get(index));
                        }
                    }
                    break;
                }
            }
        } else {
            SelectionChange change = (SelectionChange) obj;
            Route route = change.route;
            // Remembered so a later built-in selection can remove it from the mirror again.
            queued.add(route);
            mirror.addRoute(route);
            if (change.notifyMirror) {
                mirror.selectRoute(route);
            }
        }
        try {
            int size = routers.size();
            // Walking from the last index down lets cleared weak references be removed in place
            // without skipping unvisited entries.
            while (true) {
                int index = size - 1;
                if (index >= 0) {
                    RouteClient client = (RouteClient) ((WeakReference) routers.get(index)).get();
                    if (client == null) {
                        routers.remove(index);
                    } else {
                        entries.addAll(client.entries);
                    }
                    size = index;
                } else {
                    Iterator it2 = entries.iterator();
                    while (it2.hasNext()) {
                        ListenerEntry entry = (ListenerEntry) it2.next();
                        dispatchEvent(entry, what, obj, arg);
                    }
                    return;
                }
            }
        } finally {
            // The shared entries list is emptied even when a callback throws, so no listener is
            // carried into the next message.
            entries.clear();
        }
    }
}
