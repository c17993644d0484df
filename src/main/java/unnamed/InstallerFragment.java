/*
 * Installer screen for one APK given by sourceUri, in one of three modes: local install, install
 * over Wi-Fi ADB to a host, or install over USB ADB to an attached device. onCreate reads the
 * arguments, and bindViews wires the views, picks the tab for the mode, registers a receiver for
 * installation broadcasts and starts two background loads for the file. The action button calls
 * install, which branches on the mode and runs the install on a background IO coroutine while
 * setStatus shows progress. Once pending is true, the same button instead closes the screen,
 * opening the installed app first in local mode. reset returns everything to idle and unregisters
 * the receiver; it runs on detach, on dismiss and after that final click.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.os.BundleCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.installer.InstallerActivity;
import dev.seltadex.apps.anexplorer.installer.ApkInstaller;
import dev.seltadex.apps.anexplorer.misc.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Triple;
import kotlin.Unit;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

public final class InstallerFragment extends BaseFragment {

    /**
     * Set to LOCAL by the constructor and replaced in onCreate when the arguments carry a mode;
     * updateForMode and install both branch on it.
     */
    public InstallerMode installerMode;
    /**
     * Text of the host field in Wi-Fi mode, refreshed from the field by updateForMode and install.
     */
    public String hostName = "";
    /**
     * Filled by bindInfo and cleared by reset; the action button needs it to find the app to
     * launch.
     */
    public String packageName;
    /**
     * When true, the action button finishes the screen instead of installing; only reset clears it
     * here.
     */
    public boolean pending;
    /**
     * True only while an install runs in an ADB mode, and keeps the mode tabs disabled meanwhile.
     */
    public boolean adbMode;
    /**
     * Comes from the extra_uri argument; while it is null, install does nothing in every mode and
     * no file loads start.
     */
    public Uri sourceUri;
    /**
     * Comes from the doc argument; its title, when non-empty, heads the screen.
     */
    public RootInfo document;
    public RootInfo rootDocument;
    public TextView titleView, detailsView, messageView;
    public TextInputEditText hostInput;
    public ImageView iconView, mimeIconView;
    public LinearProgressIndicator progressIndicator;
    public View progressBar, detailsContainer;
    public TabLayout installModeTabs;
    public Button actionButton;
    public TextInputLayout hostLayout;

    /**
     * A fragment built without arguments, or with no valid mode in them, behaves as a local
     * installer.
     */
    public InstallerFragment() {
        installerMode = InstallerMode.LOCAL;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_installer;
    }

    /**
     * Any view lookup may give null, so every use below is guarded.
     */
    @Override
    public final void bindViews(View view) {
        titleView = view.findViewById(R.id.name);
        detailsView = view.findViewById(R.id.details);
        messageView = view.findViewById(R.id.message);
        iconView = view.findViewById(R.id.icon);
        progressIndicator = view.findViewById(android.R.id.progress);
        progressBar = view.findViewById(R.id.progressBar);
        detailsContainer = view.findViewById(R.id.detailsContainer);
        mimeIconView = view.findViewById(R.id.icon_mime);
        hostLayout = view.findViewById(R.id.hostLayout);
        hostInput = view.findViewById(R.id.host);
        installModeTabs = view.findViewById(R.id.installModeTabs);
        actionButton = view.findViewById(android.R.id.button1);

        if (messageView != null) messageView.setText("");
        Context context = requireContext();
        if (titleView != null) {
            // The heading falls back to the app_installer string both when there is no document
            // and when its title is null or empty.
            String titleName = "";
            if(document != null){
                titleName = document.title;
                if(titleName == null || titleName.length() <= 0){
                    titleName = StringResources.getString(context, R.string.app_installer);
                }
            } else {
                titleName = StringResources.getString(context, R.string.app_installer);
            }
            titleView.setText(titleName);
        }
        if (detailsView != null) detailsView.setText("");
        if (detailsView != null) detailsView.setVisibility(View.GONE);
        if (iconView != null) iconView.setImageResource(R.drawable.ic_doc_apk);
        if (iconView != null) iconView.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.item_doc_apk)));

        // Local installs need no mode choice, so the tabs only show for the two ADB modes.
        if (installModeTabs != null) {
            installModeTabs.setVisibility(installerMode == InstallerMode.LOCAL
                    ? View.GONE : View.VISIBLE);
        }

        if (installModeTabs != null) installModeTabs.addOnTabSelectedListener(new TabSelectListener(this));
        if (installModeTabs != null) {
            // Tab 0 is Wi-Fi and tab 1 is USB; LOCAL also maps to 0 though its tabs are hidden. An
            // unmatched mode is reported and returns early, before the button listener, the
            // receiver and the loads are set up.
            int index = switch (installerMode) {
                case LOCAL -> 0;
                case WIFI_ADB -> 0;
                case USB_ADB -> 1;
                default -> {
                    ErrorReporter.report("installer mode " + installerMode);
                    yield -1;
                }
            };
            if (index == -1) {
                return;
            }
            TabLayout.Tab tab = installModeTabs.getTabAt(index);
            // Selecting the tab comes before updateForMode, which then shows the host field or the
            // USB status for the chosen mode.
            installModeTabs.selectTab(tab, true);
            updateForMode();
        }
        if (actionButton != null) actionButton.setOnClickListener(v -> {
            // After an install the button opens the app installed on this device, and the screen
            // ends.
            if (pending) {
                // In the ADB modes the app lands on another device, so nothing is launched and the
                // screen only resets and closes.
                if (packageName != null && installerMode == InstallerMode.LOCAL) {
                    Intent launch = requireActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                    // A package with no launcher entry gives a null intent, which ends in the
                    // unable_to_open_app toast.
                    if (launch != null && ActivityStates.canResolveIntent(requireActivity(), launch)) {
                        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(launch);
                    } else {
                        ActivityStates.showToast(requireActivity(), R.string.unable_to_open_app);
                    }
                }
                // Resetting before closing clears the state and unregisters the installation
                // receiver.
                reset();
                close();
                return;
            }
            install();
        });

        // The action name registered here is the same one reset unregisters, so each registration
        // is undone when the screen resets.
        new AppReceivers(requireContext()).registerReceiver(this.getActivity(), "android.intent.action.APP_INSTALLATION_ACTION",
                new InstallResultListener(0, this)
        );

        // Shows the details area and hides the loading bar before any file data arrives.
        showDetailsContainer();
        Context appContext = requireContext().getApplicationContext();
        Uri sourceUri = this.sourceUri;
        if(sourceUri == null){
            showDetailsContainer();
            return;
        }
        // Two background loads for the same file start on the fragment's lifecycle scope,
        // differing only in their last argument, 0 and 1.
        CoroutineLauncher.launch(ActivityOptionsFactory.getLifecycleScope(this), null, null,
                new ThumbnailLoadTask2(this, appContext, sourceUri, null, 0), 3
        );
        CoroutineLauncher.launch(ActivityOptionsFactory.getLifecycleScope(this), null, null,
                new ThumbnailLoadTask2(this, appContext, sourceUri, null, 1), 3
        );
    }

    /**
     * Returns the screen to idle: passing false sets adbMode to false so the tabs are enabled
     * again, and progress, host field, message and field error are all cleared.
     */
    public final void reset(){
        updateTabsEnabled(false);
        if (progressIndicator != null) progressIndicator.setVisibility(View.GONE);
        if (hostLayout != null) hostLayout.setVisibility(View.GONE);
        if (messageView != null) messageView.setText("");
        if (hostInput != null) hostInput.setError(null);
        // Clearing pending makes the next button press install again instead of closing.
        pending = false;
        packageName = null;
        // Uses the application context rather than requireContext, so this works from both
        // onDetach and onDismiss.
        new AppReceivers(DocumentsApplication.Companion.getAppContext()).unregisterReceiver("android.intent.action.APP_INSTALLATION_ACTION");
    }

    /**
     * Fills heading and details from info; info.title and info.packageName must not be null, since
     * their lengths are read.
     */
    public final void bindInfo(Context context, RenderResult info){
        if (titleView != null) {
            String name = info.title;
            if(name.length() == 0){
                name = StringResources.getString(context, R.string.app_installer);
            }
            titleView.setText(name);
        }
        packageName = info.packageName;
        if (detailsView != null) detailsView.setText(info.packageName);
        // An empty package name hides the details line instead of showing a blank one.
        if (detailsView != null) detailsView.setVisibility(
                info.packageName.length() > 0 ? View.VISIBLE : View.GONE
        );
        showDetailsContainer();

        // Only a local install can check this device's packages; if getPackageInfo finds the
        // package the button reads update, and if it throws, as it does for an unknown package,
        // the label stays unchanged.
        if(installerMode == InstallerMode.LOCAL && info.packageName.length() > 0){
            PackageManager pm = context.getPackageManager();
            try {
                if (pm.getPackageInfo(info.packageName, 0) == null) {
                    return;
                }
            } catch (Exception e) {
                // not installed yet
                return;
            }
            if (actionButton != null) {
                actionButton.setText(R.string.update);
            }
        }
    }

    /**
     * Without arguments every field keeps its default and the mode stays LOCAL.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            sourceUri = BundleCompat.getParcelable(args, "extra_uri", Uri.class);
            rootDocument = BundleCompat.getParcelable(args, "root", RootInfo.class);
            document = BundleCompat.getParcelable(args, "doc", RootInfo.class);
            InstallerMode installerMode = null;
            // From API 34 the typed getSerializable is used; older versions read the value untyped
            // and keep it only if it is an InstallerMode, so a value of another type also gives
            // LOCAL.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
                installerMode = args.getSerializable("extra_installer_mode",
                        InstallerMode.class);
            } else {
                Class<InstallerMode> clazz = InstallerMode.class;
                Object value = args.getSerializable("extra_installer_mode");
                installerMode = clazz.isInstance(value) ? (InstallerMode) value : null;
            }
            this.installerMode = installerMode == null ? InstallerMode.LOCAL : installerMode;
        }
    }

    @Override
    public void onDetach() {
        // Resetting here unregisters the receiver before the fragment leaves its activity.
        reset();
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Null check on the dialog before it is used.
        dialog.getClass();
        super.onDismiss(dialog);
        reset();
        // Dismissing the installer also ends its host activity.
        requireActivity().finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.getClass();
        // Tags the root view with the fragment's name under a library-defined tag id.
        view.setTag(com.microsoft.clarity.R.id.clarity_fragment_tag, "InstallerFragment");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Brings the controls in line with installerMode; it runs from bindViews after the tab is
     * selected.
     */
    public final void updateForMode(){
        switch (installerMode) {
            case LOCAL:
                if (hostLayout != null) hostLayout.setVisibility(View.GONE);
                if (actionButton != null) actionButton.setEnabled(true);
                break;
            case WIFI_ADB:
                if (hostLayout != null) hostLayout.setVisibility(View.VISIBLE);
                // With no host field, String.valueOf(null) gives the four-letter text null, which
                // is not empty, so the fallbacks below are skipped.
                hostName = String.valueOf(hostInput != null ? hostInput.getText() : null);
                // A host remembered from an earlier install beats whatever the field holds.
                if(HostSettings.lastHost.length() > 0){
                    hostName = HostSettings.lastHost;
                }
                if(hostName.length() == 0){
                    String ipAddress = PreferenceUtils.getWifiIpAddress(
                            DocumentsApplication.Companion.getAppContext());
                    if (ipAddress == null) {
                        ipAddress = "127.0.0.1";
                    }
                    hostName = HostUtils.normalize(ipAddress);
                }
                if (hostInput != null) hostInput.setText(hostName);
                // The button can only start an install when a host is present.
                if (actionButton != null) actionButton.setEnabled(hostName.length() > 0);
                if (mimeIconView != null) mimeIconView.setImageResource(R.drawable.ic_remote_install);
                // Mask 4 has bit value 2 clear, since 4 & 2 = 0, so the empty message is kept,
                // clearing any old text without showing progress.
                setStatus(this, false, "", 4);
                break;
            case USB_ADB:
                if (hostLayout != null) hostLayout.setVisibility(View.GONE);
                if (mimeIconView != null) mimeIconView.setImageResource(R.drawable.ic_usb);
                Context context = requireContext();
                context.getClass();
                UsbManager usbManager = context.getSystemService(UsbManager.class);
                List<UsbDevice> devices;
                // Without a UsbManager the list stays empty and the no-device branch runs.
                if (usbManager == null) {
                    devices = new ArrayList<>();
                } else {
                    devices = new ArrayList<>();
                    for (UsbDevice candidate : usbManager.getDeviceList().values()) {
                        // keep devices exposing an ADB interface (class 255, subclass 66, protocol 1)
                        for (int i = 0; i < candidate.getInterfaceCount(); i++) {
                            UsbInterface usbInterface = candidate.getInterface(i);
                            if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC
                                    && usbInterface.getInterfaceSubclass() == 66
                                    && usbInterface.getInterfaceProtocol() == 1) {
                                devices.add(candidate);
                                break;
                            }
                        }
                    }
                }
                // Only the first matching device the map yields is used; others are ignored.
                UsbDevice device = devices.isEmpty() ? null : devices.get(0);
                if(device == null){
                    String text = StringResources.getString(getContext(), R.string.usb_no_device);
                    // Shows the no-device text in the error colour and without progress; the
                    // button is then disabled, as there is nothing to install to.
                    setStatusMessage(text, false, true);
                    if (actionButton != null) actionButton.setEnabled(false);
                } else {
                    String name = device.getProductName();
                    // A null product name falls back to the system device name, which is checked
                    // for null.
                    if(name == null){
                        name = device.getDeviceName();
                        name.getClass();
                    }
                    setStatus(this, false, getString(R.string.usb_device_connected, name), 4);
                    if (actionButton != null) actionButton.setEnabled(true);
                }
                break;
            default:
                // An unknown mode is only reported; the controls are left as they were.
                ErrorReporter.report("installer mode " + installerMode);
        }
    }

    /**
     * Starts the install for the current mode; every branch first requires sourceUri and otherwise
     * does nothing.
     */
    public final void install(){
        switch (installerMode) {
            case LOCAL:
                if(sourceUri != null){
                    InstallerActivity activity = (InstallerActivity) requireActivity();
                    // Only the activity slot of the triple is filled and read here.
                    Triple<InstallerActivity, String, UsbDevice> holder = new Triple<>(activity, null, null);
                    boolean canInstall;
                    // Before Android O there is no per-app install permission, so the install goes
                    // ahead; from O on, canRequestPackageInstalls decides, and any throwable
                    // counts as no permission.
                    if (!Utils.hasOreo()) {
                        canInstall = true;
                    } else {
                        canInstall = false;
                        try {
                            canInstall = activity.getPackageManager().canRequestPackageInstalls();
                        } catch (Throwable e) {
                            // treated as not allowed
                        }
                    }
                    if (canInstall) {
                        // Mask 6 has bit value 2 set, since 6 & 2 = 2, so the message is dropped;
                        // progress shows and the button and host field are disabled.
                        setStatus(this, true, null, 6);
                        ApkInstaller installHelper = new ApkInstaller((InstallerActivity) holder.getFirst());
                        Uri file = sourceUri;
                        // A new IO scope runs the install off the main thread; it is not the
                        // fragment's lifecycle scope.
                        CoroutineLauncher.launch(
                                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                                null, null,
                                (scope, continuation) -> {
                                    installHelper.installApk(file);
                                    return Unit.INSTANCE;
                                }, 3
                        );
                    } else {
                        // Installing packages needs the user's leave first, given in the system's
                        // settings for this app.
                        DialogBuilder builder = new DialogBuilder(activity);
                        builder.setTitle(R.string.install_apps_permission);
                        builder.setMessage(R.string.app_install_permission_description);
                        // The positive button opens the system screen for unknown app sources for
                        // this package; cancel only closes the dialog.
                        builder.setPositiveButton(R.string.give_access, (dialog, which) ->
                                activity.startActivity(new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                                        Uri.parse("package:" + activity.getPackageName()))));
                        builder.setNegativeButton(R.string.cancel, null);
                        builder.show();
                    }
                }
                break;
            case WIFI_ADB:
                if(sourceUri != null){
                    // Any non-empty host is saved as lastHost before it is checked, so even a
                    // rejected host is the one updateForMode offers next time.
                    hostName = String.valueOf(hostInput != null ? hostInput.getText() : null);
                    if(hostName.length() > 0){
                        HostSettings.lastHost = hostName;
                    }
                    // Empty input gets the empty error; text that fails isValidHostname or starts
                    // with a dot, such as .local, gets the invalid error; only a valid host clears
                    // the error and installs.
                    if(hostName.length() == 0){
                        if (hostLayout != null) hostLayout.setError(StringResources.getString(getContext(), R.string.empty_error));
                    } else if(!PreferenceUtils.isValidHostname(hostName)
                            || hostName.startsWith(".")){
                        if (hostLayout != null) hostLayout.setError(StringResources.getString(getContext(), R.string.invalid_error));
                    } else {
                        if (hostLayout != null) hostLayout.setError(null);
                        InstallerActivity activity = (InstallerActivity) requireActivity();
                        // Tabs lock for the duration, so the mode can't change mid-install.
                        updateTabsEnabled(true);
                        String host = hostName;
                        setStatus(this, true, null, 6);
                        Uri file = sourceUri;
                        // A Wi-Fi task gets the host and no USB device.
                        InstallerTask task = new InstallerTask(activity, host, null);
                        CoroutineLauncher.launch(
                                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                                null, null,
                                (scope, continuation) -> {
                                    task.install(file);
                                    return Unit.INSTANCE;
                                }, 3
                        );
                    }
                }
                break;
            case USB_ADB:
                // Looks up the USB device afresh with the same ADB interface test as
                // updateForMode, as a device may have been unplugged since.
                if(sourceUri != null){
                    InstallerActivity activity = (InstallerActivity) requireActivity();
                    UsbManager usbManager = activity.getSystemService(UsbManager.class);
                    List<UsbDevice> devices;
                    if (usbManager == null) {
                        devices = new ArrayList<>();
                    } else {
                        devices = new ArrayList<>();
                        for (UsbDevice candidate : usbManager.getDeviceList().values()) {
                            // keep devices exposing an ADB interface (class 255, subclass 66, protocol 1)
                            for (int i = 0; i < candidate.getInterfaceCount(); i++) {
                                UsbInterface usbInterface = candidate.getInterface(i);
                                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_VENDOR_SPEC
                                        && usbInterface.getInterfaceSubclass() == 66
                                        && usbInterface.getInterfaceProtocol() == 1) {
                                    devices.add(candidate);
                                    break;
                                }
                            }
                        }
                    }
                    UsbDevice device = devices.isEmpty() ? null : devices.get(0);
                    // With no device the error is shown and no install starts; tabs and button
                    // keep their state.
                    if(device == null){
                        String text = StringResources.getString(activity, R.string.usb_no_device);
                        text.getClass();
                        setStatusMessage(text, false, true);
                    } else {
                        updateTabsEnabled(true);
                        setStatus(this, true, null, 6);
                        Uri file = sourceUri;
                        // A USB task gets the device and no host.
                        InstallerTask task = new InstallerTask(activity, null, device);
                        CoroutineLauncher.launch(
                                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                                null, null,
                                (scope, continuation) -> {
                                    task.install(file);
                                    return Unit.INSTANCE;
                                }, 3
                        );
                    }
                }
                break;
            default:
                ErrorReporter.report("installer mode " + installerMode);
        }
    }

    /**
     * Starts an install from a prepared triple of activity, host and USB device, in the same way
     * as the ADB branches of install.
     */
    public final void startInstall(Triple<InstallerActivity, String, UsbDevice> holder, Uri uri){
        setStatus(this, true, null, 6);
        // Null check on uri before the task is built.
        uri.getClass();
        InstallerActivity activity = holder.getFirst();
        Uri file = uri;
        InstallerTask task = new InstallerTask(activity, holder.getSecond(), holder.getThird());
        CoroutineLauncher.launch(
                CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()),
                null, null,
                (scope, continuation) -> {
                    task.install(file);
                    return Unit.INSTANCE;
                }, 3
        );
    }

    /**
     * adbMode turns true only when enabled is true and the mode is an ADB one; for example, a
     * local install with true leaves adbMode false and the tabs enabled.
     */
    public final void updateTabsEnabled(boolean enabled){
        this.adbMode = enabled && (installerMode == InstallerMode.WIFI_ADB
                || installerMode == InstallerMode.USB_ADB);
        if(installModeTabs != null) installModeTabs.setEnabled(!adbMode);
    }

    /**
     * Swaps the loading bar for the details area.
     */
    public final void showDetailsContainer(){
        if(detailsContainer != null) detailsContainer.setVisibility(View.VISIBLE);
        if(progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Progress bar and message are never shown together. Button and host field are disabled only
     * when progress shows without an error: true and false disables them, true and true or any
     * call with false progress enables them.
     */
    public final void setStatusMessage(String message, boolean showProgress, boolean setError){
        if (progressIndicator != null)
            progressIndicator.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        if (messageView != null)
            messageView.setVisibility(showProgress ? View.GONE : View.VISIBLE);
        if (actionButton != null) actionButton.setEnabled(!showProgress || setError);
        if (hostLayout != null)
            hostLayout.setEnabled(!showProgress || setError);
        if (messageView != null) messageView.setText(message);
        Context context = requireContext();
        // Error text takes the accent colour, other text the success colour.
        int colorId = setError ? R.color.accentColor: R.color.success;
        if (messageView != null) messageView.setTextColor(context.getColor(colorId));
    }

    /**
     * Shortcut for setStatusMessage that never marks an error; callers pass 4 to keep the message
     * and 6 to drop it.
     */
    public static void setStatus(InstallerFragment fragment, boolean showProgress, String message,
                                  int mask){
        // bit 2 of the mask means no message was given
        if((mask & 2) != 0){
            message = null;
        }
        fragment.setStatusMessage(message, showProgress, false);
    }

    public final void close() {
        // Allowing state loss lets the screen close even after the activity has saved its state,
        // where a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
