/*
 * Runnable that hides the bound editor view with View.GONE, then runs the optional callback given
 * to create; a null callback is skipped.
 */
package com.peltanex.iremember.views.widgets;

import android.view.View;

final class TaskEditorPostRunnable implements Runnable {
	private final TaskEditorView editor;
	private final Runnable       callback;

	private TaskEditorPostRunnable(TaskEditorView editor, Runnable callback) {

		this.editor = editor;
		this.callback = callback;
	}

	public static Runnable create(TaskEditorView editor, Runnable callback) {
		return new TaskEditorPostRunnable(editor, callback);
	}

	@Override
	public void run() {
		this.editor.setVisibility(View.GONE);
		// Runs after the visibility change, so the callback already sees the editor gone.
		if (this.callback != null) this.callback.run();
	}
}
