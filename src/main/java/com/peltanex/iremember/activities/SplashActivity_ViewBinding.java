package com.peltanex.iremember.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltanex.iremember.R;

import butterknife.internal.Utils;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SplashActivity target9;

  /**
   * Resolves every bound view from the source; each lookup throws if its id is absent, so a layout
   * missing any of these ids fails at bind time.
   */
  public SplashActivity_ViewBinding(SplashActivity target9, View source) {
    super(target9, source);

    this.target9 = target9;

    target9.backgroundView = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundView'", ImageView.class);
    // Only this view is looked up without a type check, so the field stays typed as a plain View.
    target9.foregroundView = Utils.findRequiredView(source, R.id.foreground, "field 'foregroundView'");
    target9.biView = Utils.findRequiredViewAsType(source, R.id.bi, "field 'biView'", ImageView.class);
    target9.appNameView = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appNameView'", ImageView.class);
    target9.wiseSayingContainer = Utils.findRequiredViewAsType(source, R.id.quoteContainer, "field 'wiseSayingContainer'", ViewGroup.class);
    target9.copyrightView = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'copyrightView'", TextView.class);
  }
}
