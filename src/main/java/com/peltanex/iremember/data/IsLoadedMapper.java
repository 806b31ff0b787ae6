/*
 * A single stateless Func1 that casts its input to RealmResults and returns whether the query has
 * finished loading, for use as a filter.
 */
package com.peltanex.iremember.data;

import io.realm.RealmResults;

import rx.functions.Func1;

final class IsLoadedMapper implements Func1 {
    private static final IsLoadedMapper instance = new IsLoadedMapper();

    private IsLoadedMapper() {
    }

    public static Func1 getInstance() {
        return instance;
    }

    @Override
    public Object call(Object o) {
        return ((RealmResults) o).isLoaded();
    }
}
