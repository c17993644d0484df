package unnamed;

import android.os.Bundle;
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
    public DocumentInfo2 analytics;
    public boolean pendingFlag;
    public boolean pendingCommit;
    public boolean restored;

    public final void restoreSearch() {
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
                String restoredQuery = this.savedQuery;
                androidx.appcompat.widget.SearchView.SearchAutoComplete textView = restoredView.mSearchSrcTextView;
                textView.setText(restoredQuery);
                if (restoredQuery != null) {
                    textView.setSelection(textView.length());
                    restoredView.mUserQuery = restoredQuery;
                }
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
        if (this.pendingCommit) {
            this.pendingCommit = false;
            documentsActivity.refreshDirectory(1);
        }
        this.query = null;
        updateSearchState();
        documentsActivity.updateActionBar();
    }

    public final void submitQuery(String s) {
        if (s.length() == 0) {
            return;
        }
        this.query = StringUtils2.trim(s).toString();
        this.queryActive = true;
        pendingCommit = true;
        updateSearchState();
        DocumentsActivity documentsActivity = this.activity;
        ParcelableSettings parcelableSettings = documentsActivity.settings;
        if (parcelableSettings != null) {
            parcelableSettings.title = s;
        }
        documentsActivity.refreshDirectory(1);
        Bundle bundle = new Bundle();
        bundle.putString("query", s);
        EventLogger.logEvent("search", analytics, bundle);
    }

    public final void updateSearchState() {
        String s = null;
        DocumentsActivity documentsActivity = this.activity;

        if (!this.queryActive) {
            ParcelableSettings componentSettings = documentsActivity.settings;
            if (componentSettings != null) {
                componentSettings.title = null;
            }
        } else {
            if (this.pendingCommit) {
                ParcelableSettings parcelableSettings = documentsActivity.settings;
                if (parcelableSettings != null) {
                    SearchState state = documentsActivity.searchState;
                    if (state != null) {
                        s = state.query;
                    }
                    parcelableSettings.title = s;
                }
            }
        }

        SearchState currentState = documentsActivity.searchState;
        if (currentState != null) {
            currentState.rootInfo = documentsActivity.getCurrentRoot();
        }
        documentsActivity.updateActionBar();
    }
}
