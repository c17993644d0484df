/*
 * Holds several unrelated helpers in one class, and the int classId picks which one an instance
 * is; the fields requests, pendingRequests and isPaused are reused with a different type and
 * meaning for each. The roles are: tracking image requests in two sets, building MediaCodec
 * wrappers, reacting to image-load events of an image viewer, finishing a media-session
 * playback-resumption future, forwarding signal results over a Parcel callback, registering
 * activity lifecycle callbacks under a lock, reporting a first error to a future, and building an
 * HTTP data source. Each method casts the shared fields to its own role's types, so calling it on
 * an instance built for another role can throw ClassCastException.
 */
package com.bumptech.glide.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.Trace;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import androidx.collection.ObjectListKt$$ExternalSyntheticOutline0;
import androidx.media3.cast.RemoteCastPlayer;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player$Commands;
import androidx.media3.common.util.Log;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0;
import androidx.media3.exoplayer.mediacodec.AsynchronousMediaCodecBufferEnqueuer;
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter$Factory;
import androidx.media3.exoplayer.mediacodec.MediaCodecBufferEnqueuer;
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import androidx.media3.session.MediaLibrarySessionImpl;
import androidx.media3.session.MediaSession$ControllerInfo;
import androidx.media3.session.MediaSession$MediaItemsWithStartPosition;
import androidx.media3.session.MediaUtils;
import androidx.media3.ui.HtmlUtils;

import coil3.ImageLoader$Builder;
import coil3.request.ImageRequest$Listener;

import com.bumptech.glide.request.Request;
import com.bumptech.glide.util.GlideSuppliers$1;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.chrisbanes.photoview.PhotoViewAttacher;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.client.zzb;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.zzr;
import com.google.android.gms.ads.nonagon.signalgeneration.zzau;
import com.google.android.gms.cast.zzbd;
import com.google.android.gms.internal.ads.zzazm;
import com.google.android.gms.internal.ads.zzbdx;
import com.google.android.gms.internal.ads.zzbdy;
import com.google.android.gms.internal.ads.zzbhe;
import com.google.android.gms.internal.ads.zzbyf;
import com.google.android.gms.internal.ads.zzbyh;
import com.google.android.gms.internal.ads.zzcen;
import com.google.android.gms.internal.ads.zzcgd;
import com.google.android.gms.internal.ads.zzci;
import com.google.android.gms.internal.ads.zzcit;
import com.google.android.gms.internal.ads.zzekj;
import com.google.android.gms.internal.ads.zzekk;
import com.google.android.gms.internal.ads.zzepi;
import com.google.android.gms.internal.ads.zzfqk;
import com.google.android.gms.internal.ads.zzge;
import com.google.android.gms.internal.ads.zzgt;
import com.google.android.gms.internal.ads.zzgzl;
import com.google.android.gms.internal.ads.zzha;
import com.google.android.gms.internal.ads.zzhb;
import com.google.android.gms.internal.ads.zzhjr;
import com.google.android.gms.internal.ads.zzhm;
import com.google.android.gms.internal.ads.zztv;
import com.google.android.gms.internal.base.zaa;
import com.google.common.util.concurrent.FutureCallback;
import com.google.firebase.components.ComponentDiscovery;
import com.jcraft.jsch.IO;

import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;
import dev.seltadex.apps.anexplorer.media.utils.QueryHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Executor;

/**
 * The implemented interfaces are the entry points for the codec factory, future callback, Parcel
 * callback, data-source factory and image-listener roles; the lifecycle and error-report roles are
 * reached through plain public methods.
 */
public final class RequestTracker implements MediaCodecAdapter$Factory, FutureCallback, zzgzl, zzha, ImageRequest$Listener {
    /**
     * Its meaning depends on the role. It is a once-only latch in build,
     * registerLifecycleCallbacks and the three report methods. It turns on the SDK 36+ enqueuer in
     * createAdapter and gates onPlayerInteractionFinishedOnHandler in both future callbacks. In
     * zza it decides whether a transfer listener is attached, and in zzb it forces URL pings.
     */
    public boolean isPaused;
    // Selects which of the merged roles this instance serves; set by each constructor.
    public final int classId;
    public Object pendingRequests;
    public Object requests;
    /**
     * Volatile so the double-checked locking in get never hands out a partly built instance to
     * another thread.
     */
    public static volatile RequestTracker instance;

