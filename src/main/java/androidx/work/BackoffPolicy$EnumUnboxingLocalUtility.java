/*
 * Static helpers that translate between integer-coded states and Android view visibility, turn
 * such codes into names or long values, and wrap repeated string, size and Parcel steps.
 * _applyState takes a state code and changes the view. The two _from overloads go the other way,
 * reading a view's visibility and alpha back into the same codes that stringValueOfVisibility
 * names. Those three must therefore keep one numbering: 1 removed, 2 visible, 3 gone, 4 invisible.
 * The other name tables each use a numbering of their own, and the class holds no fields.
 */
package androidx.work;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.ArraySetKt$$ExternalSyntheticOutline0;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzavi;
import com.google.android.gms.internal.ads.zzcbn;
import com.google.android.gms.internal.ads.zzez;
import com.google.android.gms.internal.ads.zzgvt;
import com.google.android.gms.internal.cast.zztc;
import com.google.android.gms.internal.play_billing.zzee;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.proto.AtProtobuf;

import java.io.File;

/**
 * Shared helpers. Enum values are passed as ordinal + 1, with 0 standing for null.
 */
public abstract class BackoffPolicy$EnumUnboxingLocalUtility {
    /**
     * Code 1 detaches the view from its parent, and codes 2, 3 and 4 set VISIBLE, GONE and
     * INVISIBLE (View constants 0, 8 and 4). Any larger code does nothing, while 0 reaches throw
     * null at the end, which raises NullPointerException. Each branch logs at verbose level only
     * when the FragmentManager tag allows it.
     */
    public static final void _applyState(int state, View view) {
        if (state != 0) {
            int ordinal = state - 1;
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        if (ordinal == 3) {
                            if (Log.isLoggable("FragmentManager", 2)) {
                                Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE");
                            }
                            view.setVisibility(4);
                            return;
                        }
                        return;
                    }
                    if (Log.isLoggable("FragmentManager", 2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE");
                    }
                    view.setVisibility(8);
                    return;
                }
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE");
                }
                view.setVisibility(0);
                return;
            }
            // A view with no parent is left alone, so a second removal does nothing.
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            if (viewGroup != null) {
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + viewGroup);
                }
                viewGroup.removeView(view);
                return;
            }
            return;
        }
        throw null;
    }

    /**
     * Maps View visibility constants to state codes: VISIBLE 0 gives 2, INVISIBLE 4 gives 4 and
     * GONE 8 gives 3. Any other int throws IllegalArgumentException, so code 1 (removed) can never
     * come from here.
     */
    public static int _from(int visibility) {
        if (visibility != 0) {
            if (visibility != 4) {
                if (visibility != 8) {
                    throw new IllegalArgumentException(ArraySetKt$$ExternalSyntheticOutline0.m("Unknown visibility ", visibility));
                }
                return 3;
            }
            return 4;
        }
        return 2;
    }

    public static int _from(View view) {
        // A view that is VISIBLE but fully transparent counts as invisible: alpha 0.0 with
        // visibility 0 yields 4 rather than the 2 that the visibility alone would give.
        if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
            return 4;
        }
        return _from(view.getVisibility());
    }

    /**
     * Shifts codes 1 to 5 down by one to 0 through 4, so 4 gives 3L; any other code, including 0,
     * throws NullPointerException through throw null.
     */
    public static long getMValue(int i) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        return 3L;
                    }
                    if (i == 5) {
                        return 4L;
                    }
                    throw null;
                }
                return 2L;
            }
            return 1L;
        }
        return 0L;
    }

    /**
     * Adds b and c to the value zzgvt.zzA computes from a; the methods at 211 and 215 do the same
     * with other size functions.
     */
    public static int encodedSizeWithTag(int a, int b, int c) {
        return zzgvt.zzA(a) + b + c;
    }

    /**
     * Plain int arithmetic that wraps silently on overflow; for example, 3, 4, 5 and 6 give
     * 3*4+5+6 = 23.
     */
    public static int multiplyAndAdd(int a, int b, int c, int d) {
        return (a * b) + c + d;
    }

    /**
     * String.valueOf turns null into the four-character text null, so a null str with i of 2
     * returns 6 instead of throwing.
     */
    public static int lengthPlusInt(String str, int i) {
        return String.valueOf(str).length() + i;
    }

    /**
     * Unlike lengthPlusInt, a null str throws NullPointerException here. For example, "a" hashes
     * to 97, so add 3 and multiplier 31 give (97+3)*31 = 3100; large values wrap on int overflow.
     */
    public static int hashCombine(String str, int add, int multiplier) {
        return (str.hashCode() + add) * multiplier;
    }

    public static long multiplyAndAddLong(long a, long b, long c, long d) {
        return (a * b) + c + d;
    }

    /**
     * The message and throwable go only to zzcbn.zzh. The returned RemoteException carries
     * neither, and the caller must throw it itself.
     */
    public static RemoteException newRemoteException(String message, Throwable throwable) {
        zzcbn.zzh(message, throwable);
        return new RemoteException();
    }

    public static IObjectWrapper readObjectWrapper(Parcel parcel) {
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        // Recycles the parcel right after reading, so the caller must not use it afterwards.
        parcel.recycle();
        return asInterface;
    }

    public static IObjectWrapper readObjectWrapperChecked(Parcel parcel, Parcel checkedParcel) {
        // Reads from the first parcel but hands only the second to zzavi.zzc; neither parcel is
        // recycled here.
        IObjectWrapper asInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        zzavi.zzc(checkedParcel);
        return asInterface;
    }

    /**
     * The AtProtobuf property is built and attached before the builder produces the descriptor.
     */
    public static FieldDescriptor withProtobufProperty(AtProtobuf atProtobuf, FieldDescriptor.Builder builder) {
        builder.withProperty(atProtobuf.build());
        return builder.build();
    }

    /**
     * capacity only presizes the builder and never limits the result; a negative value makes the
     * StringBuilder constructor throw NegativeArraySizeException.
     */
    public static String concatWithCapacity(int capacity, String str) {
        return new StringBuilder(capacity).append(str).toString();
    }

    public static String concatStringAndInt(int capacity, String str, int value) {
        return new StringBuilder(capacity).append(str).append(value).toString();
    }

    public static String concatThreeStrings(int capacity, String first, String second, String third) {
        return new StringBuilder(capacity).append(first).append(second).append(third).toString();
    }

    public static String appendExceptionLabel(RecyclerView recyclerView, StringBuilder sb) {
        sb.append(recyclerView.exceptionLabel());
        return sb.toString();
    }

    public static String concatLong(String prefix, long value) {
        return new StringBuilder(prefix).append(value).toString();
    }

    /**
     * A null prefix throws in the StringBuilder constructor, while a null fragment is appended as
     * the text null.
     */
    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concatFile(String prefix, File file, String suffix) {
        return new StringBuilder(prefix).append(file).append(suffix).toString();
    }

    public static String concatClass(String prefix, Class cls, String suffix) {
        return new StringBuilder(prefix).append(cls).append(suffix).toString();
    }

    /**
     * Null arguments appear as the text null instead of throwing.
     */
    public static String concatFourStrings(String first, String second, String third, String fourth) {
        return first + second + third + fourth;
    }

    /**
     * Returns the builder itself rather than a String, so the caller can keep appending.
     */
    public static StringBuilder buildMixedString(String s1, int n1, String s2, int n2, String s3) {
        return new StringBuilder(s1).append(n1).append(s2).append(n2).append(s3);
    }

    public static StringBuilder buildStringBuilder(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
    }

    /**
     * Ignores obj and always throws a ClassCastException with no message, so it never returns
     * normally.
     */
    public static void throwClassCast(Object obj) {
        throw new ClassCastException();
    }

    /**
     * message is passed first and the joined prefix and value second; for example, "code " and 5
     * become "code 5".
     */
    public static void reportError(String prefix, int value, String message) {
        zzez.zzf(message, new StringBuilder(prefix).append(value).toString());
    }

    /**
     * Mutates the caller's builder in place and returns nothing.
     */
    public static void appendFourStrings(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
    }

    public static int computeTaggedSize(int a, int b, int c) {
        return zztc.zzx(a) + b + c;
    }

    public static int computeEncodedSize(int a, int b, int c) {
        return zzee.zzx(a) + b + c;
    }

    /**
     * Codes 1 to 3 are named NONE, ADDING and REMOVING; any other value, including 0, yields the
     * string null rather than throwing.
     */
    public static String stringValueOf(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "REMOVING" : "ADDING" : "NONE";
    }

    public static String stringValueOfVisibility(int i) {
        // Uses the same numbering as _applyState and _from: 1 REMOVED, 2 VISIBLE, 3 GONE, 4
        // INVISIBLE.
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "INVISIBLE" : "GONE" : "VISIBLE" : "REMOVED";
    }

    /**
     * Code 1 is EXPONENTIAL and 2 is LINEAR; anything else gives null as text.
     */
    public static String stringValueOfBackoff(int i) {
        return i != 1 ? i != 2 ? "null" : "LINEAR" : "EXPONENTIAL";
    }

    public static String stringValueOfOutOfQuota(int i) {
        return i != 1 ? i != 2 ? "null" : "DROP_WORK_REQUEST" : "RUN_AS_NON_EXPEDITED_WORK_REQUEST";
    }
}
