package unnamed;

import android.content.Context;

public final class AnalyticsHolder {
    private AnalyticsHolder() {
    }

    public static DocumentResolver getDocumentResolver(Context context) {
        return new DocumentResolver(context.getApplicationContext());
    }
}