    /**
     * Case 6 keeps a plain Object in requests as the lock for the lifecycle methods and leaves
     * pendingRequests null so it is created lazily. Case 10 starts with an empty list. Every other
     * id gets a weak-keyed request set plus a strong HashSet.
     */
    public RequestTracker(int i) {
        this.classId = i;
        switch (i) {
            case 6:
                this.requests = new Object();
                this.pendingRequests = null;
                this.isPaused = false;
                return;
            case 7:
                this.pendingRequests = zzb.zzb;
                return;
            case 10:
                this.requests = new ArrayList();
                this.pendingRequests = zzhjr.zza;
                this.isPaused = false;
                return;
            default:
                // A set backed by WeakHashMap lets a request drop out once nothing else references
                // it, while the pending HashSet keeps strong references.
                this.requests = Collections.newSetFromMap(new WeakHashMap());
                this.pendingRequests = new HashSet();
                return;
        }
    }

    public RequestTracker(int i, Object requests, Object pendingRequests, boolean isPaused) {
        this.classId = i;
        this.requests = requests;
        this.pendingRequests = pendingRequests;
        this.isPaused = isPaused;
    }

    /**
     * Used as classId 5 by zza(Throwable) and zzb(Object): requests is the Parcel callback,
     * pendingRequests the signal object, and isPaused forces pings in zzb.
     */
    public RequestTracker(zzau signalGenerator, zzbyh callback, boolean alwaysPing) {
        this.classId = 5;
        this.requests = callback;
        this.isPaused = alwaysPing;
        this.pendingRequests = signalGenerator;
    }

    /**
     * isPaused starts false, so the first of reportError, reportErrorWithMessage or
     * reportErrorEvent is the only one dispatched.
     */
    public RequestTracker(zzepi source, zzekj config, zzcen future) {
        this.classId = 9;
        this.requests = config;
        this.pendingRequests = future;
        this.isPaused = false;
    }

    /**
     * Double-checked locking: the unsynchronized read keeps later calls cheap, and the second
     * check inside the lock stops two threads from both building an instance. Id 1 sends the
     * constructor to its default branch, which builds the connectivity monitor from the
     * application context.
     */
    public static RequestTracker get(Context context) {
        if (instance == null) {
            synchronized (RequestTracker.class) {
                if (instance == null) {
                    instance = new RequestTracker(context.getApplicationContext(), 1);
                }
            }
        }
        return instance;
    }

    /**
     * isPaused must still be false, and setting it here means a second build, or a later
     * setMediaItemConverter, reaches the same checkState with false.
     */
    public RemoteCastPlayer build() {
        HtmlUtils.checkState(!this.isPaused);
        this.isPaused = true;
        return new RemoteCastPlayer(this);
    }

    /**
     * A null request counts as success. Both sets are always asked to remove the request, because
     * the pending set is evaluated first, so no copy is left in either. clear runs only when at
     * least one set held it; for example, a request found only in the pending set is removed
     * there, cleared, and true is returned.
     */
    public boolean clearAndRemove(Request request) {
        if (request == null) {
            return true;
        }
        boolean remove = ((Set) this.requests).remove(request);
        if (!((HashSet) this.pendingRequests).remove(request) && !remove) {
            return false;
        }
        request.clear();
        return true;
    }

