/*
 * Callback that runs when a page bitmap render finishes, with a ready flag, the page number and
 * the resulting bitmap. It first checks the result against the ThumbnailSession's current
 * requestId and currentPage. If they match, it hands the bitmap to the session and passes the
 * page, position, visible height and scroll direction to the owner's scheduler. If the page is
 * wrong, it may ask PdfRendererCore once for a render of expectedIndex into a placeholder. The
 * handled flag records whether the original bitmap is still owned by anything; when it is not, the
 * bitmap goes back to BitmapFactoryHelper.recycle.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.util.LinkedList;

public final class BitmapUpdateAction implements ThreeArgCallback {

    public final Bitmap bitmap;
    public final int index;
    public final ThumbnailSession viewState;
    public final int position;
    public final RequestOwner viewHolder;
    /**
     * Page a fallback render targets when the session's currentPage still equals it.
     */
    public final int expectedIndex;
    /**
     * Passed with the position to BitmapFactoryHelper.obtain to size the placeholder bitmap.
     */
    public final int requestSize;

    public BitmapUpdateAction(Bitmap bitmap, int index, ThumbnailSession viewState, int position, RequestOwner viewHolder, int expectedIndex, int requestSize) {
        this.bitmap = bitmap;
        this.index = index;
        this.viewState = viewState;
        this.position = position;
        this.viewHolder = viewHolder;
        this.expectedIndex = expectedIndex;
        this.requestSize = requestSize;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        boolean ready = ((Boolean)arg1).booleanValue();
        int page = (int)(((Integer)arg2));
        Object resultArg = arg3;
        Bitmap result = (Bitmap)resultArg;
        Bitmap original = this.bitmap;
        // Stays 1 unless applyBitmap rejects the bitmap, in which case it falls back to the
        // current handled value.
        int applied = 1;
        // set once the original bitmap no longer needs recycling at the end
        int handled = result == null || result == original ? 0 : 1;
        // A non-null result that differs from the original replaces it, so the original is
        // recycled at once. For example, result B with original A recycles A and leaves handled at
        // 1, so A is not recycled a second time.
        if(handled != 0) {
            LinkedList pool = BitmapFactoryHelper.pool;
            BitmapFactoryHelper.recycle(original);
        }
        // The original is itself the displayed result, so it must survive the recycling at the
        // end.
        if(ready && result == original) {
            handled = 1;
        }
        ThumbnailSession session = this.viewState;
        // The session has moved on to another requestId, so this render is stale and is never
        // applied.
        if(this.index != session.requestId) {
            if(handled == 0) {
                LinkedList pool = BitmapFactoryHelper.pool;
                BitmapFactoryHelper.recycle(original);
            }
        }
        else {
            int pagePosition = this.position;
            // Apply only when the render is ready and is for the page the session currently shows.
            if(ready && session.currentPage == page) {
                // A ready callback without a distinct result means the original bitmap holds the
                // rendered page.
                if(result == null) {
                    result = original;
                }
                // If the session accepts the bitmap, applied stays 1 and the original is kept.
                // Otherwise the earlier handled value decides whether it is recycled.
                if(!session.applyBitmap(result, pagePosition)) {
                    applied = handled;
                }
                Integer height = ((ImageView)session.binding.imageView).getHeight();
                // A height of zero or less means the view has not been laid out yet, so the
                // display height is used instead.
                if(height <= 0) {
                    height = null;
                }
                RequestOwner owner = this.viewHolder;
                int visibleHeight = height == null ? owner.context.getResources().getDisplayMetrics().heightPixels : ((int)height);
                owner.scheduler.schedule(page, pagePosition, visibleHeight, owner.scrollTracker.getScrollDirection());
                handled = applied;
            }
            else {
                // The page does not match or the render is not ready. Fall back only if the
                // session is still showing expectedIndex.
                int shownPage = session.currentPage;
                int targetPage = this.expectedIndex;
                if(shownPage == targetPage) {
                    // The session flag lets only the first such callback for this session start a
                    // fallback render.
                    if(!session.fallbackRequested) {
                        session.fallbackRequested = true;
                        LinkedList pool = BitmapFactoryHelper.pool;
                        Bitmap placeholder = BitmapFactoryHelper.obtain(pagePosition, this.requestSize);
                        int requestId = session.requestId;
                        PdfRendererCore rendererCore = session.host.rendererCore;
                        DeliveryCallback callback = new DeliveryCallback(placeholder, requestId, session, pagePosition);
                        rendererCore.deliverBitmap(targetPage, placeholder, true, callback);
                    }
                }
            }
            // Nothing took ownership of the original, so it is returned to the pool.
            if(handled == 0) {
                LinkedList pool = BitmapFactoryHelper.pool;
                BitmapFactoryHelper.recycle(original);
            }
        }
        return UnitValue.INSTANCE;
    }
}
