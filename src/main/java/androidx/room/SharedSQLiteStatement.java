/*
 * Hands out a compiled statement for SQL that a subclass supplies, reusing one shared statement
 * whenever it is free. The shared statement is compiled lazily, once, through tag 0 of
 * `DispatchLambda`, and `lock` marks it as in use. Callers pair `acquire` with `release`.
 */
package androidx.room;

import androidx.room.util.CursorUtil;
import androidx.sqlite.db.framework.FrameworkSQLiteStatement;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.SynchronizedLazyImpl;

public abstract class SharedSQLiteStatement {
    public final RoomDatabase database;
    public final AtomicBoolean lock;
    public final SynchronizedLazyImpl stmt$delegate;

    public SharedSQLiteStatement(RoomDatabase roomDatabase) {
        CursorUtil.checkNotNullParameter(roomDatabase, "database");
        this.database = roomDatabase;
        this.lock = new AtomicBoolean(false);
        this.stmt$delegate = new SynchronizedLazyImpl(new DispatchLambda(this, 0));
    }

    public abstract String createQuery();

    public final FrameworkSQLiteStatement acquire() {
        RoomDatabase roomDatabase = this.database;
        roomDatabase.assertNotMainThread();
        // Only the caller that flips `lock` from false to true gets the shared statement; while it
        // is held, other callers get a freshly compiled one.
        if (this.lock.compareAndSet(false, true)) {
            return (FrameworkSQLiteStatement) this.stmt$delegate.getValue();
        }
        String createQuery = createQuery();
        roomDatabase.getClass();
        roomDatabase.assertNotMainThread();
        roomDatabase.assertNotSuspendingTransaction();
        return roomDatabase.getOpenHelper().getWritableDatabase().compileStatement(createQuery);
    }

    public final void release(FrameworkSQLiteStatement frameworkSQLiteStatement) {
        CursorUtil.checkNotNullParameter(frameworkSQLiteStatement, "statement");
        // Compared by identity, so releasing a freshly compiled statement leaves the lock set.
        // This call compiles the shared statement if it was never built.
        if (frameworkSQLiteStatement == ((FrameworkSQLiteStatement) this.stmt$delegate.getValue())) {
            this.lock.set(false);
        }
    }
}
