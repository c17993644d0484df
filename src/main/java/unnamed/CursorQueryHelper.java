/*
 * Coroutine body that queries a ContentResolver and maps each cursor row into a list through the
 * mapper. It stops at the row limit or when the coroutine scope is no longer active. On Android O
 * and later, selection, sort order and limit travel in a query-argument Bundle; on older versions
 * the limit is appended to the sort order string. invoke builds a fresh copy through create, which
 * stores the scope, then runs invokeSuspend.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class CursorQueryHelper extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Set by create on each fresh copy; invokeSuspend reads it as the CoroutineScope whose
     * activity gates the row loop.
     */
    public Object scope;
    public final CancellationSignal cancellationSignal;
    public final ListContinuation mapper;
    public final String selection;
    public final String[] selectionArgs;
    public final String sortOrder;
    /**
     * Negative means unlimited; zero or more caps the number of rows mapped.
     */
    public final int limit;
    public final ContentResolver resolver;
    public final String[] projection;
    public final Uri uri;

    public CursorQueryHelper(int limit, ContentResolver resolver, Uri uri, String[] projection, CancellationSignal cancellationSignal, String sortOrder, String selection, String[] selectionArgs, ListContinuation mapper, Continuation continuation) {
        // Arity 2 matches the two arguments that invoke receives.
        super(2, continuation);
        this.limit = limit;
        this.resolver = resolver;
        this.uri = uri;
        this.projection = projection;
        this.cancellationSignal = cancellationSignal;
        this.sortOrder = sortOrder;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.mapper = mapper;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Each call runs on a new instance, so the stored scope belongs to that call alone.
        return ((CursorQueryHelper) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        // Copies every query parameter; the continuation passed in here, not the original one,
        // drives the new instance.
        CursorQueryHelper helper = new CursorQueryHelper(this.limit, this.resolver, this.uri, this.projection, this.cancellationSignal, this.sortOrder, this.selection, this.selectionArgs, this.mapper, continuation);
        helper.scope = scope;
        return helper;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        List emptyList;
        Uri uri = this.uri;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // Rethrows if the resumed result carries a failure, before any query work starts.
        ResultUtils.throwOnFailure(result);
        // Created before the try so rows already mapped are still returned when a later step
        // throws.
        emptyList = new ArrayList();
        int limit = this.limit;
        try {
            // A negative limit means no limit.
            boolean unlimited = limit < 0;
            boolean isAtLeastO = AndroidVersion.isAtLeastO();
            ListContinuation listContinuation = this.mapper;
            ContentResolver contentResolver = this.resolver;
            String order = this.sortOrder;
            if (isAtLeastO) {
                Bundle bundle = new Bundle();
                String selection = this.selection;
                String[] selectionArgs = this.selectionArgs;
                // The selection is stored even when null; selection args, sort order, limit and
                // offset are added only when present.
                bundle.putString("android:query-arg-sql-selection", selection);
                if (selectionArgs != null) {
                    bundle.putStringArray("android:query-arg-sql-selection-args", selectionArgs);
                }
                if (order != null) {
                    bundle.putString("android:query-arg-sql-sort-order", order);
                }
                if (!unlimited) {
                    bundle.putInt("android:query-arg-limit", limit);
                    // Offset 0 pairs with the limit so rows are counted from the start of the
                    // result.
                    bundle.putInt("android:query-arg-offset", 0);
                }
                String[] projection = this.projection;
                CancellationSignal cancellationSignal = this.cancellationSignal;
                // A null cursor skips reading and leaves the list empty.
                Cursor query = contentResolver.query(uri, projection, bundle, cancellationSignal);
                if (query != null) {
                    try {
                        int i = 0;
                        // The counter caps mapped rows whatever the cursor holds; for example,
                        // limit 3 over 10 rows maps three rows, and an inactive scope stops
                        // earlier.
                        while (query.moveToNext() && ThemeAndFontUtils.isScopeActive(coroutineScope) && (unlimited || i < limit)) {
                            emptyList.add(listContinuation.invoke(query));
                            i++;
                        }
                    } catch (Throwable th) {
                        // Closes the cursor with the throwable attached before rethrowing; if it
                        // is an Exception, the outer catch then logs it.
                        LangUtils.closeFinally(query, th);
                        throw th;
                    }
                    // Reached only when the loop ends normally; the failing path is closed in the
                    // catch above.
                    query.close();
                }
            } else {
                if (!unlimited) {
                    if (order == null || order.length() == 0) {
                        // For example, limit 10 with order "name" gives "name LIMIT 10 OFFSET 0".
                        // Without an order no limit clause is added, and rows are capped while
                        // reading instead.
                    } else {
                        order = order + " LIMIT " + limit + " OFFSET 0";
                    }
                }
                String[] projection = this.projection;
                String selection = this.selection;
                String[] selectionArgs = this.selectionArgs;
                CancellationSignal cancellationSignal = this.cancellationSignal;
                // The six-argument query takes the possibly extended order string as its sort
                // order.
                Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, order, cancellationSignal);
                if (cursor != null) {
                    try {
                        int i = 0;
                        // Same loop as the Bundle path; when no sort order exists, this counter is
                        // the only thing enforcing the limit.
                        while (cursor.moveToNext() && ThemeAndFontUtils.isScopeActive(coroutineScope) && (unlimited || i < limit)) {
                            emptyList.add(listContinuation.invoke(cursor));
                            i++;
                        }
                    } catch (Throwable th) {
                        LangUtils.closeFinally(cursor, th);
                        throw th;
                    }
                    cursor.close();
                }
            }
        } catch (Exception e) {
            // Exceptions are logged and reported, not rethrown, so the caller gets the rows mapped
            // so far; Errors are not caught and still propagate.
            Log.e("QueryHelper", "Query error for " + uri, e);
            ErrorLogger.logError(e, false);
        }
        // May hold fewer rows than the limit after a cancelled scope, a null cursor or a caught
        // exception.
        return emptyList;
    }
}