    @Override // androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Factory
    public zztv createAdapter(zzr configuration) throws IOException {
        zztv codec = null;
        MediaCodec mediaCodec = null;
        String str = ((MediaCodecInfo) configuration.zza).name;
        try {
            Trace.beginSection("createCodec:" + str);
            mediaCodec = MediaCodec.createByCodecName(str);
            int i;
            MediaCodecBufferEnqueuer mediaCodecBufferEnqueuer;
            // isPaused is true from the two-supplier constructor, so the zzbd enqueuer with flag 4
            // is used on SDK 36 or later. Otherwise the asynchronous enqueuer runs on the thread
            // supplied by pendingRequests, with flag 0.
            if (this.isPaused && Build.VERSION.SDK_INT >= 36) {
                mediaCodecBufferEnqueuer = new zzbd(7, mediaCodec);
                i = 4;
            } else {
                mediaCodecBufferEnqueuer = new AsynchronousMediaCodecBufferEnqueuer(mediaCodec, (HandlerThread) ((AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0) this.pendingRequests).get());
                i = 0;
            }
            codec = new zztv(mediaCodec, (HandlerThread) ((AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0) this.requests).get(), mediaCodecBufferEnqueuer, (ImageLoader$Builder) configuration.zzc);
            Trace.endSection();
            Surface surface = (Surface) configuration.zze;
            // Bit 8 is added only with no surface, codec support for detached surfaces and SDK 35
            // or later. For example, isPaused set on SDK 36 with a null surface gives 4 | 8 = 12.
            if (surface == null && ((MediaCodecInfo) configuration.zza).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) {
                i |= 8;
            }
            zztv._access$100(codec, (MediaFormat) configuration.zzb, surface, (MediaCrypto) configuration.zzf, i);
            return codec;
        } catch (Exception e) {
            if (codec == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                codec.release();
            }
            throw e;
        }
    }

    @Override // coil3.request.ImageRequest.Listener
    public void onError() {
        ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.requests;
        MediaItem mediaItem = (MediaItem) this.pendingRequests;
        boolean z = this.isPaused;
        int i = ImageViewerActivity.$r8$clinit;
        imageViewerActivity.handleLoadError(mediaItem, z);
    }

    @Override // com.google.common.util.concurrent.FutureCallback
    public void onFailure(Throwable error) {
        MediaLibrarySessionImpl session = (MediaLibrarySessionImpl) this.pendingRequests;
        if (error instanceof UnsupportedOperationException) {
            Log.w("MediaSessionImpl", "UnsupportedOperationException: Make sure to implement MediaSession.Callback.onPlaybackResumption() if you add a media button receiver to your manifest or if you implement the recent media item contract with your MediaLibraryService.", error);
        } else {
            Log.e("MediaSessionImpl", "Failure calling MediaSession.Callback.onPlaybackResumption(): " + error.getMessage(), error);
        }
        Util.handlePlayButtonAction(session.playerWrapper);
        // The controller interaction is closed only when the flag was set at construction.
        if (this.isPaused) {
            session.onPlayerInteractionFinishedOnHandler((MediaSession$ControllerInfo) this.requests);
        }
    }

    @Override // coil3.request.ImageRequest.Listener
    public void onStart() {
        ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.requests;
        PhotoView photoView = imageViewerActivity.photoView;
        if (photoView == null) {
            androidx.tracing.Trace.throwUninitializedPropertyAccessException("photoView");
            throw null;
        }
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageViewerActivity.showBufferingIndicator$app_rustoreMobileFreeRelease(true);
    }

    @Override // coil3.request.ImageRequest.Listener
    public void onSuccess() {
        ImageViewerActivity imageViewerActivity = (ImageViewerActivity) this.requests;
        imageViewerActivity.showBufferingIndicator$app_rustoreMobileFreeRelease(false);
        float f = imageViewerActivity.pendingZoomLevel;
        PhotoView photoView = imageViewerActivity.photoView;
        if (photoView == null) {
            androidx.tracing.Trace.throwUninitializedPropertyAccessException("photoView");
            throw null;
        }
        PhotoViewAttacher photoViewAttacher = photoView.attacher;
        View imageView = photoViewAttacher.mImageView;
        // The pivot is the view's midpoint by integer division; a view whose right edge is 1081
        // pivots at x = 540.
        photoViewAttacher.setScale(f, imageView.getRight() / 2, imageView.getBottom() / 2, false);
        imageViewerActivity.currentRotation = imageViewerActivity.currentRotation;
        PhotoView photoView2 = imageViewerActivity.photoView;
        if (photoView2 == null) {
            androidx.tracing.Trace.throwUninitializedPropertyAccessException("photoView");
            throw null;
        }
        photoView2.setRotationTo(imageViewerActivity.currentRotation);
        // Resetting to 1.0 keeps a later load from re-applying the old zoom.
        imageViewerActivity.pendingZoomLevel = 1.0f;
        // After a state restore, the navigation buttons are refreshed once and the flag is
        // cleared.
        if (imageViewerActivity.stateRestored) {
            imageViewerActivity.updateNavigationButtons();
            imageViewerActivity.stateRestored = false;
        }
    }

