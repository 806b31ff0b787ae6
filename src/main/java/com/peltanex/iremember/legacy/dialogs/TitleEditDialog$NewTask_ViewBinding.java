/*
 * Binds the three views of the new-task title layout into a TitleEditDialog.NewTask through
 * ButterKnife lookups that throw if an id is missing. unbind nulls those fields and drops the held
 * target. That makes a second unbind fail rather than pass silently.
 */
package com.peltanex.iremember.legacy.dialogs;

import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;

import com.peltanex.iremember.legacy.views.widgets.ColorIconButton;

import butterknife.internal.Utils;

import g.b.a.d.ViewIds;
import g.b.a.d.x.d.AppEditText;

public class TitleEditDialog$NewTask_ViewBinding implements Unbinder {
    private TitleEditDialog.NewTask target;

    public TitleEditDialog$NewTask_ViewBinding(TitleEditDialog.NewTask target, View view) {
        this.target = target;
        // Each lookup throws if the id is absent or of another type. The quoted text names the
        // field in that error.
        target.editTitleView = Utils.findRequiredViewAsType(view, ViewIds.edit_title, "field 'editTitleView'", AppEditText.class);
        target.useDDayView = Utils.findRequiredViewAsType(view, ViewIds.use_d_day, "field 'useDDayView'", CheckBox.class);
        target.hideKeyboardButton = Utils.findRequiredViewAsType(view, ViewIds.hide_keyboard, "field 'hideKeyboardButton'", ColorIconButton.class);
    }

    @Override
    public void unbind() {
        TitleEditDialog.NewTask target = this.target;
        // The target is cleared below, so this check detects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editTitleView = null;
        target.useDDayView = null;
        target.hideKeyboardButton = null;
    }
}
