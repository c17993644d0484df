/*
 * Runs one of five jobs chosen by mode, reading its inputs from five untyped slots whose types
 * depend on that mode. The jobs are: starting an async operation with a completion callback,
 * setting up edge-to-edge bar styling, fetching a library root, fetching a parent's children, and
 * starting a search. The last three are gated on a controller's command permissions. Each caller
 * must fill the slots in the order that the matching case casts them, or run throws
 * ClassCastException.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import pk.farimarwat.anrspy.LoggerActivity;

public final class TaskRunner implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public TaskRunner(Object first, Object second, Object third, Object fourth, Object fifth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * This constructor stores otherFlag in fourth and transferState in fifth, matching how case 0
     * reads them back.
     */
    public TaskRunner(ExecutorConfig executorConfig, AsyncOperation operation, AtomicBoolean flag, TransferState transferState, AtomicBoolean otherFlag) {
        this.mode = 0;
        this.first = executorConfig;
        this.second = operation;
        this.third = flag;
        this.fifth = transferState;
        this.fourth = otherFlag;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        AdRequestInfo requestInfo = null;
        switch (mode) {
            case 0:
                ExecutorConfig config = (ExecutorConfig) this.first;
                AsyncOperation operation = (AsyncOperation) this.second;
                AtomicBoolean flag = (AtomicBoolean) this.third;
                TransferState transferState = (TransferState) this.fifth;
                AtomicBoolean otherFlag = (AtomicBoolean) this.fourth;
                // The completion callback gets the config, both flags and the transfer state, and
                // is registered with ImmediateExecutor.INSTANCE.
                operation.run().addListener(new CompletionCallback(config, flag, transferState, otherFlag), ImmediateExecutor.INSTANCE);
                return;
            // Slots: first is the helper, second and third are the two bar styles, fourth is the
            // activity whose window is styled, and fifth is the view whose resources each style's
            // darkModeDetector uses to pick a dark or light flag.
            case 1:
                ((EdgeToEdgeHelper) this.first).setUp((BarStyle) this.second, (BarStyle) this.third, ((LoggerActivity) this.fourth).getWindow(), (View) this.fifth, ((Boolean) ((BarStyle) this.second).darkModeDetector.invoke(((View) this.fifth).getResources())).booleanValue(), ((Boolean) ((BarStyle) this.third).darkModeDetector.invoke(((View) this.fifth).getResources())).booleanValue());
                return;
            case 2:
                LibrarySessionStub rootStub = (LibrarySessionStub) this.first;
                AtomicReference reference = (AtomicReference) this.second;
                CallbackHolder rootController = (CallbackHolder) this.third;
                AdRequestInfo rootParams = (AdRequestInfo) this.fourth;
                ConditionGate gate = (ConditionGate) this.fifth;
                // The root is stored before the gate opens, so anything released by the gate finds
                // the reference already set.
                reference.set(rootStub.sessionImpl.getLibraryRoot(rootController, rootParams));
                gate.open();
                return;
            case 3:
                ImmediateExecutor executor = ImmediateExecutor.INSTANCE;
                LibrarySessionStub childrenStub = (LibrarySessionStub) this.first;
                CallbackHolder childrenController = (CallbackHolder) this.second;
                ChildrenResult childrenResult = (ChildrenResult) this.third;
                Bundle bundle = (Bundle) this.fourth;
                String parentId = (String) this.fifth;
                ResultDispatcher resultDispatcher = childrenStub.sessionImpl;
                // Without command 50003 the caller gets a null result, and no children are
                // fetched.
                if (!childrenStub.connectedControllers.isCommandAvailable(childrenController, 50003)) {
                    childrenResult.sendResult(null);
                    return;
                }
                if (bundle != null) {
                    // The extras need the app's class loader before they are read, or custom
                    // parcelables in them cannot be unparceled.
                    bundle.setClassLoader(resultDispatcher.context.getClassLoader());
                    try {
                        int page = bundle.getInt("android.media.browse.extra.PAGE");
                        int pageSize = bundle.getInt("android.media.browse.extra.PAGE_SIZE");
                        requestInfo = BundleParams.fromBundle(resultDispatcher.context, bundle);
                        // getInt returns 0 for a missing key, so extras without paging fail this
                        // test; PAGE 2 with PAGE_SIZE 20 fetches that page, while a negative page
                        // or a zero size drops to the unpaged request.
                        if (page >= 0 && pageSize > 0) {
                            PendingResult pagedResult = FutureTransforms.transform(resultDispatcher.getChildren(childrenController, parentId, page, pageSize, requestInfo), new ResultMapper(childrenStub, 1));
                            ResultForwarder pagedForwarder = new ResultForwarder(pagedResult, childrenResult, 1);
                            pagedResult.addListener(pagedForwarder, executor);
                            return;
                        }
                    } catch (BadParcelableException e) {
                        // Unreadable extras fall back to an unpaged request.
                    }
                }
                // The unpaged request asks for page 0 with Integer.MAX_VALUE items; requestInfo
                // stays null when there were no extras or parsing failed before fromBundle.
                PendingResult fullResult = FutureTransforms.transform(resultDispatcher.getChildren(childrenController, parentId, 0, Integer.MAX_VALUE, requestInfo), new ResultMapper(childrenStub, 1));
                ResultForwarder forwarder = new ResultForwarder(fullResult, childrenResult, 1);
                fullResult.addListener(forwarder, executor);
                return;
            // Every mode other than 0 to 3 runs the search job.
            default:
                LibrarySessionStub searchStub = (LibrarySessionStub) this.first;
                CallbackHolder searchController = (CallbackHolder) this.second;
                SearchResult searchResult = (SearchResult) this.third;
                String query = (String) this.fourth;
                Bundle searchExtras = (Bundle) this.fifth;
                // Without command 50005 the search result is answered with null, and no search
                // starts.
                if (!searchStub.connectedControllers.isCommandAvailable(searchController, 50005)) {
                    searchResult.sendResult(null);
                    return;
                }
                LegacyCallback callback = (LegacyCallback) searchController.callback;
                // The pending search is recorded under the callback's lock before the search is
                // issued.
                synchronized (callback.lock) {
                    callback.pendingSearches.add(new PendingSearch(searchController, searchController.remoteUserInfo, query, searchExtras, searchResult));
                }
                requestInfo = BundleParams.fromBundle(searchStub.sessionImpl.context, searchExtras);
                searchStub.sessionImpl.search(searchController, query, requestInfo);
                return;
        }
    }
}
