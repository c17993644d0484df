/*
 * Bundles several unrelated callbacks behind one class: kind selects a behavior, and value holds
 * the collaborator that behavior needs. Each method casts value to its own type, so a method only
 * works on an instance built with a matching value. accept sends a binder transaction and finishes
 * or forwards a TaskCompletion. onResponse processes the deferred deep link network reply: it
 * validates the link, logs a campaign event, persists the link and then broadcasts. isSupported
 * and messageInfoFor search a two-element source array, writeMessage emits a length-delimited
 * message, and get resolves a local testing directory from manifest metadata.
 */
package unnamed;

import android.app.BroadcastOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import java.io.File;
import java.nio.charset.Charset;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeepLinkHandler2 implements ClientCall, ComponentListener, FileSupplier, MessageWriter, ResponseListener, MessageInfoSource {
    public final int kind;
    public final Object value;

    public DeepLinkHandler2() {
        this.kind = 0;
        this.value = new DummyCryptoProvider(8);
    }

    public DeepLinkHandler2(int i, Object obj) {
        this.kind = i;
        this.value = obj;
    }

    public DeepLinkHandler2(CodedOutput codedOutput) {
        this.kind = 8;
        Charset charset = Charsets.UTF_8;
        this.value = codedOutput;
        // Links the output back to this writer, so the output and writeMessage can reach each
        // other.
        codedOutput.wrapper = this;
    }

    @Override
    public final boolean isSupported(Class clazz) {
        // Checks both sources in array order and answers true as soon as either one accepts the
        // class.
        for (int i = 0; i < 2; i++) {
            if (((MessageInfoSource[]) this.value)[i].isSupported(clazz)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        // Catches every Throwable so that checked exceptions from the binder calls can pass
        // through sneakyThrow unchanged, without being declared.
        try {
            TaskCompletion taskCompletion = (TaskCompletion) obj2;
            switch (this.kind) {
                case 4: {
                    BinderProxyBase service = (ServiceProxy) ((ServiceClient) obj).getService();
                    VersionedItemList versionedItemList = (VersionedItemList) this.value;
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(service.descriptor);
                    int flags = ParcelCompat.DEFAULT_FLAGS;
                    // Writes a presence flag before the list (0 for null, or 1 followed by the
                    // list), so the receiving side knows whether a list follows.
                    if (versionedItemList == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        versionedItemList.writeToParcel(parcel, 0);
                    }
                    try {
                        // Transaction code 1 is sent with flag 1, which is Android's one-way flag.
                        // That is why no reply parcel is passed.
                        service.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                    // The call is one-way and gives no reply, so the task is completed with null
                    // as soon as the request has been sent.
                    taskCompletion.setResult(null);
                    return;
                }
                default: {
                    BinderProxyBase service = (RemoteServiceProxy) ((RemoteServiceClient) obj).getService();
                    // In this branch the task is not completed here. The callback binder holds the
                    // TaskCompletion, so the result arrives later through that callback.
                    ResultCallbackBinder callbackBinder = new ResultCallbackBinder((RemoteRequest) this.value, taskCompletion);
                    Parcel parcel = service.obtainRequest();
                    ParcelCodec.writeStrongBinder(parcel, callbackBinder);
                    service.transactOneway(parcel, 27);
                    return;
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onResponse(int i, Throwable th, byte[] bArr) {
        MeasurementService service = (MeasurementService) this.value;
        MeasurementLog log = service.log;
        // Treats 200, 204 and 304 as success; any other status is logged as a failed request and
        // processing stops.
        if (i != 200 && i != 204) {
            if (i != 304) {
                MeasurementService.checkLogger(log);
                log.warn.logPair("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(i), th);
                return;
            }
            i = 304;
        }
        // Even a success status counts as a failure when an exception is present, and falls
        // through to the warning at the end.
        if (th == null) {
            MeasurementPrefs prefs = service.prefs;
            MeasurementService.checkComponent(prefs);
            // The link is marked as fetched before the body is checked, so an empty or unparseable
            // body still counts as fetched.
            prefs.deferredLinkFetched.set(true);
            if (bArr != null && bArr.length != 0) {
                // Decodes the body with the platform default charset.
                String str = new String(bArr);
                try {
                    JSONObject jSONObject = new JSONObject(str);
                    // A missing deeplink key yields the empty default, which is then logged as an
                    // empty link.
                    String strOptString = jSONObject.optString("deeplink", "");
                    if (TextUtils.isEmpty(strOptString)) {
                        MeasurementService.checkLogger(log);
                        log.debug.log("Deferred Deep Link is empty.");
                        return;
                    }
                    String strOptString2 = jSONObject.optString("gclid", "");
                    String strOptString3 = jSONObject.optString("gbraid", "");
                    String strOptString4 = jSONObject.optString("gad_source", "");
                    // The timestamp defaults to 0.0 when it is absent or not numeric.
                    double dOptDouble = jSONObject.optDouble("timestamp", 0.0d);
                    Bundle bundle = new Bundle();
                    MeasurementUtils utils = service.utils;
                    MeasurementService.checkComponent(utils);
                    MeasurementService owner = (MeasurementService) utils.owner;
                    if (!TextUtils.isEmpty(strOptString)) {
                        Context context = owner.context;
                        // The link is accepted only if at least one activity can handle a VIEW
                        // intent for its URI. Otherwise control falls through to the validation
                        // warning.
                        List<ResolveInfo> list = context.getPackageManager()
                                .queryIntentActivities(new Intent("android.intent.action.VIEW", Uri.parse(strOptString)), 0);
                        if (list != null && !list.isEmpty()) {
                            if (!TextUtils.isEmpty(strOptString3)) {
                                bundle.putString("gbraid", strOptString3);
                            }
                            if (!TextUtils.isEmpty(strOptString4)) {
                                bundle.putString("gad_source", strOptString4);
                            }
                            // gclid is always stored, even when it is empty, while gbraid and
                            // gad_source are stored only when they are non-empty.
                            bundle.putString("gclid", strOptString2);
                            bundle.putString("_cis", "ddp");
                            // The campaign event is logged before the link is persisted, so it
                            // stays logged even if persisting fails afterwards.
                            service.events.logEvent("auto", "_cmp", bundle);
                            if (!TextUtils.isEmpty(strOptString)) {
                                try {
                                    SharedPreferences.Editor editor = context.getSharedPreferences("google.analytics.deferred.deeplink.prefs", 0).edit();
                                    editor.putString("deeplink", strOptString);
                                    // Stores the double's raw IEEE bits in a long, so a reader
                                    // must convert them back with Double.longBitsToDouble. For
                                    // example, 1.5 is stored as 0x3FF8000000000000.
                                    editor.putLong("timestamp", Double.doubleToRawLongBits(dOptDouble));
                                    // commit writes synchronously. If it reports failure, no
                                    // broadcast is sent.
                                    if (!editor.commit()) {
                                        return;
                                    }
                                } catch (RuntimeException e2) {
                                    MeasurementLog ownerLog = ((MeasurementService) utils.owner).log;
                                    MeasurementService.checkLogger(ownerLog);
                                    ownerLog.error.logWith(e2, "Failed to persist Deferred Deep Link. exception");
                                    return;
                                }
                                Intent intent = new Intent("android.google.analytics.action.DEEPLINK_ACTION");
                                Context broadcastContext = owner.context;
                                // Below API 34 a plain broadcast is sent; from 34 on, the
                                // broadcast carries a BroadcastOptions bundle.
                                if (Build.VERSION.SDK_INT < 34) {
                                    broadcastContext.sendBroadcast(intent);
                                    return;
                                }
                                BroadcastCompat.sendBroadcast(broadcastContext, intent, BroadcastCompat.configure(BroadcastOptions.makeBasic()).toBundle());
                                return;
                            }
                            return;
                        }
                    }
                    MeasurementService.checkLogger(log);
                    log.warn.logTriple("Deferred Deep Link validation failed. gclid, gbraid, deep link", strOptString2, strOptString3, strOptString);
                    return;
                } catch (JSONException e) {
                    MeasurementService.checkLogger(log);
                    log.error.logWith(e, "Failed to parse the Deferred Deep Link response. exception");
                }
                return;
            }
            MeasurementService.checkLogger(log);
            log.debug.log("Deferred Deep Link response empty.");
            return;
        }
        MeasurementService.checkLogger(log);
        log.warn.logPair("Network Request for Deferred Deep Link failed. response, exception", Integer.valueOf(i), th);
    }

    @Override
    public final MessageLayout messageInfoFor(Class clazz) {
        // Returns the layout from the first source, in array order, that supports the class.
        for (int i = 0; i < 2; i++) {
            MessageInfoSource source = ((MessageInfoSource[]) this.value)[i];
            if (source.isSupported(clazz)) {
                return source.messageInfoFor(clazz);
            }
        }
        Assertions.unsupported("No factory is available for message type: ".concat(clazz.getName()));
        return null;
    }

    public final void writeMessage(int i, Object obj, MessageSchema schema) {
        CodedOutput codedOutput = (CodedOutput) this.value;
        MessageBase message = (MessageBase) obj;
        // Writes the field tag with wire type 2 (length-delimited), then the serialized size. The
        // schema must write exactly that many bytes, or the framing is broken.
        codedOutput.writeTag(i, 2);
        codedOutput.writeUInt32NoTag(message.getSerializedSize(schema));
        // Passes this writer to the schema, so nested fields are written back through this class.
        schema.writeTo(message, this);
    }

    @Override
    public final Object get() {
        Context context = ((ContextHolder) ((ValueHolder) this.value).value).context;
        BaseBundle metaData;
        try {
            // Looks up this package's own application info, including the manifest metadata
            // bundle. A missing bundle or an unknown package both yield null.
            metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData;
            if (metaData == null) {
                return null;
            }
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
        // Returns a directory named by local_testing_dir inside the app's external files
        // directory, or null if that key is absent.
        String string = metaData.getString("local_testing_dir");
        if (string != null) {
            return new File(context.getExternalFilesDir(null), string);
        }
        return null;
    }

    /**
     * The unchecked cast is erased at runtime, so the original Throwable, including a checked one,
     * is rethrown as it is. The declared return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
