/*
 * Fragment misuse error with three constructors. Each builds the message for one case: adding
 * through a <fragment> tag to a container, reusing a fragment with a previous ID, or setting the
 * user visible hint.
 */
package unnamed;

import android.view.ViewGroup;

import java.util.Objects;

public final class FragmentUsageException extends FragmentException {
    public FragmentUsageException(BaseFragment baseFragment, ViewGroup viewGroup) {
        super(baseFragment, "Attempting to use <fragment> tag to add fragment " + baseFragment + " to container " + viewGroup);
    }

    public FragmentUsageException(BaseFragment baseFragment, String previousId) {
        // A null previousId throws a NullPointerException while the message is built, before the
        // superclass constructor runs.
        super(baseFragment, "Attempting to reuse fragment " + baseFragment + " with previous ID " + Objects.requireNonNull(previousId));
    }

    public FragmentUsageException(BaseFragment baseFragment, boolean visible) {
        super(baseFragment, "Attempting to set user visible hint to " + visible + " for fragment " + baseFragment);
    }
}
