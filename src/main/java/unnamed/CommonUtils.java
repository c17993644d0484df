/*
 * Gathers unrelated static helpers; every static field is final and set at class load, and no
 * state is kept between calls. The largest group does arithmetic modulo 2^255 − 19 on ten int
 * limbs: add and subtract skip carries, multiply and square carry every limb except the top one,
 * reduceWithCarry and reduceFieldElement restore limb widths, and encodeFieldElement chains
 * reduce, pack to eight words, a final reduction and unpack. reduceScalarMod works on 28-bit limbs
 * of a 114-byte value. Other groups convert script values to Java maps and lists recursively, turn
 * keys into Bouncy Castle parameters, validate FLAC frame headers, build or extract archives,
 * format dollar amounts and read HTTP headers.
 */
package unnamed;

import android.icu.text.DecimalFormat;
import android.icu.text.DecimalFormatSymbols;
import android.icu.text.NumberFormat;
import android.icu.util.Currency;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Array;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.InvalidKeyException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

import net.sf.sevenzipjbinding.ArchiveFormat;
import net.sf.sevenzipjbinding.IInArchive;
import net.sf.sevenzipjbinding.SevenZip;
import net.sf.sevenzipjbinding.SevenZipException;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.digests.SHAKEDigest;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.ECDomainParameters;
import org.bouncycastle.crypto.params.ECNamedDomainParameters;
import org.bouncycastle.crypto.params.ECPrivateKeyParameters;
import org.bouncycastle.crypto.params.ECPublicKeyParameters;
import org.bouncycastle.jce.interfaces.ECPrivateKey;
import org.bouncycastle.jce.interfaces.ECPublicKey;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec;
import org.bouncycastle.jce.spec.ECParameterSpec;

/**
 * Holds only static members and is abstract, so it is used as a namespace rather than
 * instantiated.
 */
public abstract class CommonUtils {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    public static final Chromaticity WHITE_POINT_C = new Chromaticity(0.31006f, 0.31616f);
    public static final Chromaticity WHITE_POINT_D50 = new Chromaticity(0.34567f, 0.3585f);
    public static final Chromaticity WHITE_POINT_D60 = new Chromaticity(0.32168f, 0.33767f);
    public static final Chromaticity WHITE_POINT_D65 = new Chromaticity(0.31271f, 0.32902f);
    /**
     * The D50 white point in XYZ form, scaled so that Y is 1.0.
     */
    public static final float[] WHITE_POINT_D50_XYZ = {0.964212f, 1.0f, 0.825188f};
    public static final int[] ORDER_WORDS = {-1420278541, 595116690, -1916432555, 560775794, -1361693040, -1001465015,
            2093622249, -1, -1, -1, -1, -1, -1, 1073741823};
    public static final int[] WIDE_ORDER_WORDS = {463601321, -1045562440, 1239460018, -1189350089, -412821483,
            1160071467, -1564970643, 1256291574, -1170454588, -240530412, 2118977290, -1845154869, -1618855054,
            -1019204973, 1437344377, -1849925303, 1189267370, 280387897, -680846520, -500732508, -1100672524, -1, -1,
            -1, -1, -1, -1, 268435455};
    // 2^255 - 19 as eight 32-bit words.
    public static final int[] FIELD_PRIME_LIMBS = {
            -19, -1, -1, -1, -1, -1, -1, Integer.MAX_VALUE
    };
    /**
     * Ten signed limbs in the same layout the field routines below take as input; negative limbs
     * are acceptable there because the multiply, square and carry steps shift with >>.
     */
    public static final int[] CURVE_CONSTANT = {-32595792, -7943725, 4688975, 3500415, 6194736, 33281959, -12573105,
            -1002827, 163343, 5703241};
    public static final Sentinel SENTINEL = new Sentinel(1);

    /**
     * Copies exactly one field element of ten limbs; both arrays need ten entries past their
     * offsets or an ArrayIndexOutOfBoundsException is thrown. encodeFieldElement copies into a
     * scratch array first so that its in-place reduction never alters the caller's input.
     */
    public static void copyFieldElements(int sourceOffset, int destinationOffset, int[] source, int[] destination) {
        for (int index = 0; index < 10; index++) {
            destination[destinationOffset + index] = source[sourceOffset + index];
        }
    }

    /**
     * Packs five limbs into four 32-bit words: limb 0 at bit 0, limb 1 at bit 26, limb 2 at bit
     * 52, limb 3 at bit 77 and limb 4 at bit 103, for 26+26+25+26+25 = 128 bits. The limbs must
     * already be non-negative and within their widths, because any extra bits are ORed into the
     * neighbouring field. Calling it for source offsets 0 and 5 fills eight words, as
     * encodeFieldElement does; packFieldElements reverses it.
     */
    public static void packFieldElementsAt(int sourceOffset, int destinationOffset, int[] source, int[] destination) {
        int low = source[sourceOffset];
        int middle = source[sourceOffset + 1];
        int high = source[sourceOffset + 2];
        int reduced = source[sourceOffset + 3];
        int carry = source[sourceOffset + 4];
        destination[destinationOffset] = low | (middle << 26);
        // Limb 1's upper 20 bits fill word 1 below bit 20, and limb 2 starts there, which is
        // overall bit 52.
        destination[destinationOffset + 1] = (middle >>> 6) | (high << 20);
        destination[destinationOffset + 2] = (high >>> 12) | (reduced << 13);
        destination[destinationOffset + 3] = (reduced >>> 19) | (carry << 7);
    }

    /**
     * Returns the Command registered under the decimal id. A null or empty id skips the lookup,
     * and non-numeric text makes Integer.parseInt throw NumberFormatException before the map is
     * read. An empty or unknown id is reported through Assertions.throwIllegalArgument with the id
     * appended, for example "Unsupported commandId 42".
     */
    public static Command getCommandById(String id) {
        Command command;
        if (id != null && !id.isEmpty()) {
            int parsedId = Integer.parseInt(id);
            command = (Command) Command.BY_ID.get(parsedId);
        } else {
            command = null;
        }
        if (command != null) {
            return command;
        }

        Assertions.throwIllegalArgument(DeviceUtils.concat("Unsupported commandId ", id));
        return null;
    }

    /**
     * Builds an Object[] the way Collection.toArray does, but it trusts the iterator over size().
     * If iteration yields fewer elements, the array is trimmed; if it yields more, the array grows
     * by about half each time. Example: size() reports 4 but six elements arrive; after the fourth
     * the array is full, grows to (4*3+1)>>>1 = 6, and is returned exactly full. An empty
     * collection returns the shared EMPTY_ARRAY rather than a new array.
     */
    public static final Object[] collectionToArray(Collection collection) {
        // Called only for its side effect: a null collection throws NullPointerException here,
        // before size() is read.
        collection.getClass();
        int size = collection.size();
        if (size == 0) {
            return EMPTY_ARRAY;
        }

        Iterator iterator = collection.iterator();
        // size() may report elements that the iterator no longer yields, so emptiness is checked
        // again on the iterator itself.
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY;
        }

