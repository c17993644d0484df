/*
 * Runs one of three deferred actions on a PDF renderer view, chosen by action. Action 0 applies a
 * pending scroll, action 1 hides the page-number view, and any other value recomputes the current
 * page from the visible list items.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.docs.pdf.PdfRendererView;

public final class PdfScrollRunnable implements Runnable {
    public final int action;
    public final PdfRendererView pdfRendererView;

    public PdfScrollRunnable(PdfRendererView pdfRendererView, int action) {
        this.action = action;
        this.pdfRendererView = pdfRendererView;
    }

    @Override
    public final void run() {
        LinearLayoutManager linearLayoutManager = null;
        PdfRendererView rendererView = this.pdfRendererView;
        switch (action) {
            case 0:
                // -1 means no scroll is pending. After the scroll is applied, position and offset
                // reset to -1 and 0, so a repeated post does nothing.
                if (rendererView.pendingScrollPosition != -1) {
                    RecyclerView.LayoutManager layoutManager = rendererView.getRecyclerView().getLayoutManager();
                    if ((layoutManager instanceof LinearLayoutManager)) {
                        linearLayoutManager = (LinearLayoutManager) layoutManager;
                    }
                    // With any other layout manager, the pending scroll is discarded without
                    // scrolling but is still cleared.
                    if (linearLayoutManager != null) {
                        linearLayoutManager.scrollToPositionWithOffset(rendererView.pendingScrollPosition, rendererView.pendingScrollOffset);
                    }
                    rendererView.pendingScrollPosition = -1;
                    rendererView.pendingScrollOffset = 0;
                }
                return;
            case 1:
                View pageNo = rendererView.pageNo;
                if (pageNo == null) {
                    // pageNo must be set before this action runs; otherwise the helper throws.
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("pageNo");
                    throw null;
                }
                pageNo.setVisibility(View.GONE);
                return;
            default:
                // Unlike action 0, this cast throws ClassCastException if the layout manager is
                // not a LinearLayoutManager.
                LinearLayoutManager linearManager = (LinearLayoutManager) rendererView.getRecyclerView().getLayoutManager();
                int firstVisible = linearManager.findFirstVisibleItemPosition();
                int firstComplete = linearManager.findFirstCompletelyVisibleItemPosition();
                int lastVisible = linearManager.findLastVisibleItemPosition();
                int lastComplete = linearManager.findLastCompletelyVisibleItemPosition();
                // Prefer the last fully visible page, then the last visible, then the first fully visible one.
                int page = firstVisible;
                // For example, with page 2 partly visible, 3 fully visible and 4 partly visible,
                // lastComplete is 3, so page is 3. With no page fully visible and pages 4 to 5
                // partly visible, page is 5. For an empty list, every value is -1, and -1 is
                // passed on.
                if (lastComplete != -1) {
                    page = lastComplete;
                } else if (lastVisible != -1) {
                    page = lastVisible;
                } else if (firstComplete != -1) {
                    page = firstComplete;
                }
                rendererView.currentPage = page;
                rendererView.updatePageNumber(page);
                return;
        }
    }
}
