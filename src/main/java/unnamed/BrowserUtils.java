/*
 * Picks a browser package for a web URI and opens the URI there as a custom tab, falling back to a
 * plain view intent and then to error messages for the user. openUrl builds the tab intent and
 * asks getBrowserPackage for a target. getBrowserPackage filters the platform's matching
 * activities through the two constant sets, using isSupportedPackage for the package check. Both
 * sets are fixed when the class loads and are shared by every call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import dev.seltadex.apps.anexplorer.DocumentsApplication;
import dev.seltadex.apps.anexplorer.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BrowserUtils {
    // Packages that can handle web links but are not real browsers
    public static final Set EXCLUDED_PACKAGES = ActivityStates.toSet(new String[]{"com.android.car.linkviewer", "com.google.android.wearable.app"});
    // System chooser activities that must not be picked as a browser
    public static final Set RESOLVER_ACTIVITIES = ActivityStates.toSet(new String[]{"com.android.internal.app.ResolverActivity",
            "com.google.android.apps.wearable.resolver.ResolverActivity"});

    /**
     * Returns false when the name starts with any excluded entry, so a name that only adds a
     * suffix to an excluded package is rejected too; an empty set accepts every name.
     */
    public static boolean isSupportedPackage(String string) {
        Set set = EXCLUDED_PACKAGES;
        if ((set instanceof Collection) && set.isEmpty()) {
            return true;
        }
        Iterator it = set.iterator();
        while (it.hasNext()) {
            if (NameUtils.startsWith(string, (String) it.next(), false)) {
                return false;
            }
        }
        return true;
    }

    public static final void openUrl(Activity activity, Uri uri) {
        // OR-ing in 0xff000000 sets the alpha byte to 255, so the toolbar colour is always opaque
        // even if the theme colour carries transparency.
        int toolbarColor = ThemeColors.primaryColor | 0xff000000;
        TabsIntentBuilder builder = new TabsIntentBuilder(1);
        Bundle colorBundle = new Bundle();
        colorBundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        builder.colorBundle = colorBundle;
        ((Intent) builder.intent).putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
        Intent builderIntent = (Intent) builder.intent;
        builder.shareState = 1;
        builderIntent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
        TabsIntent tabsIntent = builder.build();
        ((Intent) tabsIntent.intent).addFlags(8388608);
        ((Intent) tabsIntent.intent).addFlags(1073741824);
        // Exceptions from resolving the browser or starting the tab land in the outer catch;
        // failures of the fallback intent are handled by the inner catch and never reach it.
        try {
            String browserPackage = getBrowserPackage(activity, uri);
            // A null or empty package means no usable browser was found, so the custom tab is
            // skipped rather than started without a target.
            if (!TextUtils.isEmpty(browserPackage)) {
                ((Intent) tabsIntent.intent).setPackage(browserPackage);
                Intent viewIntent = (Intent) tabsIntent.intent;
                viewIntent.setData(uri);
                activity.startActivity(viewIntent, (Bundle) tabsIntent.startAnimationBundle);
                return;
            }
            try {
                // No custom tabs browser found, fall back to a plain view intent
                Intent fallbackIntent = new Intent("android.intent.action.VIEW", uri);
                fallbackIntent.addCategory("android.intent.category.DEFAULT");
                fallbackIntent.addCategory("android.intent.category.BROWSABLE");
                fallbackIntent.addFlags(268435456);
                fallbackIntent.setPackage("dev.seltadex.apps.anexplorer");
                UiUtils.prepareIntent(activity, fallbackIntent);
                activity.startActivity(fallbackIntent);
            } catch (Exception e) {
                // With the flag on, a short toast is shown; otherwise the message goes through
                // UiUtils.
                if (FeatureFlags.INSTANCE.isEnabled()) {
                    Set uiEntries = UiUtils.entries;
                    Toast.makeText(activity, R.string.browser_not_found, 0).show();
                } else {
                    UiUtils.showMessage(activity, R.string.browser_not_found);
                }
            }
        } catch (Exception e) {
            // The error is shown on whatever activity is current, which may differ from the
            // caller; if none is alive and the flag is on, nothing is shown.
            String message = ResourceUtils.getString(activity, R.string.unable_to_open_app);
            Set uiEntries = UiUtils.entries;
            ApplicationCompanion companion = DocumentsApplication.companion;
            Activity currentActivity = ApplicationCompanion.getCurrentActivity();
            if (UiUtils.isAlive(currentActivity)) {
                UiUtils.showSnackbar(currentActivity, message);
            } else if (!FeatureFlags.INSTANCE.isEnabled()) {
                Toast.makeText(activity, message, 1).show();
            }
        }
    }


    public static String getBrowserPackage(Context context, Uri uri) {
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.BROWSABLE");
        // The flag switches the query between MATCH_ALL (131072) and MATCH_DEFAULT_ONLY (65536);
        // MATCH_ALL also lists activities that lack the default category.
        int i = FeatureFlags.INSTANCE.isEnabled() ? 131072 : 65536;
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, i);
        ArrayList<ResolveInfo> nonResolvers = new ArrayList<>();
        // Chooser activities are removed first, so they can never be returned as a browser.
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            if (!RESOLVER_ACTIVITIES.contains(resolveInfo.activityInfo.name)) {
                nonResolvers.add(resolveInfo);
            }
        }
        ArrayList<ResolveInfo> candidates = new ArrayList<>();
        for (ResolveInfo resolveInfo : nonResolvers) {
            if (isSupportedPackage(resolveInfo.activityInfo.packageName)) {
                candidates.add(resolveInfo);
            }
        }
        // The system default handler is preferred; it is ignored when resolution lands on a
        // chooser or on an excluded package.
        ResolveInfo resolveInfoResolveActivity = context.getPackageManager().resolveActivity(intent, 0);
        String str2 = null;
        if (resolveInfoResolveActivity != null) {
            ActivityInfo activityInfo2 = RESOLVER_ACTIVITIES.contains(resolveInfoResolveActivity.activityInfo.name) ? null : resolveInfoResolveActivity.activityInfo;
            String str;
            if (activityInfo2 != null && (str = activityInfo2.packageName) != null && isSupportedPackage(str)) {
                str2 = str;
            }
        }
        if (str2 == null) {
            // No usable default handler, take the first candidate with the highest priority
            ResolveInfo resolveInfo = null;
            // Strict less-than keeps the earliest entry among equal priorities; for candidates
            // with priorities 0, 5, 5 the second one is chosen.
            for (ResolveInfo candidate : candidates) {
                if (resolveInfo == null || resolveInfo.priority < candidate.priority) {
                    resolveInfo = candidate;
                }
            }
            if (resolveInfo != null) {
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                if (activityInfo != null) {
                    return activityInfo.packageName;
                }
            }
            // Null when no candidates remain, which openUrl treats as having no browser.
            return null;
        }
        return str2;
    }
}
