/*
 * Callback with a single method that receives a ResultData.
 */
package unnamed;

public interface ResultListener2 {

  void onResult(ResultData result);
}
