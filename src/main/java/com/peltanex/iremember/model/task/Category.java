package com.peltanex.iremember.model.task;

import io.realm.RealmObject;
import io.realm.ab;

/**
 * 분야
 */
public class Category extends RealmObject implements ab {
    String name;

    @Override
    public String pa() {
        return name;
    }
}
