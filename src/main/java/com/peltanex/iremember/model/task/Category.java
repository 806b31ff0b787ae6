/*
 * Realm model holding a single name, exposed read-only through getName.
 */
package com.peltanex.iremember.model.task;

import io.realm.RealmObject;

/**
 * 분야
 */
public class Category extends RealmObject {
    String name;

    public String getName() {
        return name;
    }
}
