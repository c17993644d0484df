package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.appindexing.internal.Thing;

import dev.seltadex.apps.anexplorer.DocumentsActivity;

import java.util.Arrays;

/**
 * Holds two unrelated shapes: the Context constructor keeps a Context and a NotificationHelper,
 * the String constructor keeps a Bundle and the id string. Each method casts to one shape, so
 * calling the other shape's methods throws ClassCastException.
 */
public abstract class TransferNotificationBuilder {
    public final Object context;
    public final Object notificationManager;
    public Object pendingIntent;

    public TransferNotificationBuilder(Context context) {
        this.context = context;
        this.notificationManager = new NotificationHelper(context);
    }

    /**
     * The string must be non-empty; it becomes the id passed as the last argument of the built
     * Thing.
     */
    public TransferNotificationBuilder(String str) {
        ThemeAndFontUtils.checkNotEmpty(str);
        this.context = new Bundle();
        this.notificationManager = str;
    }

    public static NotificationBuilder createProgressBuilder(TransferNotificationBuilder easyNotifications, String str) {
        return DocumentUriBuilder.create(easyNotifications.getNotificationTag(), str);
    }

    /**
     * Bit 0 of the mask resets the first argument to null, so the notification is posted without a
     * tag. The subtext is always null here.
     */
    public static void showProgress$default(TransferNotificationBuilder easyNotifications, String str, String str2, String str3, int i, int i2, NotificationActionProvider intent, int i3) {
        if ((i3 & 1) != 0) {
            str = null;
        }
        easyNotifications.showProgressNotification(str, str2, str3, null, i, i2, intent);
    }

    /**
     * The broadcast is limited to the package set below, so only that package's receivers get the
     * status.
     */
    public void broadcastTransferStatus(TransferItem transfer, TransferState state,
                                        long total, long current, TransferInfo info) {
        TransferStatus updateResult = new TransferStatus();
        updateResult.transfer = transfer;
        updateResult.state = state;
        updateResult.info = info;
        updateResult.id = transfer.id;
        updateResult.total = total;
        updateResult.current = current;
        
        Intent intent = new Intent();
        intent.setPackage("dev.seltadex.apps.anexplorer");
        intent.setAction("EXTRA_TRANSFER_STATUS_UPDATED");
        intent.putExtra("EXTRA_STATUS", updateResult);
        ((Context) this.context).sendBroadcast(intent);
    }

    /**
     * Copies the Bundle so later put calls do not change a Thing already built; pendingIntent is
     * used here as a String.
     */
    public Thing buildThing() {
        return new Thing(new Bundle((Bundle) this.context), new ThingMetadata(false, 0, "", new Bundle(), new Bundle()), (String) this.pendingIntent, (String) this.notificationManager);
    }

    public void cancelNotifications() {
        ((NotificationHelper) this.notificationManager).manager.cancelAll();
    }

    /**
     * Built once and cached. Later calls return the first intent even when given a different root.
     */
    public PendingIntent getOrCreatePendingIntent(RootInfo root) {
        Context context = (Context) this.context;
        PendingIntent pi = (PendingIntent) this.pendingIntent;
        if (pi == null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("root", root);
            Intent intent = new Intent(context, DocumentsActivity.class);
            intent.setPackage("dev.seltadex.apps.anexplorer");
            intent.setData(root != null ? DocumentUriBuilder.buildRootUri(root.authority, root.rootId) : null);
            intent.putExtras(bundle);
            // 603979776 is FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP (0x20000000 |
            // 0x4000000), so an existing DocumentsActivity is reused.
            intent.setFlags(603979776);
            // 67108864 is FLAG_IMMUTABLE, which newer platform versions require for
            // PendingIntents.
            pi = PendingIntent.getActivity(context, 0, intent, 67108864, 
                ActivityOptionsFactory.pendingIntentOptions());
            this.pendingIntent = pi;
        }
        return pi;
    }

    public abstract String getNotificationTag();

    public String getStringResource(int i) {
        return StringResources.getString((Context)this.context, i);
    }

