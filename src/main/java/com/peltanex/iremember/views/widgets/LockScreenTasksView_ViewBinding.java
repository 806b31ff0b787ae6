/*
 * Binds a LockScreenTasksView to its edit-mode button, text editor, write button and task list,
 * and forwards editor actions, focus changes and text changes to the view. The constructor
 * attaches every listener; unbind nulls the target's fields and then removes the listeners through
 * references kept here, once only.
 */
package com.peltanex.iremember.views.widgets;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class LockScreenTasksView_ViewBinding implements Unbinder {
  private LockScreenTasksView target;

  private View editorFieldView;

  /**
   * The watcher instance is kept because removeTextChangedListener only removes the same object
   * that was added.
   */
  private TextWatcher textWatcher;

  private View editModeView;

  private View writeButtonView;

  public LockScreenTasksView_ViewBinding(final LockScreenTasksView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.writeMode, "field 'editModeButton' and method 'changeToEditMode'");
    target.editModeButton = Utils.castView(view, R.id.writeMode, "field 'editModeButton'", ImageButton.class);
    editModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeToEditMode();
      }
    });
    // The editor is cast to TextView to attach editor-action and text listeners, so the layout
    // view with this id must be a TextView subclass.
    view = Utils.findRequiredView(source, R.id.editor, "field 'editorView', method 'onEditorAction', method 'onFocusChanged', and method 'onEditorTextChanged'");
    target.editorView = Utils.castView(view, R.id.editor, "field 'editorView'", BackPressEditText.class);
    editorFieldView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded; the returned boolean tells the editor whether the
        // action was handled.
        return target.onEditorAction(p1);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChanged(p0, p1);
      }
    });
    // Only onTextChanged forwards, passing the editor's full current text rather than the changed
    // range.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onEditorTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.write, "field 'writeButton' and method 'confirm'");
    target.writeButton = Utils.castView(view, R.id.write, "field 'writeButton'", ImageButton.class);
    writeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    // The RecyclerView has no listeners, so it is looked up and cast in one step and not kept in
    // this binding.
    target.lockScreenItsView = Utils.findRequiredViewAsType(source, R.id.tasks, "field 'lockScreenItsView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LockScreenTasksView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editModeButton = null;
    target.editorView = null;
    target.writeButton = null;
    target.lockScreenItsView = null;

    // Listeners are detached through the saved references because the target's fields were nulled
    // above; the watcher is removed before its field is cleared.
    editModeView.setOnClickListener(null);
    editModeView = null;
    ((TextView) editorFieldView).setOnEditorActionListener(null);
    editorFieldView.setOnFocusChangeListener(null);
    ((TextView) editorFieldView).removeTextChangedListener(textWatcher);
    textWatcher = null;
    editorFieldView = null;
    writeButtonView.setOnClickListener(null);
    writeButtonView = null;
  }
}
