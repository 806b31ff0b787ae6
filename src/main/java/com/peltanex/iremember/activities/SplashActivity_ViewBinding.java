/*
 * View binder for SplashActivity: after the base binder runs, it looks up six views by id in the
 * source view and assigns them to the activity's fields. Each required lookup throws
 * IllegalStateException naming the field, given as the description string, when the id is absent
 * or the view has the wrong type, so the layout must contain all six ids.
 */
package com.peltanex.iremember.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltanex.iremember.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    // Base class binds its own fields first, so its views are in place before these lookups.
    super(target, source);

    this.target = target;

    target.backgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundView'", ImageView.class);
    // Plain required lookup with no type cast, so any View subclass is accepted for the
    // foreground.
    target.foregroundView = Utils.findRequiredView(source, R.id.foreground, "field 'foregroundView'");
    target.biView = Utils.findRequiredViewAsType(source, R.id.bi, "field 'biView'", ImageView.class);
    target.appNameView = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appNameView'", ImageView.class);
    target.wiseSayingContainer = Utils.findRequiredViewAsType(source, R.id.quoteContainer, "field 'wiseSayingContainer'", ViewGroup.class);
    target.copyrightView = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'copyrightView'", TextView.class);
  }
}
