/*
 * Dispatches a view click to one of 26 numbered behaviours, chosen by the action code given at
 * construction, or to a default behaviour. The paired target is the object that behaviour acts on.
 * Every case casts target to the type it expects, so action and target must be chosen together; a
 * mismatched pair throws ClassCastException only when the view is clicked. The behaviours include
 * forwarding clicks, toggling playback, clearing and masking text fields, opening pickers and
 * settings screens, showing a QR code, updating chip and list selections, opening or installing a
 * package, and changing player settings.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;

import dev.seltadex.apps.anexplorer.DocumentsActivity;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.installer.InstallerActivity;
import dev.seltadex.apps.anexplorer.media.ImageViewerActivity;
import dev.seltadex.apps.anexplorer.ui.ActionView;
import dev.seltadex.apps.anexplorer.ui.AutoCompleteTextView;
import dev.seltadex.apps.anexplorer.ui.SelectableGroup;

import java.util.Objects;

import pk.farimarwat.anrspy.LoggerActivity;

public final class ClickListener2 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ClickListener2(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(final View view) {
        switch (this.action) {
            // Forwards the click to the ActionView's own listener when one is set. With no
            // listener, the click is dropped.
            case 0:
            {
                final View.OnClickListener listener = ((ActionView) this.target).clickListener;
                if (listener != null) {
                    listener.onClick(view);
                    return;
                }
                break;
            }
            // Delegates to AutoCompleteTextView.handleClick together with the clicked view.
            case 1:
            {
                AutoCompleteTextView.handleClick((AutoCompleteTextView) this.target, view);
                return;
            }
            // Runs the target as a plain Runnable.
            case 2:
            {
                ((Runnable) this.target).run();
                break;
            }
            // Switches between pause and play based on the controller's current isPlaying, then
            // updates the button icon.
            case 3:
            {
                final PlaybackControllerDialog playbackControllerDialog = (PlaybackControllerDialog) this.target;
                final MediaSessionHolder controller = playbackControllerDialog.controller;
                if (controller != null) {
                    if (controller.isPlaying()) {
                        controller.pause();
                    }
                    else {
                        controller.play();
                    }
                }
                final ImageView playbackButton = playbackControllerDialog.playbackButton;
                if (playbackButton != null) {
                    // The icon is chosen after the toggle, so it matches the new state. A
                    // controller that is now playing shows the pause icon, and a null controller
                    // shows the play icon.
                    playbackButton.setImageResource(((controller != null && controller.isPlaying()) ? dev.seltadex.apps.anexplorer.R.drawable.ic_pause : dev.seltadex.apps.anexplorer.R.drawable.ic_play));
                    return;
                }
                break;
            }
            // Clears the delegate's EditText. When there is no EditText, the click does nothing
            // and the icon is not updated.
            case 4:
            {
                final ClearTextDelegate clearTextDelegate = (ClearTextDelegate) this.target;
                final EditText editText = clearTextDelegate.editText;
                if (editText == null) {
                    break;
                }
                Editable text = editText.getText();
                // If the clicked view has focus, focus moves to the text field before the text is
                // cleared.
                if (view.hasFocus()) {
                    clearTextDelegate.editText.requestFocus();
                }
                if (text != null) {
                    text.clear();
                }
                // This runs after clearing, so the visibility update sees the emptied text.
                clearTextDelegate.updateIconVisibility();
                return;
            }
            // Opens the system document picker for any openable file of any MIME type. The result
            // goes to whatever callback the dialog's launcher was registered with.
            case 5:
            {
                final CreateConnectionDialog createConnectionDialog = (CreateConnectionDialog) this.target;
                final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.setType("*/*");
                intent.addCategory("android.intent.category.OPENABLE");
                createConnectionDialog.launcher.launch(intent);
                return;
            }
            // Shows the adapter item at this holder's position as a QR code in a dialog with an OK
            // button.
            case 6:
            {
                final DeviceViewHolder holder = (DeviceViewHolder) this.target;
                final Context f = holder.adapter.context;
                final String s = (String) CollectionUtils.getOrNull(holder.getBoundPosition(), holder.adapter.items);
                // When the lookup gives no string, nothing is shown. If encoding gives no bitmap,
                // no dialog appears either, but the click still ends here.
                if (s != null) {
                    final Bitmap bitmap = QrCodeGenerator.encode(s);
                    if (bitmap != null) {
                        final DialogBuilder builder = new DialogBuilder(f);
                        builder.setTitleResource(dev.seltadex.apps.anexplorer.R.string.root_device_connect);
                        final ImageView imageView = new ImageView(f);
                        imageView.setImageBitmap(bitmap);
                        // CENTER draws the bitmap at its own size in the middle of the view,
                        // without scaling it.
                        imageView.setScaleType(ImageView.ScaleType.CENTER);
                        builder.setViewInternal(imageView);
                        builder.setPositiveButtonResource(dev.seltadex.apps.anexplorer.R.string.okay, null);
                        builder.create().show();
                    }
                    return;
                }
                break;
            }

            // Runs the PendingAction held as the target.
            case 7:
            {
                ((PendingAction)this.target).execute();
                return;
            }

            // Adds the chip's tag to the manager's selected set or removes it, to match the chip's
            // checked state. It then reorders the chips and may refresh the directory.
            case 8:
            {
                final ChipGroupManager chipGroupManager = (ChipGroupManager) this.target;
                final Chip chip = (Chip) view;
                // Makes the chip's background drawable invisible; the second argument false asks
                // the drawable not to restart.
                chip.getBackground().setVisible(false, false);
                final ChipTag tag = (ChipTag) chip.getTag();
                if (chip.isChecked()) {
                    chipGroupManager.selectedChips.add(tag);
                }
                else {
                    chipGroupManager.selectedChips.remove(tag);
                }
                // The checked state is applied again, and the chip icon shows only while the chip
                // is unchecked.
                final boolean checked = chip.isChecked();
                chip.setChecked(checked);
                chip.setChipIconVisible(!checked);
                chipGroupManager.reorderChips(chip, true);
                final ChipListener chipListener = chipGroupManager.chipListener;
                // The directory is refreshed only when a listener exists and needsRefresh accepts
                // the activity's display state.
                if (chipListener != null) {
                    final DocumentsActivity activity = chipListener.activity;
                    final DocumentsActivityCompanion companion = DocumentsActivity.companion;
                    if (DocumentInfo2.needsRefresh(activity.getDisplayState())) {
                        activity.refreshDirectory();
                        return;
                    }
                }
                return;
            }

            // Toggles full-screen mode on the image viewer.
            case 9:
            {
                final BaseMediaActivity activity = (ImageViewerActivity) this.target;
                final int mode = ImageViewerActivity.DEFAULT_MODE;
                activity.toggleFullscreen();
                return;
            }
            // With pending set, the fragment acts on packageName and then resets and closes.
            // Without it, the fragment starts the install, first asking for notification
            // permission if it is not held.
            case 10:
            {
                final InstallerFragment installerFragment = (InstallerFragment) this.target;
                if (installerFragment.pending) {
                    final String packageName = installerFragment.packageName;
                    if (packageName != null) {
                        // For a LOCAL install source, the package's launch intent is started
                        // directly. For any other source, a PackageTask is launched as a coroutine
                        // in the fragment's scope.
                        if (installerFragment.installerMode == InstallSource.LOCAL) {
                            final ActivityHost activity = installerFragment.requireActivity();
                            Intent launchIntentForPackage = null;
                            try {
                                final PackageManager packageManager = activity.getPackageManager();
                                if (packageManager != null) {
                                    launchIntentForPackage = packageManager.getLaunchIntentForPackage(packageName);
                                }
                                // A package with no launch intent is skipped without a message. A
                                // launch intent that no activity can resolve shows a toast instead
                                // of starting.
                                if (launchIntentForPackage != null) {
                                    launchIntentForPackage.addFlags(268435456);
                                    if (ActivityStates.canResolve(activity, launchIntentForPackage)) {
                                        activity.startActivity(launchIntentForPackage);
                                    }
                                    else {
                                        ActivityStates.showToast(activity, dev.seltadex.apps.anexplorer.R.string.unable_to_open_app);
                                    }
                                }
                            }
                            catch (Exception ex) {
                                ActivityStates.showToast(activity, dev.seltadex.apps.anexplorer.R.string.unable_to_open_app);
                            }
                        }
                        else {
                            CoroutineLauncher.launch(ActivityOptionsFactory.scopeOf(installerFragment), null, null, new PackageTask(packageName, null, 3), 3);
                        }
                    }
                    // Reset and close run even when packageName is null or the launch failed.
                    installerFragment.reset();
                    installerFragment.close();
                    return;
                }
                final ActivityHost requireActivity = installerFragment.requireActivity();
                final InstallerActivity installerActivity = (InstallerActivity) requireActivity;
                if (IntentHelper.hasNotificationPermission(installerActivity)) {
                    installerFragment.install();
                }
                else {
                    // The permission request receives a SwitchingDelegate that wraps the fragment,
                    // and install is not called on this path.
                    IntentHelper.requestNotificationPermission(installerActivity, new SwitchingDelegate(3, installerFragment));
                }
                break;
            }
            // Removes the logger activity's task and then ends the whole process with
            // System.exit(0), so the break that follows is never reached.
            case 11:
            {
                final LoggerActivity loggerActivity = (LoggerActivity) this.target;
                final int state = LoggerActivity.a;
                loggerActivity.finishAndRemoveTask();
                System.exit(0);
                break;
            }
            case 12:
            {
                ((PopupDialog)this.target).dismiss();
                break;
            }
            case 13:
            {
                // In selection mode, a click flips the item's checked state. Otherwise the click
                // goes to the item click listener, if there is one, along with the item position.
                final ViewHolderFactoryBase viewHolderFactoryBase = (ViewHolderFactoryBase) this.target;
                if (viewHolderFactoryBase.isSelectionMode()) {
                    final int position = viewHolderFactoryBase.getBindingPosition();
                    // A position of -1 is ignored.
                    if (position != -1) {
                        final SelectionState selector = viewHolderFactoryBase.selector;
                        // The new state is the inverse of the stored entry. SparseBooleanArray.get
                        // gives false for positions never set, so the first click on an item
                        // checks it.
                        selector.setChecked(position, !((SparseBooleanArray)selector.path).get(position), false);
                        viewHolderFactoryBase.refreshSelection(position);
                        break;
                    }
                    break;
                }
                else {
                    final ItemClickListener clickListener = viewHolderFactoryBase.clickListener;
                    if (clickListener != null) {
                        clickListener.onItemClick(view, viewHolderFactoryBase.getItemPosition());
                        break;
                    }
                    break;
                }
            }
            case 14:
            {
                // Switches password masking on the text field on or off while keeping the cursor
                // at the same place.
                final PasswordToggleDelegate toggleDelegate = (PasswordToggleDelegate) this.target;
                final TextView f3 = toggleDelegate.textField;
                if (f3 != null) {
                    // The selection end is read before the change and restored afterwards only
                    // when it is 0 or more, because getSelectionEnd returns -1 when there is no
                    // selection.
                    final int selectionEnd = f3.getSelectionEnd();
                    final TextView f4 = toggleDelegate.textField;
                    // A field masked by PasswordTransformationMethod is unmasked. Any other
                    // transformation, including none, is replaced by masking.
                    final boolean b3 = f4 != null && f4.getTransformationMethod() instanceof PasswordTransformationMethod;
                    final TextView f5 = toggleDelegate.textField;
                    if (b3) {
                        f5.setTransformationMethod(null);
                    }
                    else {
                        f5.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        toggleDelegate.textField.setSelection(selectionEnd);
                    }
                    toggleDelegate.refreshToggle();
                    return;
                }
                return;
            }
            case 15:
            {
                // Opens the fragment's root in the hosting activity, using a document URI built
                // from the root's authority and root id. A null root throws NullPointerException
                // first.
                final RootFragment rootFragment = (RootFragment) this.target;
                final int noAction = FileOperationActivity.NO_ACTION;
                final FileOperationActivity fileOperationActivity = (FileOperationActivity) rootFragment.getActivity();
                final RootInfo root = rootFragment.root;
                Objects.requireNonNull(root);
                ((DocumentsActivity)fileOperationActivity).openDocuments(new Uri[] { DocumentUriBuilder.buildDocumentUri(root.authority, root.rootId) });
                break;
            }
            case 16:
            {
                // Switches the player to the opposite of its current fullscreen flag.
                final PlayerControls controls = (PlayerControls) this.target;
                controls.onFullscreenClick(!controls.fullscreen);
                return;
            }
            case 17:
            {
                // Resets track type 1 to automatic selection. It clears that type's overrides,
                // enables the type again, sets the settings subtext at index 1 to the auto label
                // and closes the settings window.
                final PlayerControls settingsView = ((SettingsAdapter) this.target).settingsView;
                final PlayerHandle player = settingsView.player;
                // Nothing happens unless a player exists and reports command 29 as available.
                if (player != null && player.isCommandAvailable(29)) {
                    final TrackParameters params = settingsView.player.getTrackParameters();
                    final PlayerHandle player1 = settingsView.player;
                    final String tag = PlayerUtil.TAG;
                    // The builder starts from the current parameters, so only the type 1 overrides
                    // and its disabled flag change.
                    player1.setTrackParameters(params.buildUpon().clearOverridesOfType(1).setTypeDisabled(1, false).build());
                    final String string = settingsView.getResources().getString(dev.seltadex.apps.anexplorer.R.string.exo_track_selection_auto);
                    ((String[]) settingsView.settingsEntries.subtexts)[1] = string;
                    settingsView.settingsWindow.dismiss();
                    return;
                }
                break;
            }
            case 18:
            {
                // Opens a second settings popup anchored at the settings button. Index 0 shows the
                // speed adapter, index 1 shows the track adapter, and any other index closes the
                // settings window.
                final SettingViewHolder holder = (SettingViewHolder) this.target;
                final PlayerControls controls = holder.controls;
                final int index = holder.getSettingIndex();
                final float[] speeds = PlayerControls.PLAYBACK_SPEEDS;
                final View anchor = controls.settingsButton;
                if (index == 0) {
                    // A null settings button throws here instead of opening a popup with no
                    // anchor.
                    Objects.requireNonNull(anchor);
                    controls.showSettingsPopup(controls.speedAdapter, anchor);
                    return;
                }
                if (index == 1) {
                    Objects.requireNonNull(anchor);
                    controls.showSettingsPopup(controls.trackAdapter, anchor);
                    return;
                }
                controls.settingsWindow.dismiss();
                return;
            }
            case 19:
            {
                // Resets text track preferences by clearing type 3 overrides, preferred languages,
                // role flags and ignored selection flags, then closes the settings window. It is
                // skipped without a player or without command 29.
                final PlayerControls settingsView2 = ((SettingsAdapter)this.target).settingsView;
                final PlayerHandle player2 = settingsView2.player;
                if (player2 != null && player2.isCommandAvailable(29)) {
                    final TrackParameters params2 = settingsView2.player.getTrackParameters();
                    settingsView2.player.setTrackParameters(params2.buildUpon().clearOverridesOfType(3).clearPreferredTextLanguages().clearPreferredTextRoleFlags().clearIgnoredTextSelectionFlags().build());
                    settingsView2.settingsWindow.dismiss();
                    return;
                }
                break;
            }
            case 20:
            {
                // Reports the interaction first, then starts the show or hide animation depending
                // on which overflow button's id was clicked. Any other view only reports the
                // interaction.
                final OverflowMenuController overflowController = (OverflowMenuController) this.target;
                overflowController.onUserInteraction();
                if (view.getId() == dev.seltadex.apps.anexplorer.R.id.exo_overflow_show) {
                    overflowController.showAnimation.start();
                    return;
                }
                if (view.getId() == dev.seltadex.apps.anexplorer.R.id.exo_overflow_hide) {
                    overflowController.hideAnimation.start();
                    break;
                }
                break;
            }
            case 21:
            {
                // Opens the system security settings from the notice's context. Any exception from
                // starting it, such as no matching activity, is swallowed.
                final SecurityNotice securityNotice = (SecurityNotice) this.target;
                try {
                    final Intent intent2 = new Intent("android.settings.SECURITY_SETTINGS");
                    securityNotice.context.startActivity(intent2);
                }
                catch (Exception ex2) {}
                break;
            }
            case 22:
            {
                final SelectableGroup selectableGroup = (SelectableGroup) this.target;
                final int noId = SelectableGroup.NO_ID;
                // Only Checkable views change the group's selection, which uses the view's id.
                if (view instanceof Checkable) {
                    selectableGroup.select(view.getId());
                    break;
                }
                break;
            }
            case 23:
            {
                // Passes the card's context to PreferenceUtils.openWifiSettings.
                PreferenceUtils.openWifiSettings(((WifiCard)this.target).context);
                return;
            }
            case 24:
            {
                ((ads_mobile_sdk.jz2)this.target).g.set(true);
                return;
            }
            case 25:
            {
                ((ads_mobile_sdk.mt0)this.target).a$1(2);
                break;
            }
            // Any action code not matched above, including negative codes, reaches this case, so
            // the target must then be an rr1.
            default:
            {
                ((ads_mobile_sdk.rr1)this.target).a(true);
                break;
            }
        }
    }
}
