/*
 * Connects LockScreenSecureView to its inflated layout. The constructor finds the message view,
 * container and cancel button by id and throws if any is missing or of the wrong type. It also
 * routes cancel clicks to onCanceled and reads the two spacing dimensions as pixel sizes. unbind
 * clears those view fields and the click listener, and it may run only once.
 */
package com.peltanex.iremember.legacy.views.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import app.memo.lock.core.DimenRes;
import app.memo.lock.core.ViewIds;

public class LockScreenSecureView_ViewBinding implements Unbinder {
  private LockScreenSecureView target;

  /**
   * Kept so unbind can remove the click listener after the target's cancelButton field has been
   * cleared.
   */
  public View viewCancelButton;

  public LockScreenSecureView_ViewBinding(final LockScreenSecureView target, View source) {
    this.target = target;

    target.messageView = Utils.findRequiredViewAsType(source, ViewIds.message_view, "field 'messageView'", TextView.class);
    target.secureViewContainer = Utils.findRequiredViewAsType(source, ViewIds.secure_view_container, "field 'secureViewContainer'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, ViewIds.cancel_button, "field 'cancelButton' and method 'onCanceled'");
    target.cancelButton = Utils.castView(view, ViewIds.cancel_button, "field 'cancelButton'", Button.class);
    viewCancelButton = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap calls onCanceled
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCanceled();
      }
    });
    Context context = source.getContext();
    Resources res = context.getResources();
    // getDimensionPixelSize rounds each dimension to whole pixels, ready to be passed as padding.
    target.HORIZONTAL_SPACING = res.getDimensionPixelSize(DimenRes.padding_large);
    target.VERTICAL_SPACING = res.getDimensionPixelSize(DimenRes.padding_extra_large);
  }

  @Override
  public void unbind() {
    LockScreenSecureView target = this.target;
    // Clearing target below makes a second call fail here instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageView = null;
    target.secureViewContainer = null;
    target.cancelButton = null;

    viewCancelButton.setOnClickListener(null);
    viewCancelButton = null;
  }
}
