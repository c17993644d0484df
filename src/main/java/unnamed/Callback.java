/*
 * Delivers a ResultData and a SuspendLambda2 through a single onResult method.
 */
package unnamed;

public interface Callback {
    public void onResult(ResultData result, SuspendLambda2 suspendLambda2);
}
