/*
 * Subclass that only passes the given map to its superclass constructor.
 */
package unnamed;

import java.util.Map;

public final class MapBackedOverride extends ads_mobile_sdk.ov {
	public MapBackedOverride(Map map) {
		super(map);
	}
}
