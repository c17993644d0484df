/*
 * Loads a drawable resource for a CastRouteButton off the main thread and caches its ConstantState
 * in a shared SparseArray keyed by resource id. doInBackground loads only when that id is not
 * cached yet. onPostExecute either caches the fresh drawable's state or builds a new drawable from
 * the cached one. It then clears the button's loader reference and hands the drawable to the
 * button.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.SparseArray;

public final class DrawableLoadTask extends AsyncTask {
    public final Context context;
    public final CastRouteButton owner;
    public final int resId;

    public DrawableLoadTask(CastRouteButton owner, int resId, Context context) {
        super();
        this.owner = owner;
        this.resId = resId;
        this.context = context;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Void[] voids = (Void[]) params;
        SparseArray cache = CastRouteButton.remoteIndicatorCache;
        int id = this.resId;
        // Returns null on a cache hit; onPostExecute reads null as a signal to use the cached
        // state.
        return ((Drawable.ConstantState) cache.get(id)) == null ? AndroidVersion.getDrawable(this.context, id) : null;
    }

    @Override
    public final void onCancelled(Object result) {
        Drawable drawable = (Drawable) result;
        if (drawable != null) {
            CastRouteButton.remoteIndicatorCache.put(this.resId, drawable.getConstantState());
        }
        this.owner.remoteIndicatorLoader = null;
    }

    @Override
    public final void onPostExecute(Object result) {
        Drawable drawable = (Drawable) result;
        CastRouteButton button = this.owner;
        if (drawable != null) {
            CastRouteButton.remoteIndicatorCache.put(this.resId, drawable.getConstantState());
            button.remoteIndicatorLoader = null;
        } else {
            Drawable.ConstantState constantState = (Drawable.ConstantState) CastRouteButton.remoteIndicatorCache.get(this.resId);
            if (constantState != null) {
                drawable = constantState.newDrawable();
            }
            // If the cache also lacks this id, null is passed to the button.
            button.remoteIndicatorLoader = null;
        }
        button.setRemoteIndicatorDrawableInternal(drawable);
    }
}
