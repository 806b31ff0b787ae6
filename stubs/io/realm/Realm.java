// Stand-in for Realm (io.realm), which needs native code: the typed Realm over an in-memory store.
// Managed objects are the model instances themselves; an async transaction runs in its own instance
// after the calling thread's current looper turn (the main looper if it has none), then the change
// listeners and its callbacks follow on that looper.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Realm extends BaseRealm {
    private static RealmConfiguration defaultConfiguration;

    private Realm(RealmConfiguration configuration, RealmSchema schema) {
        super(configuration, schema);
    }

    /** Unlike Realm, every call takes the new context (each Robolectric test has its own files dir). */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultConfiguration = new RealmConfiguration.Builder().build();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        return getInstance(defaultConfiguration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        // A new instance on every call, where Realm gives a thread the same counted instance.
        Realm realm = new Realm(configuration, storeOf(configuration));
        realm.open(true);
        return realm;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, schema.table(clazz));
    }

    /** Throws RealmPrimaryKeyConstraintException when the primary key is taken. */
    public <E extends RealmModel> E copyToRealm(E object) {
        checkWrite();
        return schema.table(object.getClass()).insert(object);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    public void executeTransactionAsync(Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        Handler handler = handler();
        // Runs on the looper's thread, not on a background thread as in Realm, and returns no task
        // to cancel.
        handler.post(() -> {
            try (Realm realm = getInstance(configuration)) {
                realm.executeTransaction(transaction);
            } catch (final Throwable e) {
                if (onError != null) {
                    handler.post(() -> onError.onError(e));
                }
                return;
            }
            if (onSuccess != null) {
                handler.post(onSuccess::onSuccess);
            }
        });
    }

    static Handler handler() {
        Looper looper = Looper.myLooper();
        return new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }
}
