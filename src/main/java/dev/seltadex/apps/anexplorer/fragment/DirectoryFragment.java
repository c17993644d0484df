/*
 * Lists the children of one folder of a documents provider and acts on them. onCreateView builds
 * the child-documents uri and the list, and onStart registers a content observer on that uri and
 * loads it. load queries the provider on its executor and posts the rows to show on the main
 * thread, and any change the provider notifies for the uri loads the folder again. Tapping a
 * folder asks the activity to open it, and tapping a file opens it by its type. The menus create,
 * paste, search, copy, move, rename, delete and extract. A static clip carries a picked file
 * across instances until Paste, and the activity's SearchState decides whether load lists the
 * folder or search matches.
 */
package dev.seltadex.apps.anexplorer.fragment;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.MenuProvider;

import com.google.android.material.textfield.TextInputLayout;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.archive.libarchive.ArchiveReader;
import dev.seltadex.apps.anexplorer.docs.PdfViewerActivity;
import dev.seltadex.apps.anexplorer.operations.OperationService;
import dev.seltadex.apps.anexplorer.provider.ExternalStorageProvider;
import dev.seltadex.apps.anexplorer.provider.RecentsProvider;
import dev.seltadex.apps.anexplorer.ui.SearchView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import unnamed.ActivityStates;
import unnamed.BaseFragment;
import unnamed.CreateFileDialogFragment;
import unnamed.CreateFolderDialogFragment;
import unnamed.DialogBuilder;
import unnamed.DocumentUtils;
import unnamed.MediaHelper;
import unnamed.RootInfo;
import unnamed.SearchState;
import unnamed.TaskExecutors;

/** A folder of a documents provider: its files and folders; picking a folder opens it. */
public class DirectoryFragment extends BaseFragment {
    /**
     * These argument keys are written by newInstance and read back by getAuthority and
     * getDocumentId.
     */
    public static final String EXTRA_AUTHORITY = "authority";
    public static final String EXTRA_DOCUMENT_ID = "document_id";

    /** The types of the archives that can be extracted. */
    private static final Set<String> ARCHIVE_TYPES = new HashSet<>(Arrays.asList("application/zip",
            "application/x-tar", "application/gzip", "application/x-gzip", "application/x-bzip2",
            "application/x-xz", "application/x-7z-compressed", "application/java-archive",
            "application/x-compressed-tar"));

    /** The file Copy or Move picked, until it is pasted. */
    private static Clip clip;

