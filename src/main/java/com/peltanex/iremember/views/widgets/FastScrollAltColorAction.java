/*
 * Rx callback that passes each emitted value to setFastScrollAltColor on the recycler view bound
 * through create; the value must be an Integer, otherwise the cast throws ClassCastException.
 */
package com.peltanex.iremember.views.widgets;

import rx.functions.Action1;

final class FastScrollAltColorAction implements Action1 {

	private final AppColorFastScrollRecyclerView recyclerView;

	private FastScrollAltColorAction(AppColorFastScrollRecyclerView recyclerView) {
		this.recyclerView = recyclerView;
	}

	public static Action1 create(AppColorFastScrollRecyclerView recyclerView) {
		return new FastScrollAltColorAction(recyclerView);
	}

	@Override
	public void call(Object value) {
		this.recyclerView.setFastScrollAltColor((Integer) value);
	}
}
