/*
 * Checks that a PDF tapped in the storage listing opens in PdfViewerActivity and behaves there as
 * a viewer. Each test writes a small hand-made PDF, or a text file named .pdf, to external
 * storage. It reaches the file through FilesTestSupport.tapFile and builds the activity from the
 * intent the tap started. openTwoPages waits until the first page is laid out taller than the list
 * before returning. The tests then check the page count and number, scrolling, tap and double-tap
 * gestures, or the error shown for a file that is not a PDF.
 */
package dev.seltadex.apps.anexplorer.docs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rajat.pdfviewer.PinchZoomRecyclerView;

import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.files.DeviceQueryShadow;
import dev.seltadex.apps.anexplorer.files.FilesTestSupport;
import dev.seltadex.apps.anexplorer.media.MediaTestSupport;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A PDF tapped in the listing opens in the program's PDF viewer, whose pages move and zoom. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DeviceQueryShadow.class)
public class PdfViewerTest {

    /** Writes a PDF of pages of the given sizes (in points), one page object each. */
    private static File writePdf(String name, int[]... pages) throws Exception {
        // Object numbers for pages start at 3, because 1 is the catalog and 2 the page tree; two
        // pages give "3 0 R 4 0 R ".
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.length; i++) {
            kids.append(3 + i).append(" 0 R ");
        }
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
        // /Count must equal the number of page objects listed in /Kids, here pages.length.
        pdf.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(pages.length).append(" >> endobj\n");
        for (int i = 0; i < pages.length; i++) {
            // Each page's MediaBox is [0 0 width height] taken from pages[i]; for example {300,
            // 1200} gives a page 300 by 1200 points.
            pdf.append(3 + i).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                    .append(pages[i][0]).append(' ').append(pages[i][1]).append("] >> endobj\n");
        }
        // /Size is one more than the highest object number: with two pages the objects run 1 to 4,
        // so 3 + 2 = 5.
        pdf.append("trailer << /Root 1 0 R /Size ").append(3 + pages.length).append(" >>\n%%EOF\n");
        return write(name, pdf.toString());
    }

    private static File write(String name, String text) throws Exception {
        // The file sits at the storage root, so tapFile goes down no folders and taps just this
        // name.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // ISO-8859-1 writes one byte per char, so the bytes on disk match the string exactly.
            out.write(text.getBytes(StandardCharsets.ISO_8859_1));
        }
        return file;
    }

    /** Taps the file in the program's storage listing and opens the screen the tap starts. */
    private static PdfViewerActivity open(File file) throws Exception {
        Intent intent = FilesTestSupport.tapFile(file);
        // Checking the target class first means a tap that opens another screen fails here,
        // instead of building the viewer from a foreign intent.
        assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
        // visible() attaches the window, so the page list is measured and laid out and child
        // heights can be read.
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().visible().get();
    }

    /** A two-page document, each page taller than the screen, opened and its first page laid out at its size. */
    private static PdfViewerActivity openTwoPages() throws Exception {
        // Both pages are 300 by 1200 points, four times taller than wide, so at the screen's width
        // each page outgrows the list's height.
        PdfViewerActivity screen = open(writePdf("report.pdf", new int[] {300, 1200}, new int[] {300, 1200}));
        MediaTestSupport.waitFor(() -> {
            PinchZoomRecyclerView pages = screen.pdfView.getRecyclerView();
            // The list is null before the viewer sets it up and has no children until a page is
            // bound; both are checked before the first child is measured.
            return pages != null && pages.getChildCount() > 0 && pages.getChildAt(0).getHeight() > pages.getHeight();
        });
        return screen;
    }

    private static String subtitle(PdfViewerActivity screen) {
        // String.valueOf turns a null subtitle into "null", so a missing subtitle fails the
        // comparison instead of throwing.
        return String.valueOf(screen.getSupportActionBar().getSubtitle());
    }

    /**
     * Both events share the down time t, and the up comes 40 ms later at the same point, which
     * reads as a single short tap.
     */
    private static void tap(View view, long t, float x, float y) {
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        view.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(up);
    }

    @Test
    public void twoPagePdfOpensWithBothPagesAndItsPageNumber() throws Exception {
        PdfViewerActivity screen = openTwoPages();
        // The adapter's item count and the activity's pageCount must both equal the document's two
        // pages.
        assertEquals(2, screen.pdfView.getRecyclerView().getAdapter().getItemCount());
        assertEquals(2, screen.pageCount);
        // The page label is set asynchronously, so the test waits for it before checking that the
        // subtitle matches.
        MediaTestSupport.waitFor(() -> "1 of 2".equals(screen.pdfView.pageNo.getText().toString()));
        assertEquals("1 of 2", subtitle(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
        // The first page is drawn at the page's shape, white.
        ImageView first = screen.pdfView.getRecyclerView().getChildAt(0).findViewById(R.id.pageView);
        MediaTestSupport.waitFor(() -> first.getDrawable() instanceof BitmapDrawable);
        Bitmap page = ((BitmapDrawable) first.getDrawable()).getBitmap();
        // 1200 / 300 = 4.0; the 0.02 tolerance allows for rounding when the page is rendered to
        // whole pixels.
        assertEquals(4.0, page.getHeight() / (double) page.getWidth(), 0.02);
        // The pages have no content stream, so the middle pixel shows only the white page
        // background.
        assertEquals(Color.WHITE, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
    }

    @Test
    public void movingToTheSecondPageUpdatesTheNumber() throws Exception {
        PdfViewerActivity screen = openTwoPages();
        PinchZoomRecyclerView pages = screen.pdfView.getRecyclerView();
        // Scrolls down three visible heights, then waits for the label to reach the second page.
        pages.scrollBy(0, pages.getHeight() * 3);
        MediaTestSupport.waitFor(() -> "2 of 2".equals(screen.pdfView.pageNo.getText().toString()));
        // currentPage is zero-based, so the second page is 1 while the label reads "2 of 2".
        assertEquals(1, screen.currentPage);
        assertEquals("2 of 2", subtitle(screen));
    }

    @Test
    public void aTapHidesTheToolbarAndADoubleTapZooms() throws Exception {
        PdfViewerActivity screen = openTwoPages();
        PinchZoomRecyclerView pages = screen.pdfView.getRecyclerView();
        float x = pages.getWidth() / 2f;
        float y = pages.getHeight() / 2f;
        // The scroll range minus the padding is the height of the content before any zoom.
        int unzoomed = pages.computeVerticalScrollRange() - pages.getPaddingTop() - pages.getPaddingBottom();

        tap(pages, SystemClock.uptimeMillis(), x, y);
        MediaTestSupport.waitFor(() -> screen.getToolbar().getVisibility() == View.GONE);

        // Starting this pair a second after the first tap keeps them from pairing with it; the two
        // taps 150 ms apart form a double tap.
        long t = SystemClock.uptimeMillis() + 1000;
        tap(pages, t, x, y);
        tap(pages, t + 150, x, y);
        int zoomed = pages.computeVerticalScrollRange() - pages.getPaddingTop() - pages.getPaddingBottom();
        // The double tap is expected to zoom by a factor of three, tripling the content height.
        assertEquals(3 * unzoomed, zoomed);
    }

    @Test
    public void aFileNamedPdfThatIsNoneShowsTheViewersError() throws Exception {
        // The name ends in .pdf, so the listing still opens the viewer, but the content is plain
        // text.
        PdfViewerActivity screen = open(write("notes.pdf", "just some notes\n"));
        TextView error = screen.findViewById(R.id.error);
        MediaTestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertTrue(error.getText().toString().startsWith(screen.getString(R.string.error_loading_file)));
        // The message starts with the app's error_loading_file string and carries the parser's
        // "not in PDF format" reason.
        assertTrue(error.getText().toString().contains("not in PDF format"));
        // The progress bar is hidden on failure as well as on success.
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());
    }
}
