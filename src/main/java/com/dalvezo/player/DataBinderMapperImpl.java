/*
 * Resolves the player layout's data binding: getDataBinder turns R.layout.view_player into case 1
 * via layoutIdLookup, requires the view tag "layout/view_player_0", and returns a
 * PlayerViewBinding, while getLayoutId does the reverse lookup from tag to layout id.
 * collectDependencies returns three further mappers: the base-adapters one and those of the
 * essentials and widgets packages.
 */
package com.dalvezo.player;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalvalor.androidtv.R;

import java.util.ArrayList;
import java.util.List;

import app.databinding.PlayerViewBinding;

import app.injection.TagMessages;

/**
 * Generated Mapper reference to define mappings between an xml layout file id and it's corresponding
 * DataBinder implementation.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  public static final SparseIntArray layoutIdLookup = new SparseIntArray(1);

  static {
    layoutIdLookup.put(R.layout.view_player, 1);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalvezo.essentials.DataBinderMapperImpl());
    result.add(new com.dalvezo.widgets.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // A missing layout id yields 0 from the SparseIntArray, so any layout other than
    // R.layout.view_player returns null; for the known layout a null tag throws RuntimeException
    // and a wrong tag throws IllegalArgumentException.
    int id = layoutIdLookup.get(layoutId);
    if(id > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(id) {
        case  1: {
          if ("layout/view_player_0".equals(tag)) {
            return new PlayerViewBinding(view);
          }
          throw new IllegalArgumentException(TagMessages.format("The tag for view_player is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null; otherwise only the first view's tag is checked, and the
    // result is null either way.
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

  @Override
  public int getLayoutId(String tag) {
    // Example: "layout/view_player_0" gives R.layout.view_player; any other tag, including null,
    // gives 0 because equals is called on the literal.
    return "layout/view_player_0".equals(tag) ? R.layout.view_player : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    // Returns null for every id; no BR ids are translated here.
    return null;
  }
}
