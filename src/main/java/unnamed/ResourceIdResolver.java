/*
 * Declares two lookups that map a name in a Context to an int identifier.
 */
package unnamed;

import android.content.Context;

public interface ResourceIdResolver {
   int resolveIdentifier(Context context, String name, boolean flag);

   int resolveIdentifierOrZero(Context context, String name);
}
