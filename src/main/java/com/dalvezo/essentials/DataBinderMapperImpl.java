/*
 * Resolves the data binding for the one layout this module registers: getDataBinder turns a layout
 * resource id into a case number through layoutIdLookup, checks the inflated view's tag, and
 * builds an ItemBinding. collectDependencies adds the library's base-adapters mapper as its only
 * dependency.
 */
package com.dalvezo.essentials;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

import java.util.ArrayList;
import java.util.List;

import app.injection.TagMessages;

import app.binding.ItemBinding;

/**
 * Generated Mapper reference to define mappings between an xml layout file id and it's corresponding
 * DataBinder implementation.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps layout resource ids to case numbers for the switch in getDataBinder; only
   * R.layout.databinding is put, as case 1.
   */
  public static final SparseIntArray layoutIdLookup = new SparseIntArray(1);

  static {
    layoutIdLookup.put(R.layout.databinding, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for an absent key, so any layout other than
    // R.layout.databinding fails the id > 0 test and the method returns null.
    int id = layoutIdLookup.get(layoutId);
    if(id > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(id) {
        case  1: {
          // The tag must equal this string exactly; any other non-null tag reaches the throw
          // below.
          if ("layout/databinding_0".equals(tag)) {
            return new ItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for databinding is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // The array form returns null in every path; for a known layout it still requires the first
    // view's tag to be non-null.
    if(views == null || views.length == 0) {
      return null;
    }
    int id = layoutIdLookup.get(layoutId);
    if(id > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
