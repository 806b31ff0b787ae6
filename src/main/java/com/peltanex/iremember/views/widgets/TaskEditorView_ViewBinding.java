/*
 * Wires TaskEditorView to its inflated layout. It fills the five option-button fields, attaches a
 * click listener to each that forwards to the matching handler, builds the ordered optionButtons
 * list and reads the icon size. unbind detaches the listeners and clears the view references.
 */
package com.peltanex.iremember.views.widgets;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class TaskEditorView_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a second unbind throws because of that.
     */
    private TaskEditorView target;

    /**
     * The bound views are kept so unbind can remove the click listeners it added.
     */
    private View lockScreenVisibilityButtonView;
    private View tagButtonView;
    private View scheduleButtonView;
    private View detailButtonView;
    private View colorButtonView;

    public TaskEditorView_ViewBinding(TaskEditorView target, View source) {
        this.target = target;

        // Throws at bind time if the layout lacks the id; the message names both the field and the
        // click handler that need the view.
        View view = Utils.findRequiredView(source, R.id.editShownOnLockScreen, "field 'editLockScreenVisibilityView' and method 'onEditShownLockScreenClicked'");
        // The view must be a ColorIconButton, or the cast throws with the field named in the
        // message.
        target.editLockScreenVisibilityView = Utils.castView(view, R.id.editShownOnLockScreen, "field 'editLockScreenVisibilityView'", ColorIconButton.class);
        this.lockScreenVisibilityButtonView = view;
        // The debouncing listener drops rapid repeated clicks, so the handler runs once per burst.
        lockScreenVisibilityButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Casts the clicked view to the handler's parameter type and throws if it does not
                // match.
                target.onEditShownLockScreenClicked(Utils.castParam(v, "doClick",
                        0, "onEditShownLockScreenClicked",
                        0, ColorIconButton.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.editTag, "field 'editTagView' and method 'onEditTag'");
        target.editTagView = Utils.castView(view, R.id.editTag, "field 'editTagView'", ColorIconButton.class);
        tagButtonView = view;
        tagButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditTag(Utils.castParam(v, "doClick", 0,
                        "onEditTag", 0, ColorIconButton.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.editSchedule, "field 'editScheduleView' and method 'onEditSchedule'");
        target.editScheduleView = Utils.castView(view, R.id.editSchedule, "field 'editScheduleView'", ColorIconButton.class);
        scheduleButtonView = view;
        scheduleButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditSchedule(Utils.castParam(v, "doClick", 0,
                        "onEditSchedule", 0, ColorIconButton.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.editDetail, "field 'editDetailView' and method 'onEditDetail'");
        target.editDetailView = Utils.castView(view, R.id.editDetail, "field 'editDetailView'", ColorIconButton.class);
        detailButtonView = view;
        detailButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditDetail(Utils.castParam(v, "doClick", 0,
                        "onEditDetail", 0, ColorIconButton.class));
            }
        });

        view = Utils.findRequiredView(source, R.id.editCategory, "field 'editColorView' and method 'onEditColorClicked'");
        target.editColorView = Utils.castView(view, R.id.editCategory, "field 'editColorView'", ColorIconButton.class);
        colorButtonView = view;
        colorButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onEditColorClicked(Utils.castParam(v, "doClick", 0,
                        "onEditColorClicked", 0, ColorIconButton.class));
            }
        });

        // The order is schedule, tag, detail, lock screen, category, and TaskEditorView animates
        // the buttons in this order. Its stagger adds 50ms after every odd index, so the five
        // buttons start at 0, 0, 50, 50 and 100ms.
        target.optionButtons = Utils.listOf(Utils.findRequiredViewAsType(source, R.id.editSchedule, "field 'optionButtons'", ColorIconButton.class), Utils.findRequiredViewAsType(source, R.id.editTag, "field 'optionButtons'", ColorIconButton.class), Utils.findRequiredViewAsType(source, R.id.editDetail, "field 'optionButtons'", ColorIconButton.class), Utils.findRequiredViewAsType(source, R.id.editShownOnLockScreen, "field 'optionButtons'", ColorIconButton.class), Utils.findRequiredViewAsType(source, R.id.editCategory, "field 'optionButtons'", ColorIconButton.class));

        // Size in pixels; TaskEditorView halves it to centre each button's scale pivot.
        target.OPTION_BUTTON_SIZE = source.getContext().getResources().getDimensionPixelSize(R.dimen.task_editor_icon_size);
    }

    @Override
    public void unbind() {
        TaskEditorView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each listener is removed before the field is cleared, so the layout's buttons no longer
        // call into the editor.
        lockScreenVisibilityButtonView.setOnClickListener(null);
        target.editLockScreenVisibilityView = null;

        tagButtonView.setOnClickListener(null);
        target.editTagView = null;

        scheduleButtonView.setOnClickListener(null);
        target.editScheduleView = null;

        detailButtonView.setOnClickListener(null);
        target.editDetailView = null;

        colorButtonView.setOnClickListener(null);
        target.editColorView = null;

        // The list holds the same five buttons, so clearing it drops the last references to them.
        target.optionButtons = null;
    }
}
