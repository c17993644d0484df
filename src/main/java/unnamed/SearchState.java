/*
 * Holds the search UI state for a DocumentsActivity: the query text, flags for restoring and
 * committing a search, and the views involved. restoreSearch, closeSearch and submitQuery change
 * these fields and then call updateSearchState. updateSearchState stores the current root on the
 * activity's searchState and refreshes the action bar.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.ui.SearchView;

public final class SearchState {
    public DocumentsActivity activity;
    public String query;
    public View searchContainer;
    public RootInfo rootInfo;
    public boolean queryActive;
    public SearchView searchView;
    public EditText editText;
    public String savedQuery;
    public boolean expandOnRestore;
    public boolean pendingFlag;
    public boolean pendingCommit;
    public boolean restored;

    public final void restoreSearch() {
        // Does nothing unless a restore was requested through expandOnRestore.
        if (!this.expandOnRestore) {
            return;
        }

        androidx.appcompat.widget.SearchView view = this.searchView;
        if (view != null) {
            view.onActionViewExpanded();
        }
        this.queryActive = true;
        String saved = this.savedQuery;
        if (saved != null && saved.length() != 0) {
            androidx.appcompat.widget.SearchView restoredView = this.searchView;
            if (restoredView != null) {
                // Passing false puts the saved text into the view without submitting it.
                // pendingCommit makes closeSearch refresh the directory later.
                restoredView.setQuery(this.savedQuery, false);
            }
            this.query = this.savedQuery;
            this.pendingCommit = true;
        }

        this.expandOnRestore = false;
        savedQuery = null;
        updateSearchState();
    }

    public final void closeSearch() {
        DocumentsActivity documentsActivity = this.activity;
        // The directory is refreshed only if a query was committed, and pendingCommit is cleared
        // first so the refresh happens once.
        if (this.pendingCommit) {
            this.pendingCommit = false;
            documentsActivity.refreshDirectory(1);
        }
        this.query = null;
        updateSearchState();
        documentsActivity.updateActionBar();
    }

    public final void submitQuery(String s) {
        // An empty string is ignored. Other input is trimmed through StringUtils2, marked as
        // pending and applied at once by refreshing the directory.
        if (s.length() == 0) {
            return;
        }
        this.query = StringUtils2.trim(s).toString();
        this.queryActive = true;
        pendingCommit = true;
        updateSearchState();
        this.activity.refreshDirectory(1);
    }

    public final void updateSearchState() {
        DocumentsActivity documentsActivity = this.activity;
        // The activity's searchState may be a different object from this one, and it is updated
        // only if it exists.
        SearchState currentState = documentsActivity.searchState;
        if (currentState != null) {
            currentState.rootInfo = documentsActivity.getCurrentRoot();
        }
        documentsActivity.updateActionBar();
    }
}
