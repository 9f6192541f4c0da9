/*
 * Data-binding mapper for this module, with empty lookup tables: no tag flags, no layout names and
 * one variable id. Its one dependency is the androidx base-adapters mapper. Both getDataBinder
 * overloads throw only when a layout's flag is positive and the view has no tag; otherwise they
 * return null.
 */
package com.obrodex.stock.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The table is empty, so get() gives 0 for every layout id and neither tag check below can
   * throw.
   */
  private static final SparseIntArray tagFlags = new SparseIntArray(0);

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single mapper added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {

    // A missing key gives 0, which fails the tag > 0 test.
    int tag = tagFlags.get(layoutId);
    if(tag > 0 && view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
        return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same result as an unknown name.
    if (tag == null) {
      return 0;
    }
    // The map is empty, so every non-null tag also ends in 0.
    Integer tmpVal = LayoutIds.idsByName.get(tag);
    if (tmpVal == null) {
      return 0;
    } else {
      return tmpVal;
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an absent key, so only id 0 gets a name.
    String tmpVal = BrIds.namesById.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which avoids an index error.
    if(views == null || views.length == 0) {
      return null;
    }
    int tag = tagFlags.get(layoutId);
    if(tag > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
        return null;
  }

  private static class LayoutIds {
    static final HashMap<String, Integer> idsByName = new HashMap<>(0);
  }

  private static class BrIds {
    static final SparseArray<String> namesById = new SparseArray<>(1);
    static {
      // Registers id 0 under the name "_all", the only entry convertBrIdToString can return.
      namesById.put(0, "_all");
    }
  }
}
