package com.peltanex.iremember.views.widgets;

/**
 * Deferred step that completes the editor's close sequence once the last option's animation ends.
 */
final class TaskEditorRunnable implements Runnable {

	private final TaskEditorView editor;

	private TaskEditorRunnable(TaskEditorView editor) {
		this.editor = editor;
	}

	public static Runnable create(TaskEditorView editor) {
		return new TaskEditorRunnable(editor);
	}

	@Override
	public void run() {
		if (this.editor.pendingAction != null) {
			this.editor.pendingAction.run();
			this.editor.pendingAction = null;
		}
	}
}