        Object[] array = new Object[size];
        int index = 0;
        while (true) {
            int nextIndex = index + 1;
            array[index] = iterator.next();
            if (nextIndex >= array.length) {
                if (!iterator.hasNext()) {
                    return array;
                }

                int newSize = (nextIndex * 3 + 1) >>> 1;
                // Guards against int overflow. When 1.5x growth does not exceed the current
                // length, the array jumps to the fixed cap of 2147483645 slots; if it is already
                // that large, OutOfMemoryError is thrown instead.
                if (newSize <= nextIndex) {
                    if (nextIndex >= 2147483645) {
                        throw new OutOfMemoryError();
                    }

                    newSize = 2147483645;
                }

                array = Arrays.copyOf(array, newSize);
            } else if (!iterator.hasNext()) {
                // Fewer elements than size() promised, so the array is trimmed to the count
                // actually read: size 5 with three elements gives a length-3 copy.
                return Arrays.copyOf(array, nextIndex);
            }

            index = nextIndex;
        }
    }

    /**
     * Follows the Collection.toArray(T[]) contract. When the elements fit, the caller's array is
     * filled and the slot after the last element is set to null; otherwise a new array of the same
     * component type is allocated and grown as in collectionToArray. An empty collection writes
     * null into slot 0, if the array has one, and returns the caller's array. Null arguments throw
     * NullPointerException from the getClass() calls.
     */
    public static final Object[] collectionToTypedArray(Collection collection, Object[] array) {
        collection.getClass();
        array.getClass();
        int size = collection.size();
        if (size == 0) {
            if (array.length > 0) {
                array[0] = null;
            }

            return array;
        }

        Iterator iterator = collection.iterator();
        if (!iterator.hasNext()) {
            if (array.length > 0) {
                array[0] = null;
            }

            return array;
        }

        Object[] result;
        if (size <= array.length) {
            result = array;
        } else {
            // Reflection keeps the runtime component type, so passing a String[] yields a String[]
            // rather than an Object[], and callers can cast the result back.
            Object allocated = Array.newInstance(array.getClass().getComponentType(), size);
            allocated.getClass();
            result = (Object[]) allocated;
        }

        int index = 0;
        while (true) {
            int nextIndex = index + 1;
            result[index] = iterator.next();
            if (nextIndex >= result.length) {
                if (!iterator.hasNext()) {
                    return result;
                }

                int newSize = (nextIndex * 3 + 1) >>> 1;
                if (newSize <= nextIndex) {
                    if (nextIndex >= 2147483645) {
                        throw new OutOfMemoryError();
                    }

                    newSize = 2147483645;
                }

                result = Arrays.copyOf(result, newSize);
            } else if (!iterator.hasNext()) {
                // Still writing into the caller's array, so the end is marked with a null: a
                // length-5 array holding three elements gets null at index 3, and index 4 keeps
                // its old content.
                if (result == array) {
                    array[nextIndex] = null;
                    return array;
                }

                return Arrays.copyOf(result, nextIndex);
            }

            index = nextIndex;
        }
    }

    /**
     * Removes one element from the values stored under key, where a key maps either to a single
     * object or to a HashSlotSet of several. A single value is removed only when equals matches,
     * and the key is removed with it. For a set, the key is dropped once the set becomes empty,
     * while a set left with one element stays a set. Returns true only when something was removed.
     */
    public static final boolean removeMapping(HashSlotMap map, Object key, Object element) {
        Object current = map.get(key);
        if (current == null) {
            return false;
        }

        if (!(current instanceof HashSlotSet)) {
            if (!current.equals(element)) {
                return false;
            }

            map.remove(key);
            return true;
        }

        HashSlotSet set = (HashSlotSet) current;
        boolean removed = set.remove(element);
        if (removed && set.isEmpty()) {
            map.remove(key);
        }

        return removed;
    }

    /**
     * Adds value under key and turns the entry into a HashSlotSet once a second distinct value
     * arrives. findInsertIndex returns the slot of an existing key, or the bitwise complement of a
     * free slot when the key is new. A previous value that is the same reference is kept as it is.
     * A different reference, even an equal one, moves both values into a new set, so whether equal
     * objects collapse depends on HashSlotSet.
     */
    public static final void putValue(HashSlotMap map, Object key, Object value) {
        int slot = map.findInsertIndex(key);
        boolean insertNew = slot < 0;
        Object previous = insertNew ? null : map.values[slot];
        Object merged;
        if (previous == null) {
            merged = value;
        } else if (previous instanceof HashSlotSet) {
            ((HashSlotSet) previous).add(value);
            merged = previous;
        } else if (previous != value) {
            HashSlotSet set = new HashSlotSet();
            set.add(previous);
            set.add(value);
            merged = set;
        } else {
            merged = previous;
        }

        if (insertNew) {
            // Decodes the complemented slot: a result of -6 means free index 5. The key and value
            // arrays are written directly at that index.
            int actualIndex = ~slot;
            map.keys[actualIndex] = key;
            map.values[actualIndex] = merged;
        } else {
            map.values[slot] = merged;
        }
    }

    /**
     * Removes element from the values of every key by scanning the control longs in metadata,
     * eight one-byte slots per long. A single value is removed when it is the same reference as
     * element; removeMapping uses equals instead. A set loses the element, and its slot is cleared
     * through removeValueAt once the set is empty. The scan stops after the group at
     * metadata.length - 2.
     */
    public static final void removeValue(HashSlotMap map, Object element) {
        long[] metadata = map.metadata;
        int lastGroup = metadata.length - 2;
        // With fewer than two longs of metadata there is no group to scan.
        if (lastGroup < 0) {
            return;
        }

        int groupIndex = 0;
        while (true) {
            long control = metadata[groupIndex];
            // The mask has the high bit of every byte set. A group is skipped only when each
            // control byte has its high bit set and its lowest bit clear. Such bytes are all 128
            // or more, so none of them would pass the per-slot test below.
            if ((~control << 7 & control & -9187201950435737472L) != -9187201950435737472L) {
                // The shift yields 0 for groups before lastGroup and 1 for lastGroup itself, so
                // earlier groups visit eight slots and the last visits seven. With lastGroup 2,
                // group 0 gives 8 and group 2 gives 7.
                int slotsInGroup = 8 - (~(groupIndex - lastGroup) >>> 31);
                for (int slot = 0; slot < slotsInGroup; slot++) {
                    // Only control bytes below 128, with the high bit clear, are treated as
                    // holding an entry. The slot's array index is group * 8 + slot, so group 2,
                    // slot 3 is index 19.
                    if (((0xFFL & control) < 128L)) {
                        int index = (groupIndex << 3) + slot;
                        Object key = map.keys[index];
                        Object allocated = map.values[index];
                        boolean removeIndex;
                        if (allocated instanceof HashSlotSet) {
                            HashSlotSet set = (HashSlotSet) allocated;
                            set.remove(element);
                            removeIndex = set.isEmpty();
                        } else {
                            removeIndex = allocated == element;
                        }

                        if (removeIndex) {
                            map.removeValueAt(index);
                        }
                    }

                    // Moves the next slot's control byte into the low eight bits. Only those eight
                    // bits are tested, so the sign fill of the arithmetic shift never matters.
                    control >>= 8;
                }

                // Only the last group has seven slots, so reaching it ends the scan.
                if (slotsInGroup != 8) {
                    return;
                }
            }

            if (groupIndex == lastGroup) {
                return;
            }

            groupIndex++;
        }
    }

    /**
     * Operator precedence groups this as iteration << ((calls % 10) * 3 + 1), so calls = 12 gives
     * a shift of 7. For non-negative calls the shift ranges from 1 to 28. A negative calls gives a
     * negative shift amount, and Java then uses only its low five bits, so calls = -1 shifts by
     * 30.
     */
    public static final int getLimbShift(int iteration, int calls) {
        return iteration << calls % 10 * 3 + 1;
    }

    /**
     * Every call returns a fresh, empty map, so nothing is shared between results.
     */
    public static HashSlotMap createIdentityMap() {
        long[] emptyMetadata = HashSlotDefaults.EMPTY_METADATA;
        return new HashSlotMap();
    }

    /**
     * Each call creates a new holder around value that compares under StructuralEqualityPolicy.
     */
    public static ParcelableMutableState wrapObject(Object value) {
        EqualityPolicy policy = EqualityPolicy.StructuralEqualityPolicy;
        return new ParcelableMutableState(value, policy);
    }

    /**
     * Creates the node's observer scope on first use and stores it on the node, so later calls
     * reuse the same scope object. Reads made while block runs are then recorded under that scope
     * with the ON_CHANGE callback key. The recording is done by the owner's snapshot observer,
     * which KeyRegistry.requireOwner obtains from the node.
     */
    public static final void registerSnapshotObserver(UiNode node, Invocable block) {
        NodeObserverScope observer = node.observerScope;
        if (observer == null) {
            observer = new NodeObserverScope(node);
            node.observerScope = observer;
        }
        NodeSnapshotObserver snapshotObserver = KeyRegistry.requireOwner(node).getSnapshotObserver();
        ObserverCallbacks key = ObserverCallbacks.ON_CHANGE;
        snapshotObserver.stateObserver.observeReads(observer, key, block);
    }

    /**
     * Each call wraps dispatcher in a new TrackedLambda with a fixed key and true as the last
     * argument.
     */
    public static final TrackedLambda wrapDispatcher(LambdaBase dispatcher) {
        return new TrackedLambda(1003123809, dispatcher, true);
    }

    /**
     * Packs two non-negative ints into one long: first goes in the high 32 bits and second in the
     * low 32 bits. Negative input is reported through Checks2.throwIllegalArgument with both
     * values in the message. Example: (3, 7) packs to 3 * 2^32 + 7 = 12884901895.
     */
    public static final long packRange(int first, int second) {
        if (first < 0 || second < 0) {
            Checks2.throwIllegalArgument("start and end cannot be negative. [start: " + first + ", end: " + second + "]");
        }

        // Masking second stops sign extension from overwriting the high half. clampRange reverses
        // the split with >> 32 and & 0xFFFFFFFFL.
        long packed = ((long) first << 32) | (second & 0xFFFFFFFFL);
        int zero = PackedRange.ZERO;
        return packed;
    }

    /**
     * Clamps both halves of a packed range into 0..start and repacks them. Example: start 5 with a
     * packed (2, 9) gives (2, 5), and a packed (-1, 3) gives (0, 3).
     */
    public static final long clampRange(int start, long limit) {
        int zero = PackedRange.ZERO;
        int bound = (int) (limit >> 32);
        if (bound < 0) {
            bound = 0;
        }

        if (bound > start) {
            bound = start;
        }

        int clampedLimit = (int) (limit & 0xFFFFFFFFL);
        if (clampedLimit < 0) {
            clampedLimit = 0;
        }

        if (clampedLimit > start) {
            clampedLimit = start;
        }

        // When neither half changed, the original long is returned as it is rather than repacked.
        if (bound == ((int) (limit >> 32)) && clampedLimit == ((int) (limit & 0xFFFFFFFFL))) {
            return limit;
        }

        return packRange(bound, clampedLimit);
    }

    /**
     * Limb-wise difference with no carries, so limbs may go negative or exceed their widths. The
     * carrying routines, such as multiplyFieldElements, squareFieldElement and reduceFieldElement,
     * bring them back into range.
     */
    public static void subtractFieldElements(int[] a, int[] b, int[] out) {
        for (int i = 0; i < 10; ++i) {
            out[i] = a[i] - b[i];
        }
    }

    /**
     * Limb-wise negation with no carry, leaving the same loose bounds as subtractFieldElements.
     */
    public static void negate(int[] a, int[] out) {
        for (int i = 0; i < 10; ++i) {
            out[i] = -a[i];
        }
    }

    // Multiplication modulo 2^255 - 19 on ten alternating 26/25-bit limbs.
    public static void multiplyFieldElements(int[] a, int[] b, int[] out) {
        // Splits each operand into a low half (limbs 0-4, bits 0-127) and a high half (limbs 5-9),
        // then forms three half-size products: low*low, high*high and (low+high)*(low+high). The
        // middle term is the last product minus the other two. Limb widths run 26, 26, 25, 26, 25
        // in each half, so a product whose bit positions add up to one past its target limb is
        // doubled with << 1. For example, a2*b2 weighs 2^104 while output limb 4 starts at bit
        // 103. Every limb is read first, so out may alias a or b.
        int a0 = a[0];
        int b0 = b[0];
        int a1 = a[1];
        int b1 = b[1];
        int a2 = a[2];
        int b2 = b[2];
        int a3 = a[3];
        int b3 = b[3];
        int a4 = a[4];
        int b4 = b[4];
        int a5 = a[5];
        int b5 = b[5];
        int a6 = a[6];
        int b6 = b[6];
        int a7 = a[7];
        int b7 = b[7];
        int a8 = a[8];
        int b8 = b[8];
        int a9 = a[9];
        int b9 = b[9];
        long t0 = a0;
        long t1 = b0;
        long t2 = t0 * t1;
        long t3 = b1;
        long t4 = a1;
        long t5 = t4 * t1 + t0 * t3;
        long t6 = b2;
        long t7 = a2;
        long t8 = t7 * t1 + (t4 * t3 + t0 * t6);
        long t9 = b3;
        long t10 = a3;
        long u0 = LongMath.multiplyAdd(t10, t1, t0 * t9, t7 * t3 + t4 * t6 << 1);
        long t11 = b4;
        long t12 = a4;
        long u1 = LongMath.multiplyAdd(t12, t1, t10 * t3 + (t4 * t9 + t0 * t11), t7 * t6 << 1);
        long t13 = t12 * t3 + (t10 * t6 + (t7 * t9 + t4 * t11)) << 1;
        long t14 = t10 * t9 + (t12 * t6 + t7 * t11 << 1);
        long t15 = t12 * t9 + t10 * t11;
        long t16 = t12 * t11 << 1;
        long t17 = a5;
        long t18 = b5;
        long t19 = t17 * t18;
        long t20 = b6;
        long t21 = a6;
        long t22 = t21 * t18 + t17 * t20;
        long t23 = b7;
        long t24 = a7;
        long t25 = t24 * t18 + (t21 * t20 + t17 * t23);
        long t26 = b8;
        long t27 = a8;
        long u2 = LongMath.multiplyAdd(t27, t18, t17 * t26, t24 * t20 + t21 * t23 << 1);
        long t28 = b9;
        long t29 = a9;
        long u3 = LongMath.multiplyAdd(t29, t18, t27 * t20 + (t21 * t26 + t17 * t28), t24 * t23 << 1);
        // Terms that land at or above 2^256 fold back down multiplied by 38, because 2^256 = 2 *
        // 2^255 and 2^255 is congruent to 19. The factor 76 covers the same fold for a term that
        // was already doubled.
        long t30 = t2 - (t20 * t29 + (t27 * t23 + (t24 * t26 + t21 * t28))) * 76L;
        long t31 = t5 - (t27 * t26 + (t23 * t29 + t24 * t28 << 1)) * 38L;
        long t32 = t8 - (t29 * t26 + t27 * t28) * 38L;
        long t33 = u0 - t28 * t29 * 76L;
        long t34 = t13 - t19;
        long t35 = t14 - t22;
        long t36 = t15 - t25;
        long t37 = t16 - u2;
        // Half sums for the middle product. Each of these limbs can be one bit wider than an input
        // limb, so inputs need limbs of about 26 bits or the 64-bit accumulators could overflow.
        int a38 = a3 + a8;
        int a49 = a4 + a9;
        int b49 = b4 + b9;
        long t38 = a0 + a5;
        long t39 = b0 + b5;
        long t40 = t38 * t39;
        long t41 = b1 + b6;
        long t42 = a1 + a6;
        long t43 = t42 * t39 + t38 * t41;
        long t44 = b2 + b7;
        long t45 = a2 + a7;
        long t46 = t45 * t39 + (t42 * t41 + t38 * t44);
        long t47 = b3 + b8;
        long t48 = a38;
        long u4 = LongMath.multiplyAdd(t48, t39, t38 * t47, t45 * t41 + t42 * t44 << 1);
        long t49 = b49;
        long t50 = a49;
        long u5 = LongMath.multiplyAdd(t50, t39, t48 * t41 + (t42 * t47 + t38 * t49), t45 * t44 << 1);
        // Carrying starts at limbs 8 and 9, so the overflow above bit 256 can be folded into limb
        // 0 with the factor 38 before limbs 0 through 7 are carried in order.
        long t51 = u4 - t33 + t37;
        int r8 = (int) t51 & 0x3ffffff;
        long t52 = u5 - u1 - u3 + (t51 >> 26);
        int r9 = (int) t52 & 0x1ffffff;
        long t53 = ((t52 >> 25) + (t41 * t50 + (t48 * t44 + (t45 * t47 + t42 * t49)) << 1) - t34) * 38L + t30;
        out[0] = (int) t53 & 0x3ffffff;
        long t54 = (t48 * t47 + (t44 * t50 + t45 * t49 << 1) - t35) * 38L + t31 + (t53 >> 26);
        out[1] = (int) t54 & 0x3ffffff;
        long t55 = (t50 * t47 + t48 * t49 - t36) * 38L + t32 + (t54 >> 26);
        out[2] = (int) t55 & 0x1ffffff;
        long t56 = ((t49 * t50 << 1) - t37) * 38L + t33 + (t55 >> 25);
        out[3] = (int) t56 & 0x3ffffff;
        long u6 = LongMath.multiplyAdd(u3, 38L, u1, t56 >> 26);
        out[4] = (int) u6 & 0x1ffffff;
        long t57 = t40 - t30 + t34 + (u6 >> 25);
        out[5] = (int) t57 & 0x3ffffff;
        long t58 = t43 - t31 + t35 + (t57 >> 26);
        out[6] = (int) t58 & 0x3ffffff;
        long t59 = t46 - t32 + t36 + (t58 >> 26);
        out[7] = (int) t59 & 0x1ffffff;
        long t60 = (t59 >> 25) + r8;
        out[8] = (int) t60 & 0x3ffffff;
        // Limb 9 takes the last carry unmasked, so it may hold a few bits above its 25.
        // reduceWithCarry folds those back when a fully reduced form is needed.
        out[9] = r9 + (int) (t60 >> 26);
    }

    /**
     * Computes a + b and a - b in one pass, with no carries. Both inputs are read into locals
     * before either output is written, so outPlus or outMinus may be the same array as a or b.
     */
    public static void addAndSubtract(int[] a, int[] b, int[] outPlus, int[] outMinus) {
        for (int i = 0; i < 10; ++i) {
            int va = a[i];
            int vb = b[i];
            outPlus[i] = va + vb;
            outMinus[i] = va - vb;
        }
    }

    /**
     * Compares two script values by kind. Different classes are never equal, and two undefined or
     * two null values always are. Numbers compare with Double.equals, so a NaN is unequal even to
     * itself and 0.0 differs from -0.0. Strings and booleans compare by content. Any other kind,
     * such as objects and arrays, is equal only when both sides refer to the same instance.
     */
    public static boolean areJsonValuesEqual(ScriptValue a, ScriptValue b) {
        if (!a.getClass().equals(b.getClass())) {
            return false;
        }
        if (a instanceof UndefinedValue || a instanceof NullValue) {
            return true;
        }
        if (a instanceof NumberValue) {
            if (Double.isNaN(a.getNumber().doubleValue()) || Double.isNaN(b.getNumber().doubleValue())) {
                return false;
            }
            return a.getNumber().equals(b.getNumber());
        }
        if (a instanceof StringValue) {
            return a.getString().equals(b.getString());
        }
        if (a instanceof BooleanValue) {
            return a.getBoolean().equals(b.getBoolean());
        }
        return a == b;
    }

    /**
     * Converts each property through toJavaObject, recursing into nested objects and arrays. Keys
     * come from a copy of the key set, so changes to properties while the loop runs do not disturb
     * iteration. Properties that convert to null, such as undefined ones, are left out: {a:
     * undefined, b: 1} yields a map with only b.
     */
    public static HashMap convertToMap(ScriptObject object) {
        HashMap result = new HashMap<>();
        for (String key : new ArrayList<>(object.properties.keySet())) {
            Object val = toJavaObject(object.get(key));
            if (val != null) {
                result.put(key, val);
            }
        }
        return result;
    }

    /**
     * Assembles up to eight bytes, least significant first. Masking with 0xFF stops negative bytes
     * from sign-extending over higher bits. Example: bytes {0x34, 0x12} with length 2 give 0x1234
     * = 4660. Length 0 gives 0. Eight bytes whose last one is 0x80 or more give a negative long. A
     * length above eight goes to Assertions.throwIllegalArgument.
     */
    public static long readLittleEndianLong(int offset, int length, byte[] bytes) {
        if (length <= 8) {
            long resultAsLong = 0L;
            for (int i = 0; i < length; i++) {
                resultAsLong |= ((long) bytes[offset + i] & 0xFF) << (i * 8);
            }
            return resultAsLong;
        } else {
            Assertions.throwIllegalArgument("Can't read more than eight bytes into a long value");
            return 0;
        }
    }

    /**
     * Same little-endian assembly, but it pulls one byte per step from bytesSource. A value of -1
     * from the source is taken as end of data and reported through Assertions.throwIllegalState.
     * Other values are ORed in without masking, so they are taken to be in 0..255 already.
     * Example: source values 0x01 then 0x02 with nBytes 2 give 0x0201 = 513.
     */
    public static long readLongFromBytes(ByteSupplier bytesSource, int nBytes) {
        if (nBytes <= 8) {
            long resultAsLong = 0L;
            for (int i = 0; i < nBytes; i++) {
                long nextByte = bytesSource.getAsByte();
                if (nextByte == -1L) {
                    Assertions.throwIllegalState("Premature end of data");
                    return 0;
                }
                resultAsLong |= nextByte << (i * 8);
            }
            return resultAsLong;
        } else {
            Assertions.throwIllegalArgument("Can't read more than eight bytes into a long value");
            return 0;
        }
    }

    /**
     * Writes the field element 1: limb 0 is 1 and the other nine limbs are 0.
     */
    public static void setToOne(int[] output) {
        output[0] = 1;
        for (int i = 1; i < 10; ++i) {
            output[i] = 0;
        }
    }

    /**
     * Negates r in place when negate is 1 and leaves it unchanged when negate is 0, with no branch
     * on negate. runner is 0 or -1. With -1, (x ^ -1) - (-1) equals ~x + 1, which is -x in two's
     * complement. Values of negate other than 0 or 1 produce neither result.
     */
    public static void conditionalNegate(int negate, int[] r) {
        int runner = 0 - negate;
        for (int i = 0; i < 10; ++i) {
            r[i] = (r[i] ^ runner) - runner;
        }
    }

    /**
     * Folds the extra carry and every bit at or above bit 255 into limb 0, multiplied by 19,
     * because 2^255 is congruent to 19 modulo the prime. It then ripples carries upward with
     * widths 26, 26, 25, 26, 25, 26, 26, 25, 26. Limb 9 starts at bit 231, so its low 24 bits end
     * exactly at bit 255. Example: limb 9 = 2^24 + 5 with carry 0 gives carry 1; limb 9 keeps 5,
     * and 19 is added to limb 0.
     */
    public static void reduceWithCarry(int carry, int[] z) {
        int z9 = z[9];
        carry += z9 >> 24;
        int high = z9 & 0x00FFFFFF;
        long acc = (long) (carry * 19) + z[0];
        z[0] = (int) acc & 0x03FFFFFF;
        acc = (acc >> 26) + z[1];
        z[1] = (int) acc & 0x03FFFFFF;
        acc = (acc >> 26) + z[2];
        z[2] = (int) acc & 0x01FFFFFF;
        acc = (acc >> 25) + z[3];
        z[3] = (int) acc & 0x03FFFFFF;
        acc = (acc >> 26) + z[4];
        z[4] = (int) acc & 0x01FFFFFF;
        acc = (acc >> 25) + z[5];
        z[5] = (int) acc & 0x03FFFFFF;
        acc = (acc >> 26) + z[6];
        z[6] = (int) acc & 0x03FFFFFF;
        acc = (acc >> 26) + z[7];
        z[7] = (int) acc & 0x01FFFFFF;
        acc = (acc >> 25) + z[8];
        z[8] = (int) acc & 0x03FFFFFF;
        // The last carry is added unmasked, so limb 9 can exceed 24 bits if the ripple carries all
        // the way up.
        z[9] = high + (int) (acc >> 26);
    }

    /**
     * Squares a field element with the same low/high split and carry order as
     * multiplyFieldElements. Each cross term a_i*a_j + a_j*a_i is formed once, against a limb
     * doubled in advance (in1 * 2 and so on). Output limb widths and the unmasked top limb match
     * the multiply. Input and output may be the same array, because every input limb is read into
     * a local before any output is written.
     */
    public static void squareFieldElement(int[] input, int[] output) {
        int in0 = input[0];
        int in1 = input[1];
        int in2 = input[2];
        int in3 = input[3];
        int in4 = input[4];
        int in5 = input[5];
        int in6 = input[6];
        int in7 = input[7];
        int in8 = input[8];
        int in9 = input[9];
        long t0 = in0;
        long t1 = t0 * t0;
        long t2 = in1 * 2;
        long t3 = t0 * t2;
        long t4 = in2 * 2;
        long t5 = in1;
        long t6 = t5 * t5 + t0 * t4;
        long t7 = in3 * 2;
        long t8 = t0 * t7 + t2 * t4;
        long t9 = in4 * 2;
        long t10 = t5 * t7 + (t0 * t9 + in2 * t4);
        long t11 = t4 * t7 + t2 * t9;
        long t12 = in3;
        long t13 = t12 * t12 + t4 * t9;
        long t14 = in4 * t9;
        long t15 = t12 * t9;
        long t16 = in5;
        long t17 = t16 * t16;
        long t18 = in6 * 2;
        long t19 = t16 * t18;
        long t20 = in7 * 2;
        long t21 = in6;
        long t22 = t21 * t21 + t16 * t20;
        long t23 = in8 * 2;
        long t24 = in9 * 2;
        long t25 = t21 * t23 + (t16 * t24 + in7 * t20);
        long t26 = in8;
        long t27 = t1 - (t20 * t23 + t18 * t24) * 38L;
        long t28 = t3 - (t26 * t26 + t20 * t24) * 38L;
        long t29 = t6 - t26 * t24 * 38L;
        long t30 = t8 - in9 * t24 * 38L;
        long t31 = t11 - t17;
        long t32 = t13 - t19;
        long t33 = t14 - (t16 * t23 + t18 * t20);
        int s1 = in1 + in6;
        int s2 = in2 + in7;
        int s3 = in3 + in8;
        int s4 = in4 + in9;
        long t34 = t15 - t22;
        long t35 = in0 + in5;
        long t36 = t35 * t35;
        long t37 = s1 * 2;
        long t38 = t35 * t37;
        long t39 = s2 * 2;
        long t40 = s1;
        long t41 = t40 * t40 + t35 * t39;
        long t42 = s3 * 2;
        long t43 = s4 * 2;
        long t44 = s3;
        long t45 = t35 * t42 + t37 * t39 - t30 + t33;
        int r8 = (int) t45 & 0x3ffffff;
        long t46 = t40 * t42 + (t35 * t43 + s2 * t39) - t10 - t25 + (t45 >> 26);
        int r9 = (int) t46 & 0x1ffffff;
        long t47 = ((t46 >> 25) + (t42 * t39 + t37 * t43) - t31) * 38L + t27;
        output[0] = (int) t47 & 0x3ffffff;
        long t48 = (t44 * t44 + t39 * t43 - t32) * 38L + t28 + (t47 >> 26);
        output[1] = (int) t48 & 0x3ffffff;
        long t49 = (t44 * t43 - t34) * 38L + t29 + (t48 >> 26);
        output[2] = (int) t49 & 0x1ffffff;
        long t50 = (s4 * t43 - t33) * 38L + t30 + (t49 >> 25);
        output[3] = (int) t50 & 0x3ffffff;
        long u0 = LongMath.multiplyAdd(t25, 38L, t10, t50 >> 26);
        output[4] = (int) u0 & 0x1ffffff;
        long t51 = t36 - t27 + t31 + (u0 >> 25);
        output[5] = (int) t51 & 0x3ffffff;
        long t52 = t38 - t28 + t32 + (t51 >> 26);
        output[6] = (int) t52 & 0x3ffffff;
        long t53 = t41 - t29 + t34 + (t52 >> 26);
        output[7] = (int) t53 & 0x1ffffff;
        long t54 = (t53 >> 25) + r8;
        output[8] = (int) t54 & 0x3ffffff;
        output[9] = r9 + (int) (t54 >> 26);
    }

    /**
     * Squares count times in total: once from input into output, then count - 1 times in place, so
     * count 3 gives input^8. The first squaring always happens, so a count of 0 or less still
     * squares once.
     */
    public static void squareRepeatedly(int count, int[] input, int[] output) {
        squareFieldElement(input, output);
        int remaining = count - 1;
        while (remaining-- > 0) {
            squareFieldElement(output, output);
        }
    }

    /**
     * Produces the element's standard limb form without changing x. The copy is reduced, packed
     * into eight 32-bit words, passed with the prime's words to ResourceHelper.reduceOnce in
     * place, and unpacked back into ten limbs of z. The last mask keeps limb 9 at 24 bits, so z
     * never holds bits at or above 2^255.
     */
    public static void encodeFieldElement(int[] x, int[] z) {
        int[] nx1 = new int[10];
        int[] x0 = new int[8];
        copyFieldElements(0, 0, x, nx1);
        reduceFieldElement(nx1);
        packFieldElementsAt(0, 0, nx1, x0);
        packFieldElementsAt(5, 4, nx1, x0);
        ResourceHelper.reduceOnce(FIELD_PRIME_LIMBS, x0, x0);
        packFieldElements(0, 0, x0, z);
        packFieldElements(4, 5, x0, z);
        z[9] &= 0x00FFFFFF;
    }

    /**
     * c is bit 23 of limb 9, which is bit 254 of the value. The first pass folds with +c, adding
     * 19c to limb 0, and the second folds with -c, taking it away again. The value is therefore
     * unchanged modulo 2^255 - 19, while both passes bring the limbs back to their widths.
     */
    public static void reduceFieldElement(int[] x) {
        int carry = (x[9] >>> 23) & 1;
        reduceWithCarry(carry, x);
        reduceWithCarry(-carry, x);
    }

    /**
     * Multiplies each limb by 121666 and carries in two interleaved chains rather than in one
     * pass, so limbs 2, 4, 7 and 9 receive their incoming carry last and unmasked. Limb 9's
     * overflow above bit 256 folds into limb 0 multiplied by 38, as in multiplyFieldElements.
     * Input and output may be the same array, since every limb is read first.
     */
    public static void multiplyBy121666(int[] a, int[] xd) {
        int a0 = a[0];
        int a1 = a[1];
        int a2 = a[2];
        int a3 = a[3];
        int a4 = a[4];
        int a5 = a[5];
        int a6 = a[6];
        int a7 = a[7];
        int a8 = a[8];
        int a9 = a[9];
        long c2 = a2 * 121666L;
        int x2 = (int) c2 & 0x01FFFFFF;
        long c4 = a4 * 121666L;
        int x4 = (int) c4 & 0x01FFFFFF;
        long c7 = a7 * 121666L;
        int x7 = (int) c7 & 0x01FFFFFF;
        long carry7 = c7 >> 25;
        long c9 = a9 * 121666L;
        int x9 = (int) c9 & 0x01FFFFFF;
        long c0 = a0 * 121666L + (c9 >> 25) * 38L;
        xd[0] = (int) c0 & 0x03FFFFFF;
        long c5 = a5 * 121666L + (c4 >> 25);
        xd[5] = (int) c5 & 0x03FFFFFF;
        long c1 = a1 * 121666L + (c0 >> 26);
        xd[1] = (int) c1 & 0x03FFFFFF;
        long c3 = a3 * 121666L + (c2 >> 25);
        xd[3] = (int) c3 & 0x03FFFFFF;
        long c6 = a6 * 121666L + (c5 >> 26);
        xd[6] = (int) c6 & 0x03FFFFFF;
        long c8 = a8 * 121666L + carry7;
        xd[8] = (int) c8 & 0x03FFFFFF;
        xd[2] = (int) (c1 >> 26) + x2;
        xd[4] = x4 + (int) (c3 >> 26);
        xd[7] = x7 + (int) (c6 >> 26);
        xd[9] = x9 + (int) (c8 >> 26);
    }

    public static void unpackScalar(byte[] bytes, int[] words) {
        ObjectLocation.readWords(words, bytes, 14);
    }

    /**
     * Reads 16 little-endian bytes at rOff as four words and splits their 128 bits into five limbs
     * of 26, 26, 25, 26 and 25 bits at xOff; packLimbs is the inverse. The last limb needs no mask
     * because the unsigned shift leaves only 25 bits.
     */
    public static void unpackLimbs(byte[] r, int[] x, int rOff, int xOff) {
        int x0 = readIntLittleEndian(rOff, r);
        int x1 = readIntLittleEndian(rOff + 4, r);
        int x2 = readIntLittleEndian(rOff + 8, r);
        int x3 = readIntLittleEndian(rOff + 12, r);
        x[xOff] = x0 & 0x03FFFFFF;
        x[xOff + 1] = ((x0 >>> 26) | (x1 << 6)) & 0x03FFFFFF;
        x[xOff + 2] = ((x1 >>> 20) | (x2 << 12)) & 0x01FFFFFF;
        x[xOff + 3] = ((x2 >>> 13) | (x3 << 19)) & 0x03FFFFFF;
        x[xOff + 4] = x3 >>> 7;
    }

    /**
     * Accepts whole, non-negative numbers: 0 and 3.0 pass, while -1, 2.5, NaN and a null value
     * fail. Positive infinity passes because Math.floor returns it unchanged.
     */
    public static boolean isNonNegativeInteger(ScriptValue value) {
        if (value == null) return false;
        Double number = value.getNumber();
        return !number.isNaN() && number >= 0.0D && number.equals(Math.floor(number));
    }

    /**
     * Maps script values to plain Java values. Undefined becomes null, EMPTY becomes "", objects
     * become HashMaps through convertToMap, and arrays become ArrayLists, all recursively. Any
     * other value yields its Double unless that is NaN, in which case its string is returned.
     * Array elements that convert to null are skipped and later elements shift down, so [1,
     * undefined, 2] becomes [1.0, 2.0].
     */
    public static Object toJavaObject(ScriptValue value) {
        if (ScriptValue.UNDEFINED.equals(value)) {
            return null;
        } else if (ScriptValue.EMPTY.equals(value)) {
            return "";
        } else if (value instanceof ScriptObject) {
            return convertToMap((ScriptObject) value);
        } else if (value instanceof ScriptArray) {
            ArrayList list = new ArrayList();
            ScriptArray array = (ScriptArray) value;

            for (int index = 0; index < array.length(); ++index) {
                if (index >= array.length()) {
                    int length = String.valueOf(index).length();
                    IndexErrors.throwOutOfBounds(
                            MessageBuilder.appendIndex(index, "Out of bounds index: ", new StringBuilder(length + 21)));
                    return null;
                }
                Object element = toJavaObject(array.get(index));
                if (element != null) {
                    list.add(element);
                }
            }

            return list;
        } else {
            return !value.getNumber().isNaN() ? value.getNumber() : value.getString();
        }
    }

    /**
     * Builds Bouncy Castle domain parameters from a spec. A named spec keeps its curve identity:
     * its name goes through parseObjectIdentifier and the result is an ECNamedDomainParameters. A
     * null spec falls back to the configuration's implicitlyCA parameters. Any other spec gives
     * plain ECDomainParameters.
     */
    public static ECDomainParameters toDomainParameters(EcConfiguration configuration, ECParameterSpec params) {
        if (params instanceof ECNamedCurveParameterSpec) {
            ECNamedCurveParameterSpec ecSpec = (ECNamedCurveParameterSpec)params;
            ASN1ObjectIdentifier curveOid = parseObjectIdentifier(ecSpec.getName());
            return new ECNamedDomainParameters(curveOid, ecSpec.getCurve(), ecSpec.getG(), ecSpec.getN(), ecSpec.getH(), ecSpec.getSeed());
        } else if (params == null) {
            params = configuration.getEcImplicitlyCa();
            return new ECDomainParameters(params.getCurve(), params.getG(), params.getN(), params.getH(),params.getSeed());
        } else {
            return new ECDomainParameters(params.getCurve(), params.getG(), params.getN(), params.getH(), params.getSeed());
        }
    }

    /**
     * Writes five limbs from xOff as 16 little-endian bytes at rOff, the inverse of unpackLimbs.
     * Limbs must be non-negative and within their widths, because overlapping bits are ORed
     * together.
     */
    public static void packLimbs(byte[] r, int[] x, int xOff, int rOff) {
        int x0 = x[xOff];
        int x1 = x[xOff + 1];
        int x2 = x[xOff + 2];
        int x3 = x[xOff + 3];
        int x4 = x[xOff + 4];
        writeIntLittleEndian((x1 << 26) | x0,rOff, r);
        writeIntLittleEndian((x2 << 20) | (x1 >>> 6), rOff + 4, r);
        writeIntLittleEndian((x3 << 13) | (x2 >>> 12),rOff + 8, r);
        writeIntLittleEndian((x4 << 7) | (x3 >>> 19), rOff + 12, r);
    }

    /**
     * Copies values[offset..offset+9] into target where condition is all ones (-1) and leaves
     * target unchanged where condition is 0, with no branch. Unlike conditionalSwap and
     * conditionalNegate, condition is used directly as a mask here, so passing 1 would copy only
     * the lowest bit of each limb.
     */
    public static void conditionalSelect(int condition, int offset, int[] values, int[] target) {
        for (int i = 0; i < 10; i++) {
            int original = target[i];
            target[i] = original ^ ((values[offset + i] ^ original) & condition);
        }
    }

    /**
     * Copies fields of adRequest into the message held by requestBuilder.a, one setter at a time.
     * Each setter is preceded by builder.b$1(), and the message is re-read from builder.b
     * afterwards rather than cached, so a new field should follow the same pairing. The call to n
     * always receives the empty string, whatever the request contains.
     */
    public static final void populateAdRequestProto(ads_mobile_sdk.vv0 requestBuilder,
                                                    ads_mobile_sdk.kh3 adRequest) {
        ads_mobile_sdk.eq2 appInfo = adRequest.a;
        String appId = appInfo.a;
        ads_mobile_sdk.iu0 builder = requestBuilder.a;
        builder.b$1();
        ((ads_mobile_sdk.tv0) builder.b).s(appId);
        String adUnitId = appInfo.b;
        builder.b$1();
        ((ads_mobile_sdk.tv0) builder.b).c(adUnitId);
        String marketingId = appInfo.g;
        builder.b$1();
        ((ads_mobile_sdk.tv0) builder.b).r(marketingId);
        String strategyName = adRequest.b.b;
        builder.b$1();
        ((ads_mobile_sdk.tv0) builder.b).l(strategyName);
        String language = adRequest.c.d;
        builder.b$1();
        ((ads_mobile_sdk.tv0) builder.b).m(language);
        builder.b$1();
        ((ads_mobile_sdk.tv0) builder.b).n("");
        int contentAdsPlacement = adRequest.b.e;
        builder.b$1();
        ads_mobile_sdk.tv0.y((ads_mobile_sdk.tv0) builder.b, contentAdsPlacement);
        String packageName = adRequest.d.c;
        builder.b$1();
        ((ads_mobile_sdk.tv0) builder.b).h(packageName);
        String versionName = adRequest.d.b;
        builder.b$1();
        ((ads_mobile_sdk.tv0) builder.b).b(versionName);
        // The value of appInfo.c passes through BigIntUtil.toOrdinal and then
        // EnumNumbers._getNumber$3 before it is set on the message.
        int deviceOs = BigIntUtil.toOrdinal(appInfo.c);
        builder.b$1();
        ads_mobile_sdk.tv0 message = (ads_mobile_sdk.tv0) builder.b;
        ads_mobile_sdk.tv0.v(message, EnumNumbers._getNumber$3(deviceOs));
    }

    /**
     * Splits four 32-bit words into five limbs of 26, 26, 25, 26 and 25 bits, reversing
     * packFieldElementsAt. encodeFieldElement calls it for words 0-3 and 4-7 to rebuild all ten
     * limbs.
     */
    public static void packFieldElements(int sourceOffset, int destinationOffset, int[] source, int[] destination) {
        int low = source[sourceOffset];
        int middle = source[sourceOffset + 1];
        int high = source[sourceOffset + 2];
        int reduced = source[sourceOffset + 3];

        destination[destinationOffset] = low & 0x03FFFFFF;
        destination[destinationOffset + 1] = ((middle << 6) | (low >>> 26)) & 0x03FFFFFF;
        destination[destinationOffset + 2] = ((high << 12) | (middle >>> 20)) & 0x01FFFFFF;
        destination[destinationOffset + 3] = ((reduced << 19) | (high >>> 13)) & 0x03FFFFFF;
        destination[destinationOffset + 4] = reduced >>> 7;
    }

    /**
     * Updates the decor view's system UI visibility flags with a read-modify-write, so flags
     * outside hideFlags survive. A repeated call with the same argument changes nothing further.
     */
    public static void setImmersiveMode(Window window, boolean show) {
        View decorView = window.getDecorView();
        int visibility = decorView.getSystemUiVisibility();
        int hideFlags = 1792 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Showing clears exactly the bits that hiding sets and keeps every other flag.
        if (show) {
            decorView.setSystemUiVisibility(visibility & ~hideFlags);
        } else {
            decorView.setSystemUiVisibility(visibility | hideFlags);
        }
    }

    /**
     * Limb-wise sum with no carries. Each limb can grow by one bit, and normalising is left to the
     * carrying routines.
     */
    public static void addFieldElements(int[] a, int[] b, int[] out) {
        for (int i = 0; i < 10; ++i) {
            out[i] = a[i] + b[i];
        }
    }

    /**
     * Swaps a and b when condition is 1 and leaves them alone when it is 0, with no branch. swap
     * becomes 0 or -1, and x holds the differing bits only when swapping. Example: a[i] = 5, b[i]
     * = 3 and condition 1 give x = 6, so a[i] becomes 3 and b[i] becomes 5.
     */
    public static void conditionalSwap(int condition, int[] a, int[] b) {
        int swap = 0 - condition;
        for (int i = 0; i < 10; ++i) {
            int ai = a[i];
            int bi = b[i];
            int x = (ai ^ bi) & swap;
            a[i] = ai ^ x;
            b[i] = bi ^ x;
        }
    }

    /**
     * Throws IllegalArgumentException unless exactly expected parameters were given. For example,
     * ("add", 2, three items) yields "add operation requires 2 parameters found 3".
     */
    public static void requireExactParamCount(String string, int expected, List actual) {
        if (actual.size() != expected) {
            throw new IllegalArgumentException(string + " operation requires " + expected + " parameters found " + actual.size());
        }
    }

    /**
     * Passes when at least min parameters are given; otherwise the message parts go to
     * ArgumentChecks.failParamCount.
     */
    public static void requireMinParamCount(String string, int min, List actual) {
        if (actual.size() >= min) {
            return;
        }
        ArgumentChecks.failParamCount(min, actual.size(), " operation requires at least ", " parameters found ", string);
    }

    /**
     * Checks whether the bytes at the buffer's position form a plausible FLAC frame header that
     * agrees with streamInfo. Fields are read in header order: the sync and coded fields, the
     * coded sample number, any extra block-size bytes, any extra sample-rate bytes and the CRC-8.
     * It returns false at the first mismatch, and the buffer position is not restored here, so it
     * stays wherever reading stopped. holder.sampleNumber is set once the sample number passes its
     * check, so it can change even when the result is false.
     */
    public static boolean matchesFlacFrameHeader(ByteBuf buffer, StreamInfo2 streamInfo, int sync, PositionHolder holder) {
        int gotCrc;
        int frameStartPosition = buffer.position;
        long frameHeader = buffer.readUnsignedInt();

        // The top 16 bits must equal sync exactly. sync therefore includes the lowest bit, which
        // also selects a fixed or variable block size.
        long rawSync = frameHeader >>> 16;
        if (rawSync != sync) {
            return false;
        }

        boolean blockSizeVariable = (rawSync & 1) == 1L;
        int blockSizeKey = (int)(frameHeader >> 12) & 0xf; // bits 12-15
        int sampleRateKey = (int)(frameHeader >> 8) & 0xf; // bits 8-11
        int channelAssignment = (int)(frameHeader >> 4) & 0xf;   // bits 4-7
        int sampleSizeKey = (int)(frameHeader >> 1) & 7;     // bits 1-3
        boolean reservedBit = (frameHeader & 1) == 1L;             // bit 0

        // Keys 0-7 mean key + 1 independent channels and must match the stream's channel count.
        // Keys 8-10 are stereo modes and need a two-channel stream, and keys 11-15 are rejected. A
        // stereo stream therefore accepts 1, 8, 9 or 10.
        if (channelAssignment <= 7) {
            if (channelAssignment != streamInfo.channels - 1) {
                return false;
            }
        } else if (channelAssignment <= 10) {
            if (streamInfo.channels != 2) {
                return false;
            }
        } else {
            return false;
        }
        // Key 0 defers to the stream's sample size; any other key must equal the stream's own key.
        if (sampleSizeKey != 0 && sampleSizeKey != streamInfo.bitsPerSampleLookupKey) {
            return false;
        }
        if (reservedBit) {
            return false;
        }

        long sampleNumber;
        try {
            sampleNumber = buffer.readUtf8EncodedLong();
        } catch (NumberFormatException e) {
            return false;
        }

        // With a fixed block size the coded number counts frames. It becomes a sample number by
        // multiplying with maxBlockSizeSamples, so frame 10 at 4096 samples gives 40960.
        if (!blockSizeVariable) {
            sampleNumber *= streamInfo.maxBlockSizeSamples;
        }

        // A zero totalSamples disables the upper bound.
        if (streamInfo.totalSamples != 0 && sampleNumber > streamInfo.totalSamples) {
            return false;
        }
        holder.sampleNumber = sampleNumber;

        int blockSizeValue = getFrameBlockSize(blockSizeKey, buffer);
        long totalSamples = streamInfo.totalSamples;
        // Rejects key 0 (returned as -1), any size above the stream's maximum, and a size below
        // the minimum unless this is the last frame. Example with totalSamples 10000: sample 9000
        // with block 1000 reaches 10000, so the short block is allowed.
        if (blockSizeValue == -1 ||
                ((totalSamples != 0 && sampleNumber + blockSizeValue < totalSamples)
                        && blockSizeValue < streamInfo.minBlockSizeSamples) ||
                blockSizeValue > streamInfo.maxBlockSizeSamples) {
            return false;
        }

        int expectedSampleRate = streamInfo.sampleRate;
        // Key 0 defers to the stream, and keys 1-11 must match the stream's key. Key 12 reads one
        // byte in kHz, so 44 means 44000. Key 13 reads a 16-bit value in Hz, key 14 reads a 16-bit
        // value in tens of Hz, and key 15 is rejected. These extra bytes are read after the
        // block-size bytes, matching their order in the header.
        if (sampleRateKey != 0) {
            if (sampleRateKey <= 11) {
                if (sampleRateKey != streamInfo.sampleRateLookupKey) {
                    return false;
                }
            } else if (sampleRateKey == 12) {
                if (buffer.readUnsignedByte() * 1000 != expectedSampleRate) {
                    return false;
                }
            } else if (sampleRateKey <= 14) {
                int sampleRate = buffer.readUnsignedShort();
                if (sampleRateKey == 14) {
                    sampleRate *= 10;
                }
                if (sampleRate != expectedSampleRate) {
                    return false;
                }
            } else {
                return false;
            }
        }

        gotCrc = buffer.readUnsignedByte();

        int frameEnd = buffer.position;
        byte[] data = buffer.data;
        int offset = frameStartPosition;
        int calculatedCrc = 0;
        // The CRC covers every header byte from the frame start up to, but not including, the CRC
        // byte just read, with one table lookup per byte.
        while (offset < frameEnd - 1) {
            calculatedCrc = BundleUtils.CRC8_TABLE[(calculatedCrc ^ (data[offset++] & 0xFF))];
        }
        String deviceDescription = BundleUtils.DEVICE_DESCRIPTION;
        if (gotCrc != calculatedCrc) {
            return false;
        }

        // When more data follows, the first subframe header is peeked without consuming it. Its
        // top bit must be zero, and its type code (bits 1-6) must not be a reserved value, that is
        // 2-7 or 13-31.
        if (buffer.bytesLeft() != 0) {
            int subframeHeader = buffer.peekUnsignedByte();
            if ((subframeHeader & 0x80) != 0) {
                return false;
            }
            int subframeTypeCode = (subframeHeader & 0x7E) >> 1;
            if ((subframeTypeCode >= 2 && subframeTypeCode <= 7) || (subframeTypeCode >= 13 && subframeTypeCode <= 31)) {
                ResponseParser.warn("FlacFrameReader", "Ignoring frame where first subframe has a reserved type: " + subframeTypeCode);
                return false;
            }
        }

        return true;
    }

    /**
     * Assembles four bytes, least significant first. The top byte needs no mask, because shifting
     * it by 24 pushes its sign-extended bits out. Example: {0x78, 0x56, 0x34, 0x12} gives
     * 0x12345678.
     */
    public static int readIntLittleEndian(int offset, byte[] buffer) {
        int lower24 = buffer[offset] & 0xff |
                (buffer[offset + 1] & 0xff) << 8 |
                (buffer[offset + 2] & 0xff) << 16;
        return buffer[offset + 3] << 24 | lower24;
    }

    /**
     * Inverse of readIntLittleEndian; each cast to byte keeps only the low eight bits of the
     * shifted value.
     */
    public static void writeIntLittleEndian(int value, int offset, byte[] buffer) {
        buffer[offset] = (byte) value;
        buffer[offset + 1] = (byte) (value >>> 8);
        buffer[offset + 2] = (byte) (value >>> 16);
        buffer[offset + 3] = (byte) (value >>> 24);
    }

    /**
     * Zips the listed files into outputFile and reports success as a boolean instead of throwing.
     * The archive name joins the first file's name with the current time in milliseconds, hashes
     * that string, and prefixes the hex hash with "Simple_Archive_". The name drops its extension
     * only when the dot comes after position 0. An empty list fails at get(0); that and any other
     * Exception is logged and returns false. A null outputFile throws NullPointerException from
     * getClass() before the try.
     */
    public static final boolean compressToArchive(File outputFile, ArrayList archiveItems) {
        outputFile.getClass();
        try {
            String firstFileName = ((File) archiveItems.get(0)).getName();
            int dotIndex = NameUtils.lastIndexOf(firstFileName, '.', 0, 6);
            String archiveName = "Simple_Archive_" + Integer.toHexString(
                    ((dotIndex > 0 ? firstFileName.substring(0, dotIndex) : firstFileName) + new Date().getTime()).hashCode());
            Archiver archiver = ResourceHelper.getArchiver(ArchiveType.ZIP);
            File[] fileArray = (File[]) archiveItems.toArray(new File[0]);
            archiver.compress(archiveName, outputFile, Arrays.copyOf(fileArray, fileArray.length));
            return true;
        } catch (Exception exception) {
            Log.e("ArchiveUtils", "Failed to compress archive", exception);
            return false;
        }
    }

    /**
     * Decodes the 4-bit block-size key. Key 0 gives -1 and key 1 gives 192. Keys 2-5 give 576 <<
     * (key - 2), so key 4 gives 2304. Keys 8-15 give 256 << (key - 8), so key 12 gives 4096. Keys
     * 6 and 7 read an 8-bit or 16-bit value, stored as size minus one, from the frame and advance
     * it, so this must run where those bytes sit in the header.
     */
    public static int getFrameBlockSize(int blockSizeKey, ByteBuf codedFrame) {
        switch (blockSizeKey) {
            case 1: return 192;
            case 2: case 3: case 4: case 5: return 576 << blockSizeKey - 2;
            case 6: return codedFrame.readUnsignedByte() + 1;
            case 7: return codedFrame.readUnsignedShort() + 1;
            case 8: case 9: case 10: case 11: case 12: case 13: case 14: case 15: return 256 << blockSizeKey - 8;
            default: return -1;
        }
    }

    // Reduces a 114-byte little-endian value to a 57-byte scalar.
    public static byte[] reduceScalarMod(byte[] k) {
        // Reads the 114 input bytes as 28-bit limbs: each 7-byte step yields a 32-bit read and a
        // 24-bit read shifted left by 4. The top four bits of each 32-bit read overlap the next
        // limb and are not masked here; later carries with >>> 28 move them up. The last two bytes
        // form the highest limb, t32.
        long t0 = ObjectLocation.readInt32(0, k) & 0xffffffffL;
        long t1 = ObjectLocation.readInt24(4, k) << 4 & 0xffffffffL;
        long t2 = ObjectLocation.readInt32(7, k) & 0xffffffffL;
        long t3 = ObjectLocation.readInt24(11, k) << 4 & 0xffffffffL;
        long t4 = ObjectLocation.readInt32(14, k) & 0xffffffffL;
        long t5 = ObjectLocation.readInt24(18, k) << 4 & 0xffffffffL;
        long t6 = ObjectLocation.readInt32(21, k) & 0xffffffffL;
        long t7 = ObjectLocation.readInt24(25, k) << 4 & 0xffffffffL;
        long t8 = ObjectLocation.readInt32(28, k) & 0xffffffffL;
        long t9 = ObjectLocation.readInt24(32, k) << 4 & 0xffffffffL;
        long t10 = ObjectLocation.readInt32(35, k) & 0xffffffffL;
        long t11 = ObjectLocation.readInt24(39, k) << 4 & 0xffffffffL;
        long t12 = ObjectLocation.readInt32(42, k) & 0xffffffffL;
        long t13 = ObjectLocation.readInt24(46, k) << 4 & 0xffffffffL;
        long t14 = ObjectLocation.readInt32(49, k) & 0xffffffffL;
        int w0 = ObjectLocation.readInt24(53, k) << 4;
        int w1 = ObjectLocation.readInt32(56, k);
        long t15 = w0 & 0xffffffffL;
        int w2 = ObjectLocation.readInt24(60, k) << 4;
        long t16 = w1 & 0xffffffffL;
        int w3 = ObjectLocation.readInt32(63, k);
        long t17 = w2 & 0xffffffffL;
        int w4 = ObjectLocation.readInt24(67, k) << 4;
        long t18 = w3 & 0xffffffffL;
        int w5 = ObjectLocation.readInt32(70, k);
        long t19 = w4 & 0xffffffffL;
        int w6 = ObjectLocation.readInt24(74, k) << 4;
        long t20 = w5 & 0xffffffffL;
        int w7 = ObjectLocation.readInt32(77, k);
        long t21 = w6 & 0xffffffffL;
        int w8 = ObjectLocation.readInt24(81, k) << 4;
        long t22 = w7 & 0xffffffffL;
        int w9 = ObjectLocation.readInt32(84, k);
        long t23 = w8 & 0xffffffffL;
        long t24 = w9;
        long t25 = t24 & 0xffffffffL;
        int w10 = ObjectLocation.readInt24(88, k) << 4;
        int w11 = ObjectLocation.readInt32(91, k);
        long t26 = w10 & 0xffffffffL;
        long t27 = w11;
        long t28 = t27 & 0xffffffffL;
        int w12 = ObjectLocation.readInt24(95, k) << 4;
        int w13 = ObjectLocation.readInt32(98, k);
        long t29 = w12 & 0xffffffffL;
        long t30 = w13;
        int w14 = ObjectLocation.readInt24(102, k) << 4;
        long t31 = ObjectLocation.readInt32(105, k);
        int w15 = ObjectLocation.readInt24(109, k) << 4;
        long t32 = (k[112] & 0xff | (k[113] & 0xff) << 8) & 0xffffffffL;
        // From here the limbs above the result's size are folded down. Each high limb is
        // multiplied by a fixed set of constants and added into lower limbs, highest limbs first,
        // until everything sits in the lower part. The constants appear as literals.
        long t33 = t32 * 550336261L + t23;
        long t34 = (w15 & 0xffffffffL) + ((t31 & 0xffffffffL) >>> 28);
        long t35 = t31 & 0xfffffffL;
        long t36 = t34 * 550336261L + (t32 * 149865618L + t22);
        long t37 = t35 * 550336261L + (t34 * 149865618L + (t32 * 227822194L + t21));
        long t38 = (w14 & 0xffffffffL) + ((t30 & 0xffffffffL) >>> 28);
        long t39 = t30 & 0xfffffffL;
        long t40 = t38 * 550336261L + (t35 * 149865618L + (t34 * 227822194L + (t32 * 96434764L + t20)));
        long t41 = t39 * 550336261L
                + (t38 * 149865618L + (t35 * 227822194L + (t34 * 96434764L + (t32 * 258169998L + t19))));
        long t42 = t29 + (t28 >>> 28);
        long t43 = t27 & 0xfffffffL;
        long t44 = t42 * 550336261L + (t39 * 149865618L
                + (t38 * 227822194L + (t35 * 96434764L + (t34 * 258169998L + (t32 * 163752818L + t18)))));
        long t45 = t43 * 550336261L + (t42 * 149865618L + (t39 * 227822194L
                + (t38 * 96434764L + (t35 * 258169998L + (t34 * 163752818L + (t32 * 30366549L + t17))))));
        long t46 = t26 + (t25 >>> 28);
        long t47 = t24 & 0xfffffffL;
        long t48 = t46 * 43969588L + t9;
        long t49 = t46 * 30366549L + (t43 * 43969588L + t10);
        long t50 = t46 * 163752818L + (t43 * 30366549L + (t42 * 43969588L + t11));
        long t51 = t46 * 258169998L + (t43 * 163752818L + (t42 * 30366549L + (t39 * 43969588L + t12)));
        long t52 = t46 * 96434764L
                + (t43 * 258169998L + (t42 * 163752818L + (t39 * 30366549L + (t38 * 43969588L + t13))));
        long t53 = t46 * 550336261L + (t43 * 149865618L + (t42 * 227822194L + (t39 * 96434764L
                + (t38 * 258169998L + (t35 * 163752818L + (t34 * 30366549L + (t32 * 43969588L + t16)))))));
        // Carries of 28 bits are taken between folding rounds, so each accumulator stays small
        // enough for the next round of multiply-adds to fit in a long.
        long t54 = t37 + (t40 >>> 28);
        long t55 = t40 & 0xfffffffL;
        long t56 = t36 + (t54 >>> 28);
        long t57 = t54 & 0xfffffffL;
        long t58 = t33 + (t56 >>> 28);
        long t59 = t56 & 0xfffffffL;
        long t60 = t47 + (t58 >>> 28);
        long t61 = t58 & 0xfffffffL;
        long t62 = t60 * 550336261L + (t46 * 149865618L + (t43 * 227822194L + (t42 * 96434764L
                + (t39 * 258169998L + (t38 * 163752818L + (t35 * 30366549L + (t34 * 43969588L + t15)))))));
        long t63 = t61 * 550336261L + (t60 * 149865618L + (t46 * 227822194L + (t43 * 96434764L
                + (t42 * 258169998L + (t39 * 163752818L + (t38 * 30366549L + (t35 * 43969588L + t14)))))));
        long t64 = t59 * 43969588L + t6;
        long t65 = t59 * 30366549L + (t61 * 43969588L + t7);
        long t66 = t59 * 163752818L + (t61 * 30366549L + (t60 * 43969588L + t8));
        long t67 = t59 * 258169998L + (t61 * 163752818L + (t60 * 30366549L + t48));
        long t68 = t59 * 96434764L + (t61 * 258169998L + (t60 * 163752818L + t49));
        long t69 = t59 * 550336261L + (t61 * 149865618L + (t60 * 227822194L + t52));
        long t70 = t44 + (t45 >>> 28);
        long t71 = t45 & 0xfffffffL;
        long t72 = t41 + (t70 >>> 28);
        long t73 = t70 & 0xfffffffL;
        long t74 = t55 + (t72 >>> 28);
        long t75 = t72 & 0xfffffffL;
        long t76 = t57 + (t74 >>> 28);
        long t77 = t74 & 0xfffffffL;
        long t78 = t76 * 550336261L + (t59 * 149865618L + (t61 * 227822194L + (t60 * 96434764L + t51)));
        long t79 = t77 * 550336261L
                + (t76 * 149865618L + (t59 * 227822194L + (t61 * 96434764L + (t60 * 258169998L + t50))));
        long t80 = t75 * 43969588L + t3;
        long t81 = t75 * 30366549L + (t77 * 43969588L + t4);
        long t82 = t75 * 163752818L + (t77 * 30366549L + (t76 * 43969588L + t5));
        long t83 = t75 * 258169998L + (t77 * 163752818L + (t76 * 30366549L + t64));
        long t84 = t75 * 96434764L + (t77 * 258169998L + (t76 * 163752818L + t65));
        long t85 = t75 * 550336261L + (t77 * 149865618L + (t76 * 227822194L + t68));
        long t86 = t62 + (t63 >>> 28);
        long t87 = t63 & 0xfffffffL;
        long t88 = t53 + (t86 >>> 28);
        long t89 = t71 + (t88 >>> 28);
        long t90 = t73 + (t89 >>> 28);
        long t91 = t89 & 0xfffffffL;
        long t92 = t90 * 550336261L + (t75 * 149865618L + (t77 * 227822194L + (t76 * 96434764L + t67)));
        long t93 = t91 * 550336261L
                + (t90 * 149865618L + (t75 * 227822194L + (t77 * 96434764L + (t76 * 258169998L + t66))));
        long t94 = t86 & 0x3ffffffL;
        // t95 is the remaining high part plus one, so the fold can overshoot by one multiple; the
        // mask step further down takes that back when needed.
        long t95 = (t88 & 0xfffffffL) * 4L + ((t86 & 0xfffffffL) >>> 26) + 1L;
        long t96 = t95 * 78101261L + t0;
        long t97 = t95 * 137584065L + (149865618L * t91 + (t90 * 227822194L + t84));
        long t98 = t95 * 141809365L + (43969588L * t91 + t1) + (t96 >>> 28);
        long t99 = t96 & 0xfffffffL;
        long t100 = t95 * 175155932L + (30366549L * t91 + (t90 * 43969588L + t2)) + (t98 >>> 28);
        long t101 = t98 & 0xfffffffL;
        long t102 = t95 * 64542499L + (163752818L * t91 + (t90 * 30366549L + t80)) + (t100 >>> 28);
        long t103 = t100 & 0xfffffffL;
        long t104 = t95 * 158326419L + (258169998L * t91 + (t90 * 163752818L + t81)) + (t102 >>> 28);
        long t105 = t102 & 0xfffffffL;
        long t106 = t95 * 191173276L + (96434764L * t91 + (t90 * 258169998L + t82)) + (t104 >>> 28);
        long t107 = t104 & 0xfffffffL;
        long t108 = t95 * 104575268L + (227822194L * t91 + (t90 * 96434764L + t83)) + (t106 >>> 28);
        long t109 = t106 & 0xfffffffL;
        long t110 = t97 + (t108 >>> 28);
        long t111 = t108 & 0xfffffffL;
        long t112 = t93 + (t110 >>> 28);
        long t113 = t110 & 0xfffffffL;
        long t114 = t92 + (t112 >>> 28);
        long t115 = t112 & 0xfffffffL;
        long t116 = t85 + (t114 >>> 28);
        long t117 = t114 & 0xfffffffL;
        long t118 = t79 + (t116 >>> 28);
        long t119 = t116 & 0xfffffffL;
        long t120 = t78 + (t118 >>> 28);
        long t121 = t118 & 0xfffffffL;
        long t122 = t69 + (t120 >>> 28);
        long t123 = t120 & 0xfffffffL;
        long t124 = t87 + (t122 >>> 28);
        long t125 = t122 & 0xfffffffL;
        long t126 = t94 + (t124 >>> 28);
        long t127 = t124 & 0xfffffffL;
        long t128 = t126 & 0x3ffffffL;
        // t129 is 0 when bit 26 of the top limb is set and -1 otherwise. With -1, the masked
        // constants are subtracted limb by limb, so the correction is chosen without a branch.
        long t129 = (t126 >>> 26) - 1L;
        long t130 = t99 - (t129 & 0x4a7bb0dL);
        // After the subtraction, limbs can be negative, so carries from here on use the arithmetic
        // >> rather than >>>.
        long t131 = t101 - (t129 & 0x873d6d5L) + (t130 >> 28);
        long t132 = t130 & 0xfffffffL;
        long t133 = t103 - (t129 & 0xa70aadcL) + (t131 >> 28);
        long t134 = t131 & 0xfffffffL;
        long t135 = t105 - (t129 & 0x3d8d723L) + (t133 >> 28);
        long t136 = t133 & 0xfffffffL;
        long t137 = t107 - (t129 & 0x96fde93L) + (t135 >> 28);
        long t138 = t135 & 0xfffffffL;
        long t139 = t109 - (t129 & 0xb65129cL) + (t137 >> 28);
        long t140 = t137 & 0xfffffffL;
        long t141 = t111 - (t129 & 0x63bb124L) + (t139 >> 28);
        long t142 = t113 - (t129 & 0x8335dc1L) + (t141 >> 28);
        long t143 = t115 + (t142 >> 28);
        long t144 = t117 + (t143 >> 28);
        long t145 = t119 + (t144 >> 28);
        long t146 = t121 + (t145 >> 28);
        long t147 = t123 + (t146 >> 28);
        long t148 = t125 + (t147 >> 28);
        long t149 = t127 + (t148 >> 28);
        byte[] r = new byte[57];
        // Pairs of 28-bit limbs form 56-bit values written at seven-byte steps. The last write
        // adds the top limb t128 and the final carry above the pair.
        ObjectLocation.writeInt56(t132 | t134 << 28, 0, r);
        ObjectLocation.writeInt56(t138 << 28 | t136, 7, r);
        ObjectLocation.writeInt56((t139 & 0xfffffffL) << 28 | t140, 14, r);
        ObjectLocation.writeInt56(t141 & 0xfffffffL | (t142 & 0xfffffffL) << 28, 21, r);
        ObjectLocation.writeInt56(t143 & 0xfffffffL | (t144 & 0xfffffffL) << 28, 28, r);
        ObjectLocation.writeInt56(t145 & 0xfffffffL | (t146 & 0xfffffffL) << 28, 35, r);
        ObjectLocation.writeInt56(t147 & 0xfffffffL | (t148 & 0xfffffffL) << 28, 42, r);
        ObjectLocation.writeInt56(t149 & 0xfffffffL | t128 + (t149 >> 28) << 28, 49, r);
        return r;
    }

    /**
     * Adds one to the script variable "runtime.counter" and stores it while the new count is at
     * most 1,000,000. One call later the count would be 1,000,001, so "Instructions allowed
     * exceeded" is raised through Assertions.throwRuntimeError and nothing is stored. The sum
     * passes through toUint32, so a non-numeric (NaN) counter is stored as 0.
     */
    public static void incrementRuntimeCounter(ScriptState state) {
        int counter = toUint32(state.getVariable("runtime.counter").getNumber() + 1.0);
        if (counter <= 1000000) {
            Double value = (double) counter;
            state.setVariable("runtime.counter", new NumberValue(value));
            return;
        }
        Assertions.throwRuntimeError("Instructions allowed exceeded");
    }

    /**
     * Opens the file through a FileChannel stream and lets SevenZip detect the format. If that
     * fails it retries as RAR and then as RAR5, all on the same stream, and a failure of the RAR5
     * attempt propagates. All items are extracted (null index list, test mode off) into
     * destination through an ArchiveExtractCallback that receives archiveHolder. Exceptions are
     * logged with the file name and rethrown. The finally block closes the archive, ignoring close
     * errors, and then the channel.
     */
    public static void extractRar(File file, File destination) throws IOException, SevenZipException {
        FileChannel channel;
        FileChannelInStream inStream = new FileChannelInStream(
                Objects.requireNonNull(channel = new FileInputStream(file).getChannel()));
        ValueHolder archiveHolder = new ValueHolder();
        try {
            IInArchive archive;
            try {
                archive = SevenZip.openInArchive(null, inStream);
            } catch (SevenZipException e) {
                try {
                    archive = SevenZip.openInArchive(ArchiveFormat.RAR, inStream);
                } catch (SevenZipException e1) {
                    archive = SevenZip.openInArchive(ArchiveFormat.RAR5, inStream);
                }
            }
            archiveHolder.value = archive;
            destination.mkdirs();
            ((IInArchive) archiveHolder.value).extract(null, false,
                    new ArchiveExtractCallback(15, archiveHolder, destination, false));
        } catch (Exception e) {
            Log.e("RarArchiveHelper", "extractArchive failed: " + file.getName(), e);
            throw e;
        } finally {
            try {
                IInArchive opened = (IInArchive) archiveHolder.value;
                if (opened != null) {
                    opened.close();
                }
            } catch (Exception e) {}
            channel.close();
        }
    }

    /**
     * Formats amount as US dollars for locale. Whole amounts (within 1e-6 of MathUtils.round) and
     * amounts with more than three decimals get a maximum of zero fraction digits; the rest get
     * two, and an exception in this test also gives two. The minimum is set to 0, so trailing
     * zeros are dropped. The symbol is the locale's own for USD. If that is empty or the bare
     * code, the Locales.FALLBACK symbol is tried, then CurrencySymbols.BY_CODE, then "USD". Errors
     * while setting the symbol are ignored, and the currency already set is kept.
     */
    public static final String formatUsdAmount(double amount, Locale locale) {
        int fractionDigits;
        try {
            double wholeDifference = Math.abs(amount - MathUtils.round(amount));
            boolean isWhole = wholeDifference < 1e-06;
            boolean hasMoreThanThreeDecimals =
                    Math.abs(amount - MathUtils.round(amount * 1000.0) / 1000.0) >= 1e-06;
            if (isWhole || hasMoreThanThreeDecimals) {
                fractionDigits = 0;
            } else {
                fractionDigits = 2;
            }
        } catch (Exception e) {
            fractionDigits = 2;
        }
        NumberFormat currencyInstance = NumberFormat.getCurrencyInstance(locale);
        String fallbackSymbol = "USD";
        if (!TextUtils.isEmpty("USD")) {
            Currency currency = Currency.getInstance("USD");
            currencyInstance.setCurrency(currency);
            try {
                if (currencyInstance instanceof DecimalFormat) {
                    String symbol = currency.getSymbol(locale);
                    if (TextUtils.isEmpty(symbol) || Equality.areEqual(symbol, "USD")) {
                        symbol = currency.getSymbol(Locales.FALLBACK);
                    }
                    if (TextUtils.isEmpty(symbol) || Equality.areEqual(symbol, "USD")) {
                        try {
                            symbol = (String) CurrencySymbols.BY_CODE.get("USD");
                            if (symbol == null) {
                                symbol = "USD";
                            }
                        } catch (Exception e) {
                            symbol = "USD";
                        }
                    }
                    String resolvedSymbol = !TextUtils.isEmpty(symbol) ? symbol : fallbackSymbol;
                    DecimalFormatSymbols decimalFormatSymbols = ((DecimalFormat) currencyInstance)
                            .getDecimalFormatSymbols();
                    decimalFormatSymbols.setCurrencySymbol(resolvedSymbol);
                    ((DecimalFormat) currencyInstance).setDecimalFormatSymbols(decimalFormatSymbols);
                }
            } catch (Exception e) {}
        }
        currencyInstance.setMaximumFractionDigits(fractionDigits);
        currencyInstance.setMinimumFractionDigits(0);
        return currencyInstance.format(amount);
    }

    /**
     * Reads four bytes, least significant first, into a long, so the value is always in
     * 0..4294967295 and never negative. DataInputStream.readUnsignedByte throws EOFException when
     * the stream ends early.
     */
    public static long readUnsignedIntLittleEndian(DataInputStream stream) throws IOException {
        long value = 0L;
        for (int i = 0; i < 4; i++) {
            value |= (long) stream.readUnsignedByte() << i * 8;
        }
        return value;
    }

    /**
     * Returns a colon-separated hex fingerprint: 20 bytes of SHAKE256 output, each written as two
     * digits from HexAlphabet.DIGITS, 59 characters in all. With a curve in the spec, the hash
     * covers the point and the generator, both from encode(false), with the curve's a and b
     * encodings between them. Without a curve, it covers only the point. The same point therefore
     * fingerprints differently under different curves.
     */
    public static String getKeyFingerprint(CurvePoint point, ECParameterSpec spec) {
        char[] digits = HexAlphabet.DIGITS;
        CurveDefinition curve = spec.getCurve();
        CurvePoint generator = spec.getG();
        int i = 0;
        if (curve != null) {
            byte[] pointBytes = point.encode(false);
            byte[] aBytes = curve.coefficientA.encode();
            byte[] bBytes = curve.coefficientB.encode();
            byte[] generatorBytes = generator.encode(false);
            byte[] input = new byte[pointBytes.length + aBytes.length + bBytes.length + generatorBytes.length];
            System.arraycopy(pointBytes, 0, input, 0, pointBytes.length);
            int length = pointBytes.length;
            System.arraycopy(aBytes, 0, input, length, aBytes.length);
            int offset = length + aBytes.length;
            System.arraycopy(bBytes, 0, input, offset, bBytes.length);
            System.arraycopy(generatorBytes, 0, input, offset + bBytes.length, generatorBytes.length);
            if (160 % 8 == 0) {
                SHAKEDigest digest = new SHAKEDigest(256);
                digest.update(input, 0, input.length);
                int size = 160 / 8;
                byte[] hash = new byte[size];
                digest.doFinal(hash, 0, size);
                StringBuffer buffer = new StringBuffer();
                for (; i != hash.length; i++) {
                    if (i > 0) {
                        buffer.append(":");
                    }
                    buffer.append(digits[hash[i] >>> 4 & 0xf]);
                    buffer.append(digits[hash[i] & 0xf]);
                }
                return buffer.toString();
            }
            Assertions.throwIllegalArgument("bitLength must be a multiple of 8");
            return null;
        }
        byte[] pointBytes = point.encode(false);
        if (160 % 8 == 0) {
            SHAKEDigest digest = new SHAKEDigest(256);
            digest.update(pointBytes, 0, pointBytes.length);
            int size = 160 / 8;
            byte[] hash = new byte[size];
            digest.doFinal(hash, 0, size);
            StringBuffer buffer = new StringBuffer();
            for (; i != hash.length; i++) {
                if (i > 0) {
                    buffer.append(":");
                }
                buffer.append(digits[hash[i] >>> 4 & 0xf]);
                buffer.append(digits[hash[i] & 0xf]);
            }
            return buffer.toString();
        }
        Assertions.throwIllegalArgument("bitLength must be a multiple of 8");
        return null;
    }

    /**
     * Converts a private key to Bouncy Castle parameters according to its kind. A Bouncy Castle EC
     * key uses its own parameters, or implicitlyCA when they are null, and keeps the curve OID
     * only when the key's own spec is named. A java.security EC key has its spec converted by
     * EcSpecConverter. Otherwise the PKCS#8 encoding is decoded, and if that yields a
     * java.security EC key the method recurses once, ending in one of the first two branches. Any
     * exception in this last step, the no-encoding one included, is rethrown as
     * InvalidKeyException with the prefix "cannot identify EC private key: ".
     */
    public static AsymmetricKeyParameter generatePrivateKeyParameter(PrivateKey key) throws InvalidKeyException {
        if (key instanceof ECPrivateKey) {
            ECPrivateKey ecKey = (ECPrivateKey) key;
            ECParameterSpec parameters = ecKey.getParameters();
            if (parameters == null) {
                parameters = BouncyCastleProvider.CONFIGURATION.getEcImplicitlyCa();
            }
            if (ecKey.getParameters() instanceof ECNamedCurveParameterSpec) {
                String name = ((ECNamedCurveParameterSpec) ecKey.getParameters()).getName();
                return new ECPrivateKeyParameters(ecKey.getD(),
                        new ECNamedDomainParameters(CurveLookup.getOid(name), parameters.getCurve(), parameters.getG(),
                        parameters.getN(), parameters.getH(), parameters.getSeed()));
            }
            return new ECPrivateKeyParameters(ecKey.getD(),
                    new ECDomainParameters(parameters.getCurve(), parameters.getG(), parameters.getN(),
                    parameters.getH(), parameters.getSeed()));
        }
        if (key instanceof java.security.interfaces.ECPrivateKey) {
            java.security.interfaces.ECPrivateKey ecKey = (java.security.interfaces.ECPrivateKey) key;
            ECParameterSpec spec = EcSpecConverter.convertSpec(ecKey.getParams());
            return new ECPrivateKeyParameters(ecKey.getS(),
                    new ECDomainParameters(spec.getCurve(), spec.getG(), spec.getN(), spec.getH(), spec.getSeed()));
        }
        try {
            byte[] encoded = key.getEncoded();
            if (encoded == null) {
                throw new InvalidKeyException("no encoding for EC private key");
            }
            PrivateKey privateKey = BouncyCastleProvider.getPrivateKey(PkcsPrivateKeyInfo.fromEncoded(encoded));
            if (privateKey instanceof java.security.interfaces.ECPrivateKey) {
                return generatePrivateKeyParameter(privateKey);
            }
        } catch (Exception e) {
            throw new InvalidKeyException(StringHelper.appendAndBuild(e, new StringBuilder("cannot identify EC private key: ")));
        }
        KeyErrors.throwInvalidKey("can't identify EC private key.");
        return null;
    }

    /**
     * Public-key counterpart of generatePrivateKeyParameter, without the implicitlyCA fallback or
     * the named-curve branch. A Bouncy Castle key's parameters are used as they are, and a
     * java.security key's point W is converted with EcSpecConverter.convertPoint. Keys of other
     * classes are decoded from their X.509 encoding through SubjectPublicKeyInfo.j. The method
     * recurses on the result when that yields a java.security EC key.
     */
    public static AsymmetricKeyParameter generatePublicKeyParameter(PublicKey key) throws InvalidKeyException {
        if (key instanceof ECPublicKey) {
            ECPublicKey ecKey = (ECPublicKey) key;
            ECParameterSpec parameters = ecKey.getParameters();
            return new ECPublicKeyParameters(ecKey.getQ(),
                    new ECDomainParameters(parameters.getCurve(), parameters.getG(), parameters.getN(),
                    parameters.getH(), parameters.getSeed()));
        }
        if (key instanceof java.security.interfaces.ECPublicKey) {
            java.security.interfaces.ECPublicKey ecKey = (java.security.interfaces.ECPublicKey) key;
            ECParameterSpec spec = EcSpecConverter.convertSpec(ecKey.getParams());
            return new ECPublicKeyParameters(EcSpecConverter.convertPoint(ecKey.getParams(), ecKey.getW()),
                    new ECDomainParameters(spec.getCurve(), spec.getG(), spec.getN(), spec.getH(), spec.getSeed()));
        }
        try {
            byte[] encoded = key.getEncoded();
            if (encoded == null) {
                throw new InvalidKeyException("no encoding for EC public key");
            }
            PublicKey publicKey = BouncyCastleProvider.getPublicKey(SubjectPublicKeyInfo.j(encoded));
            if (publicKey instanceof java.security.interfaces.ECPublicKey) {
                return generatePublicKeyParameter(publicKey);
            }
        } catch (Exception e) {
            throw new InvalidKeyException(StringHelper.appendAndBuild(e, new StringBuilder("cannot identify EC public key: ")));
        }
        KeyErrors.throwInvalidKey("cannot identify EC public key.");
        return null;
    }

    public static AccessibilityNodeInfo.AccessibilityAction getExtendedSelectionAction() {
        return AccessibilityNodeInfo.AccessibilityAction.ACTION_SET_EXTENDED_SELECTION;
    }

    /**
     * Chooses the container MIME type from the tracks' sample types in priority order. Any video
     * track returns "video/mp4" at once. Otherwise any audio track gives "audio/mp4". Otherwise
     * the last HEIC or AVIF image seen gives "image/heif" or "image/avif", and failing that the
     * result is "application/mp4". Example: a HEIC image plus an audio track gives "audio/mp4".
     */
    public static String getContainerMimeType(ArrayList tracks) {
        boolean hasAudio = false;
        String imageMimeType = null;
        for (MuxerTrack track : (ArrayList<MuxerTrack>) tracks) {
            String mimeType = track.info.format.sampleMimeType;
            if (MimeTypeUtils.isVideo(mimeType)) {
                return "video/mp4";
            }
            if (MimeTypeUtils.isAudio(mimeType)) {
                hasAudio = true;
                continue;
            }
            if (MimeTypeUtils.isImage(mimeType)) {
                if (Objects.equals(mimeType, "image/heic")) {
                    imageMimeType = "image/heif";
                    continue;
                }
                if (Objects.equals(mimeType, "image/avif")) {
                    imageMimeType = "image/avif";
                }
            }
        }
        if (hasAudio) {
            return "audio/mp4";
        }
        if (imageMimeType != null) {
            return imageMimeType;
        }
        return "application/mp4";
    }

    /**
     * Looks in CustomCurves.BY_OID first. It falls back to CurveLookup.getByOid when there is no
     * holder or the holder returns null parameters.
     */
    public static CurveParameters getNamedCurveByOid(ASN1ObjectIdentifier identifier) {
        CurveParametersHolder holder = (CurveParametersHolder) CustomCurves.BY_OID.get(identifier);
        CurveParameters parameters;
        if (holder == null) {
            parameters = null;
        } else {
            parameters = holder.getParameters();
        }
        if (parameters == null) {
            return CurveLookup.getByOid(identifier);
        }
        return parameters;
    }

    /**
     * Turns a curve name or a dotted identifier into an ASN1ObjectIdentifier. Null or blank input
     * gives null. When the text contains a space, only what follows the first space is kept, so
     * "oid 1.2.3" becomes "1.2.3". Strings starting with 0, 1 or 2 are tried as dotted
     * identifiers, with parse errors ignored. Anything else, or a failed parse, is looked up by
     * name through CurveLookup.getOid.
     */
    public static ASN1ObjectIdentifier parseObjectIdentifier(String name) {
        ASN1ObjectIdentifier identifier = null;
        if (name == null) {
            return null;
        }
        String trimmed = name.trim();
        if (trimmed.length() == 0) {
            return null;
        }
        int spaceIndex = trimmed.indexOf(32);
        if (spaceIndex > 0) {
            spaceIndex++;
            trimmed = trimmed.substring(spaceIndex);
        }
        char first = trimmed.charAt(0);
        if (first >= '0' && first <= '2') {
            try {
                identifier = new ASN1ObjectIdentifier(trimmed);
            } catch (Exception e) {}
        }
        if (identifier != null) {
            return identifier;
        }
        return CurveLookup.getOid(trimmed);
    }

    /**
     * Prefers the explicit order's bit length, then the bit length of the configuration's
     * implicitlyCA order. Only when neither exists does it fall back to the private value's own
     * bit length.
     */
    public static int getOrderBitLength(EcConfiguration configuration, BigInteger order, BigInteger privateValue) {
        if (order == null) {
            if (configuration == null) {
                return privateValue.bitLength();
            }
            ECParameterSpec ecImplicitlyCa = configuration.getEcImplicitlyCa();
            if (ecImplicitlyCa == null) {
                return privateValue.bitLength();
            }
            return ecImplicitlyCa.getN().bitLength();
        }
        return order.bitLength();
    }

    // Returns -1 when every limb is zero, otherwise 0.
    public static int isZero(int[] x) {
        // ORs all limbs together. bits >>> 1 | bits & 1 is non-negative and is zero only when bits
        // is zero, so subtracting 1 goes negative only then, and >> 31 spreads the sign into -1 or
        // 0 without a branch. Example: bits = -2 gives 0x7FFFFFFF, which stays positive after
        // subtracting 1, so the result is 0. Only the limb pattern is tested, so an unreduced limb
        // form of a value congruent to zero reports 0.
        int bits = 0;
        for (int i = 0; i < 10; i++) {
            bits |= x[i];
        }
        return (bits >>> 1 | bits & 1) - 1 >> 31;
    }

    /**
     * Collects five signal values from signalSource into a vv1 inside a trace. Both paths do the
     * same work and differ only in how the trace is opened: through ux2.a with the tracker and
     * request when hh3.b().a is null, and through hh3.a otherwise. On failure the trace receives
     * b(e), then a(e) unless e is a PropagatedException. The error is then rethrown as it is or
     * wrapped according to its type. Every such throw passes through the inner catch, which closes
     * the trace with that throwable, and success closes the trace normally.
     */
    public static ads_mobile_sdk.vv1 collectNativeAdSignals(ads_mobile_sdk.ux2 tracker, ads_mobile_sdk.kh3 adRequest,
            ads_mobile_sdk.zv1 signalSource, FrameLayout layout, Map assets, ImageView.ScaleType scaleType) {
        try {
            ads_mobile_sdk.fw0 signalName = ads_mobile_sdk.fw0.CUI_NAME_NATIVE_AD_SIGNAL;
            EmptyItemList emptyList = EmptyItemList.INSTANCE;
            if (ads_mobile_sdk.hh3.b().a == null) {
                ads_mobile_sdk.rg3 trace = ads_mobile_sdk.ux2.a(tracker, signalName, emptyList, adRequest);
                ads_mobile_sdk.vv1 signals;
                try {
                    signals = new ads_mobile_sdk.vv1(signalSource.a(layout, scaleType, assets), signalSource.c(layout),
                            signalSource.b(layout), signalSource.a(layout), signalSource.a());
                } catch (Throwable e) {
                    try {
                        trace.b(e);
                        if (e instanceof PropagatedException) {
                            throw e;
                        }
                        trace.a(e);
                        if (e instanceof WrappedFailure) {
                            throw new ads_mobile_sdk.uw0((WrappedFailure) e);
                        }
                        if (e instanceof CancellationException) {
                            throw new ads_mobile_sdk.ou0((CancellationException) e);
                        }
                        if (e instanceof ads_mobile_sdk.mv0) {
                            throw e;
                        }
                        throw new ads_mobile_sdk.tu0(e);
                    } catch (Throwable e1) {
                        try {
                            throw e1;
                        } finally {
                            Closeables.closeFinally(trace, e1);
                        }
                    }
                }
                trace.close();
                return signals;
            }
            ads_mobile_sdk.rg3 trace = ads_mobile_sdk.hh3.a(signalName, emptyList, true);
            ads_mobile_sdk.vv1 signals;
            try {
                signals = new ads_mobile_sdk.vv1(signalSource.a(layout, scaleType, assets), signalSource.c(layout),
                        signalSource.b(layout), signalSource.a(layout), signalSource.a());
            } catch (Throwable e) {
                try {
                    trace.b(e);
                    if (e instanceof PropagatedException) {
                        throw e;
                    }
                    trace.a(e);
                    if (e instanceof WrappedFailure) {
                        throw new ads_mobile_sdk.uw0((WrappedFailure) e);
                    }
                    if (e instanceof CancellationException) {
                        throw new ads_mobile_sdk.ou0((CancellationException) e);
                    }
                    if (e instanceof ads_mobile_sdk.mv0) {
                        throw e;
                    }
                    throw new ads_mobile_sdk.tu0(e);
                } catch (Throwable e1) {
                    try {
                        throw e1;
                    } finally {
                        Closeables.closeFinally(trace, e1);
                    }
                }
            }
            trace.close();
            return signals;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows any Throwable, checked or not, even though this method has no
            // throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Restores the current thread's interrupt flag when e is an InterruptedException, because the
     * flag is cleared when that exception is thrown. Other throwables are ignored.
     */
    public static void restoreInterruptIfNeeded(Throwable e) {
        if (e instanceof InterruptedException) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Writes length bytes of value, least significant first. Because the shift is arithmetic,
     * bytes past the eighth repeat the sign as 0x00 or 0xFF. Example: 0x1234 with length 3 writes
     * 34 12 00.
     */
    public static void putLongLittleEndian(long value, byte[] bytes, int offset, int length) {
        for (int i = 0; i < length; i++) {
            bytes[offset + i] = (byte) (0xffL & value);
            value >>= 8;
        }
    }

    /**
     * Stream form of putLongLittleEndian, with the same byte order and sign fill.
     */
    public static void writeLongLittleEndian(OutputStream stream, long value, int length) throws IOException {
        for (int i = 0; i < length; i++) {
            stream.write((int) (0xffL & value));
            value >>= 8;
        }
    }

    public static Throwable getFailure(FutureState future) {
        return future.tryGetFailure();
    }

    /**
     * Returns null when Content-Length is absent; otherwise it returns whatever
     * StringParsing.toLongOrNull gives when parsing the value in base 10.
     */
    public static final Long getContentLength(MessageWithHeaders message) {
        HeaderValues headers = message.getHeaders();
        List unsafeHeaders = HttpHeaderNames.UNSAFE_HEADERS;
        String value = headers.get("Content-Length");
        if (value != null) {
            return StringParsing.toLongOrNull(10, value);
        }
        return null;
    }

    /**
     * Feeds the four bytes of value to the digest, most significant first, so 0x01020304 goes in
     * as 01, 02, 03, 04.
     */
    public static void updateIntBigEndian(int value, ByteDigest digest) {
        digest.update((byte) (value >>> 24));
        digest.update((byte) (value >>> 16));
        digest.update((byte) (value >>> 8));
        digest.update((byte) value);
    }

    /**
     * Parses the Content-Type value with ContentTypeParser, or returns null when the header is
     * absent.
     */
    public static final ContentTypeValue getContentType(MessageWithHeaders message) {
        HeaderValues headers = message.getHeaders();
        List unsafeHeaders = HttpHeaderNames.UNSAFE_HEADERS;
        String value = headers.get("Content-Type");
        if (value != null) {
            ContentTypeValue any = ContentTypeValue.ANY;
            return ContentTypeParser.parse(value);
        }
        return null;
    }

    /**
     * Extracts file into destination and returns false instead of throwing. A non-empty
     * compression name selects a CompressionType by id, ignoring case, and then a
     * CompressedTarExtractor with that codec is always used. An unknown name throws
     * IllegalArgumentException, which the catch turns into a logged false. Without compression,
     * the extractor for type comes from ResourceHelper.getArchiver. The catch takes any Throwable,
     * Errors included.
     */
    public static boolean extractArchive(File file, File destination, ArchiveType type, String compression) {
        try {
            Extractor extractor;
            if (compression != null && compression.length() != 0) {
                CompressionType[] types = CompressionType.values();
                int length = types.length;
                int i = 0;
                CompressionType matched;
                while (true) {
                    if (i >= length) {
                        matched = null;
                        break;
                    }
                    matched = types[i];
                    if (matched.id.equalsIgnoreCase(compression)) {
                        break;
                    }
                    i++;
                }
                if (matched == null) {
                    String message = "Unknown compression type ".concat(compression);
                    throw new IllegalArgumentException(message);
                }
                new Archiver(9, type);
                CompressionCodec codec = new CompressionCodec(matched);
                CompressedTarExtractor tarExtractor = new CompressedTarExtractor();
                extractor = tarExtractor;
                tarExtractor.codec = codec;
            } else {
                extractor = ResourceHelper.getArchiver(type);
            }
            extractor.extract(file, destination);
            return true;
        } catch (Throwable e) {
            Log.e("ArchiveUtils", "Failed to extract archive: " + file.getName(), e);
            return false;
        }
    }

    /**
     * Same parsing as getContentType, but read from the request's header builder.
     */
    public static final ContentTypeValue getRequestContentType(RequestSpec request) {
        ValuesBuilder headers = request.headers;
        List unsafeHeaders = HttpHeaderNames.UNSAFE_HEADERS;
        String value = headers.get("Content-Type");
        if (value != null) {
            ContentTypeValue any = ContentTypeValue.ANY;
            return ContentTypeParser.parse(value);
        }
        return null;
    }

    /**
     * Extracts an archive into a sibling directory named after the file without its extension, so
     * /x/data.zip goes to /x/data. The type code from ArchiveTypes.TYPE_BY_EXTENSION chooses the
     * route. Code 1 is TAR with the extension's compression, 2 is ZIP and 3 is SEVEN_Z. Code 4 is
     * RAR through extractRar, with its exceptions logged. An unknown extension or any other code
     * returns false without touching the disk.
     */
    public static final boolean extractArchiveFile(File file, String extension) {
        Integer archiveType = (Integer) ArchiveTypes.TYPE_BY_EXTENSION.get(extension);
        boolean extracted = false;
        if (archiveType != null) {
            int typeValue = archiveType;
            String parent = file.getParent();
            String name = file.getName();
            int dotIndex = NameUtils.lastIndexOf(name, '.', 0, 6);
            String baseName = dotIndex > 0 ? name.substring(0, dotIndex) : name;
            File destination = new File(parent, baseName);
            if (typeValue != 1) {
                if (typeValue != 2) {
                    if (typeValue != 3) {
                        if (typeValue == 4) {
                            try {
                                extractRar(file, destination);
                                extracted = true;
                            } catch (Exception e) {
                                DeviceUtils.logError("Failed to extract RAR: ", file.getName(), "ArchiveUtils", e);
                            }
                        }
                    } else {
                        extracted = extractArchive(file, destination, ArchiveType.SEVEN_Z, null);
                    }
                } else {
                    extracted = extractArchive(file, destination, ArchiveType.ZIP, null);
                }
            } else {
                String compression = ArchiveTypes.compressionFor(extension);
                extracted = extractArchive(file, destination, ArchiveType.TAR, compression);
            }
            if (extracted) {
                destination.exists();
            }
        }
        return extracted;
    }

    /**
     * Validates the rendered value, then clears the Content-Type list before adding the value, so
     * repeated calls replace the value rather than accumulate values.
     */
    public static final void setContentType(RequestSpec request, ContentTypeValue contentType) {
        HeaderMapBuilder headers = request.headers;
        List unsafeHeaders = HttpHeaderNames.UNSAFE_HEADERS;
        String value = contentType.toString();
        headers.validateValue(value);
        List list = headers.ensureListForKey("Content-Type");
        list.clear();
        list.add(value);
    }

    /**
     * Passes when at most max parameters are given; otherwise the failure goes to
     * ArgumentChecks.failParamCount.
     */
    public static void requireMaxParamCount(String string, int max, ArrayList actual) {
        if (actual.size() <= max) {
            return;
        }
        ArgumentChecks.failParamCount(max, actual.size(), " operation requires at most ", " parameters found ", string);
    }

    /**
     * Truncates toward zero and keeps the sign, takes the remainder by 2^32, and keeps the low 32
     * bits as an int, so results can be negative. NaN, infinities and zero give 0. Examples:
     * 4294967297.0 gives 1, 3000000000.0 gives -1294967296 and -1.5 gives -1.
     */
    public static int toUint32(double value) {
        if (!Double.isNaN(value) && !Double.isInfinite(value) && value != 0.0) {
            return (int) (long) ((value > 0.0 ? 1 : -1) * Math.floor(Math.abs(value)) % 4.294967296E09);
        }
        return 0;
    }

    /**
     * Returns a new map in which every header name and each of its values is URL-encoded through
     * UrlCodec.encodeComponent, with different argument sets for names and values. source is only
     * read, and a null value list is treated as empty.
     */
    public static final ValueMap encodeAll(HeaderMapBuilder source) {
        ValuesBuilder builder = new HeaderMapBuilder(1);
        for (String name : (Set<String>) ((Map) source.values).keySet()) {
            List values = source.getAll(name);
            if (values == null) {
                values = EmptyItemList.INSTANCE;
            }
            String encodedName = UrlCodec.encodeComponent(name, 0, 0, 15);
            Iterable iterable = (Iterable) values;
            ArrayList encodedValues = new ArrayList<>(IterableUtils.sizeOrDefault(iterable, 10));
            for (String value : (Iterable<String>) iterable) {
                encodedValues.add(UrlCodec.encodeComponent(value, 0, 0, 11));
            }
            builder.appendAll(encodedName, encodedValues);
        }
        return new ValueMapImpl((Map) builder.values, true);
    }

    /**
     * Truncates toward zero, so 2.7 gives 2.0 and -2.7 gives -2.0. NaN gives 0.0, while infinities
     * and both zeros are returned unchanged, so -0.0 stays -0.0.
     */
    public static double toInteger(double value) {
        if (Double.isNaN(value)) {
            return 0.0;
        }
        if (!Double.isInfinite(value) && value != 0.0 && value != 0.0) {
            return (value > 0.0 ? 1 : -1) * Math.floor(Math.abs(value));
        }
        return value;
    }

    /**
     * The cast to the type variable T is unchecked and erased, so any Throwable, checked or not,
     * is thrown without a throws clause at the caller. The RuntimeException return type only lets
     * callers write throw sneakyThrow(x); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
