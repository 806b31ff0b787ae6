/*
 * Creates the single binding class of the font feature module. layoutIds maps that layout's id to
 * case 1. getDataBinder checks the view's tag against the expected layout tag and builds an
 * EpoxyFontItemBinding, while getLayoutId maps that tag back to the id. Unknown ids give null, and
 * collectDependencies names the three mappers this one relies on.
 */
package com.peltanex.iremember.feature.font;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.base.modules.feature.font.FontLayoutIds;
import app.base.modules.feature.font.databinding.EpoxyFontItemBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(FontLayoutIds.epoxy_font_item, 1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: FontLayoutIds.epoxy_font_item looks up 1, so a view tagged
      // "layout/epoxy_font_item_0" yields the binding and any other tag throws
      // IllegalArgumentException.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/epoxy_font_item_0".equals(tag)) {
            return new EpoxyFontItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for epoxy_font_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // This overload never builds a binding; after the tag check it returns null for a known id
    // too.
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
  public List<DataBinderMapper> collectDependencies() {
    // Three mappers, added in a fixed order; the capacity matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.airbnb.epoxy.databinding.DataBinderMapperImpl());
    result.add(new com.peltanex.iremember.presentation.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // Only this module's binding layout has a tag it knows; any other gives 0.
    return "layout/epoxy_font_item_0".equals(tag) ? FontLayoutIds.epoxy_font_item : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable of this module is named here.
    return null;
  }
}
