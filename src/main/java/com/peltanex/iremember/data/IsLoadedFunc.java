/*
 * A single stateless Func1 that casts its input to RealmResults and returns whether the query has
 * finished loading, for use as a filter.
 */
package com.peltanex.iremember.data;

import io.realm.RealmResults;

import rx.functions.Func1;

final class IsLoadedFunc implements Func1 {
    private static final IsLoadedFunc instance = new IsLoadedFunc();

    private IsLoadedFunc() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((RealmResults) o).isLoaded();
    }
}
