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
                        linearLayoutManager2.q1(rendererView.pendingScrollPosition, rendererView.pendingScrollOffset);
                    }
                    rendererView.pendingScrollPosition = -1;
                    rendererView.pendingScrollOffset = 0;
                }
                return;
            case 1:
                View view2 = rendererView.pageNo;
                if (view2 == null) {
                    ActivityOptionsFactory.throwUninitializedProperty("pageNo");
                    throw null;
                }
                view2.setVisibility(8);
                return;
            default:
                RecyclerView.LayoutManager layoutManager2 = rendererView.getRecyclerView().getLayoutManager();
                LinearLayoutManager linearLayoutManager3 = (LinearLayoutManager) layoutManager2;
                int firstVisible = linearLayoutManager3.a1();
                View firstCompleteView = linearLayoutManager3.d1(0, linearLayoutManager3.G(), true, false);
                int firstComplete;
                if (firstCompleteView == null) {
                    firstComplete = -1;
                } else {
                    firstComplete = RecyclerView.LayoutManager.R(firstCompleteView);
                }
                int lastVisible = linearLayoutManager3.b1();
                View lastCompleteView = linearLayoutManager3.d1(linearLayoutManager3.G() - 1, -1, true, false);
                int lastComplete;
                if (lastCompleteView == null) {
                    lastComplete = -1;
                } else {
                    lastComplete = RecyclerView.LayoutManager.R(lastCompleteView);
                }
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
