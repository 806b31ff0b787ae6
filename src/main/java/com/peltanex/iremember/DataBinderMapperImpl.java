/*
 * Tells the data binding runtime that this module builds no bindings of its own. Both
 * getDataBinder overloads look the id up in layoutIds and end by returning null, while
 * collectDependencies names the mappers this one relies on.
 */
package com.peltanex.iremember;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to a local case number. Nothing is put into it here, and SparseIntArray.get
   * gives 0 for a missing key, so while it stays empty the tag checks below are skipped and null
   * is returned.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns before views[0] is read.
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
  public List<DataBinderMapper> collectDependencies() {
    // Four mappers, added in a fixed order; the capacity matches that count.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.peltanex.iremember.feature.font.DataBinderMapperImpl());
    result.add(new com.peltanex.iremember.legacy.DataBinderMapperImpl());
    result.add(new com.peltanex.iremember.presentation.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // This module has no binding layout, so no tag is known here.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // No binding variable of this module is named here.
    return null;
  }
}