    @Override // com.google.common.util.concurrent.FutureCallback
    public void onSuccess(Object obj) {
        MediaSession$MediaItemsWithStartPosition result = (MediaSession$MediaItemsWithStartPosition) obj;
        MediaLibrarySessionImpl session = (MediaLibrarySessionImpl) this.pendingRequests;
        // Loads the resumed items and start position into the player before play is triggered.
        MediaUtils.setMediaItemsWithStartIndexAndPosition(session.playerWrapper, result);
        Util.handlePlayButtonAction(session.playerWrapper);
        if (this.isPaused) {
            session.onPlayerInteractionFinishedOnHandler((MediaSession$ControllerInfo) this.requests);
        }
    }

    public void setMediaItemConverter(QueryHelper converter) {
        HtmlUtils.checkState(!this.isPaused);
        this.pendingRequests = converter;
    }

    @Override
    public String toString() {
        switch (this.classId) {
            case 0:
                return ObjectListKt$$ExternalSyntheticOutline0.m("}", new StringBuilder().append(super.toString()).append("{numRequests=").append(((Set) this.requests).size()).append(", isPaused="), this.isPaused);
            default:
                return super.toString();
        }
    }

    /**
     * Case 2 stores the context with an HlsManifest. Case 7 runs a zzci task on the zzb executor
     * with this instance and the context. Every other id builds a connectivity monitor into
     * requests and a HashSet into pendingRequests.
     */
    public RequestTracker(Context context, int i) {
        this.classId = i;
        switch (i) {
            case 2:
                this.requests = context;
                this.pendingRequests = new HlsManifest(19, false);
                return;
            case 7: {
                Executor executor = zzb.zzb;
                this.pendingRequests = executor;
                executor.execute(new zzci(6, this, context, false));
                return;
            }
            default: {
                this.pendingRequests = new HashSet();
                ComponentDiscovery componentDiscovery = new ComponentDiscovery(context, 5);
                GlideSuppliers$1 connectivityManager = new GlideSuppliers$1(componentDiscovery);
                SingletonConnectivityReceiver$2 connectivityListener = new SingletonConnectivityReceiver$2(this);
                Object obj;
                // On SDK 24 or later an IO object receives the connectivity supplier, the listener
                // and a zzazm bound to it. Older versions use the framework monitor, which also
                // takes the context.
                if (Build.VERSION.SDK_INT >= 24) {
                    IO io = new IO();
                    obj = io;
                    io.out_ext = new zzazm(1, io);
                    io.out = connectivityManager;
                    io.in = connectivityListener;
                } else {
                    obj = new SingletonConnectivityReceiver$FrameworkConnectivityMonitorPreApi24(context, connectivityManager, connectivityListener);
                }
                this.requests = obj;
                return;
            }
        }
    }

    public RequestTracker(AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0 callbackThreadSupplier, AsynchronousMediaCodecAdapter$Factory$$ExternalSyntheticLambda0 queueingThreadSupplier) {
        this.classId = 3;
        this.requests = callbackThreadSupplier;
        this.pendingRequests = queueingThreadSupplier;
        // isPaused starts true, so createAdapter prefers the SDK 36+ enqueuer path.
        this.isPaused = true;
    }

