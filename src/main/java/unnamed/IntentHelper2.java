/*
 * Two Android intent helpers that report success as a boolean and swallow errors.
 * launchWithoutResolver builds a list of system resolver activities, with the device's configured
 * custom one first and two fixed ones after it. It starts the intent on the first of these that
 * the package manager can resolve. takePersistableUriPermission2 returns early when a matching
 * persisted grant already exists, and otherwise takes a new grant, logging any failure.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.res.Resources;
import android.net.Uri;

import dev.seltadex.apps.anexplorer.DocumentsActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

public abstract class IntentHelper2 {
    public static final boolean launchWithoutResolver(DocumentsActivity activity, Intent intent) {
        try {
            // The search runs unless both the feature flag and the device report restricted; in
            // that case the method falls through to false.
            if (!FeatureFlags.INSTANCE.isRestricted() || !ActivityStates.isRestrictedDevice()) {
                ArrayList targets = new ArrayList<>();
                ArrayList defaultTargets = ResultUtils.arrayListOf(new ComponentName[]{new ComponentName("android", "com.android.internal.app.ResolverActivity"), new ComponentName("com.android.internal.app", "com.android.internal.app.ResolverActivity")});

                try {
                    // Reads the framework's config_customResolverActivity string by looking up its
                    // id in the system resources; an empty value adds no custom target.
                    String resourceName = activity.getString(Resources.getSystem()
                            .getIdentifier("config_customResolverActivity", "string", "android"));
                    if (resourceName.length() != 0) {
                        List parts = new PatternSplitter("/").split(0, resourceName);
                        List trimmed;
                        // Drops trailing empty parts of the "package/activity" value
                        trim: {
                            if (!parts.isEmpty()) {
                                ListIterator iterator = parts.listIterator(parts.size());
                                while (iterator.hasPrevious()) {
                                    if (((String) iterator.previous()).length() != 0) {
                                        // After previous(), the iterator's nextIndex is the index
                                        // of the last non-empty part, so adding one keeps that
                                        // part: parts [a, b, empty] give index 1, and 2 elements
                                        // are taken.
                                        trimmed = CollectionUtils.take((Iterable) parts, iterator.nextIndex() + 1);
                                        break trim;
                                    }
                                }
                            }
                            trimmed = EmptyConfig.INSTANCE;
                        }
                        String[] names = (String[]) ((Collection) trimmed).toArray(new String[0]);
                        // With fewer than two names, the index access throws, and the catch below
                        // drops the custom entry.
                        targets.add(new ComponentName(names[0], names[1]));
                    }
                } catch (Throwable e) {
                    // No usable custom resolver; fall back to the default ones
                }

                // These are appended after the custom entry, so the configured resolver is tried
                // first.
                targets.addAll(defaultTargets);

                for (ComponentName target : (ArrayList<ComponentName>) targets) {
                    try {
                        // Each attempt works on a copy, so the caller's intent keeps its original
                        // component.
                        Intent intentCopy = new Intent(intent);
                        intentCopy.setComponent(target);
                        if (activity.getPackageManager().resolveActivity(intentCopy, 0) != null) {
                            activity.startActivity(intentCopy, ActivityOptionsFactory.createOptions());
                            return true;
                        }
                    } catch (Throwable e) {
                        // Try the next resolver
                    }
                }
            }
        } catch (Throwable e) {
        }

        return false;
    }

    public static final boolean takePersistableUriPermission2(Context context, Uri uri, boolean isReadOnly) {
        try {
            List<UriPermission> persistedUriPermissions = context.getContentResolver().getPersistedUriPermissions();
            Iterable<UriPermission> uriPermissionList = (Iterable) persistedUriPermissions;
            // An empty collection skips the scan; any other iterable is always walked.
            if (!(uriPermissionList instanceof Collection) || !((Collection) uriPermissionList).isEmpty()) {
                for (UriPermission uriPermission : uriPermissionList) {
                    Uri uriPersistedPermission = uriPermission.getUri();
                    // A persisted read grant for the same URI counts as success, and a write
                    // grant is also needed unless isReadOnly is set.
                    if (MediaHelper.isSameUri(uriPersistedPermission, uri) && uriPermission.isReadPermission()
                            && (isReadOnly || uriPermission.isWritePermission())) {
                        return true;
                    }
                }
            }

            // 1 is the read grant flag, and 3 adds the write flag, matching Intent's URI
            // permission bits.
            int flags = isReadOnly ? 1 : 3;
            context.getContentResolver().takePersistableUriPermission(uri, flags);
            return true;
        } catch (Throwable e) {
            // Any failure, including a refused grant, is logged without rethrowing and reported as
            // false.
            ErrorLogger.logError(e, false);
            return false;
        }
    }
}
