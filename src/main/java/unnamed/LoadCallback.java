/*
 * Creates LoadTask objects from a Bundle, then attaches them and updates them with data.
 */
package unnamed;

import android.os.Bundle;

public interface LoadCallback {
    void attach(LoadTask task);

    void update(LoadTask task, Object data);

    LoadTask createItem(Bundle args);
}