    public ListView mList;
    public ArrayAdapter<Row> mAdapter;
    /**
     * This is set once per view in onCreateView. onStart, load and extract all use it, so they
     * rely on the view having been created first.
     */
    private Uri childrenUri;
    /**
     * The handler runs onChange on the main thread, where load may call requireActivity and
     * requireContext.
     */
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // A change posted before the list was replaced arrives after it has left its screen.
            if (isAdded()) {
                // This runs a full new query, so an active search is listed again as well.
                load();
            }
        }
    };

    /**
     * Authority and id travel as arguments, so they survive when the fragment is recreated. The
     * getters use requireArguments, so they throw for a fragment not made here.
     */
    public static DirectoryFragment newInstance(String authority, String documentId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_AUTHORITY, authority);
        args.putString(EXTRA_DOCUMENT_ID, documentId);
        DirectoryFragment fragment = new DirectoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public String getAuthority() {
        return requireArguments().getString(EXTRA_AUTHORITY);
    }

    public String getDocumentId() {
        return requireArguments().getString(EXTRA_DOCUMENT_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_directory, container, false);
        mList = view.findViewById(android.R.id.list);
        mList.setEmptyView(view.findViewById(android.R.id.empty));
        // ArrayAdapter fills the title from Row.toString, which is the display name. This override
        // adds the summary line and the icon.
        mAdapter = new ArrayAdapter<Row>(requireContext(), R.layout.item_doc_list, android.R.id.title) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                Row item = getItem(position);
                // A row counts as a folder only when its MIME type is exactly the directory type.
                boolean folder = item.isFolder();
                ((TextView) row.findViewById(android.R.id.summary)).setText(folder ? getString(R.string.folder) : item.mimeType);
                ((ImageView) row.findViewById(android.R.id.icon))
                        .setImageResource(folder ? R.drawable.ic_doc_folder : R.drawable.ic_doc_generic);
                return row;
            }
        };
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener((parent, row, position, id) -> {
            Row item = mAdapter.getItem(position);
            // A folder is opened by the activity under this fragment's authority, with the row's
            // document id. A file goes to openDocument.
            if (item.isFolder()) {
                ((DocumentsActivity) requireActivity()).openDirectory(getAuthority(), item.documentId);
            } else {
                openDocument(item);
            }
        });
        // This makes a long press build onCreateContextMenu for the row.
        registerForContextMenu(mList);
        childrenUri = DocumentsContract.buildChildDocumentsUri(getAuthority(), getDocumentId());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The provider is tied to the view's lifecycle, so it is removed with the view.
        // onCreateMenu runs again on invalidateOptionsMenu, which is how Paste appears or goes
        // away.
        requireActivity().addMenuProvider(new MenuProvider() {
            @Override
            public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
                menu.add(Menu.NONE, R.id.menu_create_dir, Menu.NONE, R.string.menu_create_dir)
                        .setIcon(R.drawable.ic_menu_new_folder);
                menu.add(Menu.NONE, R.id.menu_create_file, Menu.NONE, R.string.menu_create_file)
                        .setIcon(R.drawable.ic_menu_new_file);
                // Paste is offered only while a clip is held. Because clip is static, the fragment
                // of the destination folder sees a file picked in another folder.
                if (clip != null) {
                    menu.add(Menu.NONE, R.id.menu_paste, Menu.NONE, R.string.menu_paste);
                }
                // The Recent root gets no search field.
                if (!RecentsProvider.AUTHORITY.equals(getAuthority())) {
                    addSearch(menu);
                }
            }

            @Override
            public boolean onMenuItemSelected(MenuItem item) {
                if (item.getItemId() == R.id.menu_paste) {
                    paste();
                    return true;
                }
                if (item.getItemId() == R.id.menu_create_dir) {
                    new CreateFolderDialogFragment().show(getParentFragmentManager(), "create_directory");
                    return true;
                }
                // Items this provider did not add return false, so another handler can still take
                // them.
                if (item.getItemId() != R.id.menu_create_file) {
                    return false;
                }
                Bundle args = new Bundle();
                // A new file is created with the generic binary type.
                args.putString("mime_type", "application/octet-stream");
                CreateFileDialogFragment dialog = new CreateFileDialogFragment();
                dialog.setArguments(args);
                dialog.show(getParentFragmentManager(), "create_file");
                return true;
            }
        }, getViewLifecycleOwner());
    }

    /** The search field: a submitted query lists the root's matches below this folder; closing it lists the folder again. */
    private void addSearch(Menu menu) {
        // Each menu build puts a fresh SearchView into the activity's SearchState, replacing the
        // previous one.
        SearchState search = ((DocumentsActivity) requireActivity()).searchState;
        search.searchView = new SearchView(requireContext());
        search.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search.submitQuery(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // Collapsing the action view calls closeSearch. Both listeners return true, so expanding
        // and collapsing go ahead.
        menu.add(Menu.NONE, R.id.menu_search, Menu.NONE, R.string.menu_search).setActionView(search.searchView)
                .setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
                .setOnActionExpandListener(new MenuItem.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        search.closeSearch();
                        return true;
                    }
                });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        // The position comes from the list's AdapterContextMenuInfo.
        Row item = mAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuInfo).position);
        // Extract needs a local path, because extract opens it as a File. So it is offered only
        // when the provider gave a path and the type is one of ARCHIVE_TYPES.
        if (item.path != null && ARCHIVE_TYPES.contains(item.mimeType)) {
            menu.add(Menu.NONE, R.id.menu_extract, Menu.NONE, R.string.menu_extract);
        }
        menu.add(Menu.NONE, R.id.menu_copy, Menu.NONE, R.string.menu_copy);
        menu.add(Menu.NONE, R.id.menu_move, Menu.NONE, R.string.menu_move);
        menu.add(Menu.NONE, R.id.menu_rename, Menu.NONE, R.string.menu_rename);
        menu.add(Menu.NONE, R.id.menu_delete, Menu.NONE, R.string.menu_delete);
    }

    @Override
    public boolean onContextItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        // Other ids go to super, so context items added elsewhere are still handled there.
        if (id != R.id.menu_extract && id != R.id.menu_delete && id != R.id.menu_copy && id != R.id.menu_move
                && id != R.id.menu_rename) {
            return super.onContextItemSelected(menuItem);
        }
        Row item = mAdapter.getItem(((AdapterView.AdapterContextMenuInfo) menuItem.getMenuInfo()).position);
        // The uri is built before the branch because delete, rename and copy/move all use it.
        Uri uri = documentUri(item);
        if (id == R.id.menu_extract) {
            extract(item);
        } else if (id == R.id.menu_delete) {
            // The operation service deletes it; the list follows the provider's change.
            OperationService.start(requireContext(), "delete", Collections.singletonList(uri));
        } else if (id == R.id.menu_rename) {
            rename(uri, item.displayName);
        } else {
            // Held until Paste in the folder it goes to, with the folder it is in: not the one listed in
            // Recent or among search matches, so taken from its id, which the providers form as "root:path".
            String docId = DocumentsContract.getDocumentId(uri);
            // Worked example: "primary:Download/a.zip" gives path "Download/a.zip". The prefix
            // keeps the first 22-14=8 characters, "primary:", and the last '/' at 8 gives parent
            // "primary:Download". For "primary:a.zip" there is no slash, so the parent is
            // "primary:". For "root:/a.zip" the slash is at 0, so max(0,1) keeps "/" and the
            // parent is "root:/".
            String path = docId.substring(docId.indexOf(':') + 1);
            String parentId = docId.substring(0, docId.length() - path.length())
                    + path.substring(0, Math.max(path.lastIndexOf('/'), path.startsWith("/") ? 1 : 0));
            // The type string, "copy" or "move", is later passed to OperationService as the
            // operation.
            clip = new Clip(id == R.id.menu_copy ? "copy" : "move", uri,
                    DocumentsContract.buildDocumentUri(uri.getAuthority(), parentId));
            // The options menu is rebuilt so Paste shows up.
            requireActivity().invalidateOptionsMenu();
        }
        return true;
    }

    /**
     * Opens a file: audio, video and images in the program's music, video and image screens through
     * MediaHelper's view intents; a PDF of the device's storage in the PDF viewer; a package in the
     * installer, which takes it by its type; any other file in the app that the system finds for its type.
     */
    private void openDocument(Row item) {
        Uri uri = documentUri(item);
        // Recorded for the Recent root.
        DocumentUtils.addToHistory(uri, 0);
        // The history is saved right after each addition.
        DocumentUtils.saveHistory();
        // The MediaHelper checks are given the display name as well as the MIME type.
        if (MediaHelper.isAudioMime(item.mimeType, item.displayName) || MediaHelper.isVideoMime(item.mimeType, item.displayName)
                || MediaHelper.isImageMime(item.mimeType, item.displayName)) {
            MediaHelper.openUri(requireActivity(), uri, item.mimeType);
            return;
        }
        // A RootInfo is filled only with authority, type and name, and passed to isStoragePdf.
        RootInfo document = new RootInfo();
        document.authority = uri.getAuthority();
        document.mimeType = item.mimeType;
        document.displayName = item.displayName;
        if (DocumentUtils.isStoragePdf(document)) {
            startActivity(new Intent(requireContext(), PdfViewerActivity.class).setData(uri));
            return;
        }
        try {
            // The read grant lets the chosen app open the content uri. If no app handles the type,
            // the exception is caught and a toast is shown.
            startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, item.mimeType)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        } catch (ActivityNotFoundException e) {
            ActivityStates.showToast(requireActivity(), R.string.toast_no_application);
        }
    }

    /** The row's document; the Recent root's rows are documents of other providers, whose uri is their id. */
    private Uri documentUri(Row item) {
        // For any other root, the uri is built from this fragment's authority and the row's id.
        return RecentsProvider.AUTHORITY.equals(getAuthority()) ? Uri.parse(item.documentId)
                : DocumentsContract.buildDocumentUri(getAuthority(), item.documentId);
    }

    /** Copies or moves the held file into this folder. */
    private void paste() {
        // The clip is cleared and the menu rebuilt before the operation starts, so Paste can run
        // only once per pick.
        Clip pasted = clip;
        clip = null;
        requireActivity().invalidateOptionsMenu();
        // The arguments are the operation type, the single source, its parent folder, this folder
        // as destination, and no new name.
        OperationService.start(requireContext(), pasted.type, Collections.singletonList(pasted.uri), pasted.parent,
                DocumentsContract.buildDocumentUri(getAuthority(), getDocumentId()), null);
    }

    /** Asks for the new name; OK renames through the operation service. */
    private void rename(Uri uri, String name) {
        // The create-folder layout is reused. The throwaway FrameLayout only provides layout
        // params, since attach is false.
        View view = getLayoutInflater().inflate(R.layout.dialog_create_dir, new FrameLayout(requireContext()), false);
        EditText text = view.findViewById(android.R.id.text1);
        ((TextInputLayout) view.findViewById(R.id.textLayout)).setHint(R.string.file_hint);
        // The field starts with the current name.
        text.setText(name);
        DialogBuilder builder = new DialogBuilder(requireContext());
        builder.setTitleResource(R.string.menu_rename);
        builder.setViewInternal(view);
        // The text is read when OK is pressed. Rename passes no parent or destination, only the
        // new name as the last argument.
        builder.setPositiveButtonResource(R.string.menu_rename, (dialog, which) -> OperationService.start(requireContext(),
                "rename", Collections.singletonList(uri), null, null, text.getText().toString()));
        builder.setNegativeButtonResource(R.string.cancel, null);
        builder.create().show();
    }

    /** A file picked for Copy or Move, with the folder it is in. */
    private static final class Clip {
        final String type;
        final Uri uri;
        final Uri parent;

        Clip(String type, Uri uri, Uri parent) {
            this.type = type;
            this.uri = uri;
            this.parent = parent;
        }
    }

    /** Extracts the archive into a folder beside it named after it; the list shows the folder when done. */
    public void extract(Row archive) {
        // archive.path is non-null here, because the Extract item is only added for rows that have
        // a path.
        File file = new File(archive.path);
        String name = file.getName();
        int dot = name.indexOf('.');
        // The name is cut at its first dot. "photos.tar.gz" becomes "photos", and "archive"
        // becomes "archive_extracted". ".hidden.zip" has its dot at 0, so it becomes
        // ".hidden.zip_extracted".
        File target = new File(file.getParentFile(), dot > 0 ? name.substring(0, dot) : name + "_extracted");
        ContentResolver resolver = requireContext().getContentResolver();
        // The resolver and uri are taken on the main thread, so the background task does not touch
        // the fragment.
        Uri changed = childrenUri;
        TaskExecutors.executorFor(getAuthority()).execute(() -> {
            ArchiveReader.extractArchive(file, target);
            // This notifies the uri the observer watches, so a started fragment loads the folder
            // again and shows the new one.
            resolver.notifyChange(changed, null, false);
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because notifyForDescendants is false, only changes posted for this exact uri trigger
        // the observer.
        requireContext().getContentResolver().registerContentObserver(childrenUri, false, observer);
        // Each start loads the list, so changes missed while stopped are picked up.
        load();
    }

    @Override
    public void onStop() {
        // This pairs with the registration in onStart.
        requireContext().getContentResolver().unregisterContentObserver(observer);
        super.onStop();
    }

    /**
     * Lists the folder again: the provider is queried on its executor (a network or cloud provider
     * connects inside the query), and the rows are shown on the main thread while the list is still
     * on screen. A load error that the provider reports shows in place of the empty text.
     */
    public void load() {
        ContentResolver resolver = requireContext().getContentResolver();
        Uri uri = childrenUri;
        Bundle args = null;
        DocumentsActivity activity = (DocumentsActivity) requireActivity();
        SearchState search = activity.searchState;
        RootInfo root = activity.getCurrentRoot();
        // Search matches are listed only for a submitted, pending query whose current root has
        // this fragment's authority. Otherwise the folder's children are listed.
        if (search.query != null && search.pendingCommit && root != null && getAuthority().equals(root.authority)) {
            // While a search query is submitted: the matches below this folder that the root's
            // provider finds (its search documents, scoped by the folder's id).
            uri = DocumentsContract.buildSearchDocumentsUri(getAuthority(), root.rootId, search.query);
            args = new Bundle();
            args.putString(DocumentsContract.QUERY_ARG_DISPLAY_NAME, search.query);
            args.putString("android:query-arg-document-id", getDocumentId());
        }
        Uri queried = uri;
        Bundle queryArgs = args;
        Handler main = new Handler(Looper.getMainLooper());
        // The query runs on the executor chosen for the authority, not on the main thread.
        TaskExecutors.executorFor(getAuthority()).execute(() -> {
            ArrayList<Row> rows = new ArrayList<>();
            String error = null;
            // try-with-resources closes the cursor and accepts a null cursor. The loop then adds
            // no rows.
            try (Cursor cursor = resolver.query(queried, null, queryArgs, null)) {
                if (cursor != null) {
                    // The error extra is read from the cursor's extras before the rows are read.
                    error = cursor.getExtras().getString(DocumentsContract.EXTRA_ERROR);
                }
                while (cursor != null && cursor.moveToNext()) {
                    // The id, type and name columns are required and throw if missing. The path
                    // column is optional, and path stays null when the provider lacks it.
                    rows.add(new Row(cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_DOCUMENT_ID)),
                            cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_MIME_TYPE)),
                            cursor.getString(cursor.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME)),
                            cursor.getColumnIndex(ExternalStorageProvider.COLUMN_PATH) >= 0
                                    ? cursor.getString(cursor.getColumnIndex(ExternalStorageProvider.COLUMN_PATH)) : null));
                }
            }
            String shownError = error;
            // Rows and error go back to the main thread for show.
            main.post(() -> show(rows, shownError));
        });
    }

    /** Shows the rows read, unless the list has left its screen since. */
    private void show(ArrayList<Row> rows, String error) {
        // After the view is destroyed, results that arrive late are dropped.
        if (getView() == null) {
            return;
        }
        ((TextView) mList.getEmptyView()).setText(error != null ? error : getString(R.string.directory_empty));
        // The adapter's contents are replaced as a whole, not merged.
        mAdapter.clear();
        mAdapter.addAll(rows);
    }

    /** A file or folder of the list. */
    public static final class Row {
        public final String documentId;
        public final String mimeType;
        public final String displayName;
        /** Where the file is, when its provider tells. */
        public final String path;

        Row(String documentId, String mimeType, String displayName, String path) {
            this.documentId = documentId;
            this.mimeType = mimeType;
            this.displayName = displayName;
            this.path = path;
        }

        boolean isFolder() {
            return Document.MIME_TYPE_DIR.equals(mimeType);
        }

        @Override
        public String toString() {
            // ArrayAdapter shows this as the row's title.
            return displayName;
        }
    }
}
