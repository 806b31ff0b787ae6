/*
 * Attaches RemoveAdOfferwallActivity's @BindView fields and @OnClick methods to views in its
 * layout. Each view is looked up by id in the source view, and findRequiredView fails if the id is
 * missing. The info view and the remove-ad view get click listeners that call toggleBottomSheet
 * and removeAdMonthly.
 */
package com.peltanex.iremember.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.peltanex.iremember.R;

public class RemoveAdOfferwallActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RemoveAdOfferwallActivity target;

  private View infoView;

  private View removeAdMonthlyView;

  public RemoveAdOfferwallActivity_ViewBinding(RemoveAdOfferwallActivity target, View source) {
    // The base class binds its own fields first, then this class binds the fields it adds.
    super(target, source);

    this.target = target;

    // A single local is reused for each clickable view before it is stored in its own field.
    View view;
    target.bottomSheetView = Utils.findRequiredView(source, R.id.bottomSheet, "field 'bottomSheetView'");
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    target.pointView = Utils.findRequiredViewAsType(source, R.id.point, "field 'pointView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info, "method 'toggleBottomSheet'");
    infoView = view;
    // The debouncing listener filters rapid repeated clicks, so a quick double tap produces a
    // single toggle.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleBottomSheet();
      }
    });
    view = Utils.findRequiredView(source, R.id.removeAdMonthly, "method 'removeAdMonthly'");
    removeAdMonthlyView = view;
    // Debouncing here stops a double tap from opening two confirmation dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removeAdMonthly();
      }
    });
  }
}
