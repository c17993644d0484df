/*
 * Abstract source of child views that reports whether any exist and returns one by index.
 */
package unnamed;

import android.view.View;

public
abstract
class ChildViewProvider
{
    public abstract
    boolean
    hasChildren();

    public abstract
    View
    getChildView(int i);
}
