/*
 * Receives a single ResultData through onResult; implementations decide how to handle it.
 */
package unnamed;

public interface ResultListener3 {
    void onResult(ResultData result);
}
