package unnamed

// Measures every page whose size is not known yet.
internal suspend fun PdfRendererCore.prefetchPages() {
    val pageCount = getPageCount()
    for (pageIndex in 0 until pageCount) {
        // Pages already in pageSizes are skipped, so calling this again measures only what is
        // still missing.
        if (!pageSizes.containsKey(pageIndex)) {
            val task = PageLoadTask(this@prefetchPages, pageIndex, 1)
            measurePage(pageIndex, task)
        }
    }
}
