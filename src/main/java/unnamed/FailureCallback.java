/*
 * Single-method callback interface; implementations receive a Failure2 instance through onFailure.
 */
package unnamed;

public interface FailureCallback {
    void onFailure(Failure2 failure);
}
