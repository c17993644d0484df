/*
 * One-method callback whose invoke runs one of four actions, picked by the variant fixed at
 * construction. Each action uses the three captured objects plus the per-call argument. Variant 0
 * records a job and payload in a request builder's callback map. Variant 1 and the default branch
 * write HTML through HtmlBuilder. Variant 2 turns one cursor row of a document listing into media
 * info or null. Every branch except variant 2 returns Unit.INSTANCE.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CallbackTask implements ListContinuation {
    /**
     * Selects the branch in invoke: 0, 1 and 2 have their own cases, and any other value runs the
     * default branch.
     */
    public final int variant;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Constructor order is (first, second, third, variant), and invoke reads them back as obj4,
     * obj3 and obj2 respectively.
     */
    public CallbackTask(Object obj, Object obj2, Object obj3, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.third;
        Object obj3 = this.second;
        Object obj4 = this.first;
        switch (i) {
            case 0: {
                // The captured objects are cast per variant, so a variant built with the wrong
                // argument types fails here with ClassCastException.
                HttpRequestBuilder httpRequestBuilder = (HttpRequestBuilder) obj4;
                VendorInfo vendorInfo = (VendorInfo) obj3;
                ResultRef<Job3> resultRef2 = (ResultRef) obj2;
                Copyable payload = (Copyable) obj;
                String str4 = vendorInfo.identifier;
                Job3 job = resultRef2.value;
                ((ConcurrentHashMap) httpRequestBuilder.callbacks).put(str4, new Pair2(job, payload));
                return unit;
            }
            case 1: {
                LinkedHashMap attributes = (LinkedHashMap) obj4;
                String firstText = (String) obj3;
                String secondText = (String) obj2;
                HtmlBuilder builder = (HtmlBuilder) obj;
                // getClass() here only forces a NullPointerException if the builder is null,
                // before any rendering starts.
                builder.getClass();
                HtmlBuilder.render(builder, "", null, null, null, attributes, new TextPairContent(firstText, secondText, 1), 14);
                return unit;
            }
            case 2: {
                String[] extensions = (String[]) obj4;
                Uri uri = (Uri) obj3;
                MediaBrowserHelper helper = (MediaBrowserHelper) obj2;
                Cursor provider = (Cursor) obj;
                // Reads the cursor by fixed column index: 0 as the document id, 1 as the display
                // name and 2 as the MIME type, so the query's projection must keep that order.
                String itemId = provider.getString(0);
                String itemName = provider.getString(1);
                String mime = provider.getString(2);
                // Locale.ROOT keeps the lowercase conversion independent of the device language,
                // so extension matching gives the same answer everywhere.
                String lowerName = ResultUtils.nonNullString(itemName).toLowerCase(Locale.ROOT);
                lowerName.getClass();
                Set filesAndSet = ActivityStates.EMPTY;
                MediaInfo mediaInfo;
                // Directories are skipped; files must match one of the accepted extensions.
                if (!ErrorLogger.mimeTypeMatches("vnd.android.document/directory", mime) && ArrayLookups.contains(lowerName, extensions)) {
                    String authority = uri.getAuthority();
                    authority.getClass();
                    // The child URI reuses the parent URI's authority with the row's document id,
                    // so the media lookup goes to the same provider.
                    Uri childUri = DocumentUriBuilder.build(authority, itemId);
                    childUri.getClass();
                    mediaInfo = helper.getMediaInfo(childUri);
                } else {
                    // Returning null for directories and unmatched names lets a caller mapping
                    // over rows drop them.
                    mediaInfo = null;
                }
                return mediaInfo;
            }
            default: {
                Integer used = (Integer) obj4;
                String str3 = (String) obj3;
                String str2 = (String) obj2;
                HtmlBuilder builder = (HtmlBuilder) obj;
                builder.getClass();
                // The title paragraph is always written. Values that are null or empty are passed
                // on to TextContent unchanged.
                HtmlBuilder.render(builder, "", "font-nunito font-bold text-base text-foreground truncate m-0 pt-2 text-start",
                        null, null, null, new TextContent(str2, 8), 28);
                // The progress bar is optional. A null value omits it, while 0 still renders an
                // empty bar with aria-valuenow "0".
                if (used != null) {
                    Pair2[] progressAttributes = new Pair2[5];
                    // Unboxing happens only after the null check, so a missing value cannot throw
                    // here.
                    int percentUsed = used;
                    progressAttributes[0] = new Pair2("role", "progressbar");
                    String valueNow = String.valueOf(percentUsed);
                    progressAttributes[1] = new Pair2("aria-valuenow", valueNow);
                    progressAttributes[2] = new Pair2("aria-valuemin", "0");
                    progressAttributes[3] = new Pair2("aria-valuemax", "100");
                    progressAttributes[4] = new Pair2("aria-label", "Storage usage");
                    HtmlBuilder.render(builder, "div", "w-full h-1 bg-muted/20 rounded-full mt-1 mb-1", null, null,
                            MapBuilders.mapOf(progressAttributes), new ProgressContent(percentUsed, 2), 12);
                }
                // With a non-empty subtitle the text goes in a div with a minimum height. With an
                // empty one a bare div is written instead, so a div is emitted in both cases.
                if (str3.length() > 0) {
                    HtmlBuilder.render(builder, "div", "min-h-[10px] text-start", null, null, null, new TextContent(str3, 9), 28);
                } else {
                    HtmlBuilder.render(builder, "div", "", null, null, null, null, 60);
                }
                return unit;
            }
        }
    }
}
