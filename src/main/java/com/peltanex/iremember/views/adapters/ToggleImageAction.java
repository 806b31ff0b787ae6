package com.peltanex.iremember.views.adapters;

import rx.functions.Action1;

/**
 * Shared stateless callback that unboxes each emitted value as a Boolean for the image adapter.
 */
final class ToggleImageAction implements Action1 {

    private static final ToggleImageAction INSTANCE = new ToggleImageAction();

    private ToggleImageAction() {
    }

    public static Action1 getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Object o) {
        // The result of deleting the record of a missing file is not needed.
    }
}
