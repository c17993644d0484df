/*
 * Abstract base that keeps one delegate object in the encoder field and forwards calls to it,
 * casting it to the type each method needs. The constructor used decides that type: a zzim, an
 * Event$1, a LiveData$1 or a zzeh. The zzim-backed accessors read a field of the delegate, and
 * several pass that value to zzim.zza before returning it. addNetworkExtrasBundle works on the
 * zzeh-backed form and returns self() so calls can be chained. Subclasses supply how an ASN1Object
 * is measured and written, and what self() returns.
 */
package com.hierynomus.asn1;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.LiveData$1;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.internal.client.zzeh;
import com.google.android.gms.common.internal.zzah;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.internal.ads.zzbzw;
import com.google.android.gms.internal.consent_sdk.zzce;
import com.google.android.gms.measurement.internal.zzhc;
import com.google.android.gms.measurement.internal.zzho;
import com.google.android.gms.measurement.internal.zzij;
import com.google.android.gms.measurement.internal.zzim;
import com.google.android.gms.measurement.internal.zzjs;
import com.google.android.gms.measurement.internal.zzqd;
import com.google.common.util.concurrent.ListenableFuture;
import com.hierynomus.asn1.types.ASN1Object;

import java.io.IOException;

import net.schmizz.concurrent.Event$1;

public abstract class ASN1Serializer implements zzjs {
    /**
     * Set once by a constructor. Every method casts it to one fixed type, so calling a method that
     * does not match the constructor used throws ClassCastException.
     */
    public final Object encoder;

    public ASN1Serializer(zzim delegate) {
        zzah.checkNotNull(delegate);
        this.encoder = delegate;
    }

    public ASN1Serializer(Event$1 context) {
        this.encoder = context;
    }

    public abstract int serializedLength(ASN1Object aSN1Object);

    public abstract void serialize(ASN1Object aSN1Object, ASN1OutputStream aSN1OutputStream) throws IOException;

    public ListenableFuture zzb_3() {
        // Works only on an instance built with argument 2, the only constructor path that stores a
        // LiveData$1.
        return zzbzw.zza.zza((LiveData$1) this.encoder);
    }

    public abstract void zza_2();

    @Override
    public zzij zzl() {
        zzij instance = ((zzim) this.encoder).zzl;
        zzim.zza(instance);
        return instance;
    }

    public zzqd zzs() {
        zzqd instance = ((zzim) this.encoder).zzn;
        zzim.zza((ASN1Serializer) instance);
        return instance;
    }

    public void zzv() {
        zzij zzl = ((zzim) this.encoder).zzl;
        zzim.zza(zzl);
        zzl.zzv();
    }

    public zzho zzk() {
        zzho instance = ((zzim) this.encoder).zzj;
        zzim.zza((ASN1Serializer) instance);
        return instance;
    }

    @Override
    public Context zza() {
        return ((zzim) this.encoder).zzc;
    }

    @Override
    public Clock zzb() {
        return ((zzim) this.encoder).zzp;
    }

    @Override
    public zzce zzd() {
        return ((zzim) this.encoder).zzh;
    }

    @Override
    public zzhc zzj() {
        zzhc instance = ((zzim) this.encoder).zzk;
        zzim.zza(instance);
        return instance;
    }

    public ASN1Serializer(int i) {
        // The argument selects which delegate backs this instance
        switch (i) {
            case 2:
                this.encoder = new LiveData$1(this, 14);
                return;
            default:
                {
                    // Any argument other than 2 takes this branch, so the builder starts with one
                    // string already in its zzd collection.
                    zzeh builder = new zzeh();
                    this.encoder = builder;
                    builder.zzd.add("B3EEABB8EE11C2BE770B684D95219ECB");
                    return;
                }
        }
    }

    public ASN1Serializer addNetworkExtrasBundle(Bundle bundle) {
        zzeh builder = (zzeh) this.encoder;
        builder.getClass();
        String name = AdMobAdapter.class.getName();
        // The bundle is stored under the AdMobAdapter class name as its key.
        builder.zzb.putBundle(name, bundle);
        // The class comparison is always true, so only the bundle's _emulatorLiveAds flag decides
        // this. When that flag is true, the string the constructor added is removed again. The
        // bundle must not be null here, because getBoolean is called on it.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            builder.zzd.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        return self();
    }

    public abstract ASN1Serializer self();
}
