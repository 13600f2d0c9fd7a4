/*
 * Stand-in for the Realm object store: its native library does not load on a desktop JVM, so this
 * keeps the objects in memory, one store per configuration name. Only the members the app calls.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Realm> STORES = new HashMap<>();
    private static Context applicationContext;

    final List<RealmObject> objects = new ArrayList<>();
    private boolean inTransaction;

    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return STORES.computeIfAbsent(configuration.getRealmFileName(), name -> new Realm());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Stores and returns the passed object itself, while Realm returns a separate managed copy.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        objects.add(object);
        return object;
    }

    public synchronized void executeTransaction(Transaction transaction) {
        inTransaction = true;
        // No rollback here: objects added before an exception stay in the store, while Realm
        // cancels the whole transaction.
        try {
            transaction.execute(this);
        } finally {
            inTransaction = false;
        }
    }

    /** The objects are kept in memory for the next getInstance, so there is nothing to release. */
    public void close() {
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
