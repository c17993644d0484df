/*
 * Runs one of two coroutine bodies, selected by kind. Kind 1 posts this device's name, model and
 * device type to a peer's "/Discover" endpoint. Any other kind tears down a pending incoming
 * transfer and releases whoever waits on it. invoke calls create to copy the receiver and the
 * three captured values into a new instance, then runs invokeSuspend on that copy with Unit, to
 * completion and without suspending.
 */
package unnamed;

import android.util.Log;

import com.dd.plist.NSDictionary;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.share.ReceiveService;

import java.io.InputStream;
import java.util.concurrent.CompletableFuture;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

import org.apache.commons.io.IOUtils;

/**
 * The sharing kinds of a suspend lambda class that served six unrelated jobs, chosen by kind: 1
 * asks a found peer for its details, 2 ends an upload that broke off. create copies the captured
 * fields into a fresh instance so each run starts with clean coroutine state.
 */
public final class TransferCoroutine extends SuspendLambda implements SuspendFunction2 {
    /** Selects the branch in create, invoke and invokeSuspend. */
    public final int kind;
    /**
     * Kind 1 holds the peer's base uri; other kinds hold the IncomingTransfer.
     */
    public final Object first;
    /**
     * Kind 1 holds the peer id; other kinds hold the upload's InputStream.
     */
    public final Object second;
    /**
     * Kind 1 holds the Function1 result callback; other kinds hold the CompletableFuture to
     * complete.
     */
    public final Object third;
    public Object receiver;

    /**
     * receiver holds the captured owner object rather than the coroutine scope.
     */
    public TransferCoroutine(Object receiver, Object first, Object second, Object third,
                             Continuation continuation, int kind) {
        // The arity of 2 matches invoke's two arguments, the scope and the continuation.
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Continuation create(Object coroutineScope, Continuation continuation) {
        // Every kind other than 1 takes the teardown branch, so the captured fields must have that
        // branch's types or the casts fail here.
        switch (this.kind) {
            case 1:
                return new TransferCoroutine((HttpRequestBuilder) this.receiver, (String) this.first,
                        (String) this.second, (Function1) this.third, continuation, 1);
            default:
                return new TransferCoroutine((ExecutorConfig) this.receiver, (IncomingTransfer) this.first,
                        (InputStream) this.second, (CompletableFuture) this.third, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        // Both kinds discard the body's result and return Unit.
        ((TransferCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 1: {
                    Function1 callback = (Function1) this.third;
                    String peerId = (String) this.second;
                    String uri = (String) this.first;
                    // A failure carried in result is rethrown before any request is built.
                    SuspendLambdaBaseKt.throwOnFailure(result);
                    NSDictionary transferData = new NSDictionary();
                    HttpRequestBuilder client = (HttpRequestBuilder) this.receiver;
                    String deviceName = WebUIConfig.deviceName(DocumentsApplication.getAppContext());
                    transferData.put("SenderComputerName", deviceName);
                    transferData.put("SenderModelName", "Android");
                    transferData.put("DEVICE_TYPE", client.getDeviceType());
                    try {
                        // The path is appended directly, so a base uri ending in a slash would
                        // give a doubled slash. The reply is handled later by DiscoverListener,
                        // which gets the peer id, callback and uri.
                        client.post(uri.concat("/Discover"), transferData, new DiscoverListener(peerId, callback, uri));
                    } catch (Exception e) {
                        // Only exceptions thrown while post runs reach here; the callback then
                        // gets null in place of peer details.
                        Log.w("AirDropClient", "Failed to create request body for peer discovery: ".concat(peerId), e);
                        callback.invoke(null);
                    }
                    return unit;
                }
                default: {
                    SuspendLambdaBaseKt.throwOnFailure(result);
                    ServerImpl airDropServer = (ServerImpl) ((ExecutorConfig) this.receiver).owner;
                    IncomingTransfer incomingTransfer = (IncomingTransfer) this.first;
                    TransferRegistry transferRegistry = airDropServer.pendingRequests;
                    String transferId = incomingTransfer.id;
                    // A transfer missing from the registry needs no abort, but the stream and
                    // future below are still handled.
                    if (transferRegistry.map.containsKey(transferId)) {
                        ReceiveService receiveService = airDropServer.receiveService;
                        // Without a receive service, the transfer is dropped from the registry
                        // without being logged, marked or aborted.
                        if (receiveService != null) {
                            Log.d("ReceiverService", "Receiving aborted");
                            // The transfer is recorded in the log, marked FAILED and only then
                            // aborted.
                            receiveService.getTransferLog().add(incomingTransfer);
                            receiveService.setStatus(incomingTransfer, TransferStatus.FAILED);
                            incomingTransfer.abort();
                        }
                        transferRegistry.remove(transferId);
                    }
                    // The stream is closed and the future completed on every path through this
                    // branch, so a caller waiting on the future is released even when nothing was
                    // pending.
                    IOUtils.closeQuietly((InputStream) this.second);
                    ((CompletableFuture) this.third).complete(null);
                    return unit;
                }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the method
            // compile without a return.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so the original throwable propagates
        // unchanged.
        throw (T) thrown;
    }
}
