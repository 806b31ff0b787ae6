/*
 * Rx action that casts each emitted value to Boolean and passes it, with the captured activity, to
 * RemoveAdActivity.onBooleanResult.
 */
package com.peltanex.iremember.activities;

import rx.functions.Action1;

final class RemoveAdBooleanHandler implements Action1 {
    private final RemoveAdActivity activity;

    private RemoveAdBooleanHandler(RemoveAdActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(RemoveAdActivity activity) {
        return new RemoveAdBooleanHandler(activity);
    }

    @Override
    public void call(Object result) {
        RemoveAdActivity.onBooleanResult(activity, (Boolean)result);
    }
}
