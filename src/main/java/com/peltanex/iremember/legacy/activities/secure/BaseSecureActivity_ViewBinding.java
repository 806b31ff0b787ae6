package com.peltanex.iremember.legacy.activities.secure;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.peltanex.iremember.legacy.activities.BaseActivity_ViewBinding;

import f.b.d_2;

import app.common.base.core.ViewIds;

public class BaseSecureActivity_ViewBinding extends BaseActivity_ViewBinding {
    public BaseSecureActivity_ViewBinding(BaseSecureActivity target, View source) {
        super(target, source);

        // Each lookup fails with the quoted field name when the layout lacks the view, so the
        // layout must contain all four ids.
        target.messageView = d_2.f(source, ViewIds.messageView, "field 'messageView'", TextView.class);
        target.secureViewContainer = d_2.f(source, ViewIds.secureViewContainer, "field 'secureViewContainer'", FrameLayout.class);
        target.leftButton = d_2.f(source, ViewIds.leftButton, "field 'leftButton'", Button.class);
        target.rightButton = d_2.f(source, ViewIds.rightButton, "field 'rightButton'", Button.class);
    }
}
