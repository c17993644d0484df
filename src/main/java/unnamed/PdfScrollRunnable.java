package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dev.seltadex.apps.anexplorer.docs.pdf.PdfRendererView;

public final class PdfScrollRunnable implements Runnable {
    public final int action;
    public final PdfRendererView pdfRendererView;

    public PdfScrollRunnable(PdfRendererView pdfRendererView, int i) {
        this.action = i;
        this.pdfRendererView = pdfRendererView;
    }

    @Override
    public final void run() {
        LinearLayoutManager linearLayoutManager2 = null;
        PdfRendererView rendererView = this.pdfRendererView;
        switch (action) {
            case 0:
                if (rendererView.pendingScrollPosition != -1) {
                    RecyclerView.LayoutManager layoutManager = rendererView.getRecyclerView().getLayoutManager();
                    if ((layoutManager instanceof LinearLayoutManager)) {
                        linearLayoutManager2 = (LinearLayoutManager) layoutManager;
                    }
                    if (linearLayoutManager2 != null) {
                        linearLayoutManager2.scrollToPositionWithOffset(rendererView.pendingScrollPosition, rendererView.pendingScrollOffset);
                    }
                    rendererView.pendingScrollPosition = -1;
                    rendererView.pendingScrollOffset = 0;
                }
                return;
            case 1:
                View view2 = rendererView.pageNo;
                if (view2 == null) {
                    ActivityOptionsFactory.throwUninitializedPropertyAccessException("pageNo");
                    throw null;
                }
                view2.setVisibility(View.GONE);
                return;
            default:
                LinearLayoutManager linearLayoutManager3 = (LinearLayoutManager) rendererView.getRecyclerView().getLayoutManager();
                int firstVisible = linearLayoutManager3.findFirstVisibleItemPosition();
                int firstComplete = linearLayoutManager3.findFirstCompletelyVisibleItemPosition();
                int lastVisible = linearLayoutManager3.findLastVisibleItemPosition();
                int lastComplete = linearLayoutManager3.findLastCompletelyVisibleItemPosition();
                // Prefer the last fully visible page, then the last visible, then the first fully visible one.
                int page = firstVisible;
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
