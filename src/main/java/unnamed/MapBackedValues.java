/*
 * Adds no behavior of its own and passes the map straight to the superclass constructor.
 */
package unnamed;

import java.util.Map;

public final class MapBackedValues extends ads_mobile_sdk.ov {
    public MapBackedValues(Map map) {
        super(map);
    }
}
