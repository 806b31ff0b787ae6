package com.peltanex.iremember.data;

import android.content.Context;

import com.peltanex.iremember.helpers.AnalyticsTracker;

import rx.c_2;

public class RealmRepository {
    protected final io.realm.m realm;
    protected final Context context;
    protected AnalyticsTracker changeListener;

    public RealmRepository(Context context, io.realm.m realm) {
        this.context = context;
        this.realm = realm;
    }

    /**
     * Returns one more than the largest id, or 1 when the table is empty or the max lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static long nextId(io.realm.m realm, Class<? extends io.realm.v> clazz) {
        long nextId = 1;
        try {
            Number id = realm.m(clazz).gE("id");
            if (id != null) {
                nextId += id.longValue();
            }
        } catch (ArrayIndexOutOfBoundsException ignored) {
            // keep the default id
        }

        return nextId;
    }

    /**
     * Runs the transaction synchronously when subscribed and emits true or false once, then
     * completes.
     */
    protected c_2<Boolean> executeAsync(final io.realm.m.a_2 transaction) {
        return c_2.a(TransactionAction.create(this, transaction));
    }

    /**
     * Emits true or false from Realm's async callbacks, then completes.
     */
    protected c_2<Boolean> executeWithCallbacks(io.realm.m.a_2 transaction) {
        return c_2.a(ExecuteWithCallbacksAction.create(this, transaction));
    }

    public void setChangeListener(AnalyticsTracker taskChangedListener) {
        this.changeListener = taskChangedListener;
    }
}
