/*
 * Holds session settings set once in the constructor: an enabled flag, channel masks, a spec set,
 * video and audio spec lists and an extras Bundle. The static initializer builds two shared
 * defaults from constant code lists: a mask set covering every code in both RESULT_CODES and
 * SUCCESS_RESULT, and a spec set that marks every SUPPORTED_FLAGS value as true.
 */
package unnamed;

import android.os.Bundle;
import android.util.SparseBooleanArray;

import java.util.HashSet;

public final class MediaSessionConfig {
    public static final ChannelMaskSet ALL_SUPPORTED_MASKS;
    public static final SpecSet DEFAULT_SPECS;
    public final boolean enabled;
    public final Bundle extras;
    public final ChannelMaskSet channelMasks;
    public final AbstractImmutableList audioSpec;
    public final SpecSet specs;
    public final AbstractImmutableList videoSpec;

    static {
        HashSet hashSet = new HashSet();
        ElementSetView elementSetView = SessionEventMessage.SUCCESS_RESULT;
        // Each Integer code is wrapped as a SessionEventMessage; SUCCESS_RESULT is walked again
        // below so that its codes also go into the combined set.
        for (int i = 0; i < elementSetView.size; i++) {
            hashSet.add(new SessionEventMessage(((Integer) elementSetView.get(i)).intValue()));
        }
        new ChannelMaskSet(hashSet);
        HashSet hashSet2 = new HashSet();
        ElementSetView elementSetView2 = SessionEventMessage.RESULT_CODES;
        for (int i2 = 0; i2 < elementSetView2.size; i2++) {
            hashSet2.add(new SessionEventMessage(((Integer) elementSetView2.get(i2)).intValue()));
        }
        for (int i3 = 0; i3 < elementSetView.size; i3++) {
            hashSet2.add(new SessionEventMessage(((Integer) elementSetView.get(i3)).intValue()));
        }
        ALL_SUPPORTED_MASKS = new ChannelMaskSet(hashSet2);
        // Keys are the flag values and every stored value is true, so only presence carries
        // meaning.
        SparseBooleanArray sparseBooleanArray = new SparseBooleanArray();
        for (int i4 : AtomicHelper2.SUPPORTED_FLAGS) {
            ClassUtils.checkStateNoMessage(!false);
            sparseBooleanArray.append(i4, true);
        }
        Object obj = SpecSet.DEFAULT;
        ClassUtils.checkStateNoMessage(!false);
        SparseFlagSet sparseFlagSet = new SparseFlagSet(sparseBooleanArray);
        DEFAULT_SPECS = new SpecSet(sparseFlagSet);
    }

    /**
     * Arguments are stored as given, with no null checks; abstractImmutableList becomes videoSpec
     * and abstractImmutableList2 becomes audioSpec.
     */
    public MediaSessionConfig(boolean z, ChannelMaskSet channelMaskSet, SpecSet specSet, AbstractImmutableList abstractImmutableList, AbstractImmutableList abstractImmutableList2, Bundle bundle) {
        this.enabled = z;
        this.channelMasks = channelMaskSet;
        this.specs = specSet;
        this.videoSpec = abstractImmutableList;
        this.audioSpec = abstractImmutableList2;
        this.extras = bundle;
    }
}
