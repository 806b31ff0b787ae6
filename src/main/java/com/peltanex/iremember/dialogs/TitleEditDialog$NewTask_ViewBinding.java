/*
 * Connects the three view fields of TitleEditDialog.NewTask to views in the inflated newtask
 * layout, and clears them again. ButterKnife.bind finds this class from the target's class name
 * when NewTask.buildDialog binds itself.
 */
package com.peltanex.iremember.dialogs;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.views.widgets.AppEditText;
import com.peltanex.iremember.views.widgets.ColorIconButton;

public class TitleEditDialog$NewTask_ViewBinding implements Unbinder {
    private TitleEditDialog.NewTask target;

    public TitleEditDialog$NewTask_ViewBinding(TitleEditDialog.NewTask target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and it names the field in the message.
        target.editTitleView = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editTitleView'", AppEditText.class);
        target.useDDayView = Utils.findRequiredViewAsType(source, R.id.useDDay, "field 'useDDayView'", CheckBox.class);
        target.hideKeyboardButton = Utils.findRequiredViewAsType(source, R.id.hideKeyboard, "field 'hideKeyboardButton'", ColorIconButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        TitleEditDialog.NewTask target = this.target;
        // The first unbind nulls target, so a second call throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields makes NewTask.save do nothing afterwards, because it checks
        // editTitleView for null.
        target.editTitleView = null;
        target.useDDayView = null;
        target.hideKeyboardButton = null;
    }
}
