/*
 * Sets up invalidation tracking for the work database. A TableTriggerTracker watches the given
 * tables and reports invalidated table sets back through notifyInvalidatedObservers. The observer
 * map, locks and two AppConfigSuppliers are created alongside it.
 */
package unnamed;

import androidx.work.impl.WorkDatabase_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class WorkInvalidationTracker {

    public final WorkDatabase_Impl database;
    public final TableTriggerTracker tracker;
    public final Object syncLock;
    public final LinkedHashMap observers;
    public final ReentrantLock lock;
    public final AppConfigSupplier refreshSupplier;
    public final AppConfigSupplier cleanupSupplier;

    public WorkInvalidationTracker(WorkDatabase_Impl database, HashMap shadowTablesMap, HashMap viewTablesMap, String... tableNames) {
        this.database = database;
        // The function reference routes invalidations to notifyInvalidatedObservers(Set);
        // useTempTable comes from the database.
        TableTriggerTracker multiInstanceInvalidationClient = new TableTriggerTracker(database, shadowTablesMap, viewTablesMap, tableNames, database.useTempTable, new NotifyFunctionReference(1, this, WorkInvalidationTracker.class, "notifyInvalidatedObservers", "notifyInvalidatedObservers(Ljava/util/Set;)V", 0));
        
        this.tracker = multiInstanceInvalidationClient;
        this.observers = new LinkedHashMap();
        this.lock = new ReentrantLock();
        this.refreshSupplier = new AppConfigSupplier(this, 8);
        this.cleanupSupplier = new AppConfigSupplier(this, 9);
        Collections.newSetFromMap(new IdentityHashMap());
        this.syncLock = new Object();
        
        // Set last, once every field of this object is initialised.
        multiInstanceInvalidationClient.refreshCallback = new TrackerCallback(1, this);
    }
}
