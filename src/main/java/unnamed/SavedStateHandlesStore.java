/*
 * Saved-state source that merges an earlier restored bundle with the current state of each
 * registered provider. restoreState consumes this store's entry from the owner once, and does so
 * again only after the next saveState clears the flag. It also forces the lazily built registry
 * into existence.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

public final class SavedStateHandlesStore implements SavedStateSource {

    public final StateRegistry owner;
    public boolean isRestored;
    public Bundle restoredState;
    public final LazyWrapper lazyProvider;

    public SavedStateHandlesStore(StateRegistry owner, StoreOwner provider) {
        this.owner = owner;
        IndexedLambda initializer = new IndexedLambda(5, provider);
        LazyWrapper lazy = new LazyWrapper(initializer);
        this.lazyProvider = lazy;
    }

    @Override
    public final Bundle saveState() {
        Bundle out = CoroutineUtils.newBundle(new HtmlAttribute[0]);
        Bundle restored = this.restoredState;
        if (restored != null) {
            // Restored entries are added first, so a registry entry with the same key replaces
            // them.
            out.putAll(restored);
        }

        Set<Map.Entry<String, RegistryEntry>> entries = ((OrderedRegistry) this.lazyProvider.getValue()).registry.entrySet();
        for (Map.Entry<String, RegistryEntry> entry : entries) {
            String key = entry.getKey();
            Bundle state = entry.getValue().provider.getSavedStateProvider().saveState();
            // A provider with nothing to save adds no key.
            if (!state.isEmpty()) {
                out.putBundle(key, state);
            }
        }

        // Clearing the flag lets the next restoreState consume from the owner again.
        this.isRestored = false;
        return out;
    }

    public final void restoreState() {
        if (this.isRestored) {
            return;
        }

        StateRegistry owner = this.owner;
        Bundle savedState = owner.consumeRestoredState("androidx.lifecycle.internal.SavedStateHandlesProvider");
        Bundle merged = CoroutineUtils.newBundle(new HtmlAttribute[0]);

        Bundle current = this.restoredState;
        if (current != null) {
            merged.putAll(current);
        }
        if (savedState != null) {
            // Applied after the current bundle, so consumed values win on duplicate keys.
            merged.putAll(savedState);
        }

        this.restoredState = merged;
        this.isRestored = true;

        // forces the lazy provider to be created
        Object providers = this.lazyProvider.getValue();
    }
}
