/*
 * Coroutine body with two variants chosen by variant. Variant 0 takes a BaseActivity, touches the
 * queue manager and applies theme colors. Any other variant rebuilds the root list of a
 * CleanMemoryFragment. It gathers roots from the fragment's RootsBroadcaster and filters them by
 * settings. It then splits them into a primary and a secondary group, wraps each root in a
 * ParcelableState2 whose sequence gives its display type, and swaps the result into items under a
 * lock. create makes a fresh copy for each run, and invoke runs the body to completion
 * synchronously.
 */
package unnamed;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class PdfStartTask extends SuspendLambda implements Function2 {
    /**
     * 0 means target is a BaseActivity; any other value means a CleanMemoryFragment. create and
     * invokeSuspend cast target on this basis.
     */
    public final int variant;
    public final Object target;

    public PdfStartTask(Object target, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.target = target;
    }

    /**
     * The scope argument is ignored. The copy keeps the target, and any nonzero variant is
     * normalized to 1.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new PdfStartTask((BaseActivity) this.target, continuation, 0);
            default:
                return new PdfStartTask((CleanMemoryFragment) this.target, continuation, 1);
        }
    }

    /**
     * Each call builds a new instance and runs its body directly with Unit. The body has no
     * suspension points, so it always completes before this returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                ((PdfStartTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
            default:
                ((PdfStartTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // Rethrows if the incoming result carries a failure, before any work is done.
                ResultUtils.throwOnFailure(obj);
                DocumentsApplication.instance.queueManager();
                ThemeColors2.apply((BaseActivity) this.target, true);
                return unit;
            default:
                ResultUtils.throwOnFailure(obj);
                CleanMemoryFragment cleanMemoryFragment = (CleanMemoryFragment) this.target;
                int i2 = CleanMemoryFragment.SECTION_COUNT;
                // The roots are rebuilt only while the fragment is attached and its activity is
                // active. onRootsLoaded at the end runs either way.
                if (cleanMemoryFragment.isAdded() && ActivityStates.isActive(cleanMemoryFragment.getActivity())) {
                    if (cleanMemoryFragment.getRoots() != null) {
                        ArrayList arrayList = new ArrayList();
                        // getRoots is called again before each lookup, and each result is
                        // null-checked on its own.
                        RootsBroadcaster p = cleanMemoryFragment.getRoots();
                        DocumentInfo2 m = p != null ? p.getPrimaryRoot() : null;
                        RootsBroadcaster p2 = cleanMemoryFragment.getRoots();
                        ArrayList r = p2 != null ? p2.getConnectedRoots() : null;
                        RootsBroadcaster p3 = cleanMemoryFragment.getRoots();
                        ArrayList arrayList2 = null;
                        if (p3 != null) {
                            arrayList2 = new ArrayList();
                            // Keeps only the USB storage roots that currently report an attached
                            // device.
                            for (DocumentInfo2 usbRoot : (List<DocumentInfo2>) p3.authorityRoots.get("dev.seltadex.apps.anexplorer.usbstorage.documents")) {
                                if (usbRoot.isUsbAttached()) {
                                    arrayList2.add(usbRoot);
                                }
                            }
                        }
                        RootsBroadcaster p4 = cleanMemoryFragment.getRoots();
                        DocumentInfo2 deviceRoot = null;
                        if (p4 != null) {
                            // first external storage root that is the device storage
                            Iterator it = p4.authorityRoots.get("dev.seltadex.apps.anexplorer.externalstorage.documents").iterator();
                            while (it.hasNext()) {
                                DocumentInfo2 candidate = (DocumentInfo2) it.next();
                                if (candidate.isDeviceStorage()) {
                                    deviceRoot = candidate;
                                    break;
                                }
                            }
                        }
                        RootsBroadcaster p5 = cleanMemoryFragment.getRoots();
                        Collection d = p5 != null ? p5.getCloudRoots() : null;
                        RootsBroadcaster p6 = cleanMemoryFragment.getRoots();
                        Collection l = p6 != null ? p6.getNetworkRoots() : null;
                        RootsBroadcaster p7 = cleanMemoryFragment.getRoots();
                        DocumentInfo2 h = p7 != null ? p7.transferRoot : null;
                        RootsBroadcaster p8 = cleanMemoryFragment.getRoots();
                        DocumentInfo2 s = p8 != null ? p8.getServerRoot() : null;
                        RootsBroadcaster p9 = cleanMemoryFragment.getRoots();
                        DocumentInfo2 t = p9 != null ? p9.getReceiveRoot() : null;
                        RootsBroadcaster p10 = cleanMemoryFragment.getRoots();
                        DocumentInfo2 n = p10 != null ? p10.getExtraRoot() : null;
                        RootsBroadcaster p11 = cleanMemoryFragment.getRoots();
                        DocumentInfo2 shellRoot = null;
                        if (p11 != null) {
                            // first shell storage root that is rooted storage
                            Iterator it = p11.authorityRoots.get("dev.seltadex.apps.anexplorer.shellstorage.documents").iterator();
                            while (it.hasNext()) {
                                DocumentInfo2 candidate = (DocumentInfo2) it.next();
                                if (candidate.isRootedStorage()) {
                                    shellRoot = candidate;
                                    break;
                                }
                            }
                        }
                        // This can only set restrictedMode to true; it is never cleared here.
                        if (cleanMemoryFragment.isRestricted()) {
                            cleanMemoryFragment.restrictedMode = true;
                        }
                        // The header list is reset to a single entry of sequence type 0 carrying
                        // the name string.
                        cleanMemoryFragment.headers.clear();
                        ArrayList arrayList4 = cleanMemoryFragment.headers;
                        ParcelableState2 parcelableState2 = new ParcelableState2();
                        parcelableState2.sequence = 0;
                        parcelableState2.flags = R.string.name;
                        arrayList4.add(parcelableState2);
                        // Primary group, in display order: local primary root, promo root, device
                        // root, rooted shell root, connected roots, attached USB roots and the
                        // extra root. Each one is guarded by its setting.
                        ArrayList arrayList5 = new ArrayList();
                        if (m != null && SettingsActivity.Companion.getDisplayLocal()) {
                            arrayList5.add(m);
                        }
                        RootsBroadcaster p12 = cleanMemoryFragment.getRoots();
                        DocumentInfo2 documentInfo22 = p12 != null ? p12.promoRoot : null;
                        if (documentInfo22 != null) {
                            AppInstance appInstance2 = DocumentsApplication.instance;
                            // The promo root is shown only while pro is not unlocked.
                            if (!AdsVisibility.isProUnlocked()) {
                                arrayList5.add(documentInfo22);
                            }
                        }
                        if (deviceRoot != null && SettingsActivity.Companion.getAdvanceMode()) {
                            arrayList5.add(deviceRoot);
                        }
                        if (shellRoot != null && SettingsActivity.Companion.showRootedStorage()) {
                            arrayList5.add(shellRoot);
                        }
                        if (r != null && !r.isEmpty() && SettingsActivity.Companion.getDisplayConnected()) {
                            Iterator it = r.iterator();
                            while (it.hasNext()) {
                                arrayList5.add((DocumentInfo2) it.next());
                            }
                        }
                        SettingsActivity.Companion companion = SettingsActivity.Companion;
                        ActivityHost requireActivity = cleanMemoryFragment.requireActivity();
                        // Attached USB roots are listed only when mass storage is in use and
                        // connected devices are set to display.
                        if (companion.useMassStorage(requireActivity) && arrayList2 != null && !arrayList2.isEmpty() && companion.getDisplayConnected()) {
                            Iterator it2 = arrayList2.iterator();
                            while (it2.hasNext()) {
                                arrayList5.add((DocumentInfo2) it2.next());
                            }
                        }
                        SettingsActivity.Companion companion2 = SettingsActivity.Companion;
                        ActivityHost requireActivity2 = cleanMemoryFragment.requireActivity();
                        // The device count comes from the attached USB roots when mass storage is
                        // in use, and from the connected roots otherwise. For example, with
                        // lastDeviceCount 1 and two attached USB roots, size is 2, so a
                        // notification is shown if enabled and the count becomes 2. A drop in the
                        // count updates it silently.
                        int size = companion2.useMassStorage(requireActivity2) ? arrayList2 != null ? arrayList2.size() : 0 : r != null ? r.size() : 0;
                        if (size != cleanMemoryFragment.lastDeviceCount) {
                            if (size > cleanMemoryFragment.lastDeviceCount && DocumentsApplication.notifyStorageChanges) {
                                MathUtil.notifyNewStorage(cleanMemoryFragment.getActivity());
                            }
                            cleanMemoryFragment.lastDeviceCount = size;
                        }
                        if (n != null && cleanMemoryFragment.isExtraRootVisible()) {
                            arrayList5.add(n);
                        }
                        // Secondary group, in order: transfer root, network roots, cloud roots,
                        // server root and receive root.
                        ArrayList arrayList6 = new ArrayList();
                        if (h != null) {
                            // The transfer root appears only while the queue holds items. Its
                            // summary is the plural count, so three queued items give the plural
                            // text for 3, and an empty queue leaves the root out.
                            int queueSize = DocumentsApplication.instance.queueManager().items.size();
                            if (queueSize > 0) {
                                h.summary = StringResources.formatPlural(cleanMemoryFragment.getContext(), R.plurals.queue_count, R.string.empty, queueSize);
                                arrayList6.add(h);
                            }
                        }
                        if (l != null && !l.isEmpty() && companion2.getDisplayNetwork()) {
                            arrayList6.addAll(l);
                        }
                        if (d != null && !d.isEmpty() && companion2.getDisplayCloud()) {
                            arrayList6.addAll(d);
                        }
                        // The server and receive roots are added only outside restricted mode,
                        // while their service is running and the root exists.
                        if (!cleanMemoryFragment.isRestricted() && WebViewHolder.isWebServerRunning(cleanMemoryFragment.getContext()) && s != null) {
                            arrayList6.add(s);
                        }
                        if (!cleanMemoryFragment.isRestricted() && WifiShareNotifier.isReceiveServiceRunning(cleanMemoryFragment.getContext()) && t != null) {
                            arrayList6.add(t);
                        }
                        // Every primary root becomes an entry of sequence type 1 and is placed
                        // ahead of all secondary roots.
                        if (!arrayList5.isEmpty()) {
                            Iterator it3 = arrayList5.iterator();
                            while (it3.hasNext()) {
                                DocumentInfo2 documentInfo23 = (DocumentInfo2) it3.next();
                                ParcelableState2 parcelableState22 = new ParcelableState2();
                                parcelableState22.sequence = 1;
                                parcelableState22.body = documentInfo23;
                                arrayList.add(parcelableState22);
                            }
                        }
                        if (!arrayList6.isEmpty()) {
                            // more than six roots in total switches the secondary roots to the compact type
                            boolean z = arrayList5.size() + arrayList6.size() > 6;
                            Iterator it4 = arrayList6.iterator();
                            while (it4.hasNext()) {
                                DocumentInfo2 documentInfo24 = (DocumentInfo2) it4.next();
                                ParcelableState2 parcelableState23 = new ParcelableState2();
                                parcelableState23.sequence = z ? 2 : 1;
                                parcelableState23.body = documentInfo24;
                                arrayList.add(parcelableState23);
                            }
                        }
                        // The list is cleared and refilled inside one lock on items. Any code that
                        // also locks items sees either the old set or the new one, never a
                        // half-filled list.
                        synchronized (cleanMemoryFragment.items) {
                            cleanMemoryFragment.items.clear();
                            cleanMemoryFragment.items.addAll(arrayList);
                        }
                    }
                }
                // Runs even when the fragment was not attached and nothing was rebuilt.
                cleanMemoryFragment.onRootsLoaded();
                return unit;
        }
    }
}
