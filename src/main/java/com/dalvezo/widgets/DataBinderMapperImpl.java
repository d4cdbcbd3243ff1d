/*
 * Resolves data-binding classes for this module's single tagged layout and names two other mappers
 * as its dependencies. A layout resource id is first translated through layoutIds to a local
 * index. The root view's tag must then match the expected layout tag before a binding is created;
 * unknown layout ids give null.
 */
package com.dalvezo.widgets;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

import f6.AdItemStatus;

import java.util.ArrayList;
import java.util.List;

import app.injection.TagMessages;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps a layout resource id to a local index; SparseIntArray returns 0 for absent keys, which
   * the lookups below read as not handled here.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(1);

  static {
    layoutIds.put(R.layout.view_timeout_btn_text, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalvezo.essentials.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means the layout is not in layoutIds, so the method falls through to return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly; any other non-null tag on this layout throws rather than
          // returning null.
          if("layout/view_timeout_btn_text_0".equals(tag)) {
            return new AdItemStatus(bindingComponent, view);
          }
          throw new IllegalArgumentException(TagMessages.message("The tag for view_timeout_btn_text is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Checked before views[0] is read, so a null or empty array returns null instead of throwing.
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
    // Reverse of the tag check in getDataBinder: the expected tag yields the layout id, and any
    // other tag yields 0.
    if("layout/view_timeout_btn_text_0".equals(tag)) {
      return R.layout.view_timeout_btn_text;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Binding ids are resolved by the dependency mappers.
    return null;
  }
}
