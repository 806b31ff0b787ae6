/*
 * Base for Realm-backed repositories. It holds the realm, context and optional analytics tracker
 * that the transaction classes read. It wraps a Realm.Transaction into an Observable<Boolean>
 * either synchronously on subscription (executeAsync) or through Realm's background write
 * (executeWithCallbacks).
 */
package com.peltanex.iremember.data;

import android.content.Context;

import com.peltanex.iremember.helpers.AnalyticsTracker;

import io.realm.Realm;
import io.realm.RealmModel;

import rx.Observable;

public class RealmRepository {
    protected final Realm realm;
    protected final Context context;
    protected AnalyticsTracker changeListener;

    public RealmRepository(Context context, Realm realm) {
        this.context = context;
        this.realm = realm;
    }

    /**
     * Returns the largest stored id plus one, or 1 when the table is empty and max yields null;
     * for example, ids 1, 4 and 7 give 8.
     */
    public static long nextId(Realm realm, Class<? extends RealmModel> clazz) {
        long nextId = 1;
        try {
            Number id = realm.where(clazz).max("id");
            if (id != null) {
                nextId += id.longValue();
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
            // keep the default id
        }

        return nextId;
    }

    protected Observable<Boolean> executeAsync(final Realm.Transaction transaction) {
        return Observable.create(TransactionAction.create(this, transaction));
    }

    protected Observable<Boolean> executeWithCallbacks(Realm.Transaction transaction) {
        return Observable.create(ExecuteWithCallbacksAction.create(this, transaction));
    }

    public void setChangeListener(AnalyticsTracker taskChangedListener) {
        this.changeListener = taskChangedListener;
    }
}
