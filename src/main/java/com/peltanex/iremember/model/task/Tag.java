/*
 * Realm model, stored under the name Category, for a colored tag with a name, a color and a pick
 * order; Reminder treats an order above zero as having a tag.
 */
package com.peltanex.iremember.model.task;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass(name = "Category")
public class Tag extends RealmObject {
    String name;

    int color;

    int pickOrder;

    public void setOrderAndName(int order) {
        setOrder(order);
        // Order 3, for example, gives the name "색상3".
        name = "색상" + order;
    }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public int getOrder() { return pickOrder; }

    public void setOrder(int order) {
        pickOrder = order;
    }
}
