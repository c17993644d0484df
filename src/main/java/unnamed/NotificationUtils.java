/*
 * Static helpers over Android APIs. Thin wrappers cover notification builders and channels, menu
 * item attributes, autofill ids, adaptive icons, remote input and receiver registration.
 * Standalone helpers forward an OAuth code, recognize redirect URIs, classify paths as
 * directories, move files and parse HTTP dates. The only state is the public static cloudType
 * string.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.autofill.AutofillId;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.TimeZone;

public abstract class NotificationUtils {
    public static String cloudType = "cloud";

    public static Notification.Builder makeNotificationBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static void createDefaultChannel(NotificationManager manager, String name) {
        // Importance 2 is NotificationManager.IMPORTANCE_LOW. The channel id is fixed, so repeated
        // calls target the same channel.
        NotificationChannel channel = new NotificationChannel("default_channel_id", name, 2);
        if (Build.VERSION.SDK_INT <= 27) {
            channel.setShowBadge(false);
        }
        manager.createNotificationChannel(channel);
    }

    public static Icon createAdaptiveIcon(Bitmap bitmap) {
        return Icon.createWithAdaptiveBitmap(bitmap);
    }

    public static AutofillId getAutofillId(View view) {
        return view.getAutofillId();
    }

    // Forwards an OAuth "code" parameter to the app as a cloud-storage authentication event
    public static void handleAuthRedirect(Uri uri) {
        String code;
        // If the URI is null or has no "code" parameter, nothing is posted.
        if (uri != null) {
            code = uri.getQueryParameter("code");
        } else {
            code = null;
        }
        if (code != null) {
            // The code is copied onto a fixed authentication URI inside a VIEW intent. That intent
            // travels as the AUTH_INTENT parcelable of a bundle, posted through AppMessenger under
            // the cloud-storage-authenticated action.
            Uri authUri = Uri.parse("https://auth.files.example/authentication").buildUpon()
                    .appendQueryParameter("code", code).build();
            Intent intent = new Intent("android.intent.action.VIEW", authUri);
            Bundle bundle = new Bundle();
            bundle.putParcelable("AUTH_INTENT", intent);
            AppMessenger.getInstance().post(bundle, "android.intent.action.CLOUD_STORAGE_AUTHENTICATED");
        }
    }

    // True for a directory path or a name without an extension
    public static final boolean isDirectoryLike(String path) {
        String name = StringExt.fileName(path);
        String extension = MimeHelper.getExtension(name);
        // A trailing slash alone makes the result true, as for "docs/". Otherwise the result
        // depends on the MIME type and extension MimeHelper gives for the name StringExt.fileName
        // takes from the path.
        String mimeType = TextExt.endsWith(path, "/", false) ? "vnd.android.document/directory" : MimeHelper.getMimeType(name);
        return ValueUtils.equal("vnd.android.document/directory", mimeType) || TextUtils.isEmpty(extension);
    }

    public static final boolean isOAuthRedirect(Uri uri) {
        // A null URI yields a null scheme, which fails the comparison. So toString is reached only
        // for a non-null URI with the expected custom scheme, and the result is true only if that
        // string contains "oauth2redirect".
        if (Checks.areEqual(uri != null ? uri.getScheme() : null, "dev.seltadex.apps.anexplorer")) {
            String s = uri.toString();
            if (StringExt.contains(s, "oauth2redirect", false)) {
                return true;
            }
        }
        return false;
    }

    public static boolean moveReplacing(File source, File target) {
        try {
            // REPLACE_EXISTING lets the move overwrite an existing target. Only IOException
            // becomes false; other exceptions from the move propagate.
            Files.move(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    // Parses an RFC 1123 date into epoch millis, 0 when it can't be parsed
    public static long parseHttpDate(String date) {
        try {
            // java.time is used when SdkVersion.hasJavaTime() is true. Otherwise SimpleDateFormat
            // parses with Locale.US, so English day and month names work on any device locale, and
            // with UTC as the default zone.
            if (SdkVersion.hasJavaTime()) {
                return ZonedDateTime.parse(date, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
            }
            DateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(date).getTime();
        } catch (Exception e) {
            // Any failure, including a null input, returns 0, so an unparsable string cannot be
            // told apart from the epoch instant itself.
            return 0L;
        }
    }

    public static Intent registerReceiverCompat(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        // With a null permission and a null scheduler, broadcasts are delivered on the main thread
        // and senders need no permission.
        return context.registerReceiver(receiver, filter, null, null, flags);
    }

    public static void setIconTintCompat(MenuItem menuItem, ColorStateList tint) {
        menuItem.setIconTintList(tint);
    }

    public static void setIconTintModeCompat(MenuItem menuItem, PorterDuff.Mode tintMode) {
        menuItem.setIconTintMode(tintMode);
    }

    public static void setTooltipTextCompat(MenuItem menuItem, CharSequence tooltipText) {
        menuItem.setTooltipText(tooltipText);
    }

    public static void setAlphabeticShortcutCompat(MenuItem menuItem, char alphaChar, int alphaModifiers) {
        menuItem.setAlphabeticShortcut(alphaChar, alphaModifiers);
    }

    public static void setBadgeIconTypeNone(Notification.Builder builder) {
        // 0 is Notification.BADGE_ICON_NONE.
        builder.setBadgeIconType(0);
    }

    public static void setNumericShortcutCompat(MenuItem menuItem, char numericChar, int numericModifiers) {
        menuItem.setNumericShortcut(numericChar, numericModifiers);
    }

    public static void clearShortcutId(Notification.Builder builder) {
        // Passing null clears any shortcut id set earlier on this builder.
        builder.setShortcutId((String) null);
    }

    public static void setTimeoutAfterMillis(Notification.Builder builder, long j) {
        // The notification is cancelled after j milliseconds if it is still showing.
        builder.setTimeoutAfter(j);
    }

    public static void disableGroupAlert(Notification.Builder builder) {
        builder.setGroupAlertBehavior(0);
    }

    public static void setContentDescriptionCompat(MenuItem menuItem, CharSequence contentDescription) {
        menuItem.setContentDescription(contentDescription);
    }

    public static void clearSettingsText(Notification.Builder builder) {
        builder.setSettingsText((CharSequence) null);
    }

    public static void allowDataType(RemoteInput.Builder builder, String str) {
        // The second argument, true, lets the remote input accept data of the given MIME type.
        builder.setAllowDataType(str, true);
    }
}
