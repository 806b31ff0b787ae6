/*
 * Connects a TaskEditorView to its inflated layout. For each of the five option buttons it finds
 * the view, stores it in the target's field and attaches a click listener that calls the matching
 * handler. It also fills optionButtons in a fixed order and reads the button size. The raw button
 * views are kept in this object's own fields so unbind can detach those listeners and drop the
 * references.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.base.common.core.DimenRes;
import app.base.common.core.ViewIds;

public class TaskEditorView_ViewBinding implements Unbinder {
    /**
     * Raw views kept for unbind, separate from the typed references the target holds.
     */
    public View editLockScreenVisibilityButton;
    public View editTagButton;
    public View editScheduleButton;
    public View editDetailButton;
    public View editColorButton;

    public TaskEditorView_ViewBinding(final TaskEditorView target, View source) {
        View view;
        // Fails with an exception naming the field and method when the id is missing; castView
        // fails the same way if the view is not a ColorIconButton.
        view = Utils.findRequiredView(source, ViewIds.edit_lock_screen_visibility, "field 'editLockScreenVisibilityView' and method 'onEditShownLockScreenClicked'");
        target.editLockScreenVisibilityView = Utils.castView(view, ViewIds.edit_lock_screen_visibility, "field 'editLockScreenVisibilityView'", ColorIconButton.class);
        editLockScreenVisibilityButton = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks that arrive in quick
        // succession, so a fast double press calls the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // castParam checks that the clicked view is a ColorIconButton before handing it to
                // the handler.
                target.onEditShownLockScreenClicked(Utils.castParam(p0, "doClick", 0, "onEditShownLockScreenClicked", 0, ColorIconButton.class));
            }
        });
        // The same find, cast, store and listen steps repeat for tag, schedule, detail and color,
        // each calling its own handler.
        view = Utils.findRequiredView(source, ViewIds.edit_tag, "field 'editTagView' and method 'onEditTag'");
        target.editTagView = Utils.castView(view, ViewIds.edit_tag, "field 'editTagView'", ColorIconButton.class);
        editTagButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditTag(Utils.castParam(p0, "doClick", 0, "onEditTag", 0, ColorIconButton.class));
            }
        });
        view = Utils.findRequiredView(source, ViewIds.edit_schedule, "field 'editScheduleView' and method 'onEditSchedule'");
        target.editScheduleView = Utils.castView(view, ViewIds.edit_schedule, "field 'editScheduleView'", ColorIconButton.class);
        editScheduleButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditSchedule(Utils.castParam(p0, "doClick", 0, "onEditSchedule", 0, ColorIconButton.class));
            }
        });
        view = Utils.findRequiredView(source, ViewIds.edit_detail, "field 'editDetailView' and method 'onEditDetail'");
        target.editDetailView = Utils.castView(view, ViewIds.edit_detail, "field 'editDetailView'", ColorIconButton.class);
        editDetailButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditDetail(Utils.castParam(p0, "doClick", 0, "onEditDetail", 0, ColorIconButton.class));
            }
        });
        view = Utils.findRequiredView(source, ViewIds.edit_color, "field 'editColorView' and method 'onEditColorClicked'");
        target.editColorView = Utils.castView(view, ViewIds.edit_color, "field 'editColorView'", ColorIconButton.class);
        editColorButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onEditColorClicked(Utils.castParam(p0, "doClick", 0, "onEditColorClicked", 0, ColorIconButton.class));
            }
        });
        // This order sets TaskEditorView's stagger: schedule and tag animate together, then detail
        // and lock-screen, then color. Each id is looked up again from the same source, so the
        // list and the single fields point at the same views.
        target.optionButtons = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, ViewIds.edit_schedule, "field 'optionButtons'", ColorIconButton.class), Utils.findRequiredViewAsType(source, ViewIds.edit_tag, "field 'optionButtons'", ColorIconButton.class), Utils.findRequiredViewAsType(source, ViewIds.edit_detail, "field 'optionButtons'", ColorIconButton.class), Utils.findRequiredViewAsType(source, ViewIds.edit_lock_screen_visibility, "field 'optionButtons'", ColorIconButton.class), Utils.findRequiredViewAsType(source, ViewIds.edit_color, "field 'optionButtons'", ColorIconButton.class));
        Resources res = source.getContext().getResources();
        // Read by setButtonScale to put the scale pivot at the centre.
        target.OPTION_BUTTON_SIZE = res.getDimensionPixelSize(DimenRes.option_button_size);
    }

    @Override
    public void unbind() {
        // detach the click listeners set up in the constructor
        editLockScreenVisibilityButton.setOnClickListener(null);
        // Each field is nulled after its listener is removed, so unbind must be called at most
        // once.
        editLockScreenVisibilityButton = null;
        editTagButton.setOnClickListener(null);
        editTagButton = null;
        editScheduleButton.setOnClickListener(null);
        editScheduleButton = null;
        editDetailButton.setOnClickListener(null);
        editDetailButton = null;
        editColorButton.setOnClickListener(null);
        editColorButton = null;
    }
}
