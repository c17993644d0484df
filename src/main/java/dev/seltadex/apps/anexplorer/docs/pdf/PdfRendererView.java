package dev.seltadex.apps.anexplorer.docs.pdf;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rajat.pdfviewer.PdfRendererCore;
import com.rajat.pdfviewer.PdfViewAdapter;
import com.rajat.pdfviewer.PinchZoomRecyclerView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.docs.PdfViewerActivity;

import java.io.FileNotFoundException;

import unnamed.DocumentUtils;
import unnamed.PdfScrollRunnable;
import unnamed.PlayerGestureListener;
import unnamed.TaskExecutors;

/**
 * The PDF viewer's pages: a document opened through the library's {@link PdfRendererCore} (the
 * platform's PdfRenderer), its pages in a {@link PinchZoomRecyclerView} under the page number. The
 * activity that shows it is its status listener.
 */
public class PdfRendererView extends FrameLayout {
    public PdfViewerActivity statusListener;
    public PinchZoomRecyclerView recyclerView;
    public TextView pageNo;
    public PdfRendererCore pdfRendererCore;
    public final Rect pageSpacing = new Rect(0, 0, 0, 0);
    public boolean showPageLoading = true;
    public int pendingScrollPosition = -1;
    public int pendingScrollOffset = 0;
    public int currentPage;
    private final Runnable hidePageNo = new PdfScrollRunnable(this, 1);

    public PdfRendererView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinchZoomRecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getTotalPageCount() {
        return pdfRendererCore != null ? pdfRendererCore.getPageCount() : 0;
    }

    /** Opens the document off the main thread, then shows its pages, or tells the listener why it can't. */
    public void load(Uri uri) {
        // Opening a document reads the file, so it runs off the main thread. Results come back
        // through post on the view's thread.
        TaskExecutors.THREAD_POOL.execute(() -> {
            ParcelFileDescriptor descriptor = null;
            try {
                descriptor = getContext().getContentResolver().openFileDescriptor(uri, "r");
                if (descriptor == null) {
                    // A null descriptor is treated as a missing file.
                    throw new FileNotFoundException(uri.toString());
                }
                PdfRendererCore renderer = new PdfRendererCore(getContext(), descriptor);
                post(() -> onLoaded(renderer, uri));
            } catch (Exception e) {
                // The renderer owns the descriptor only once it opened the document.
                DocumentUtils.closeFinally(descriptor, e);
                // Posted, so the listener shows the error on the main thread.
                post(() -> onLoadFailed(e));
            }
        });
    }

    /** CoroutineAction kind 13: the pages of the opened document, and the viewer set up around them. */
    private void onLoaded(PdfRendererCore renderer, Uri uri) {
        pdfRendererCore = renderer;
        // The pages' layout exists only from here on. Before a load finishes, recyclerView and
        // pageNo are null, and updatePageNumber and jumpToPage must not be called.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.pdf_rendererview, this, false));
        recyclerView = findViewById(R.id.recyclerView);
        pageNo = findViewById(R.id.pageNumber);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // pageSpacing and showPageLoading are read here; changing them after the load has no
        // effect.
        recyclerView.setAdapter(new PdfViewAdapter(getContext(), renderer, pageSpacing, showPageLoading));
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                new PdfScrollRunnable(PdfRendererView.this, 2).run();
            }

            // The page number goes 3 s after the pages stop moving.
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    pageNo.postDelayed(hidePageNo, 3000L);
                } else {
                    // A new scroll cancels the pending hide, so the number stays while the pages
                    // move.
                    pageNo.removeCallbacks(hidePageNo);
                }
            }
        });
        // The runnable runs 500 ms later, after the adapter has had time to lay out pages.
        recyclerView.postDelayed(new PdfScrollRunnable(this, 0), 500L);
        PdfViewerActivity activity = statusListener;
        // Without a listener, the pages still show but no viewer state is set.
        if (activity == null) {
            return;
        }
        activity.showLoading(false);
        // The count is set before updatePageNumber reads it.
        activity.pageCount = getTotalPageCount();
        activity.gestureDetector = new GestureDetector(activity, new PlayerGestureListener(0, activity));
        // A failure while setting up the touch handling shows an error and skips the page restore.
        try {
            try {
                // The pages start below the toolbar, which stands over them; the bottom padding is kept.
                View toolbar = activity.getToolbar();
                recyclerView.setPadding(0, toolbar != null ? toolbar.getHeight() : 0, 0, recyclerView.getPaddingBottom());
                activity.updatePageNumber();
                activity.updateSystemUi();
            } catch (Exception e) {
                // padding is best effort
            }
            recyclerView.setOnTouchListener((pages, event) -> {
                // False lets the list still scroll and zoom after the gestures are seen.
                activity.gestureDetector.onTouchEvent(event);
                return false;
            });
            recyclerView.requestFocus();
            try {
                // Reopens at the last page that was viewed: at least 1 and below the page count.
                int lastPage = DocumentUtils.getHistoryPosition(activity.uri);
                // Page 0 needs no jump. A stored page past the end of the document is ignored.
                if (1 <= lastPage && lastPage < getTotalPageCount()) {
                    activity.currentPage = lastPage;
                    jumpToPage(lastPage);
                    activity.updatePageNumber();
                }
            } catch (Exception e) {
                // restoring the page is best effort
            }
        } catch (Exception e) {
            activity.showError(R.string.error_failed_to_open, e.getMessage());
        }
        // Runs on both the success and the error path.
        activity.updateSystemUi();
    }

    /** DownloadApkAction kind 28: a document that can't be opened shows the viewer's error. */
    private void onLoadFailed(Exception error) {
        if (statusListener != null) {
            // String.valueOf gives text even for an error without a message.
            statusListener.showError(R.string.error_loading_file, String.valueOf(error.getMessage()));
        }
    }

    /** Shows the page's number over the pages, and hands it to the listener. */
    public void updatePageNumber(int page) {
        // The page counts from 0 and is shown from 1: page 4 of 10 shows as 5.
        pageNo.setText(getContext().getString(R.string.pdfView_page_no, page + 1, getTotalPageCount()));
        pageNo.setVisibility(View.VISIBLE);
        if (statusListener != null) {
            statusListener.currentPage = page;
            statusListener.updatePageNumber();
        }
    }

    public void jumpToPage(int page) {
        ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(page, 0);
    }

    public void closeRenderer() {
        // Null before a load finishes, or after it failed; there is nothing to close then.
        if (pdfRendererCore != null) {
            pdfRendererCore.closePdfRender();
        }
    }
}
