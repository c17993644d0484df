package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.coroutines.Continuation;

/**
 * One suspend lambda class serving six unrelated jobs, chosen by kind; create copies the captured
 * fields into a fresh instance so each run starts with clean coroutine state.
 */
public final class TransferCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend; values 0 to 4 are explicit and any
     * other value falls to the document-creation branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public Object receiver;

    /**
     * Kind 0 constructor: the scope arrives later through create, which stores it in receiver.
     */
    public TransferCoroutine(PipedOutputStream transferStream, ShellController device,
                             TransferRequest request, Continuation continuation) {
        super(2, continuation);
        this.kind = 0;
        this.first = transferStream;
        this.second = device;
        this.third = request;
    }

    /**
     * For kinds 1 to 5, receiver holds the captured owner object rather than the coroutine scope.
     */
    public TransferCoroutine(Object receiver, Object first, Object second, Object third,
                             Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        // The casts here must match the field types each kind stored, or the new instance fails
        // with ClassCastException.
        switch (this.kind) {
            case 0: {
                TransferCoroutine transferCoroutine = new TransferCoroutine((PipedOutputStream) this.first,
                        (ShellController) this.second, (TransferRequest) this.third, continuation);
                // Only kind 0 keeps the scope, since its body reads receiver as the
                // CoroutineScope.
                transferCoroutine.receiver = coroutineScope;
                return transferCoroutine;
            }
            case 1:
                return new TransferCoroutine((HttpRequestBuilder) this.receiver, (String) this.first,
                        (String) this.second, (OperationCallbacks) this.third, continuation, 1);
            case 2:
                return new TransferCoroutine((ExecutorConfig) this.receiver, (IncomingTransfer) this.first,
                        (ResponseStream) this.second, (ResultHandler) this.third, continuation, 2);
            case 3:
                return new TransferCoroutine((BaseMediaActivity) this.receiver, (ControllerRequest) this.first,
                        (Job3) this.second, (ListContinuation) this.third, continuation, 3);
            case 4:
                return new TransferCoroutine((MediaStoreHelper) this.receiver, (DocumentInfo2) this.first,
                        (String) this.second, (CancellationSignal) this.third, continuation, 4);
            default:
                return new TransferCoroutine((OperationJobHolder) this.receiver, (RootInfo) this.first,
                        (String) this.second, (String) this.third, continuation, 5);
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        // Kinds 0 to 3 discard the body's result and return Unit; kinds 4 and 5 return their value
        // to the caller.
        switch (this.kind) {
            case 0:
                ((TransferCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((TransferCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((TransferCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 3:
                ((TransferCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                return unit;
            case 4:
                return ((TransferCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((TransferCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0: {
                    CoroutineScope coroutineScope = (CoroutineScope) this.receiver;
                    // Rethrows a failure delivered by the previous resumption before any work
                    // starts.
                    ResultUtils.throwOnFailure(result);
                    PipedOutputStream transferStream = (PipedOutputStream) this.first;
                    ShellController device = (ShellController) this.second;
                    TransferRequest request = (TransferRequest) this.third;
                    Object outcome;
                    // Copies the requested file into the pipe; the pipe is closed if the copy fails
                    try {
                        BufferedStreamSink sink = new BufferedStreamSink(new StreamSink(transferStream, new SinkTimeout()));
                        try {
                            String path = request.path;
                            CommandSession commandSession = device.openSession();
                            // The session is closed on both paths, and a close error is attached
                            // to the run error instead of hiding it.
                            try {
                                commandSession.run(sink, path);
                            } catch (Throwable runError) {
                                ErrorLogger.closeWithSuppressed(commandSession, runError);
                                throw runError;
                            }
                            ErrorLogger.closeWithSuppressed(commandSession, null);
                        } catch (Throwable sessionError) {
                            CommonUtils.closeFinally(sink, sessionError);
                            throw sessionError;
                        }
                        // Flushes buffered bytes into the pipe; reached only when the command
                        // finished without throwing.
                        sink.close();
                        outcome = unit;
                    } catch (Throwable copyError) {
                        outcome = new FailureResult(copyError);
                    }
                    // On success the pipe stays open here, so closing it after a good copy is left
                    // to other code.
                    if (Results.exceptionOrNull(outcome) != null) {
                        transferStream.close();
                    }
                    return unit;
                }
                case 1: {
                    OperationCallbacks callback = (OperationCallbacks) this.third;
                    String peerId = (String) this.second;
                    String uri = (String) this.first;
                    ResultUtils.throwOnFailure(result);
                    TransferData transferData = new TransferData();
                    HttpRequestBuilder client = (HttpRequestBuilder) this.receiver;
                    String deviceName = SystemUtils.getDeviceName();
                    // These three keys form the discovery request body posted to the peer.
                    transferData.put("SenderComputerName", deviceName);
                    transferData.put("SenderModelName", "Android");
                    transferData.put("DEVICE_TYPE", ((DeviceInfo) client.device).getDeviceType());
                    try {
                        client.post(uri.concat("/Discover"), transferData, new DiscoverListener(peerId, callback, uri));
                    } catch (Exception e) {
                        Log.w("AirDropClient", "Failed to create request body for peer discovery: ".concat(peerId), e);
                        callback.invoke(null);
                    }
                    return unit;
                }
                case 2: {
                    ResultUtils.throwOnFailure(result);
                    ServerImpl airDropServer = (ServerImpl) ((ExecutorConfig) this.receiver).owner;
                    IncomingTransfer incomingTransfer = (IncomingTransfer) this.first;
                    TransferRegistry transferRegistry = airDropServer.pendingRequests;
                    String transferId = incomingTransfer.id;
                    // Only a transfer still registered is treated as aborted; one already removed
                    // skips the abort steps.
                    if (transferRegistry.map.containsKey(transferId)) {
                        ReceiveService receiveService = airDropServer.receiveService;
                        // Without a receive service the transfer is only unregistered, neither
                        // logged nor aborted.
                        if (receiveService != null) {
                            Log.d("ReceiverService", "Receiving aborted");
                            receiveService.getTransferLog().add(incomingTransfer);
                            receiveService.updateStatus(incomingTransfer.getSessionId(), TransferStatus.FAILED);
                            incomingTransfer.abort();
                        }
                        transferRegistry.remove(transferId);
                    }
                    // The response is closed and the handler completed whether or not the transfer
                    // was found.
                    ResponseUtils.closeResponse((ResponseStream) this.second);
                    ((ResultHandler) this.third).complete(null);
                    return unit;
                }
                case 3: {
                    ResultUtils.throwOnFailure(result);
                    BaseMediaActivity baseMediaActivity = (BaseMediaActivity) this.receiver;
                    // A controller is built only for a live activity with picture-in-picture
                    // enabled; otherwise nothing happens.
                    if (SystemUtils.isAlive(baseMediaActivity) && PreferenceUtils.isPipEnabled(baseMediaActivity)) {
                        ControllerRequest builder3 = (ControllerRequest) this.first;
                        Bundle bundle2 = Bundle.EMPTY;
                        ControllerCallback controllerCallback = new ControllerCallback(25);
                        Looper looper = HandlerUtils.getLooper();
                        ControllerFuture settableFuture = new ControllerFuture(looper);
                        DropboxApiHolder simpleTask = null;
                        // The extra task exists only when the request's listener reports it is
                        // available; otherwise null is passed.
                        if (builder3.listener.isAvailable()) {
                            ContextLoader contextLoader = new ContextLoader(baseMediaActivity);
                            simpleTask = new DropboxApiHolder(10, new ListenerBridge(contextLoader));
                        }
                        MediaController2 mediaController2 = new MediaController2(baseMediaActivity, builder3, bundle2,
                                controllerCallback, looper, settableFuture, simpleTask);
                        // Controller setup is posted to the looper that owns the future, so the
                        // future is completed on that thread.
                        HandlerUtils.postTo(new Handler(looper), new ControllerInit(settableFuture, mediaController2, 0));
                        // Stored before the listener is added so the activity holds the future
                        // even if it completes at once.
                        baseMediaActivity.controllerFuture = settableFuture;
                        Job3 job = (Job3) this.second;
                        ListContinuation listContinuation = (ListContinuation) this.third;
                        settableFuture.addListener(new TaskRunnable(job, baseMediaActivity, listContinuation, 2),
                                CommonUtils.getExecutor(baseMediaActivity));
                    }
                    return unit;
                }
                case 4: {
                    DocumentInfo2 documentInfo2 = (DocumentInfo2) this.first;
                    MediaStoreHelper imageLoader = (MediaStoreHelper) this.receiver;
                    Context context = imageLoader.context;
                    ResultUtils.throwOnFailure(result);
                    ArrayList arrayList = new ArrayList<>();
                    try {
                        Uri imagesUri = MediaStoreHelper.imagesUri;
                        RootInfo root = StringUtils.findRoot(context, documentInfo2);
                        // With no root or an empty document id, the result is an empty list.
                        if (root != null && !TextUtils.isEmpty(root.documentId)) {
                            String documentId = root.documentId;
                            String expandedAuthority = root.authority;
                            ColumnDefaults columnDefaults = MediaColumns.defaults;
                            Uri treeUri = DocumentUriBuilder.appendSegment(
                                    DocumentUriBuilder.buildRoot(expandedAuthority, UriEncoder.encode(documentId)), documentId);
                            TreeDocument tree = new TreeDocument(context, treeUri);
                            String[] strArr = MediaStoreHelper.mimeTypes;
                            // The mime types are copied into a new array before the search.
                            ArrayList arrayList2 = new ArrayList<>(strArr.length);
                            for (String mimeType : strArr) {
                                arrayList2.add(mimeType);
                            }
                            String[] mimeTypes = (String[]) arrayList2.toArray(new String[0]);
                            String query = (String) this.second;
                            boolean debug = MediaContentObserver.DEBUG;
                            Iterator iterator = new ArrayList<>(MediaContentObserver.searchRecursive(query, mimeTypes, null, tree,
                                    new SearchFilter(28), new SearchFilter(29), new Selector(0), new Transformer(12),
                                    new Transformer(13), 1)).iterator();
                            while (iterator.hasNext()) {
                                DocumentInfo it = (DocumentInfo) iterator.next();
                                // Cancellation is checked between items, so items resolved before
                                // it are still returned.
                                if (((CancellationSignal) this.third).isCanceled()) {
                                    return arrayList;
                                }
                                // One item that fails to resolve is logged and skipped, leaving
                                // the rest of the list intact.
                                try {
                                    arrayList.add(imageLoader.resolveItem(it.uri));
                                } catch (Exception e4) {
                                    Uri failedImagesUri = MediaStoreHelper.imagesUri;
                                    Objects.toString(it.uri);
                                    ErrorLogger.logError(e4, false);
                                }
                            }
                        }
                    } catch (Exception e5) {
                        Uri errorImagesUri = MediaStoreHelper.imagesUri;
                        ErrorLogger.logError(e5, false);
                    }
                    return arrayList;
                }
                default: {
                    String type = (String) this.third;
                    ResultUtils.throwOnFailure(result);
                    ContentResolver contentResolver = ((DocumentsActivity) ((OperationJobHolder) this.receiver).activity).getContentResolver();
                    Object document = null;
                    try {
                        RootInfo root = (RootInfo) this.first;
                        // A null root passes a null parent uri through; creation errors yield a
                        // null document.
                        document = DocumentUriBuilder.createDocument(contentResolver, root != null ? root.uri : null, (String) this.second, type);
                    } catch (Exception e2) {
                        Log.w("OperationManager", "Failed to create document: " + type, e2);
                        ErrorLogger.logError(e2, false);
                    }
                    return document;
                }
            }
        } catch (Throwable undeclared) {
            // Lets checked exceptions leave invokeSuspend, which declares none, without wrapping
            // them.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
