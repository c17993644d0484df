/*
 * Passes the context, parent view group and layout resource unchanged to ViewHolderFactoryBase and
 * adds no behaviour.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

public final class ViewGroupHolder extends ViewHolderFactoryBase{

    public ViewGroupHolder(Context context, ViewGroup viewGroup, int layoutRes) {
        super(context, viewGroup, layoutRes);
    }
}
