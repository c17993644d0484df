/*
 * Callback that receives a result payload together with the source that produced it.
 */
package unnamed;

public interface ResultListener {
    void onResult(ResultSource source, ResultPayload payload);
}
