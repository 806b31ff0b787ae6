package com.peltanex.iremember.legacy.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import bindings.internal.ButterKnifeFinder;

import app.common.base.core.ViewIds;

/**
 * Binds the splash screen's image and text views.
 */
public final class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
    public SplashActivity_ViewBinding(SplashActivity activity, View view) {
        super(activity, view);
        activity.backgroundView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.backgroundViewId, "field 'backgroundView'", ImageView.class);
        // Unlike the other views, foregroundView is looked up without a requirement and may be
        // null.
        activity.foregroundView = view.findViewById(ViewIds.foregroundViewId);
        activity.biView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.biViewId, "field 'biView'", ImageView.class);
        activity.appNameView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.appNameViewId, "field 'appNameView'", ImageView.class);
        // Required views throw during binding when absent, so every splash layout must contain
        // them.
        activity.wiseSayingContainer = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.wiseSayingContainerId, "field 'wiseSayingContainer'", ViewGroup.class);
        activity.copyrightView = ButterKnifeFinder.findRequiredViewAs(view, ViewIds.copyrightViewId, "field 'copyrightView'", TextView.class);
    }
}
