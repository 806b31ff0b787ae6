package com.peltanex.iremember.model.task;

import io.realm.RealmObject;
import io.realm.e;

/**
 * Realm model whose plain field setters and getters back the short interface accessors.
 */
public class Tag extends RealmObject implements e {
    String name;

    int color;

    int order;

    /**
     * Sets the order and derives the name from it, so order 3 gives the name "색상3"; the two always
     * change together here.
     */
    public void setOrderAndName(int order) {
        setOrder(order);
        N("색상" + order);
    }

    public int getColor() { return oY(); }

    public void setColor(int color) { dZ(color); }

    public int getOrder() { return oZ(); }

    @Override
    public void N(String name) {
        this.name = name;
    }

    @Override
    public void dZ(int color) {
        this.color = color;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int oY() {
        return color;
    }

    @Override
    public int oZ() {
        return order;
    }

    @Override
    public String pa() {
        return name;
    }
}
