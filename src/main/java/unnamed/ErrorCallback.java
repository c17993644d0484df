/*
 * Callback interface, extending jp5, that receives a Throwable through onError.
 */
package unnamed;

public interface ErrorCallback extends jp5 {
    void onError(Throwable error);
}
