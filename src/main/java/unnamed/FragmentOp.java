/*
 * Mutable record of one fragment operation: a code, the fragment, four animation ids, whether it
 * replaces, and its original and current lifecycle states.
 */
package unnamed;

public final class FragmentOp {
    public int opCode;
    public BaseFragment fragment;
    public int enterAnim;
    public int exitAnim;
    public int popEnterAnim;
    public int popExitAnim;
    public boolean isReplace;
    public LifecycleState origState;
    public LifecycleState currentState;

    public FragmentOp() {}

    public FragmentOp(BaseFragment fragment, int stackId) {
        opCode = stackId;
        this.fragment = fragment;
        isReplace = false;
        origState = LifecycleState.RESUMED;
        currentState = LifecycleState.RESUMED;
    }

    public FragmentOp(int stackId, BaseFragment fragment, int flags) {
        opCode = stackId;
        this.fragment = fragment;
        // Only this constructor marks the op as a replace; both constructors start in RESUMED.
        isReplace = true;
        origState = LifecycleState.RESUMED;
        currentState = LifecycleState.RESUMED;
    }
}
