package dev.seltadex.apps.anexplorer.ui;

import android.content.Context;

/** The toolbar's search field, which SearchState holds while a folder is searched. */
public class SearchView extends androidx.appcompat.widget.SearchView {
    /**
     * Only this code constructor exists; there is none that takes attributes from a layout.
     */
    public SearchView(Context context) {
        super(context);
    }
}
