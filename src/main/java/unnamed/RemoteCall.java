/*
 * Contract for a cancellable call that runs, exposes its request and reports failures.
 */
package unnamed;

import java.io.IOException;

public interface RemoteCall {
  void cancel();

  void execute();

  Request request();

  void onFailure(Call call, IOException e);

}
