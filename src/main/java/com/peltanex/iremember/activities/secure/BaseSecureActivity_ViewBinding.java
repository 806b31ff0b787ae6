/*
 * Connects the four views of the secure layout to BaseSecureActivity's public fields, after the
 * parent binding has run. Each view is looked up in the source view by its id.
 * Utils.findRequiredViewAsType fails when a view is missing or has the wrong type, so every one of
 * these ids must exist in the layout these activities inflate.
 */
package com.peltanex.iremember.activities.secure;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.peltanex.iremember.R;
import com.peltanex.iremember.activities.BaseActivity_ViewBinding;

public class BaseSecureActivity_ViewBinding extends BaseActivity_ViewBinding {
    public BaseSecureActivity_ViewBinding(BaseSecureActivity target, View source) {
        super(target, source);

        target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
        target.secureViewContainer = Utils.findRequiredViewAsType(source, R.id.secureViewContainer, "field 'secureViewContainer'", FrameLayout.class);
        target.leftButton = Utils.findRequiredViewAsType(source, R.id.leftButton, "field 'leftButton'", Button.class);
        target.rightButton = Utils.findRequiredViewAsType(source, R.id.rightButton, "field 'rightButton'", Button.class);
    }
}
