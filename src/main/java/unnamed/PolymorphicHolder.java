/*
 * Gathers unrelated behaviours behind one class whose three untyped slots, first, second and
 * third, mean something different for each constructor, with kind recording which constructor ran.
 * One group of members works on integer coefficient arrays: it samples coefficients from a SHAKE
 * stream with rejection, packs and unpacks them as 3- or 4-bit fields, and prints them. Another
 * group holds three ten-limb long arrays, combines them through z9 and encodes the result to
 * bytes. The remaining members are single-purpose. Some validate slots and build key objects; some
 * answer biometric capability queries from an sh0 helper; some act as loader callbacks for
 * ConnectionsFragment. Others post topic subscription requests over HTTP, or cache a ku1 manager
 * per configuration under a lock. Each method casts the slots to the types its own constructor
 * stored, so calling it on a holder built by a different constructor throws ClassCastException or
 * reads null.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.database.Cursor;
import android.hardware.biometrics.BiometricManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.messaging.FirebaseMessaging;

import dev.seltadex.apps.anexplorer.installer.InstallerActivity;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;

import java.io.IOException;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.bouncycastle.crypto.digests.SHAKEDigest;

public final class PolymorphicHolder
        implements jn3, cj4, ki6, s3b, yia {
    /**
     * Only the int constructor, clone, get and toString branch on kind; every other method relies
     * on the slot types alone.
     */
    public int kind;
    public Object first;
    public Object second;
    public Object third;

    /**
     * Kind 7 gets three zeroed ten-element long arrays for addInto and computeEncodedPoint. Kind
     * 17 gets two empty mx9 values and an empty list. Every other kind gets only a placeholder
     * Object in first.
     */
    public PolymorphicHolder(int kind) {
        this.kind = kind;
        switch (this.kind) {
            case 7: {
                this.first = new long[10];
                this.second = new long[10];
                this.third = new long[10];
                break;
            }
            case 17: {
                this.first = new mx9("", 0L, null);
                this.second = new mx9("", 0L, null);
                this.third = new ArrayList();
                break;
            }
            default: {
                this.first = new Object();
            }
        }
    }

    /**
     * Leaves all three slots null; the flag is ignored.
     */
    public PolymorphicHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public PolymorphicHolder(InstallerActivity activity, String text, int flags) {
        // When bit 2 of flags is set, the text is dropped and null is stored in second; third is
        // always null.
        this(activity, (flags & 2) != 0 ? null : text, null, 2);
        this.kind = 2;
    }

    public PolymorphicHolder(Activity activity) {
        this.kind = 18;
        this.third = null;
        this.first = activity;
        // third stays null here, so hideLoading does nothing until a panel view is stored in
        // third.
        this.second = (WindowManager) activity.getSystemService("window");
    }

    /**
     * On API 29 both the platform BiometricManager and the hp0 fingerprint helper are kept. Above
     * 29 only the manager is kept, below 29 only the helper. canAuthenticate2 and checkFingerprint
     * expect exactly this split.
     */
    public PolymorphicHolder(sh0 helper) {
        this.kind = 3;
        this.first = helper;
        int sdk = Build.VERSION.SDK_INT;
        this.second = sdk >= 29 ? qh0.b(helper.a) : null;
        this.third = sdk <= 29 ? new hp0(18) : null;
    }

    public PolymorphicHolder(aq4 owner, View view) {
        this.kind = 10;
        int sdk = Build.VERSION.SDK_INT;
        // API 34 and up gets dq4, API 33 gets bq4, and older levels leave first null.
        this.first = sdk >= 34 ? new dq4() : (sdk >= 33 ? new bq4() : null);
        this.second = owner;
        this.third = view;
    }

    public PolymorphicHolder(String name, c73 configFactory, e73 body) {
        this.kind = 0;
        // Dereferences configFactory so a null factory fails here rather than later in i.
        configFactory.getClass();
        this.first = configFactory;
        this.second = body;
        a01 configClass = or6.a(u01.class);
        jr8 configType = null;
        // Type information for the key; if it cannot be resolved the type stays unset.
        try {
            t74 variance = t74.c;
            a01 holderClass = or6.a(PolymorphicHolder.class);
            or6.a.getClass();
            ir8 typeParameter = new ir8(holderClass);
            List upperBounds = Collections.singletonList(or6.b(Object.class));
            upperBounds.getClass();
            // A type parameter's upper bounds may be set only once. If they are already set the
            // exception is swallowed by the catch below, and configType stays null.
            if (typeParameter.d != null) {
                String message = ("Upper bounds of type parameter '" + typeParameter + "' have already been initialized.").toString();
                throw new IllegalStateException(message);
            }
            typeParameter.d = upperBounds;
            List arguments = Collections.EMPTY_LIST;
            arguments.getClass();
            configType = or6.c(u01.class, b8a.H(new jr8(typeParameter, arguments, null, 0)));
        } catch (Throwable ignored) {
        }
        gr8 typeInfo = new gr8(configClass, configType);
        // The resulting key is what getKey returns and what i passes into every u01 it builds.
        this.third = new ry(name, typeInfo);
    }

    public PolymorphicHolder(mx9 original) {
        this.kind = 17;
        this.first = original;
        // second starts as an independent clone of the original, while third collects further mx9
        // snapshots that clone copies item by item.
        this.second = original.clone();
        this.third = new ArrayList();
    }

    public PolymorphicHolder(PolymorphicHolder other) {
        this.kind = 7;
        // other must be a kind-7 holder whose slots are long arrays, since each slot is cast and
        // copied to exactly ten limbs.
        this.first = Arrays.copyOf((long[]) other.first, 10);
        this.second = Arrays.copyOf((long[]) other.second, 10);
        this.third = Arrays.copyOf((long[]) other.third, 10);
    }

    public PolymorphicHolder(zm4 engine) {
        this.kind = 12;
        // first holds the 256 coefficients filled by the decoders and the eta packers. third
        // caches engine.g, whose c field expandMaskBytes reads as its SHAKE digest.
        this.first = new int[256];
        this.second = engine;
        this.third = engine.g;
    }

    public PolymorphicHolder(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public PolymorphicHolder(gx2 app, FirebaseMessaging messaging, px2 metadata) {
        this.kind = 15;
        // sendTopicRequest reads second as the gx2 app; first and third are not used by it.
        this.first = metadata;
        this.second = app;
        this.third = messaging;
    }

    public PolymorphicHolder(wwa listener, String name, ArrayList values) {
        // g forwards name-less results to the listener in third together with first and second.
        this.kind = 20;
        this.first = name;
        this.second = values;
        this.third = listener;
    }

    public PolymorphicHolder(xc2 source) {
        // this(7) allocates the three limb arrays that addInto then writes into.
        this(7);
        this.kind = 7;
        PolymorphicHolder.addInto(this, source);
    }

    /**
     * Blocks for at most 30 seconds. An IOException or RuntimeException cause is rethrown as it
     * is, and any other cause is wrapped in IOException. Interruption and timeout go to ef9.q with
     * SERVICE_NOT_AVAILABLE, and null is returned if that call returns.
     */
    public static Object awaitFuture(n5b task) {
        try {
            try {
                return yz3.d(task, 30L, TimeUnit.SECONDS);
            }
            catch (ExecutionException executionException) {
                Throwable cause = executionException.getCause();
                if (cause instanceof IOException) {
                    throw (IOException) cause;
                }
                if (cause instanceof RuntimeException) {
                    throw (RuntimeException) cause;
                }
                throw new IOException(executionException);
            }
            catch (InterruptedException | TimeoutException exception) {
                ef9.q("SERVICE_NOT_AVAILABLE", exception);
                return null;
            }
        }
        catch (Throwable throwable) {
            // Lets the checked IOException escape although the method declares no throws clause.
            throw PolymorphicHolder.rethrowUnchecked(throwable);
        }
    }

    /**
     * Builds a ku1 from the configuration: a yy callback carrying the URI string and the request
     * headers, plus the UUID, both flags, the type array, ip0 and an optional key copy.
     */
    public static ku1 createRequest(vw4 config) {
        ho4 loadPolicy = new ho4(11);
        byte[] empty = null;
        Uri licenseUri;
        yy callback = new yy((licenseUri = config.b) == null ? null : licenseUri.toString(), config.f, loadPolicy);
        wu3 headerMap = config.c;
        fv3 headers = headerMap.a;
        // The header map is materialised lazily and cached back into headerMap.a, so later calls
        // reuse it.
        if (headers == null) {
            headers = headerMap.d();
            headerMap.a = headers;
        }
        Iterator iterator = headers.k_2();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            key.getClass();
            value.getClass();
            // Each insert takes the lock on callback.d, so the map is never written outside that
            // monitor.
            HashMap properties = (HashMap) callback.d;
            synchronized (properties) {
                ((HashMap) callback.d).put(key, value);
            }
        }
        HashMap parameters = new HashMap();
        int ignoredValue = up0.a;
        ip0 errorPolicy = new ip0(7);
        UUID uuid = config.a;
        uuid.getClass();
        boolean firstFlag = config.d;
        boolean secondFlag = config.e;
        int[] types = xe8.b0(config.g);
        // Every type other than 1 or 2 passes false to d7b.i; for example, types {1, 2} pass true
        // twice.
        for (int type : types) {
            boolean valid = true;
            if (type != 2 && type != 1) {
                valid = false;
            }
            d7b.i(valid);
        }
        // The manager receives a copy, so later changes to the array returned by xe8.b0 do not
        // reach it.
        int[] typesCopy = (int[]) types.clone();
        ku1 manager = new ku1(uuid, callback, parameters, firstFlag, typesCopy, secondFlag, errorPolicy);
        byte[] keyData = config.h;
        // A null key stays null. Otherwise a copy is stored, so the caller's array can change
        // without affecting the manager.
        byte[] keyCopy = keyData != null ? Arrays.copyOf(keyData, keyData.length) : empty;
        // Passes d7b.v whether manager.m is empty before the key is assigned.
        d7b.v(manager.m.isEmpty());
        manager.v = keyCopy;
        return manager;
    }

    public static PolymorphicHolder fromContext(Context context) {
        return new PolymorphicHolder(new sh0(context, 0));
    }

    /**
     * Runs three z9.A calls: target.first from the source point's first and the factor,
     * target.second from the point's second and third, and target.third from the point's third and
     * the factor. The target's previous limbs are overwritten.
     */
    public static void addInto(PolymorphicHolder target, xc2 source) {
        long[] targetFirst = (long[]) target.first;
        PolymorphicHolder point = source.a;
        long[] pointFirst = (long[]) point.first;
        long[] factor = source.b;
        z9.A(targetFirst, pointFirst, factor);
        long[] targetSecond = (long[]) target.second;
        long[] pointSecond = (long[]) point.second;
        long[] pointThird = (long[]) point.third;
        z9.A(targetSecond, pointSecond, pointThird);
        z9.A((long[]) target.third, pointThird, factor);
    }

    /**
     * Rejection-samples coefficients from nibbles, low nibble first, into
     * first[offset..offset+count). It stops when count values are accepted or length bytes are
     * read, and returns the number accepted, so callers can refill the remainder. An eta other
     * than 2 or 4 consumes bytes but accepts nothing.
     */
    public static int decodeNibbleCoefficients(PolymorphicHolder holder, int offset, int count, byte[] bytes, int length, int eta) {
        int decoded = 0;
        int position = 0;
        while (decoded < count && position < length) {
            byte value = bytes[position];
            int low = value & 0xf;
            position++;
            int high = (value & 0xff) >> 4;
            // With eta 2, nibbles 0..14 are kept and mapped to 2 minus (nibble mod 5), giving
            // -2..2; nibble 15 is skipped. For byte 0x37 the low nibble 7 gives 2-2=0 and the high
            // nibble 3 gives -1.
            if (eta == 2) {
                // (x * 205 >> 10) equals x / 5 for nibble values
                if (low < 15) {
                    ((int[]) holder.first)[offset + decoded] = 2 - (low - (low * 205 >> 10) * 5);
                    decoded++;
                }
                // Skips the high nibble when it is rejected or when the low nibble already filled
                // the last requested slot, so the array is never written past offset+count.
                if (high >= 15 || decoded >= count) {
                    continue;
                }
                ((int[]) holder.first)[offset + decoded] = 2 - (high - (high * 205 >> 10) * 5);
            } else {
                if (eta != 4) {
                    continue;
                }
                // With eta 4, nibbles 0..8 become 4 minus the nibble, giving -4..4, and nibbles
                // 9..15 are skipped; byte 0x37 yields 4-7 rejected, then 4-3=1.
                if (low < 9) {
                    ((int[]) holder.first)[offset + decoded] = 4 - low;
                    decoded++;
                }
                if (high >= 9 || decoded >= count) {
                    continue;
                }
                ((int[]) holder.first)[offset + decoded] = 4 - high;
            }
            // Counts the accepted high nibble; the low nibble's count was already added inside its
            // own branch.
            decoded++;
        }
        return decoded;
    }

    /**
     * Reads three bytes at a time, little-endian, keeps the low 23 bits, and accepts values below
     * 8380417 into first[offset+decoded]. It returns how many were accepted before count was
     * reached or fewer than three bytes remained.
     */
    public static int decodeUniformCoefficients(PolymorphicHolder holder, int offset, int count, byte[] bytes, int length) {
        int decoded = 0;
        int position = 0;
        while (decoded < count) {
            int next = position + 3;
            // A trailing group of one or two bytes is never read, so the returned count can be
            // less than count.
            if (next > length) {
                break;
            }
            int middleIndex = position + 1;
            int low = bytes[position] & 0xff;
            position += 2;
            int lowAndMiddle = (bytes[middleIndex] & 0xff) << 8 | low;
            // For bytes 0x01, 0x02, 0x83 the value is 0x830201 masked to 0x030201 = 197121, which
            // is below the bound and therefore kept.
            int value = ((bytes[position] & 0xff) << 16 | lowAndMiddle) & 0x7fffff;
            if (value < 8380417) {
                ((int[]) holder.first)[offset + decoded] = value;
                decoded++;
            }
            position = next;
        }
        return decoded;
    }

    /**
     * Reads first as the parameters, second as the key material and third as the optional Integer
     * ID. Each failed check calls ef9.w and returns null if that call returns.
     */
    public yd buildAesCmacKey() {
        ee parameters = (ee) this.first;
        if (parameters == null || (ho4) this.second == null) {
            ef9.w("Cannot build without parameters and/or key material");
            return null;
        }
        // The key material's byte length must equal parameters.a.
        if (parameters.a != ((sp0) ((ho4) this.second).b).a.length) {
            ef9.w("Key size mismatch");
            return null;
        }
        // An ID must be present exactly when parameters.a() reports that one is required; the next
        // check covers the opposite case.
        if (parameters.a() && (Integer) this.third == null) {
            ef9.w("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((ee) this.first).a() && (Integer) this.third != null) {
            ef9.w("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        // de.f uses the constant prefix vy5.a, de.e and de.d derive it with vy5.a(id), and de.c
        // derives it with vy5.b(id). Any other variant is reported through tp6.e.
        de variant = ((ee) this.first).c;
        sp0 prefix;
        if (variant == de.f) {
            prefix = vy5.a;
        } else if (variant != de.e && variant != de.d) {
            if (variant != de.c) {
                tp6.e(((ee) this.first).c, "Unknown AesCmacParametersParameters.Variant: ");
                return null;
            }
            prefix = vy5.b((Integer) this.third);
        } else {
            prefix = vy5.a((Integer) this.third);
        }
        return new yd((ee) this.first, (ho4) this.second, prefix, (Integer) this.third);
    }

    /**
     * Same slot layout and checks as buildAesCmacKey, except that second is the modulus. A size
     * mismatch throws instead of returning null.
     */
    public g17 buildRsaKey() throws GeneralSecurityException {
        if ((y07) this.first == null) {
            ef9.w("Cannot build without parameters");
            return null;
        }
        if ((BigInteger) this.second == null) {
            ef9.w("Cannot build without modulus");
            return null;
        }
        int bitLength = ((BigInteger) this.second).bitLength();
        int requiredSize = ((y07) this.first).a;
        // The modulus bit length must equal parameters.a exactly. For example, a 2047-bit modulus
        // against 2048-bit parameters throws GeneralSecurityException.
        if (bitLength != requiredSize) {
            throw new GeneralSecurityException(th9.i(bitLength, requiredSize, "Got modulus size ", ", but parameters requires modulus size "));
        }
        if (((y07) this.first).a() && (Integer) this.third == null) {
            ef9.w("Cannot create key without ID requirement with parameters with ID requirement");
            return null;
        }
        if (!((y07) this.first).a() && (Integer) this.third != null) {
            ef9.w("Cannot create key with ID requirement with parameters without ID requirement");
            return null;
        }
        // Maps variants to prefixes in the same pattern: x07.e gives vy5.a, x07.d and x07.c give
        // vy5.a(id), and x07.b gives vy5.b(id).
        x07 variant = ((y07) this.first).c;
        sp0 prefix;
        if (variant == x07.e) {
            prefix = vy5.a;
        } else if (variant != x07.d && variant != x07.c) {
            if (variant != x07.b) {
                tp6.e(((y07) this.first).c, "Unknown RsaSsaPssParameters.Variant: ");
                return null;
            }
            prefix = vy5.b((Integer) this.third);
        } else {
            prefix = vy5.a((Integer) this.third);
        }
        return new g17((y07) this.first, (BigInteger) this.second, prefix, (Integer) this.third);
    }

    @Override
    public Object clone()
            throws CloneNotSupportedException {
        // Only kind 17 is deep-copied; every other kind falls through to Object.clone. The class
        // does not implement Cloneable, so that call throws CloneNotSupportedException.
        switch (this.kind) {
            case 17: {
                // The copy's second slot becomes a clone of the cloned first, and each list item
                // is cloned again, so the copy shares no mx9 with this holder.
                PolymorphicHolder copy = new PolymorphicHolder(((mx9) this.first).clone());
                for (mx9 item : (ArrayList<mx9>) this.third) {
                    ((ArrayList) copy.third).add(item.clone());
                }
                return copy;
            }
        }
        return super.clone();
    }

    /**
     * first holds literal segments, one more than the entries in second. Each type code in second
     * chooses what follows its segment: 1 appends text, 2 formats firstValue, 3 formats intValue,
     * 4 formats secondValue, and other codes append nothing. Patterns come from third at the same
     * index, formatted with Locale.US. For segments ["Copied ", " files in ", " ms"], types [3,
     * 4], patterns ["%d", "%d"], intValue 5 and secondValue 120, the result is "Copied 5 files in
     * 120 ms".
     */
    public String formatMessage(String text, long firstValue, int intValue, long secondValue) {
        ArrayList formats = (ArrayList) this.third;
        ArrayList types = (ArrayList) this.second;
        StringBuilder builder = new StringBuilder();
        int index = 0;
        while (index < types.size()) {
            builder.append((String) ((ArrayList) this.first).get(index));
            if ((Integer) types.get(index) == 1) {
                builder.append(text);
            } else if ((Integer) types.get(index) == 2) {
                builder.append(String.format(Locale.US, (String) formats.get(index), firstValue));
            } else if ((Integer) types.get(index) == 3) {
                builder.append(String.format(Locale.US, (String) formats.get(index), intValue));
            } else if ((Integer) types.get(index) == 4) {
                builder.append(String.format(Locale.US, (String) formats.get(index), secondValue));
            }
            ++index;
        }
        // The trailing segment after the last placeholder is read at index types.size(), so first
        // must be one longer than second.
        return builder.append((String) ((ArrayList) this.first).get(types.size())).toString();
    }

    /**
     * Builds an s01 from the plugin's fields and the scope, and runs the plugin's configuration
     * block on it. It then stores the builder's d back on the plugin, and only after that runs
     * each hook collected during the block.
     */
    @Override
    public void e(Object object, rm3 scope) {
        u01 plugin = (u01) object;
        plugin.getClass();
        s01 builder = new s01(plugin.a, scope, plugin.b);
        plugin.c.invoke(builder);
        plugin.d = builder.d;
        for (uj3 hook : (ArrayList<uj3>) builder.c) {
            hook.getClass();
            hook.a.e(scope, hook.b);
        }
    }

    /**
     * On loader reset, the adapter is given a null cursor so it stops reading the old one.
     */
    @Override
    public void f(aj4 loader) {
        loader.getClass();
        ConnectionsAdapter adapter = ((ConnectionsFragment) this.first).adapter;
        if (adapter != null) {
            adapter.swapCursor(null);
        }
    }

    /**
     * Passes true, the code, throwable, data and map to the wwa listener along with first and
     * second. The name argument is not forwarded.
     */
    @Override
    public void g(String name, int code, Throwable throwable, byte[] data, Map map) {
        ((wwa) this.third).z(true, code, throwable, data, (String) this.first, (ArrayList) this.second, map);
    }

    /**
     * Kind 8 resolves a context holder and two providers, then passes the store, an lj5 over that
     * store, an sqa wrapper and a pc1 to a4b.d. Every other kind treats all three slots as ki6
     * providers of the sm7 arguments.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 8: {
                Context context = (Context) ((ho4) this.first).b;
                sg1 context1 = (sg1) ((ki6) this.second).get();
                bl7 store = (bl7) ((ki6) this.third).get();
                // Dereferences all three values so a missing one fails before a4b.d is called.
                context.getClass();
                context1.getClass();
                store.getClass();
                return a4b.d(store, new lj5(new z1(7, store)), sqa.a(context1), new pc1(context, 2));
            }
        }
        sg1 context = (sg1) ((ki6) this.first).get();
        jf8 settings = (jf8) ((ki6) this.second).get();
        qq1 source = (qq1) ((ki6) this.third).get();
        return new sm7(context, settings, source);
    }

    @Override
    public ry getKey() {
        return (ry) this.third;
    }

    /**
     * Resolves a status code by API level, always passing the mask 255. On API 30 and up the
     * answer comes from the platform manager via rh0.a. Below that the path goes through x0a, the
     * KeyguardManager, then API-29 and API-28 special cases. A null manager yields 1.
     */
    public int canAuthenticate2() {
        sh0 helper = (sh0) this.first;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= 30) {
            BiometricManager manager = (BiometricManager) this.second;
            if (manager == null) {
                Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                return 1;
            }
            return rh0.a(manager, 255);
        }
        // Returns -2 when x0a.K rejects the mask, before the device is inspected.
        if (!x0a.K(255)) {
            return -2;
        }
        Context context = helper.a;
        // Returns 12 when i94.a finds no KeyguardManager for the context.
        if (i94.a(context) != null) {
            // When x0a.H accepts the mask, the result is 0 only if the keyguard passes i94.b, and
            // 11 otherwise.
            if (x0a.H(255)) {
                KeyguardManager keyguard = i94.a(context);
                if (keyguard == null ? false : i94.b(keyguard)) {
                    return 0;
                }
                return 11;
            }
            if (sdk == 29) {
                BiometricManager manager = (BiometricManager) this.second;
                if (manager == null) {
                    Log.e("BiometricManager", "Failure in canAuthenticate(). BiometricManager was null.");
                    return 1;
                }
                return qh0.a(manager);
            }
            // On API 28 with x06.a true, an unsecured keyguard defers to checkFingerprint. A
            // secured keyguard returns 0 only if checkFingerprint returns 0, and -1 otherwise.
            // Without x06.a support the result is 12.
            if (sdk == 28) {
                if (context != null && context.getPackageManager() != null && x06.a(context.getPackageManager())) {
                    KeyguardManager keyguard = i94.a(helper.a);
                    if (keyguard == null ? true : !i94.b(keyguard)) {
                        return checkFingerprint();
                    }
                    if (checkFingerprint() == 0) {
                        return 0;
                    }
                    return -1;
                }
                return 12;
            }
            // Levels below 28 use the fingerprint helper alone.
            return checkFingerprint();
        }
        return 12;
    }

    /**
     * Creates a fresh configuration from the factory in first, lets the block change it, then
     * bundles it with the key in third and the body in second.
     */
    @Override
    public Object i(e73 block) {
        Object config = ((c73) this.first).invoke();
        block.invoke(config);
        return new u01((ry) this.third, config, (e73) this.second);
    }

    /**
     * Ignores results that arrive after the fragment is detached, so the adapter is never handed a
     * cursor the fragment can no longer show.
     */
    @Override
    public void j(aj4 loader, Object data) {
        Cursor cursor = (Cursor) data;
        loader.getClass();
        ConnectionsFragment fragment = (ConnectionsFragment) this.first;
        if (!fragment.isAdded()) {
            return;
        }
        // A null or empty cursor shows the text stored in third as the empty message; any rows
        // clear it.
        fragment.setEmptyText((cursor != null ? cursor.getCount() : 0) == 0 ? (String) this.third : "");
        ConnectionsAdapter adapter = fragment.adapter;
        if (adapter != null) {
            adapter.swapCursor(cursor);
        }
        // A resumed fragment shows the list at once; otherwise it uses the animated variant with
        // the flags true and false.
        if (fragment.isResumed()) {
            fragment.setListShown(true);
        } else {
            fragment.setListShownAnimated(true, false);
        }
    }

    /**
     * Returns 1 when no hp0 helper exists, which is the case above API 29, and 12 whenever a
     * helper is present.
     */
    public int checkFingerprint() {
        hp0 fingerprint = (hp0) this.third;
        if (fingerprint == null) {
            Log.e("BiometricManager", "Failure in canAuthenticate(). FingerprintManager was null.");
            return 1;
        }
        fingerprint.getClass();
        return 12;
    }

    /**
     * Returns x82.a when the item has no configuration. Otherwise it reuses the cached manager
     * while the configuration stays equal by equals, and rebuilds it with createRequest when the
     * configuration changes.
     */
    public x82 resolveRequest(cx4 item) {
        item.b.getClass();
        vw4 config = item.b.c;
        if (config == null) {
            return x82.a;
        }
        ku1 manager;
        // Locking on first keeps the cached configuration in second and the manager in third
        // updated together when several threads ask at once.
        synchronized (this.first) {
            if (!config.equals((vw4) this.second)) {
                this.second = config;
                this.third = PolymorphicHolder.createRequest(config);
            }
            manager = (ku1) this.third;
            manager.getClass();
        }
        return manager;
    }

    /**
     * Posts one subscribe or unsubscribe request for a topic to the FCM registrations endpoint,
     * sending the API key and the installations auth token as headers. 2xx logs success, 403 and
     * 404 throw with the server message, 5xx goes to ss.o, and any other status throws with the
     * code.
     */
    public void sendTopicRequest(String topic, String authToken, String installationId, String operation) throws MalformedURLException, ProtocolException {
        try {
            gx2 app = (gx2) this.second;
            // A null token or installation ID skips the request and reports through ss.o.
            if (authToken != null && installationId != null) {
                app.a();
                yx2 options = app.c;
                String projectId = options.g;
                app.a();
                String apiKey = options.a;
                // Only the project ID is checked; a null API key is still sent as the header
                // value.
                if (projectId == null) {
                    ss.o("Project ID or API Key is missing");
                    return;
                }
                URL url = new URL(jm9.k(rh9.k("https://fcmregistrations.googleapis.com/v1/projects/", projectId, "/registrations/", installationId, "/topicSubscriptions/"), topic, ":", operation));
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", rh9.k("Topic ", operation, " for: ", topic, " with url: ").append(url).toString());
                }
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");
                connection.setRequestProperty("x-goog-api-key", apiKey);
                connection.setRequestProperty("x-goog-firebase-installations-auth", authToken);
                // No request body is written, so the POST carries only the URL and headers.
                connection.setDoOutput(false);
                int responseCode;
                // Any I/O failure while waiting for the status is rethrown as
                // SERVICE_NOT_AVAILABLE, and the connection is disconnected either way.
                try {
                    responseCode = connection.getResponseCode();
                }
                catch (IOException iOException) {
                    throw new IOException("SERVICE_NOT_AVAILABLE", iOException);
                }
                finally {
                    connection.disconnect();
                }
                if (!(responseCode >= 200 && responseCode < 300)) {
                    // 403 and 404 are tested before the 5xx range, so they always throw rather
                    // than reaching ss.o.
                    if (!(responseCode != 404 && responseCode != 403)) {
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", rh9.j("Topic ", operation, " failed: ").append(connection.getResponseMessage()).toString());
                        }
                        throw new IOException(rh9.j("Topic ", operation, " failed: ").append(connection.getResponseMessage()).toString());
                    }
                    if (responseCode >= 500) {
                        ss.o("INTERNAL_SERVER_ERROR");
                        return;
                    }
                    throw new IOException("Topic " + operation + " failed with status: " + responseCode);
                }
                if (!Log.isLoggable("FirebaseMessaging", 3)) return;
                Log.d("FirebaseMessaging", th9.s("Topic ", operation, " for: ", topic, " succeeded."));
                return;
            }
            ss.o("FIS auth token or FIS ID is empty");
        }
        catch (Throwable throwable) {
            throw PolymorphicHolder.rethrowUnchecked(throwable);
        }
    }

    /**
     * Writes the 256 coefficients in first as eta minus each value. eta 2 packs eight 3-bit fields
     * into 3 bytes, 32 times, for 96 bytes. eta 4 packs two 4-bit fields per byte for 128 bytes.
     * Writing starts at offset in output.
     */
    public void packEtaBytes(int offset, byte[] output) {
        byte[] values = new byte[8];
        int eta = ((zm4) this.second).e;
        if (eta == 2) {
            // Coefficients must lie in -2..2 so that 2 minus each fits in three bits; for example
            // -2 becomes 4 and 2 becomes 0.
            for (int i = 0; i < 32; ++i) {
                int base = i * 8;
                int[] coefficients = (int[]) this.first;
                byte value0 = values[0] = (byte) (eta - coefficients[base]);
                byte value1 = values[1] = (byte) (eta - coefficients[base + 1]);
                byte value2 = values[2] = (byte) (eta - coefficients[base + 2]);
                values[3] = (byte) (eta - coefficients[base + 3]);
                values[4] = (byte) (eta - coefficients[base + 4]);
                values[5] = (byte) (eta - coefficients[base + 5]);
                values[6] = (byte) (eta - coefficients[base + 6]);
                values[7] = (byte) (eta - coefficients[base + 7]);
                int position = i * 3 + offset;
                // Field 2 straddles bytes: its low two bits go to bits 6-7 of the first byte, and
                // values[2] >> 2 puts its top bit in bit 0 of the second. Field 5 splits the same
                // way across the second and third bytes.
                output[position] = (byte) (value1 << 3 | value0 | value2 << 6);
                output[position + 1] = (byte) (values[2] >> 2 | values[3] << 1 | values[4] << 4 | values[5] << 7);
                output[position + 2] = (byte) (values[5] >> 1 | values[6] << 2 | values[7] << 5);
            }
        } else if (eta == 4) {
            // For coefficients 1 and -3, eta 4 stores 3 in the low nibble and 7 in the high
            // nibble, giving 0x73.
            for (int i = 0; i < 128; ++i) {
                int base = i * 2;
                int[] coefficients = (int[]) this.first;
                byte low = values[0] = (byte) (eta - coefficients[base]);
                output[offset + i] = (byte) ((values[1] = (byte) (eta - coefficients[base + 1])) << 4 | low);
            }
        } else {
            // Any eta other than 2 or 4 writes nothing and is reported through tp6.m.
            tp6.m("Eta needs to be 2 or 4!");
        }
    }

    /**
     * Reverses packEtaBytes: it extracts 3- or 4-bit fields from input at offset, then replaces
     * each field v with eta minus v. Other eta values leave first unchanged.
     */
    public void unpackEtaBytes(int offset, byte[] input) {
        int eta = ((zm4) this.second).e;
        if (eta == 2) {
            for (int i = 0; i < 32; ++i) {
                int position = i * 3 + offset;
                int base = i * 8;
                byte byte0 = input[position];
                int[] coefficients = (int[]) this.first;
                coefficients[base] = byte0 & 7;
                int index1 = base + 1;
                int unsigned0 = byte0 & 0xff;
                coefficients[index1] = unsigned0 >> 3 & 7;
                int index2 = base + 2;
                int unsigned1 = input[position + 1] & 0xff;
                // Rebuilds field 2 from the top two bits of the first byte and the lowest bit of
                // the second; field 5 is rebuilt the same way from the second and third bytes.
                coefficients[index2] = unsigned0 >> 6 | unsigned1 << 2 & 7;
                int index3 = base + 3;
                coefficients[index3] = unsigned1 >> 1 & 7;
                int index4 = base + 4;
                coefficients[index4] = unsigned1 >> 4 & 7;
                int index5 = base + 5;
                int unsigned2 = input[position + 2] & 0xff;
                coefficients[index5] = unsigned1 >> 7 | unsigned2 << 1 & 7;
                int index6 = base + 6;
                coefficients[index6] = unsigned2 >> 2 & 7;
                int index7 = base + 7;
                coefficients[index7] = unsigned2 >> 5 & 7;
                // All eight raw fields are read before any is converted, so the conversion works
                // on stored 3-bit values in 0..7.
                coefficients[base] = eta - coefficients[base];
                coefficients[index1] = eta - coefficients[index1];
                coefficients[index2] = eta - coefficients[index2];
                coefficients[index3] = eta - coefficients[index3];
                coefficients[index4] = eta - coefficients[index4];
                coefficients[index5] = eta - coefficients[index5];
                coefficients[index6] = eta - coefficients[index6];
                coefficients[index7] = eta - coefficients[index7];
            }
            return;
        }
        if (eta == 4) {
            // Byte 0x73 unpacks to raw 3 and 7, which become 4-3=1 and 4-7=-3.
            for (int i = 0; i < 128; ++i) {
                int base = i * 2;
                byte packed = input[offset + i];
                int[] coefficients = (int[]) this.first;
                coefficients[base] = packed & 0xF;
                int next = base + 1;
                coefficients[next] = (packed & 0xFF) >> 4;
                coefficients[base] = eta - coefficients[base];
                coefficients[next] = eta - coefficients[next];
            }
        }
    }

    /**
     * Queries the connections URI with the bound argument %cloud%.
     */
    @Override
    public aj4 s(Bundle args) {
        Uri uri = ExplorerProvider.connectionsUri();
        String[] selectionArgs = new String[]{"%cloud%"};
        // Without the servers preference the query also excludes rows whose type is server; with
        // it only cloud types are excluded.
        String selection = !PreferenceUtils.includeServers() ? "type NOT LIKE ?  AND type != 'server'" : "type NOT LIKE ? ";
        // Cloud-only fragments invert the filter and keep just the rows matching %cloud%.
        String query = ((ConnectionsFragment) this.first).isCloudOnly() ? "type LIKE ?" : selection;
        return new ConnectionsCursorLoader((ActivityHost) this.second, uri, query, selectionArgs);
    }

    @Override
    public String toString() {
        // Kind 12 prints the coefficient array as [a, b, ...]; other kinds use Object.toString.
        if (this.kind == 12) {
            StringBuffer buffer = new StringBuffer("[");
            int index = 0;
            while (index < ((int[]) this.first).length) {
                buffer.append(((int[]) this.first)[index]);
                if (index != ((int[]) this.first).length - 1) {
                    buffer.append(", ");
                }
                ++index;
            }
            return buffer.append("]").toString();
        }
        return super.toString();
    }

    /**
     * The value from the first provider is fetched and then unused; the application comes from
     * second, and the store from the third provider.
     */
    @Override
    public Object v() {
        n0a ignoredValue = (n0a) ((p3b) this.first).v();
        Application application = (Application) ((ha5) this.second).a;
        pj1 dispatcher = nca.b;
        // ed4.A0 receives the dispatcher before it is handed to cca.
        ed4.A0(dispatcher);
        xba store = (xba) ((p3b) this.third).v();
        return new cca(application, dispatcher, store, false);
    }

    // Computes 1/z by exponentiation, then encodes y with the low bit of x in the top bit.
    public byte[] computeEncodedPoint() {
        // The chain alternates between t0 and t1 so that no z9 call reads and writes the same
        // array. The numbers of z9.I calls between z9.A calls are, in order: 2, 1, 5, 10, 20, 10,
        // 50, 100, 50 and 5.
        long[] zInverse = new long[10];
        long[] x = new long[10];
        long[] y = new long[10];
        long[] z = (long[]) this.third;
        long[] z2 = new long[10];
        long[] z9 = new long[10];
        long[] z11 = new long[10];
        long[] z2To5 = new long[10];
        long[] z2To10 = new long[10];
        long[] z2To20 = new long[10];
        long[] z2To50 = new long[10];
        long[] z2To100 = new long[10];
        long[] t0 = new long[10];
        long[] t1 = new long[10];
        // The first three z9.I calls and two z9.A calls combine z with its intermediates into z9
        // and z11, which later steps reuse.
        unnamed.z9.I(z2, z);
        unnamed.z9.I(t1, z2);
        unnamed.z9.I(t0, t1);
        unnamed.z9.A(z9, t0, z);
        unnamed.z9.A(z11, z9, z2);
        unnamed.z9.I(t0, z11);
        unnamed.z9.A(z2To5, t0, z9);
        // Five z9.I calls lead into z2To10. Each following loop from 2 to k in steps of 2 adds two
        // calls per pass to the two before it, so it performs k calls in all.
        unnamed.z9.I(t0, z2To5);
        unnamed.z9.I(t1, t0);
        unnamed.z9.I(t0, t1);
        unnamed.z9.I(t1, t0);
        unnamed.z9.I(t0, t1);
        unnamed.z9.A(z2To10, t0, z2To5);
        unnamed.z9.I(t0, z2To10);
        unnamed.z9.I(t1, t0);
        // n starts at 2 so that the later loop, which has no initialiser, also makes 24 passes and
        // 50 calls.
        int n = 2;
        for (int i = 2; i < 10; i += 2) {
            unnamed.z9.I(t0, t1);
            unnamed.z9.I(t1, t0);
        }
        unnamed.z9.A(z2To20, t1, z2To10);
        unnamed.z9.I(t0, z2To20);
        unnamed.z9.I(t1, t0);
        for (int i = 2; i < 20; i += 2) {
            unnamed.z9.I(t0, t1);
            unnamed.z9.I(t1, t0);
        }
        unnamed.z9.A(t0, t1, z2To20);
        unnamed.z9.I(t1, t0);
        unnamed.z9.I(t0, t1);
        for (int i = 2; i < 10; i += 2) {
            unnamed.z9.I(t1, t0);
            unnamed.z9.I(t0, t1);
        }
        // The 10-call block ending here reuses z2To10 as the partner for the z9.A call.
        unnamed.z9.A(z2To50, t0, z2To10);
        unnamed.z9.I(t0, z2To50);
        unnamed.z9.I(t1, t0);
        for (int i = 2; i < 50; i += 2) {
            unnamed.z9.I(t0, t1);
            unnamed.z9.I(t1, t0);
        }
        unnamed.z9.A(z2To100, t1, z2To50);
        unnamed.z9.I(t1, z2To100);
        unnamed.z9.I(t0, t1);
        for (int i = 2; i < 100; i += 2) {
            unnamed.z9.I(t1, t0);
            unnamed.z9.I(t0, t1);
        }
        // The 100-call block reuses z2To100, and the 50-call block after it reuses z2To50.
        unnamed.z9.A(t1, t0, z2To100);
        unnamed.z9.I(t0, t1);
        unnamed.z9.I(t1, t0);
        for (; n < 50; n += 2) {
            unnamed.z9.I(t0, t1);
            unnamed.z9.I(t1, t0);
        }
        unnamed.z9.A(t0, t1, z2To50);
        unnamed.z9.I(t1, t0);
        unnamed.z9.I(t0, t1);
        unnamed.z9.I(t1, t0);
        unnamed.z9.I(t0, t1);
        unnamed.z9.I(t1, t0);
        // The final z9.A with z11 produces zInverse, which is then combined with first into x and
        // with second into y.
        unnamed.z9.A(zInverse, t1, z11);
        unnamed.z9.A(x, (long[]) this.first, zInverse);
        unnamed.z9.A(y, (long[]) this.second, zInverse);
        byte[] encoded = unnamed.z9.k(y);
        // Byte 31 of y's encoding carries the lowest bit of x's encoding in its top bit.
        encoded[31] ^= (unnamed.z9.k(x)[0] & 1) << 7;
        return encoded;
    }

    /**
     * Seeds a SHAKE digest with the seed and a two-byte nonce, squeezes one or two 136-byte blocks
     * depending on eta, and rejection-samples nibbles into the 256 coefficients in first. It
     * squeezes another 136 bytes whenever fewer than 256 were accepted.
     */
    public void expandMaskBytes(byte[] seed, short nonce) {
        SHAKEDigest digest = (SHAKEDigest) ((qk4) this.third).c;
        int eta = ((zm4) this.second).e;
        int blocks;
        if (eta == 2) {
            blocks = 1;
        } else {
            if (eta != 4) {
                tp6.m("Wrong Dilithium Eta!");
                return;
            }
            blocks = 2;
        }
        int length = blocks * 136;
        byte[] buffer = new byte[length];
        // The digest is reset first so that output never depends on an earlier use of the shared
        // digest.
        digest.reset();
        // The nonce is encoded little-endian, so 0x0102 becomes the bytes 0x02, 0x01.
        byte[] nonceBytes = new byte[]{(byte) nonce, (byte) (nonce >> 8)};
        digest.update(seed, 0, seed.length);
        digest.update(nonceBytes, 0, 2);
        digest.doOutput(buffer, 0, length);
        // Each refill asks only for the remaining 256 - count coefficients and writes them from
        // index count, so earlier results are kept.
        for (int count = PolymorphicHolder.decodeNibbleCoefficients(this, 0, 256, buffer, length, eta); count < 256; count += PolymorphicHolder.decodeNibbleCoefficients(this, count, 256 - count, buffer, 136, eta)) {
            digest.doOutput(buffer, 0, 136);
        }
    }

    /**
     * The panel is removed on the UI thread through k83; with no panel in third the call returns
     * after logging.
     */
    public void hideLoading() {
        Log.i("HsdpLoadingPanel", "try to hideLoading");
        View panel = (View) this.third;
        if (panel == null) {
            return;
        }
        ((Activity) this.first).runOnUiThread(new k83(25, this, panel));
    }

    public boolean isDarkMode() {
        // 48 and 32 are Configuration.UI_MODE_NIGHT_MASK and UI_MODE_NIGHT_YES, so this is true
        // only when the night bits say yes.
        return (((Activity) this.first).getResources().getConfiguration().uiMode & 48) == 32;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast to T is unchecked and erased, so the original throwable escapes unchanged. The
        // RuntimeException return type lets callers write throw rethrowUnchecked(t), although it
        // never returns.
        throw (T) throwable;
    }
}
