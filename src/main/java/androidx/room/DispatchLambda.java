/*
 * Packs several no-argument factories into one `Function0`, choosing one by `classId` and casting
 * `target` to the type that branch needs. `SharedSQLiteStatement` wraps tag 0 in a
 * `SynchronizedLazyImpl` so its statement is compiled once, on first use. Tags 0 to 5 have their
 * own branches, and any other tag treats the target as a `SearchView`. The tag and the target's
 * type must match, otherwise `invoke` throws `ClassCastException`.
 */
package androidx.room;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.ShareCompat$$ExternalSyntheticOutline0;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AtomicReference;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.coroutines.PassthroughConnectionPool;
import androidx.room.util.CursorUtil;
import androidx.savedstate.Recreator;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper$OpenHelper;
import androidx.sqlite.driver.SupportSQLiteConnection;

import dev.seltadex.apps.anexplorer.document.DocumentController;
import dev.seltadex.apps.anexplorer.document.DocumentFile;
import dev.seltadex.apps.anexplorer.ui.SearchView;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class DispatchLambda implements Function0 {
    /**
     * Selects the branch in `invoke` and never changes after construction.
     */
    public final int classId;
    public final Object target;

    public DispatchLambda(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.classId;
        Object obj = this.target;
        switch (i) {
            // Performs the same compilation as the fallback path of
            // `SharedSQLiteStatement.acquire`, with both thread assertions run before the writable
            // database is opened.
            case 0:
                SharedSQLiteStatement sharedSQLiteStatement = (SharedSQLiteStatement) obj;
                String createQuery = sharedSQLiteStatement.createQuery();
                RoomDatabase roomDatabase = sharedSQLiteStatement.database;
                // `getClass()` throws `NullPointerException` on a null database before any
                // assertion runs.
                roomDatabase.getClass();
                roomDatabase.assertNotMainThread();
                roomDatabase.assertNotSuspendingTransaction();
                return roomDatabase.getOpenHelper().getWritableDatabase().compileStatement(createQuery);
            case 1:
                return LifecycleOwnerKt.getSavedStateHandlesVM((ViewModelStoreOwner) obj);
            case 2:
                PassthroughConnectionPool passthroughConnectionPool = (PassthroughConnectionPool) obj;
                AtomicReference atomicReference = passthroughConnectionPool.driver;
                String fileName = passthroughConnectionPool.fileName;
                atomicReference.getClass();
                CursorUtil.checkNotNullParameter(fileName, "fileName");
                // The driver's open helper decides which file names may be opened.
                SupportSQLiteOpenHelper supportSQLiteOpenHelper = (SupportSQLiteOpenHelper) atomicReference.base;
                String databaseName = supportSQLiteOpenHelper.getDatabaseName();
                // A null database name means the helper is in-memory, so only the exact name
                // ":memory:" is accepted.
                if (databaseName == null) {
                    if (!fileName.equals(":memory:")) {
                        String message = ShareCompat$$ExternalSyntheticOutline0.m("This driver is configured to open an in-memory database but a file-based named '", fileName, "' was requested.").toString();
                        throw new IllegalArgumentException(message);
                    }
                } else if (!databaseName.equals(fileName) && !StringsKt.substringAfterLast('/', databaseName, databaseName).equals(StringsKt.substringAfterLast('/', fileName, fileName))) {
                    String message2 = ("This driver is configured to open a database named '" + supportSQLiteOpenHelper.getDatabaseName() + "' but '" + fileName + "' was requested.").toString();
                    throw new IllegalArgumentException(message2);
                }
                return new SupportSQLiteConnection(supportSQLiteOpenHelper.getWritableDatabase());
            case 3:
                SavedStateRegistryOwner savedStateRegistryOwner = (SavedStateRegistryOwner) obj;
                // Registers a `Recreator` on the owner's lifecycle and returns `Unit`, since only
                // the side effect matters.
                savedStateRegistryOwner.getLifecycle().addObserver(new Recreator(savedStateRegistryOwner, 0));
                return Unit.INSTANCE;
            case 4:
                FrameworkSQLiteOpenHelper frameworkSQLiteOpenHelper = (FrameworkSQLiteOpenHelper) obj;
                RoomOpenHelper callback = frameworkSQLiteOpenHelper.callback;
                Context context = frameworkSQLiteOpenHelper.context;
                String name = frameworkSQLiteOpenHelper.name;
                SQLiteOpenHelper openHelper;
                // The name is replaced by an absolute path under the no-backup directory only for
                // a named database with `useNoBackupDirectory` set. A null name or a cleared flag
                // passes `name` through unchanged.
                if (name != null && frameworkSQLiteOpenHelper.useNoBackupDirectory) {
                    CursorUtil.checkNotNullParameter(context, "context");
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    CursorUtil.checkNotNullExpressionValue(noBackupFilesDir, "getNoBackupFilesDir(...)");
                    openHelper = new FrameworkSQLiteOpenHelper$OpenHelper(context, new File(noBackupFilesDir, name).getAbsolutePath(), new AtomicReference(10, (byte) 0), callback);
                } else {
                    openHelper = new FrameworkSQLiteOpenHelper$OpenHelper(context, name, new AtomicReference(10, (byte) 0), callback);
                }
                // Write-ahead logging is set on the new helper before it is returned, so the
                // caller receives it already configured.
                openHelper.setWriteAheadLoggingEnabled(frameworkSQLiteOpenHelper.writeAheadLoggingEnabled);
                return openHelper;
            case 5:
                DocumentFile documentFile = (DocumentFile) obj;
                // The controller gets the document's own context along with the document.
                return new DocumentController(documentFile.context, documentFile);
            default:
                SearchView searchView = (SearchView) obj;
                int clinit = SearchView.$r8$clinit;
                // `ContextCompat.getSystemService` can return null when the service is
                // unavailable, so callers must handle null.
                return (InputMethodManager) ContextCompat.getSystemService(searchView.getContext(), InputMethodManager.class);
        }
    }
}
