// Stand-in for Realm (io.realm), which needs native code. A list of linked objects (unmanaged or held in a row).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E extends RealmModel> extends ArrayList<E> {
    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        super(Arrays.asList(objects));
    }
}
