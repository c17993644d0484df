/*
 * Runs one of thirteen dialog-button handlers, picked by the action code fixed at construction,
 * and casts the stored target and payload to the types that handler expects. Codes 0 and 1 start
 * folder or file creation on an executor chosen by the current root's provider. Codes 2 to 9
 * refill an adapter, start a memory-clean operation, open a typed URL, launch a root, delete a
 * stored root, or save sharing settings. Code 10 and any code outside 0 to 11 call into
 * ads_mobile_sdk classes. Each code must be paired with matching target and payload types, or the
 * casts throw ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.EditText;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.ExplorerProvider;
import dev.seltadex.apps.anexplorer.setting.SettingsActivity;

import java.util.ArrayList;
import java.util.Locale;

// Shared dialog click listener; the action id selects which dialog's handler runs.
public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    /**
     * Selects the switch branch in onClick, and every value other than 0 to 11 falls to the
     * default branch.
     */
    public final int action;
    /**
     * Its type depends on the action: an EditText, adapter, activity, context, host or SDK object.
     */
    public final Object target;
    /**
     * Paired with target, and cast to the second type the chosen handler needs.
     */
    public final Object payload;

    public DialogActionClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        // These stay null unless an instanceof check below succeeds, so a branch does nothing when
        // the fragment's host is of another activity type.
        RootsFragment rootsFragment = null;
        DocumentsActivity activity = null;
        FileOperationActivity operationActivity = null;
        Object payload = this.payload;
        Object target = this.target;
        switch (action) {
            case 0:
                {
                    EditText text = (EditText) target;
                    BaseFragment fragment = (CreateFolderDialogFragment) payload;
                    String s = text.getText().toString();
                    ActivityHost activity1 = fragment.getActivity();
                    if (activity1 instanceof FileOperationActivity) {
                        operationActivity = (FileOperationActivity) activity1;
                    }
                    // If the host is not a FileOperationActivity, neither a task nor a toast
                    // follows.
                    if (operationActivity != null) {
                        RootInfo rootInfo = operationActivity.getCurrentRoot();
                        // An empty name or a missing current root shows create_error instead of
                        // creating anything; a name of "" gives only the toast.
                        if (!TextUtils.isEmpty(s) && rootInfo != null) {
                            // Creation runs on the executor that TaskExecutors picks for the
                            // root's providerKey.
                            new CreateFolderTask(operationActivity, rootInfo, s).executeOnExecutor(TaskExecutors.executorFor(rootInfo.providerKey), new Void[0]);
                        } else {
                            ActivityStates.showToast(operationActivity, R.string.create_error);
                        }
                    }
                    return;
                }
            case 1:
                {
                    EditText text = (EditText) target;
                    BaseFragment fragment = (CreateFileDialogFragment) payload;
                    String s = text.getText().toString();
                    // The MIME type for the new file is read from the fragment's arguments under
                    // mime_type.
                    String string = fragment.requireArguments().getString("mime_type");
                    ActivityHost activity1 = fragment.getActivity();
                    if (activity1 instanceof DocumentsActivity) {
                        activity = (DocumentsActivity) activity1;
                    }
                    if (activity != null) {
                        RootInfo rootInfo = activity.getCurrentRoot();
                        // Unlike case 0, an empty name is not rejected here, and no toast is shown
                        // when there is no current root.
                        if (rootInfo != null) {
                            new CreateFileTask(activity, rootInfo, string, s).executeOnExecutor(TaskExecutors.executorFor(rootInfo.providerKey), new Void[0]);
                        }
                    }
                    return;
                }
            case 2:
                ((FileListAdapter) target).setItems((ArrayList) payload, true, true);
                return;
            case 3:
                {
                    FileOperationActivity operationActivity1 = (FileOperationActivity) target;
                    CleanMemoryFragment fragment = (CleanMemoryFragment) payload;
                    int requestCode = CleanMemoryFragment.REQUEST_CODE;
                    // Nothing happens once the host activity is no longer alive.
                    if (ActivityStates.isAlive(operationActivity1)) {
                        AppInstance app = DocumentsApplication.appInstance;
                        // When the feature is unavailable, the user is prompted and no operation
                        // starts.
                        if (!AdsVisibility.isAvailable()) {
                            AdsVisibility.promptUnavailable(fragment.getContext());
                        } else {
                            FragmentManagerHost parentFragmentManager = fragment.getParentFragmentManager();
                            // Throws NullPointerException here if the fragment manager is null.
                            parentFragmentManager.getClass();
                            // The fragment gets an empty document list and a null destination, so
                            // only the root and the operation type describe the work.
                            ArrayList list = new ArrayList<>();
                            RootEntry value = (RootEntry) fragment.rootHolder.getValue();
                            Bundle bundle = new Bundle();
                            bundle.putParcelableArrayList("doc_list", list);
                            bundle.putParcelable("to_doc", null);
                            bundle.putParcelable("root", value);
                            bundle.putSerializable("operation_type", OperationType.CLEAN_MEMORY);
                            BaseFragment operationFragment = new OperationFragment();
                            operationFragment.setArguments(bundle);
                            // Replaces whatever is in container_save with the operation fragment,
                            // tagged OperationFragment.
                            FragmentTransactionHelper transaction = new FragmentTransactionHelper(parentFragmentManager);
                            transaction.replace(R.id.container_save, operationFragment, "OperationFragment");
                            transaction.commit(true);
                            // The process_clean event, with empty parameters, is logged only after
                            // the transaction is committed.
                            AppInstance.logEvent(new Bundle(), "process_clean");
                        }
                    }
                    return;
                }
            case 4:
                {
                    EditText text = (EditText) target;
                    Activity activity1 = (ActivityHost) payload;
                    // Trimming lets a URL pasted with surrounding spaces still pass validation.
                    String s = StringHelpers.trim(text.getText().toString()).toString();
                    // Invalid text shows error_invalid_url and opens nothing.
                    if (URLUtil.isValidUrl(s)) {
                        ClassRef fileIcons = MediaHelper.fileIcons;
                        s.getClass();
                        Uri uri = Uri.parse(s);
                        String s1 = ResultUtils.getExtension(s);
                        s1.getClass();
                        // Locale.ROOT keeps the lowercasing free of locale rules, so an extension
                        // such as MP4 always becomes mp4 before the MIME lookup.
                        String s2 = s1.toLowerCase(Locale.ROOT);
                        s2.getClass();
                        String s3 = ResultUtils.mimeTypeForExtension(s2);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uri, s3);
                        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                        // receiving activity read the URI.
                        intent.addFlags(1);
                        s3.getClass();
                        // Makes the intent explicit, aimed at the class that MediaHelper resolves
                        // for this MIME type.
                        intent.setClass(activity1, MediaHelper.resolveActivityClass(null, s3));
                        try {
                            activity1.startActivity(intent, ActivityOptionsFactory.createOptions());
                        } catch (Exception e) {
                            ActivityStates.showToast(activity1, R.string.toast_no_application);
                            ErrorLogger.log(e, false);
                        }
                    } else {
                        ActivityStates.showToast(activity1, R.string.error_invalid_url);
                    }
                    return;
                }
            case 5:
                {
                    DocumentHost host = (DocumentHost) target;
                    RootInfo rootInfo = (RootInfo) payload;
                    ClassRef classRef = IntentHelper.classRef;
                    // Cases 5 and 6 differ only in the target's declared type and the boolean
                    // passed to launchRoot.
                    IntentHelper.launchRoot(host, rootInfo, false);
                    return;
                }
            case 6:
                {
                    DocumentsActivity activity1 = (DocumentsActivity) target;
                    RootInfo rootInfo = (RootInfo) payload;
                    ClassRef classRef = IntentHelper.classRef;
                    IntentHelper.launchRoot(activity1, rootInfo, true);
                    return;
                }
            case 7:
                {
                    Activity activity1 = (Activity) target;
                    String[] ss = new String[2];
                    RootEntry info = (RootEntry) payload;
                    ContentResolver contentResolver = activity1.getContentResolver();
                    Uri uri = ExplorerProvider.getContentUri();
                    // The two values fill the selection's ? placeholders in order: authority
                    // first, then root id.
                    ss[0] = info.authority;
                    ss[1] = info.rootId;
                    // The refresh steps run only when at least one row was deleted.
                    if (contentResolver.delete(uri, "authority = ? AND root_id = ? ", ss) > 0) {
                        // This cast assumes the activity is a DocumentsActivity.
                        FragmentManagerHost supportFragmentManager = ((DocumentsActivity) activity1).getSupportFragmentManager();
                        supportFragmentManager.getClass();
                        BaseFragment e = supportFragmentManager.findFragmentById(R.id.container_roots);
                        // The roots container may hold another fragment or none, and then reload
                        // is skipped.
                        if (e instanceof RootsFragment) {
                            rootsFragment = (RootsFragment) e;
                        }
                        if (rootsFragment != null) {
                            rootsFragment.reload();
                        }
                        RootsBroadcaster.broadcast(activity1, "dev.seltadex.apps.anexplorer.extra.documents");
                        // The Handler is bound to the current thread's looper, and it runs
                        // RootsRefreshTask 4000 ms after the broadcast.
                        new Handler().postDelayed(new RootsRefreshTask(activity1, 1), 4000L);
                    }
                    return;
                }
            case 8:
                {
                    BaseFragment fragment = (ShareFragment) target;
                    ResultRef resultRef = (ResultRef) payload;
                    ClassRef classRef = IntentHelper.classRef;
                    // When tryLaunch returns false for the selected root entry, app_not_found is
                    // shown.
                    if (!IntentHelper.tryLaunch(fragment.getActivity(), (RootEntry) resultRef.value)) {
                        ActivityStates.showToast(fragment.getActivity(), R.string.app_not_found);
                    }
                    return;
                }
            case 9:
                {
                    Context context = (Context) target;
                    WifiShareState state = (WifiShareState) payload;
                    // With no network, the only result is a prompt for network settings, and that
                    // prompt appears only if the state holds a host.
                    if (!IntentHelper.isNetworkAvailable(context)) {
                        DocumentHost host = state.host;
                        if (host != null) {
                            IntentHelper.promptNetworkSettings(host);
                        }
                    } else {
                        EditText s = state.folderInput;
                        s.getClass();
                        String s1 = s.getText().toString();
                        // The typed folder is saved as-is, with no trimming or empty check, before
                        // the notifier update and the broadcast.
                        SettingsActivity.Companion.setWifiShareFolder(context, s1);
                        WifiShareNotifier.update(context);
                        RootsBroadcaster.broadcast(context, "dev.seltadex.apps.anexplorer.extra.documents");
                    }
                    return;
                }
            case 10:
                ads_mobile_sdk.cg0.a((ads_mobile_sdk.cg0) target, (String) payload);
                return;
            case 11:
                {
                    ads_mobile_sdk.fq1 operation = (ads_mobile_sdk.fq1) target;
                    ads_mobile_sdk.cy0 callback = (ads_mobile_sdk.cy0) payload;
                    // Launches a SuspendTaskLambda in operation.d carrying the message "Operation
                    // denied by user."
                    CoroutineLauncher.launch(operation.d, null, null, new SuspendTaskLambda(operation, callback, "Operation denied by user.", null, 15), 3);
                    return;
                }
            default:
                {
                    ads_mobile_sdk.cs1 download = (ads_mobile_sdk.cs1) target;
                    ads_mobile_sdk.cy0 callback = (ads_mobile_sdk.cy0) payload;
                    SharedState state = ads_mobile_sdk.cs1.i;
                    // Every unmatched action code ends here and passes the "User canceled the
                    // download." message with false.
                    download.a("User canceled the download.", callback, false);
                    return;
                }
        }
    }
}