    /**
     * The commands argument is not stored; isPaused carries z, which decides whether the
     * controller interaction is finished in the future callbacks.
     */
    public RequestTracker(MediaLibrarySessionImpl mediaLibrarySessionImpl, MediaSession$ControllerInfo controllerInfo, boolean z, Player$Commands commands) {
        this.classId = 4;
        this.pendingRequests = mediaLibrarySessionImpl;
        this.requests = controllerInfo;
        this.isPaused = z;
    }

    /**
     * Passes null to the stored future's zzc under the same lock as the report methods.
     */
    public synchronized void resetCallback() {
        ((zzcen) this.pendingRequests).zzc(null);
    }

    @Override // com.google.android.gms.internal.ads.zzha
    public zzhb zza() {
        zzcit listener = (zzcit) this.requests;
        String userAgent = (String) this.pendingRequests;
        boolean z = this.isPaused;
        zzge requestProperties = new zzge(22);
        zzcit transferListener = z ? listener : null;
        zzcgd timeouts = listener.zze_2;
        zzgt dataSource = new zzhm(userAgent, timeouts.zzd, timeouts.zze, true, requestProperties);
        if (transferListener != null) {
            dataSource.zze(transferListener);
        }
        return dataSource;
    }

    /**
     * Runs under the lock in requests, and isPaused makes it effective once. The application
     * context falls back to the given context when null.
     */
    public void registerLifecycleCallbacks(Context app) {
        synchronized (this.requests) {
            if (!this.isPaused) {
                Context applicationContext = app.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = app;
                }
                Application application = applicationContext instanceof Application ? (Application) applicationContext : null;
                // Returning here leaves isPaused false, so a later call with a usable context can
                // still register.
                if (application == null) {
                    zzo.zzi("Can not cast Context to Application");
                    return;
                }
                // Created lazily because addListener may already have made it before registration.
                if (this.pendingRequests == null) {
                    this.pendingRequests = new zzbdx();
                }
                zzbdx lifecycleCallbacks = (zzbdx) this.pendingRequests;
                // zzi guards against registering the same callbacks with the Application twice; a
                // passed Activity is recorded as the current one.
                if (!lifecycleCallbacks.zzi) {
                    application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
                    if (app instanceof Activity) {
                        lifecycleCallbacks.zzk((Activity) app);
                    }
                    lifecycleCallbacks.zzb = application;
                    lifecycleCallbacks.zzj = (Long) com.google.android.gms.ads.internal.client.zzbd.zza.zzd.zzd(zzbhe.zzbA);
                    lifecycleCallbacks.zzi = true;
                }
                this.isPaused = true;
            }
        }
    }

    @Override // com.google.android.gms.internal.ads.zzgzl
    public void zza(Throwable error) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            String message = "Internal error: ".concat(String.valueOf(error.getMessage()));
            zaa callback = (zzbyf) ((zzbyh) this.requests);
            Parcel parcel = callback.zza();
            parcel.writeString(message);
            callback.zzda(parcel, 2);
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    /**
     * The first report sets isPaused, so every later report on this instance returns at once. The
     * message is derived from the code and the config's zza.
     */
    public synchronized void reportError(int errorCode) {
        if (this.isPaused) {
            return;
        }
        this.isPaused = true;
        String message = zzepi.zze(errorCode, ((zzekj) this.requests).zza);
        dispatchEvent(new zze(errorCode, message, "undefined", (String) null, (String) null));
    }

    /**
     * Listeners can be added before registerLifecycleCallbacks, since the callbacks object is
     * created here when absent.
     */
    public void addListener(zzbdy listener) {
        synchronized (this.requests) {
            if (this.pendingRequests == null) {
                this.pendingRequests = new zzbdx();
            }
            ((zzbdx) this.pendingRequests).zzb(listener);
        }
    }

    @Override // com.google.android.gms.internal.ads.zzgzl
    public void zzb(Object obj) {
        List list = (List) obj;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            ArrayList secondaryList = ((zzau) this.pendingRequests).zzC;
            ArrayList primaryList = ((zzau) this.pendingRequests).zzB;
            zzfqk urlPinger = ((zzau) this.pendingRequests).zzq;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (zzau.zzV((Uri) it.next(), primaryList, secondaryList)) {
                    ((zzau) this.pendingRequests).zzx.getAndIncrement();
                    break;
                }
            }
            zaa callback = (zzbyf) ((zzbyh) this.requests);
            Parcel parcel = callback.zza();
            parcel.writeTypedList(list);
            callback.zzda(parcel, 1);
            // Pinging happens when the signal object's zzs or isPaused is set. Matching URIs are
            // pinged after zzZ adds the zzA parameter with "1". Others are pinged unchanged only
            // when the zziu config flag is true.
            if (((zzau) this.pendingRequests).zzs || this.isPaused) {
                Iterator pingIterator = list.iterator();
                while (pingIterator.hasNext()) {
                    Uri uri = (Uri) pingIterator.next();
                    if (zzau.zzV(uri, primaryList, secondaryList)) {
                        urlPinger.zzb(zzau.zzZ(uri, ((zzau) this.pendingRequests).zzA, "1").toString(), null, null, null);
                    } else if (((Boolean) com.google.android.gms.ads.internal.client.zzbd.zza.zzd.zzd(zzbhe.zziu)).booleanValue()) {
                        urlPinger.zzb(uri.toString(), null, null, null);
                    }
                }
            }
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    /**
     * A null message falls back to the text derived from the code, as in reportError.
     */
    public synchronized void reportErrorWithMessage(int i, String str) {
        if (this.isPaused) {
            return;
        }
        this.isPaused = true;
        if (str == null) {
            str = zzepi.zze(i, ((zzekj) this.requests).zza);
        }
        dispatchEvent(new zze(i, str, "undefined", (String) null, (String) null));
    }

    /**
     * Does nothing when no callbacks object has been created yet.
     */
    public void removeListener(zzbdy listener) {
        synchronized (this.requests) {
            zzbdx lifecycleCallbacks = (zzbdx) this.pendingRequests;
            if (lifecycleCallbacks != null) {
                lifecycleCallbacks.zzc(listener);
            }
        }
    }

    /**
     * Null until addListener or registerLifecycleCallbacks has created the callbacks object.
     */
    public Activity getActivity() {
        synchronized (this.requests) {
            zzbdx lifecycleCallbacks = (zzbdx) this.pendingRequests;
            if (lifecycleCallbacks == null) {
                return null;
            }
            return lifecycleCallbacks.zza;
        }
    }

    /**
     * Takes a ready-made event, under the same once-only isPaused latch as the other report
     * methods.
     */
    public synchronized void reportErrorEvent(zze event) {
        if (this.isPaused) {
            return;
        }
        this.isPaused = true;
        dispatchEvent(event);
    }

    public Application getApplication() {
        synchronized (this.requests) {
            zzbdx lifecycleCallbacks = (zzbdx) this.pendingRequests;
            if (lifecycleCallbacks == null) {
                return null;
            }
            return lifecycleCallbacks.zzb;
        }
    }

    /**
     * Not latched itself; the report methods gate it. The wrapper type is 3 when the zzgy config
     * flag is on and 1 otherwise, and the event goes to the stored future's zzd.
     */
    public synchronized void dispatchEvent(zze event) {
        int i = ((Boolean) com.google.android.gms.ads.internal.client.zzbd.zza.zzd.zzd(zzbhe.zzgy)).booleanValue() ? 3 : 1;
        zzekk zzekkEvent = new zzekk(i, event);
        ((zzcen) this.pendingRequests).zzd(zzekkEvent);
    }

    /**
     * False until the callbacks object exists; then its zzd flag decides.
     */
    public boolean isRegistered() {
        synchronized (this.requests) {
            zzbdx lifecycleCallbacks = (zzbdx) this.pendingRequests;
            if (lifecycleCallbacks == null) {
                return false;
            }
            return lifecycleCallbacks.zzd.get();
        }
    }
}
