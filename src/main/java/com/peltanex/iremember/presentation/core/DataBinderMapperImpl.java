/*
 * Maps layout ids of this module to their data binding classes. A static table turns the shared
 * `Layouts.epoxy_loading` id into a local constant, and `getDataBinder` checks the root view's tag
 * before building `EpoxyLoadingBinding`. `getLayoutId` maps that same tag back to the layout id.
 * `collectDependencies` returns the mappers of two other libraries as dependencies.
 */
package com.peltanex.iremember.presentation.core;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import common.ui.epoxy.loading.components.Layouts;
import common.ui.epoxy.loading.components.databinding.EpoxyLoadingBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local id starts at 1, not 0, because `SparseIntArray.get` returns 0 for a missing key, so
   * the `> 0` tests can tell known layouts from unknown ones.
   */
  private static final int LAYOUT_COMPONENTSEPOXYLOADING = 1;

  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(Layouts.epoxy_loading, LAYOUT_COMPONENTSEPOXYLOADING);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, `Layouts.epoxy_loading` gives 1, while any other layout id gives 0 and the
    // method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_COMPONENTSEPOXYLOADING: {
          // The tag must match this string exactly; a known layout whose view carries any other
          // tag throws instead of returning null.
          if ("layout/epoxy_loading_0".equals(tag)) {
            return new EpoxyLoadingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for epoxy_loading is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before the table is read; otherwise only the first view's
    // tag is checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Only this module's binding layout has a tag it knows; any other gives 0.
    return "layout/epoxy_loading_0".equals(tag) ? Layouts.epoxy_loading : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable of this module is named here.
    return null;
  }
}
