/*
 * Collects values into a Bundle under keys and turns it into a Thing. putThings and putStrings
 * each drop null entries with a warning, keep at most 100 values, and store nothing when no value
 * is left. buildThing copies the Bundle, so later puts don't change a Thing already built.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;

import com.google.firebase.appindexing.internal.Thing;

import java.util.Arrays;

/**
 * The app-indexing role that sat merged in TransferNotificationBuilder: the String constructor keeps
 * a Bundle and the id string, and builds a Thing from them.
 */
public abstract class IndexableThingBuilder {
    public final Object context;
    public final Object notificationManager;
    public Object pendingIntent;

    public IndexableThingBuilder(String str) {
        ThemeAndFontUtils.checkNotEmpty(str);
        // context holds the Bundle that the put methods fill, and notificationManager the id
        // string given to the constructor, which buildThing passes as the Thing's last argument.
        this.context = new Bundle();
        this.notificationManager = str;
    }

    public Thing buildThing() {
        // pendingIntent is cast to String and given as the Thing's third argument.
        return new Thing(new Bundle((Bundle) this.context), new ThingMetadata(false, 0, "", new Bundle(), new Bundle()), (String) this.pendingIntent, (String) this.notificationManager);
    }

    public void putThings(String key, IndexableThingBuilder... builders) {
        ThemeAndFontUtils.checkNotNullReference(builders);
        int length = builders.length;
        if (length > 0) {
            Thing[] things = new Thing[length];
            for (int i1 = 0; i1 < builders.length; ++i1) {
                IndexableThingBuilder builder = builders[i1];
                if (builder == null) {
                    // A null builder leaves a null slot in things, which the pass below removes.
                    IndexingLog.warn("Builder at " + i1 + " is null and is ignored by put method.");
                } else {
                    things[i1] = builder.buildThing();
                }
            }
            Bundle bundle = (Bundle) context;
            if (length > 0) {
                int count = 0;
                // Compacts in place: each slot is copied to position count before the null check,
                // so [A, null, B] becomes [A, B] with count 2.
                for (int idx = 0; idx < length; idx++) {
                    things[count] = things[idx];
                    if (things[idx] == null) {
                        IndexingLog.warn("Thing at " + idx + " is null and is ignored by put method.");
                    } else {
                        count++;
                    }
                }
                if (count > 0) {
                    Thing[] result = Arrays.copyOf(things, count);
                    // A list of 150 is cut to its first 100; a list of exactly 100 is logged but
                    // stays at 100.
                    if (result.length >= 100) {
                        IndexingLog.warn("Input Array of elements is too big, cutting off.");
                        result = Arrays.copyOf(result, 100);
                    }
                    bundle.putParcelableArray(key, result);
                }
            } else {
                IndexingLog.warn("Thing array is empty and is ignored by put method.");
            }
        } else {
            IndexingLog.warn("Builder array is empty and is ignored by put method.");
        }
    }

    public void putStrings(String str, String... strArr) {
        BaseBundle bundle = (Bundle) this.context;
        String[] strArr2 = Arrays.copyOf(strArr, strArr.length);
        if (strArr2.length > 0) {
            int j = 0;
            // Only the first 100 strings are looked at, so the cut below can only ever see exactly
            // 100.
            for (int i = 0; i < Math.min(strArr2.length, 100); i++) {
                strArr2[j] = strArr2[i];
                if (strArr2[i] == null) {
                    IndexingLog.warn("String at " + i + " is null and is ignored by put method.");
                } else {
                    if (strArr2[i].length() > 20000) {
                        IndexingLog.warn("String at " + i + " is too long, truncating string.");
                        String str2 = strArr2[j];
                        if (str2.length() > 20000) {
                            // A string longer than 20000 chars whose chars 19999 and 20000 form a
                            // surrogate pair is cut to 19999 chars, so the pair is not split;
                            // otherwise it is cut to 20000.
                            if (Character.isHighSurrogate(str2.charAt(19999)) && Character.isLowSurrogate(str2.charAt(20000))) {
                                str2 = str2.substring(0, 19999);
                            } else {
                                str2 = str2.substring(0, 20000);
                            }
                        }
                        strArr2[j] = str2;
                    }
                    j++;
                }
            }
            // When every string was null, nothing is stored and only the per-string warnings are
            // logged.
            if (j > 0) {
                Object[] objArr = (String[]) Arrays.copyOf(strArr2, j);
                if (objArr.length >= 100) {
                    IndexingLog.warn("Input Array of elements is too big, cutting off.");
                    objArr = Arrays.copyOf(objArr, 100);
                }
                bundle.putStringArray(str, (String[]) objArr);
            }
            return;
        }
        IndexingLog.warn("String array is empty and is ignored by put method.");
    }
}
