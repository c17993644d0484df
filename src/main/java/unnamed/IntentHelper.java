/*
 * Builds and launches Android intents for system settings, the system documents UI and permission
 * requests, and answers permission and device-capability questions. Most checks combine an OS
 * version test from AndroidVersion, FeatureFlags switches and static state on DocumentsApplication
 * such as useMediaPermissions, isStorageManager and accessPrompted. Request methods choose a path,
 * then hand a permission or intent to the host's checkPermission or checkResultPermission with a
 * callback, or show a dialog whose buttons lead there. Launch paths share addNewTaskFlags and
 * startActivitySafely, and failures to resolve or start are caught and reported by a boolean or a
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.verify.domain.DomainVerificationManager;
import android.content.pm.verify.domain.DomainVerificationUserState;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;
import dev.seltadex.apps.anexplorer.provider.StorageProviders;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class IntentHelper {
   /**
    * Maps a permission name to its dialog title, message and icon; it is built on the first
    * getValue with no locking around that initialization.
    */
   public static final Lazy permissionInfoMap = LazyFactory.lazy(LazyThreadSafetyMode.NONE, new LazyInitializer(12));
   /**
    * Package and activity class pairs that launchDocumentsUi tries in this order; filled once by
    * the static block.
    */
   public static final Pair[] fallbackLaunchers;

   static {
      ListBuilder launchers = CollectionUtils.newListBuilder();
      launchers.add(new Pair("com.android.documentsui", "com.android.documentsui.files.FilesActivity"));
      launchers.add(new Pair("com.android.documentsui", "com.android.documentsui.LauncherActivity"));
      launchers.add(new Pair("com.google.android.documentsui", "com.android.documentsui.files.FilesActivity"));
      launchers.add(new Pair("com.google.android.documentsui", "com.android.documentsui.LauncherActivity"));
      // The car variants are appended only on automotive builds at R or later, so they are tried
      // last.
      if (FeatureFlags.INSTANCE.isAutomotive() && AndroidVersion.isAtLeastR()) {
         launchers.add(new Pair("com.android.car.documentsui", "com.android.documentsui.files.FilesActivity"));
         launchers.add(new Pair("com.android.car.documentsui", "com.android.documentsui.LauncherActivity"));
      }
      fallbackLaunchers = (Pair[]) CollectionUtils.build(launchers).toArray(new Pair[0]);
   }

   /**
    * Builds the storage access intent for the root and asks the host to run it under the scoped
    * storage permission, passing withInitialUri on to the callback; any failure while building or
    * starting is logged, not thrown.
    */
   public static void requestScopedStorage(DocumentHost documentHost, RootInfo rootInfo, boolean withInitialUri) {
      try {
         Intent storageIntent = StorageIntents.getStorageIntent(documentHost, rootInfo, withInitialUri);
         try {
            documentHost.checkResultPermission("android.permission.SCOPED_STORAGE", storageIntent,
                  new HostResultCallback(6, documentHost, withInitialUri));
         } catch (Throwable e) {
            ErrorLogger.logError(e, true);
         }
      } catch (Throwable e) {
         ErrorLogger.logError(e, true);
      }
   }

   public static void openSettings(Activity activity) {
      Intent settingsIntent;
      // Three choices by flag: the main settings launcher, the settings package's own app details
      // page, or the generic settings action.
      if (FeatureFlags.INSTANCE.isMainSettingsEnabled()) {
         settingsIntent = new Intent("android.intent.action.MAIN");
         setSettingsPackage(settingsIntent);
      } else if (FeatureFlags.INSTANCE.isSettingsPackageSupported() && ActivityStates.isSettingsAvailable()) {
         settingsIntent = getAppDetailsIntent("com.android.settings");
      } else {
         settingsIntent = new Intent("android.settings.SETTINGS");
      }
      addNewTaskFlags(settingsIntent);
      // showError is false, so a settings screen that cannot be opened fails silently, and the
      // event below is logged either way.
      startActivitySafely(activity, settingsIntent, false);
      AppInstance.logEvent(new Bundle(), "system_settings");
   }

   public static final void requestLocalNetworkPermission(ActivityHost activityHost, PermissionCallback callback) {
      // Before Baklava the callback is told granted with result code -1; with a null callback
      // nothing happens.
      if (!AndroidVersion.isAtLeastBaklava()) {
         if (callback != null) {
            callback.onResult(true, new ActivityResult(null, -1));
            return;
         }
      } else {
         BaseActivity baseActivity;
         if (activityHost instanceof BaseActivity) {
            baseActivity = (BaseActivity) activityHost;
         } else {
            baseActivity = null;
         }
         if (baseActivity != null) {
            baseActivity.checkPermission("android.permission.ACCESS_LOCAL_NETWORK", callback);
            return;
         }
         // A host that is not a BaseActivity cannot make the request, so the callback is told
         // denied with result code 0.
         if (callback != null) {
            callback.onResult(false, new ActivityResult(null, 0));
         }
      }
   }

   public static final void requestNotificationPermission(DocumentHost documentHost, ResultCallback resultCallback) {
      // Below T the callback is told granted with result code -1; a null callback means no action.
      if (!AndroidVersion.isAtLeastT()) {
         if (resultCallback != null) {
            resultCallback.onResult(true, new ActivityResult(null, -1));
            return;
         }
      } else {
         // With the flag off the runtime request goes straight to the host; with it on, only a
         // host reported as denied gets a dialog leading to app settings, and otherwise nothing
         // runs and the callback is never called.
         if (!FeatureFlags.INSTANCE.supportsPostNotifications()) {
            documentHost.checkPermission("android.permission.POST_NOTIFICATIONS", resultCallback);
            return;
         }
         if (ActivityStates.isPermissionDenied(documentHost)) {
            PermissionInfo permissionInfo = getPermissionInfo("android.permission.POST_NOTIFICATIONS");
            DialogBuilder builder = new DialogBuilder(documentHost);
            builder.setTitleResource(permissionInfo.getTitleId());
            builder.setMessageResource(permissionInfo.getMessageId());
            builder.setCancelable(false);
            builder.setIconId(permissionInfo.getIconId());
            builder.setPositiveButtonResource(R.string.open_app_settings, new HostDialogListener(documentHost, 1));
            builder.setNegativeButtonResource(R.string.cancel, null);
            builder.show();
            return;
         }
      }
   }

   public static void checkRootAccess(DocumentActivity activity, DocumentInfo documentInfo, RootInfo rootInfo,
         OnClickListener onClickListener) {
      String rootId = documentInfo.rootId;
      // Acts only when the document is the root document of this same root; a null rootInfo fails
      // the equals, so rootInfo is non-null from here on.
      if (rootId != null && rootId.equals(rootInfo != null ? rootInfo.rootId : null) && documentInfo.isRootDocument()) {
         // Roots carrying bit 0x40000 return with no prompt; isUnrestrictedPackage reads the same
         // bit.
         if ((rootInfo.flags & 0x40000) != 0) {
            return;
         }
         if (needsAccessGrant(documentInfo)) {
            // The prompt is recorded before anything is shown, so it stays recorded even when the
            // intent cannot be resolved or the dialog is cancelled.
            DocumentsApplication.Companion.getApplication().setAccessPrompted(documentInfo, true);
            if (activity != null && rootInfo.documentId != null) {
               Intent storageAccessIntent = StorageIntents.getStorageIntent(activity, rootInfo, false);
               try {
                  // If nothing handles the storage intent a toast explains it, except on TV; an
                  // exception while resolving ends the call silently.
                  if (!ActivityStates.canResolveIntent(activity, storageAccessIntent)) {
                     if (!FeatureFlags.INSTANCE.isTv()) {
                        ActivityStates.showToast(activity, R.string.storage_permission_disabled);
                     }
                     return;
                  }
               } catch (Exception e) {
                  return;
               }
               // Below Q the storage intent is started straight away, without the explanatory
               // dialog.
               if (!AndroidVersion.isAtLeastQ()) {
                  requestScopedStorage(activity, rootInfo, false);
                  return;
               }
               // The volume name is wrapped in bold tags and parsed as HTML; the message below
               // uses only the plain text of the result.
               Spanned selection = Html.fromHtml(StringResources.format(activity, R.string.storage_select_folder,
                     DeviceUtils.join("<b>", documentInfo.displayName, "</b>")), 0);
               DialogBuilder builder = new DialogBuilder(activity);
               builder.setTitleText(StringResources.format(activity, R.string.storage_grant_access, documentInfo.displayName));
               builder.setMessageText(selection.toString());
               builder.setIconId(documentInfo.getIconId());
               // Give access continues through RootDialogListener with id 5, while cancel goes to
               // the caller's listener, which may be null.
               builder.setPositiveButtonResource(R.string.give_access, new RootDialogListener(5, activity, rootInfo));
               builder.setNegativeButtonResource(R.string.cancel, onClickListener);
               builder.show();
            }
         }
      }
   }

   public static void requestStoragePermission(DocumentHost documentHost) {
      // In the all-files path, a host that already holds the permission just reruns its work
      // through again() and records whether media permissions apply.
      if (needsStoragePermission()) {
         if (hasStoragePermission(documentHost)) {
            documentHost.again();
            try {
               AppInstance appInstance = DocumentsApplication.Companion;
               // Assigned inside the try so that any failure in isAutomotive is ignored.
               DocumentsApplication.useMediaPermissions = isAutomotive(documentHost);
            } catch (Exception e) {}
            return;
         }
         StoragePermissionCallback callback = new StoragePermissionCallback(documentHost, 0);
         // Otherwise the all-files settings page is requested, or on Baklava handheld profiles the
         // app details page, with StoragePermissionCallback id 0.
         requestPermissionWithFallback(documentHost, "android.permission.WRITE_EXTERNAL_STORAGE",
               AndroidVersion.isAtLeastBaklava() && ActivityStates.isHandheldProfile() ? getAppDetailsIntent("dev.seltadex.apps.anexplorer")
               : new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION"), callback);
         return;
      }
      // Outside the all-files path a runtime request is made: the three media permissions on T and
      // later when media permissions are in use, else write external storage, with callback id 1.
      documentHost.checkPermissions(DocumentsApplication.useMediaPermissions && AndroidVersion.isAtLeastT()
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO"} : new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
            new StoragePermissionCallback(documentHost, 1));
   }

   public static void showStoragePermissionDialog(DocumentHost documentHost, OnClickListener onClickListener) {
      PermissionInfo permissionInfo = getPermissionInfo("android.permission.WRITE_EXTERNAL_STORAGE");
      DialogBuilder builder = new DialogBuilder(documentHost);
      int buttonTextId;
      if (AndroidVersion.isAtLeastR()) {
         Set cachedSet = ActivityStates.cachedSet;
         // From R on, one manufacturer gets its own title, text and an open-app-settings button;
         // every other case uses the permission's texts and a give-access button.
         if (Build.MANUFACTURER.equals("Amazon")) {
            builder.setTitleResource(R.string.extra_storage_permission_title);
            builder.setMessageResource(R.string.extra_storage_permission_description);
            buttonTextId = R.string.open_app_settings;
         } else {
            builder.setTitleResource(permissionInfo.getTitleId());
            builder.setMessageResource(permissionInfo.getMessageId());
            buttonTextId = R.string.give_access;
         }
      } else {
         builder.setTitleResource(permissionInfo.getTitleId());
         builder.setMessageResource(permissionInfo.getMessageId());
         buttonTextId = R.string.give_access;
      }
      // Set not cancelable; the positive button goes through HostDialogListener id 2 and the
      // negative one to the caller's listener.
      builder.setCancelable(false);
      builder.setIconId(permissionInfo.getIconId());
      builder.setPositiveButtonResource(buttonTextId, new HostDialogListener(documentHost, 2));
      builder.setNegativeButtonResource(R.string.cancel, onClickListener);
      builder.show();
   }

   /**
    * Starts the intent only when canResolveIntent accepts it; an exception there or in
    * startActivity falls through to false, with a toast only when showError is set.
    */
   public static boolean startActivitySafely(Activity activity, Intent intent, boolean showError) {
      try {
         if (ActivityStates.canResolveIntent(activity, intent)) {
            if (activity != null) {
               activity.startActivity(intent);
            }
            return true;
         }
      } catch (Exception e) {}
      if (showError) {
         ActivityStates.showToast(activity, R.string.app_not_found);
      }
      return false;
   }

   public static final void addNewTaskFlags(Intent intent) {
      // setFlags replaces any flags the intent already had with this fixed set, so call it before
      // adding other flags.
      intent.setFlags(402653184);
      if (!FeatureFlags.INSTANCE.isSettingsPackageSupported() && !FeatureFlags.INSTANCE.isDocumentTaskEnabled()) {
         return;
      }
      // The 0x1000 bit is ORed in, keeping the earlier flags, only when either feature flag is on.
      intent.setFlags(intent.getFlags() | 0x1000);
   }

   public static Intent getAppDetailsIntent(String packageName) {
      // The data is a package URI, such as package:com.android.settings, then setSettingsPackage
      // may pin the settings app.
      Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
      Uri uri = Uri.fromParts("package", packageName, null);
      intent.setData(uri);
      setSettingsPackage(intent);
      return intent;
   }

   public static void setSettingsPackage(Intent intent) {
      int settingsAvailable;
      // Three outcomes: settings available pins only the package; not available but the
      // main-settings flag on adds the launcher category and the explicit Settings component;
      // neither leaves the intent untouched.
      if (FeatureFlags.INSTANCE.isSettingsPackageSupported() && ActivityStates.isSettingsAvailable()) {
         settingsAvailable = 1;
      } else {
         settingsAvailable = 0;
      }
      if (settingsAvailable != 0 || FeatureFlags.INSTANCE.isMainSettingsEnabled()) {
         intent.setPackage("com.android.settings");
         if (settingsAvailable == 0) {
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
         }
      }
   }

   public static boolean canInstallUnknownApps(Context context) {
      if (FeatureFlags.INSTANCE.isTv()) {
         // On TV, versions from O up to but not including S, and one manufacturer below SDK 36,
         // report false.
         if (AndroidVersion.isAtLeastO() && !AndroidVersion.isAtLeastS()) {
            return false;
         }
         Set cachedSet = ActivityStates.cachedSet;
         if (Build.MANUFACTURER.equals("samsung") && Build.VERSION.SDK_INT < 36) {
            return false;
         }
      }
      // Before O this is true; from O the matching settings intent must resolve and the manifest
      // must request REQUEST_INSTALL_PACKAGES.
      return !AndroidVersion.isAtLeastO() || ActivityStates.canResolveIntent(context,
            AndroidVersion.isAtLeastBaklava() && ActivityStates.isHandheldProfile() ? getAppDetailsIntent("dev.seltadex.apps.anexplorer")
            : new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES"))
            && isPermissionRequested(DocumentsApplication.Companion.getApplication(), "android.permission.REQUEST_INSTALL_PACKAGES");
   }

   public static final boolean needsAccessGrant(DocumentInfo documentInfo) {
      // True unless the volume's accessPrompted entry is exactly Boolean.TRUE, so a missing entry
      // or false both need the grant prompt.
      return !ObjectUtils.areEqual(DocumentsApplication.Companion.getApplication().accessPrompted.get(documentInfo.volumeId), Boolean.TRUE);
   }

   public static boolean isPermissionGranted(Context context, String permission) {
      // Compares against 0, the granted result of checkSelfPermission.
      return PermissionCompat.checkSelfPermission(context, permission) == 0;
   }

   public static final PermissionInfo getPermissionInfo(String permission) {
      PermissionInfo permissionInfo = (PermissionInfo) ((KeyedMap) permissionInfoMap.getValue()).get(permission);
      // An unknown permission gets placeholder texts and icon, so callers never receive null.
      return permissionInfo == null ? new PermissionInfo(R.string.dummy_string, R.drawable.dummy_icon, R.string.dummy_string) : permissionInfo;
   }

   public static final void requestStorageAccess(DocumentHost documentHost) {
      // In the all-files path the explanatory dialog comes first, with no cancel listener;
      // otherwise the runtime request starts directly.
      if (needsStoragePermission()) {
         showStoragePermissionDialog(documentHost, null);
         return;
      }
      requestStoragePermission(documentHost);
   }

   public static boolean isAppOpAllowed(Context context, String op) {
      try {
         AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
         // From Q the unsafe variant of the op check is used, earlier checkOpNoThrow; only mode 0,
         // allowed, returns true, and a missing manager or any throwable gives false.
         if (appOpsManager != null && (AndroidVersion.isAtLeastQ()
               ? appOpsManager.unsafeCheckOpNoThrow(op, android.os.Process.myUid(), context.getPackageName())
               : appOpsManager.checkOpNoThrow(op, android.os.Process.myUid(), context.getPackageName())) == 0) {
            return true;
         }
      } catch (Throwable e) {}
      return false;
   }

   public static final boolean isDocumentsUiSupported() {
      // Documents UI launching is off on TV and when the post-notifications flag is on.
      return !FeatureFlags.INSTANCE.isTv() && !FeatureFlags.INSTANCE.supportsPostNotifications();
   }

   public static final boolean hasLocalNetworkPermission(Context context) {
      // Before Baklava this is always true.
      return !AndroidVersion.isAtLeastBaklava() || isPermissionGranted(context, "android.permission.ACCESS_LOCAL_NETWORK");
   }

   public static final boolean hasNotificationPermission(Context context) {
      // Below T there is no runtime notification permission: with settings available the answer is
      // true, else the notification manager's enabled state decides.
      if (!AndroidVersion.isAtLeastT()) {
         if (FeatureFlags.INSTANCE.isSettingsPackageSupported() && ActivityStates.isSettingsAvailable()) {
            return true;
         }
         return NotificationHelper.areNotificationsEnabled(new NotificationManagerWrapper(context).notificationManager);
      }
      return isPermissionGranted(context, "android.permission.POST_NOTIFICATIONS");
   }

   public static boolean isUnrestrictedPackage(Context context, String path) {
      Uri imagesUri = MediaStoreHelper.imagesUri;
      DocumentInfo documentInfo = DocumentResolver.getDocument(path);
      RootInfo rootInfo = DocumentResolver.getRoot(context, documentInfo);
      String rootId = documentInfo.rootId;
      boolean sameRoot = rootId != null && rootId.equals(rootInfo != null ? rootInfo.rootId : null);
      // Only when the path is that root's own root document does the 0x40000 bit decide; any other
      // document gives true.
      if (documentInfo.isRootDocument() && sameRoot) {
         return (rootInfo.flags & 0x40000) != 0;
      }
      return true;
   }

   public static final boolean hasStoragePermission(Context context) {
      // A null context gives false; in the all-files path the stored isStorageManager value
      // answers without asking the system.
      if (context != null) {
         if (needsStoragePermission()) {
            return DocumentsApplication.isStorageManager;
         }
         if (!AndroidVersion.isAtLeastT() || !DocumentsApplication.useMediaPermissions) {
            return isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE");
         }
         boolean imagesGranted = isPermissionGranted(context, "android.permission.READ_MEDIA_IMAGES");
         boolean videoGranted = isPermissionGranted(context, "android.permission.READ_MEDIA_VIDEO");
         boolean audioGranted = isPermissionGranted(context, "android.permission.READ_MEDIA_AUDIO");
         // With media permissions on T and later all three grants are needed, so images and video
         // without audio still gives false.
         if (imagesGranted && videoGranted && audioGranted) {
            return true;
         }
      }
      return false;
   }

   public static final boolean isAutomotive(ContextWrapper contextWrapper) {
      // && binds tighter than ||, so this is isWearOrTv, or else the automotive feature (the flag
      // when contextWrapper is null) together with T or later.
      return isWearOrTv(contextWrapper)
            || (contextWrapper != null ? ActivityStates.hasSystemFeature(contextWrapper, "android.hardware.type.automotive")
            : FeatureFlags.INSTANCE.isAutomotive()) && AndroidVersion.isAtLeastT();
   }

   public static final boolean isWearOrTv(Context context) {
      boolean result = false;
      boolean wearOrTv;
      if (context != null) {
         Set cachedSet = ActivityStates.cachedSet;
         // Device type 6 counts as wearable alongside the watch system feature; a null context
         // falls back to the TV flag.
         boolean isWearable = DocumentsApplication.deviceType == 6;
         wearOrTv = ActivityStates.hasSystemFeature(context, "android.hardware.type.watch") || isWearable;
      } else {
         wearOrTv = FeatureFlags.INSTANCE.isTv();
      }
      // Only T or later can give true.
      if (wearOrTv && AndroidVersion.isAtLeastT()) {
         result = true;
      }
      if (result) {
         boolean excluded;
         if (AndroidVersion.isAtLeastBaklava()) {
            excluded = AndroidVersion.isAtLeastBaklava();
         } else {
            if (Build.VERSION.SDK_INT < 36) {
               return result;
            }
            excluded = ActivityStates.isHandheldProfile();
         }
         return !excluded;
      }
      return result;
   }

   public static boolean areLinksVerified(MainActivityHost activity) {
      // True when the check does not apply, below S or with the flag set; otherwise false when the
      // manager or user state is missing.
      if (AndroidVersion.isAtLeastS() && !FeatureFlags.INSTANCE.isLinkVerificationDisabled()) {
         DomainVerificationManager manager = activity.getSystemService(DomainVerificationManager.class);
         if (manager != null) {
            DomainVerificationUserState state = DomainVerificationCompat.getUserState(manager);
            if (state != null) {
               Map<String, Integer> hostToStateMap = state.getHostToStateMap();
               Iterator iterator = hostToStateMap.keySet().iterator();
               Integer hostState;
               // every host has to be verified (2) or selected by the user (1)
               do {
                  if (!iterator.hasNext()) {
                     return true;
                  }
                  hostState = hostToStateMap.get((String) iterator.next());
               } while (hostState == null || hostState.intValue() == 2 || hostState.intValue() == 1);
            }
         }
         return false;
      }
      return true;
   }

   public static boolean isPermissionRequested(DocumentsApplication documentsApplication, String permission) {
      try {
         // Reads the permissions this app's own manifest requests; any lookup failure or a null
         // array gives false.
         String[] requestedPermissions = documentsApplication.getPackageManager()
               .getPackageInfo(documentsApplication.getPackageName(), 4096).requestedPermissions;
         if (requestedPermissions != null && ArrayUtils.contains(permission, requestedPermissions)) {
            return true;
         }
      } catch (Exception e) {}
      return false;
   }

   public static boolean needsStoragePermission() {
      // With media permissions in use the stored isStorageManager answers; otherwise
      // isScopedStorageRequired decides.
      if (DocumentsApplication.useMediaPermissions) {
         return DocumentsApplication.isStorageManager;
      }
      return isScopedStorageRequired();
   }

   public static boolean isScopedStorageRequired() {
      // Example: at N or later with the flag on and not automotive, SDK 32 gives true and SDK 31
      // false; with the flag off any N or later gives true.
      if (AndroidVersion.isAtLeastN() && FeatureFlags.INSTANCE.isScopedStorageEnabled()) {
         if (FeatureFlags.INSTANCE.isAutomotive()) {
            return AndroidVersion.isAtLeastT();
         }
         return Build.VERSION.SDK_INT >= 32;
      }
      return AndroidVersion.isAtLeastN();
   }

   public static void openNotificationSettings(Activity activity) {
      Intent intent;
      // From O the per-app notification page opens with the package as an extra, earlier the app
      // details page.
      if (AndroidVersion.isAtLeastO()) {
         intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
         intent.putExtra("android.provider.extra.APP_PACKAGE", "dev.seltadex.apps.anexplorer");
      } else {
         intent = getAppDetailsIntent("dev.seltadex.apps.anexplorer");
      }
      // addFlags keeps any flags already set, and showError is true, so a missing handler shows a
      // toast.
      intent.addFlags(335577088);
      startActivitySafely(activity, intent, true);
   }

   public static void openDeveloperSettings(Activity activity, String argsKey) {
      Intent developerSettingsIntent;
      if (FeatureFlags.INSTANCE.isMainSettingsEnabled()) {
         developerSettingsIntent = new Intent("android.intent.action.MAIN");
         setSettingsPackage(developerSettingsIntent);
      } else if (FeatureFlags.INSTANCE.isSettingsPackageSupported() && ActivityStates.isSettingsAvailable()) {
         developerSettingsIntent = getAppDetailsIntent("com.android.settings");
      } else {
         // Same three-way choice as openSettings, but the fallback is the development settings
         // action.
         developerSettingsIntent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
      }
      // argsKey must not be null, since length() is called; an empty key adds no extra.
      if (argsKey.length() > 0) {
         developerSettingsIntent.putExtra(":settings:fragment_args_key", argsKey);
      }
      addNewTaskFlags(developerSettingsIntent);
      startActivitySafely(activity, developerSettingsIntent, false);
      AppInstance.logEvent(new Bundle(), "developer_settings");
   }

   public static boolean launchFileManager(DocumentActivity activity, RootInfo rootInfo, boolean skipResolveCheck) {
      Uri uri;
      // With settings available or no root, the primary external storage URI is used.
      if (FeatureFlags.INSTANCE.isSettingsPackageSupported() && ActivityStates.isSettingsAvailable() || rootInfo == null) {
         uri = DocumentUriBuilder.buildUri("com.android.externalstorage.documents", "primary");
      } else {
         boolean primaryVolume = rootInfo.isPrimaryVolume();
         String rootId = rootInfo.rootId;
         // A non-primary root is mapped to its volume id, then passed through replaceVolume with
         // secondary and an empty string before the volume URI is built.
         if (!primaryVolume) {
            rootId = StorageProviders.getVolumeId(rootId);
         }
         uri = DocumentUriBuilder.buildVolumeUri("com.android.externalstorage.documents", StringUtils.replaceVolume(rootId, "secondary", ""));
      }
      return launchDocumentsUi(activity, uri, skipResolveCheck);
   }

   public static boolean openDocumentsUiForVolume(MainActivityHost activity, DocumentInfo documentInfo) {
      String volumeId;
      String documentId;
      // A document with a volume id opens that volume, otherwise primary; the resolve check is
      // always skipped here.
      if (documentInfo != null && (volumeId = documentInfo.volumeId) != null) {
         documentId = StringUtils.replaceVolume(volumeId, "secondary", "");
      } else {
         documentId = "primary";
      }
      return launchDocumentsUi(activity, DocumentUriBuilder.buildUri("com.android.externalstorage.documents", documentId), true);
   }

   public static boolean launchDocumentsUi(Activity activity, Uri uri, boolean skipResolveCheck) {
      boolean viewStarted = false;
      if (activity != null && isDocumentsUiSupported()) {
         Pair[] launchers = IntentHelper.fallbackLaunchers;
         boolean started = false;
         // Each pair is tried in order: first the package's launch intent, then an explicit VIEW
         // intent to the listed class; the first start that does not throw returns true.
         for (Pair launcher : launchers) {
            String packageName = (String) launcher.first;
            String className = (String) launcher.second;
            PackageManager packageManager = activity.getPackageManager();
            Intent launchIntent;
            if (packageManager != null) {
               launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            } else {
               launchIntent = null;
            }
            if (launchIntent != null) {
               // The URI goes into both the data and the initial-URI extra.
               if (uri != null) {
                  launchIntent.setData(uri);
                  launchIntent.putExtra("android.provider.extra.INITIAL_URI", uri);
               }
               started = false;
               try {
                  activity.startActivity(launchIntent);
                  started = true;
               } catch (Throwable e) {}
            }
            if (launchIntent == null || !started) {
               launchIntent = new Intent();
               launchIntent.setAction("android.intent.action.VIEW");
               launchIntent.setPackage(packageName);
               launchIntent.setComponent(new ComponentName(packageName, className));
               if (uri != null) {
                  launchIntent.setData(uri);
                  launchIntent.putExtra("android.provider.extra.INITIAL_URI", uri);
               }
            }
            if (started) {
               return true;
            }
            // A launch intent that started has already returned, so here launchIntent is always
            // the explicit VIEW intent.
            addNewTaskFlags(launchIntent);
            started = false;
            try {
               activity.startActivity(launchIntent);
               started = true;
            } catch (Throwable e) {}
            if (started) {
               return true;
            }
         }
         // Only after every pair fails is a plain view intent for the URI tried, and with
         // skipResolveCheck it is started without resolving; with a null uri, or if this fails,
         // started is false.
         if (uri != null) {
            Intent viewIntent = UriIntents.createViewIntent(uri);
            boolean canStart;
            if (skipResolveCheck) {
               canStart = true;
            } else {
               KeyedMap cache = StorageIntents.cache;
               canStart = ActivityStates.canResolveIntent(activity, viewIntent);
            }
            if (canStart) {
               try {
                  activity.startActivity(viewIntent);
                  viewStarted = true;
               } catch (Throwable e) {}
               started = viewStarted;
            }
         }
         // Logged on the fallback path whether or not anything started.
         AppInstance.logEvent(new Bundle(), "documentsui");
         return started;
      }
      return false;
   }

   public static void requestPermissionWithFallback(DocumentHost documentHost, String permission, Intent intent,
         ResultCallback resultCallback) {
      // Two copies of the given intent, one carrying this app's package URI and one plain; the
      // first that resolves goes to the host, and if neither does a not-found toast shows.
      Intent packageIntent = new Intent(intent);
      Uri uri = Uri.fromParts("package", "dev.seltadex.apps.anexplorer", null);
      // setData returns the same Intent, so detailsIntent is packageIntent.
      Intent detailsIntent = packageIntent.setData(uri);
      Intent plainIntent = new Intent(intent);
      if (detailsIntent != null && ActivityStates.canResolveIntent(documentHost, detailsIntent)) {
         documentHost.checkResultPermission(permission, detailsIntent, resultCallback);
         return;
      }
      if (ActivityStates.canResolveIntent(documentHost, plainIntent)) {
         documentHost.checkResultPermission(permission, plainIntent, resultCallback);
         return;
      }
      ActivityStates.showToast(documentHost, R.string.app_not_found);
   }
}
