package dev.seltadex.apps.anexplorer.files;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContentResolver;

/**
 * A query with selection arguments reaches the provider as a device sends it: in one Bundle.
 * Robolectric hands such a query to the provider's older form, which a DocumentsProvider refuses.
 */
@Implements(ContentResolver.class)
public class DeviceQueryShadow extends ShadowContentResolver {

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The five-argument form goes through the six-argument one, with no cancellation signal.
        return query(uri, projection, selection, selectionArgs, sortOrder, null);
    }

    @Implementation
    @Override
    protected Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
            CancellationSignal signal) {
        // Only parts that are given are put, so the provider finds absent keys rather than null
        // values.
        Bundle args = new Bundle();
        if (selection != null) {
            args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        }
        if (selectionArgs != null) {
            args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        }
        if (sortOrder != null) {
            args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        }
        // The Bundle form, the one a DocumentsProvider answers.
        return query(uri, projection, args, signal);
    }
}
