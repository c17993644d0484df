/*
 * Queued pop request that delegates to the host's popBackStackState with the stored id and flags.
 * When the id is negative, it first tries the primary navigation fragment's child back stack.
 */
package unnamed;

import java.util.ArrayList;

public final class FragmentPopAction implements PopAction {
    public final int flags;
    public final int id;
    public final FragmentManagerHost host;

    public FragmentPopAction(FragmentManagerHost hostVar, int i, int i2) {
        this.host = hostVar;
        this.id = i;
        this.flags = i2;
    }

    @Override
    public final boolean apply(ArrayList arrayList, ArrayList arrayList2) {
        BaseFragment fragment;
        FragmentManagerHost currentHost = this.host;
        fragment = currentHost.primaryNavigationFragment;
        if (fragment != null) {
            // Only a negative id tries the child stack. If the child pops something, false is
            // returned and the host's own stack is left untouched.
            if (this.id < 0) {
                if (fragment.getChildFragmentManager().popBackStackImmediate(-1, 0)) {
                    return false;
                }
            }
        }
        FragmentManagerHost hostVar = this.host;
        int id = this.id;
        return hostVar.popBackStackState(arrayList, arrayList2, id, this.flags);
    }
}
