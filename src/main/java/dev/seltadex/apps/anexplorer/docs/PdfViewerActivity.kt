package dev.seltadex.apps.anexplorer.docs

import android.net.Uri
import android.os.Bundle
import android.view.GestureDetector
import android.view.View
import android.widget.TextView

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

import dev.seltadex.apps.anexplorer.R
import dev.seltadex.apps.anexplorer.docs.pdf.PdfRendererView

import unnamed.BaseActivity

/**
 * The program's PDF viewer, for the device's PDF documents that a tap in the listing opens
 * (DocumentUtils.isStoragePdf): the intent's document in a [PdfRendererView], its page number in
 * the toolbar. A single tap hides or shows the toolbar and the system bars.
 */
class PdfViewerActivity : BaseActivity() {

    lateinit var pdfView: PdfRendererView

    @JvmField
    var uri: Uri? = null

    @JvmField
    var pageCount = 0

    @JvmField
    var currentPage = 0

    @JvmField
    var gestureDetector: GestureDetector? = null

    @JvmField
    var controlsHidden = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdf_view)
        uri = intent.data
        pdfView = findViewById<PdfRendererView>(R.id.pdfView)!!
        // Set before load, since the load's result and errors are reported to the listener.
        pdfView.statusListener = this
        showLoading(true)
        // A missing intent uri loads the empty Uri, which has nothing to open, so the error shows.
        pdfView.load(uri ?: Uri.EMPTY)
    }

    override fun onDestroy() {
        // Closes the document before the activity goes.
        pdfView.closeRenderer()
        super.onDestroy()
    }

    fun showLoading(show: Boolean) {
        findViewById<View>(R.id.progressBar)!!.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** The page shown, as "2 of 5", under the toolbar's title. */
    fun updatePageNumber() {
        // currentPage counts from 0: page 0 of 5 shows as the first of 5.
        supportActionBar?.subtitle = getString(R.string.pdfView_page_no, currentPage + 1, pageCount)
    }

    /** The error's text and its detail in place of the pages. */
    fun showError(message: Int, detail: String?) {
        showLoading(false)
        val error = findViewById<TextView>(R.id.error)!!
        error.text = getString(message) + "\n" + detail
        error.visibility = View.VISIBLE
    }

    fun showControls() {
        controlsHidden = false
        // The toolbar may be absent; the system bars still follow the flag.
        toolbar?.visibility = View.VISIBLE
        updateSystemUi()
    }

    fun setControlsHidden(hidden: Boolean) {
        // Only the flag changes; the toolbar and system bars are left as they are.
        controlsHidden = hidden
    }

    fun hideToolbar() {
        toolbar?.visibility = View.GONE
    }

    fun hideSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())
    }

    /** The system bars follow the toolbar: hidden while the controls are. */
    fun updateSystemUi() {
        if (controlsHidden) {
            hideSystemBars()
        } else {
            WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
        }
    }
}
