/*
 * Binds a LockScreenSecureView to its message text, challenge container and cancel button, routes
 * cancel clicks to onCanceled, and fills its spacing fields from dimension resources. unbind nulls
 * those fields and removes the click listener once.
 */
package com.peltanex.iremember.views.widgets;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class LockScreenSecureView_ViewBinding implements Unbinder {
  private LockScreenSecureView target;

  /**
   * Kept separately so unbind can remove the listener after the target's cancelButton field is
   * nulled.
   */
  private View cancelButton;

  public LockScreenSecureView_ViewBinding(final LockScreenSecureView target, View source) {
    this.target = target;

    View view;
    target.messageView = Utils.findRequiredViewAsType(source, R.id.message, "field 'messageView'", TextView.class);
    target.secureViewContainer = Utils.findRequiredViewAsType(source, R.id.secureViewContainer, "field 'secureViewContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancelButton' and method 'onCanceled'");
    target.cancelButton = Utils.castView(view, R.id.cancel, "field 'cancelButton'", Button.class);
    cancelButton = view;
    // Debounced, so a rapid double tap on cancel calls onCanceled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCanceled();
      }
    });
    Resources res = source.getContext().getResources();
    // getDimensionPixelSize converts the dimension to whole pixels for use as padding.
    target.HORIZONTAL_SPACING = res.getDimensionPixelSize(R.dimen.sv_horizontal_spacing);
    target.VERTICAL_SPACING = res.getDimensionPixelSize(R.dimen.sv_vertical_spacing);
  }

  @Override
  public void unbind() {
    LockScreenSecureView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target.secureViewContainer = null;
    target.cancelButton = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