    /**
     * Null builders are skipped with a warning. Non-null results are packed to the front, and at
     * most 100 are stored under the key.
     */
    public void putThings(String key, TransferNotificationBuilder... builders) {
        ThemeAndFontUtils.checkNotNullReference(builders);
        int length = builders.length;
        if (length > 0) {
            Thing[] things = new Thing[length];
            for (int i1 = 0; i1 < builders.length; ++i1) {
                TransferNotificationBuilder builder = builders[i1];
                if (builder == null) {
                    IndexingLog.warn("Builder at " + i1 + " is null and is ignored by put method.");
                } else {
                    things[i1] = builder.buildThing();
                }
            }
            Bundle bundle = (Bundle) context;
            if (length > 0) {
                int count = 0;
                for (int idx = 0; idx < length; idx++) {
                    // Compacts in place: count never passes idx, so no entry is overwritten before
                    // it is read.
                    things[count] = things[idx];
                    if (things[idx] == null) {
                        IndexingLog.warn("Thing at " + idx + " is null and is ignored by put method.");
                    } else {
                        count++;
                    }
                }
                if (count > 0) {
                    Thing[] result = Arrays.copyOf(things, count);
                    // At 100 or more it logs and cuts to 100, so exactly 100 also logs the
                    // warning.
                    if (result.length >= 100) {
                        IndexingLog.warn("Input Array of elements is too big, cutting off.");
                        result = Arrays.copyOf(result, 100);
                    }
                    bundle.putParcelableArray(key, result);
                }
            } else {
                IndexingLog.warn("Thing array is empty and is ignored by put method.");
            }
        } else {
            IndexingLog.warn("Builder array is empty and is ignored by put method.");
        }
    }

    /**
     * Nulls are dropped, strings over 20000 chars are truncated, and only the first 100 inputs are
     * read. An empty array stores nothing.
     */
    public void putStrings(String str, String... strArr) {
        BaseBundle bundle = (Bundle) this.context;
        String[] strArr2 = Arrays.copyOf(strArr, strArr.length);
        if (strArr2.length > 0) {
            int j = 0;
            for (int i = 0; i < Math.min(strArr2.length, 100); i++) {
                strArr2[j] = strArr2[i];
                if (strArr2[i] == null) {
                    IndexingLog.warn("String at " + i + " is null and is ignored by put method.");
                } else {
                    if (strArr2[i].length() > 20000) {
                        IndexingLog.warn("String at " + i + " is too long, truncating string.");
                        String str2 = strArr2[j];
                        if (str2.length() > 20000) {
                            // Cuts at 19999 when the cut would split a surrogate pair, so no half
                            // character is kept.
                            if (Character.isHighSurrogate(str2.charAt(19999)) && Character.isLowSurrogate(str2.charAt(20000))) {
                                str2 = str2.substring(0, 19999);
                            } else {
                                str2 = str2.substring(0, 20000);
                            }
                        }
                        strArr2[j] = str2;
                    }
                    j++;
                }
            }
            if (j > 0) {
                Object[] objArr = (String[]) Arrays.copyOf(strArr2, j);
                if (objArr.length >= 100) {
                    IndexingLog.warn("Input Array of elements is too big, cutting off.");
                    objArr = Arrays.copyOf(objArr, 100);
                }
                bundle.putStringArray(str, (String[]) objArr);
            }
            return;
        }
        IndexingLog.warn("String array is empty and is ignored by put method.");
    }

    /**
     * A progress of 0 shows an indeterminate bar and stamps the current time.
     */
    public void showProgressNotification(String str, String title, String text, String subText, int progress, int notificationId, NotificationActionProvider intent) {
        boolean indeterminate = progress == 0;
        
        ProgressNotificationStyle progressStyle = new ProgressNotificationStyle();
        progressStyle.styledByProgress = true;
        progressStyle.progress = progress;
        progressStyle.indeterminate = indeterminate;
        progressStyle.segments.add(new ProgressSegment());

        NotificationBuilder builder = createProgressBuilder(this, "progress");
        builder.contentTitle = NotificationBuilder.limitText(title);
        builder.contentText = NotificationBuilder.limitText(text);
        builder.setStyle(progressStyle);
        // Flag 2 is FLAG_ONGOING_EVENT and flag 8 is FLAG_ONLY_ALERT_ONCE, so updates neither
        // alert again nor can be swiped away.
        builder.setFlag(2, true);
        builder.getExtras().putBoolean("android.requestPromotedOngoing", true);
        builder.shortCriticalText = text;
        
        // Below API 36 the short critical text is also put in extras under the platform key.
        if (Build.VERSION.SDK_INT < 36) {
            builder.getExtras().putString("android.shortCriticalText", text);
        }
        
        builder.setFlag(8, true);
        if (subText != null) {
            builder.subText = NotificationBuilder.limitText(subText);
        }
        if (indeterminate) {
            builder.notification.when = System.currentTimeMillis();
        }
        PrivateKeyParser.applyAction(builder, intent);
        builder.addAction(intent.toAction());
        
        NotificationHelper helper = (NotificationHelper) this.notificationManager;
        Notification notification = builder.build();

        // An empty tag is turned into null, so both post the notification without a tag.
        if (!TextUtils.isEmpty(str)) {
            helper.postNotification(str, notificationId, notification);
        } else {
            helper.postNotification(null, notificationId, notification);
        }
    }
}
