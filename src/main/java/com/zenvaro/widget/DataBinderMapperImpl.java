/*
 * Creates the data-binding object for a single layout, view_state_error, in two steps. First, the
 * layout id is mapped to a local constant. Second, the root view's tag must match the expected
 * layout tag. getLayoutId performs the reverse lookup from tag to layout id, and
 * collectDependencies adds the base-adapters mapper to the lookup chain.
 */
package com.zenvaro.widget;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import databinding.ViewStateErrorBinding;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
 /**
  * As a nested holder class, the tag map is built only when getLayoutId first touches it.
  */
 private static class TagLayoutMap {
 static final HashMap<String, Integer> tagToLayoutId = new HashMap<>(1);
 static {
 tagToLayoutId.put("layout/view_state_error_0", LayoutIds.viewStateErrorLayoutId);
 }
 }

 static final int LAYOUT_VIEWSTATEERROR = 1;

 /**
  * SparseIntArray.get returns 0 for a missing key, so 0 means "not a layout here", and local
  * constants start at 1.
  */
 private static final SparseIntArray layoutIds = new SparseIntArray(1);
 static {
 layoutIds.put(LayoutIds.viewStateErrorLayoutId, LAYOUT_VIEWSTATEERROR);
 }
 @Override
 public List<DataBinderMapper> collectDependencies() {
 ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
 result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
 return result;
 }
 @Override
 public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View view, int layoutId) {
 int localizedLayoutId = layoutIds.get(layoutId);
 // Layout ids not in this map fall through to the null return.
 if(localizedLayoutId > 0) {
 final Object tag = view.getTag();
 if(tag == null) {
 throw new RuntimeException("view must have a tag");
 }
 switch(localizedLayoutId) {
 case  LAYOUT_VIEWSTATEERROR: {
 // A recognised layout with any other tag throws instead of returning null.
 if ("layout/view_state_error_0".equals(tag)) {
 return new ViewStateErrorBinding(bindingComponent, view);
 }
 throw new IllegalArgumentException("The tag for view_state_error is invalid. Received: " + tag);
 }
 }
 }
 return null;
 }
 @Override
 public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent bindingComponent, View[] views, int layoutId) {
 if(views == null || views.length == 0) {
 return null;
 }
 int localizedLayoutId = layoutIds.get(layoutId);
 // For a known layout id this only checks that the first view has a tag. No case builds a binding
 // from several views, so it then returns null.
 if(localizedLayoutId > 0) {
 final Object tag = views[0].getTag();
 if(tag == null) {
 throw new RuntimeException("view must have a tag");
 }
 }
 return null;
 }
 @Override
 public String convertBrIdToString(int localId) {
 // No layout here has variables.
 return localId == 0 ? "_all" : null;
 }
 @Override
 public int getLayoutId(String tag) {
 // A null tag gives 0, the same result as an unknown tag.
 if (tag == null) {
 return 0;
 }
 Integer tmpVal = TagLayoutMap.tagToLayoutId.get(tag);
 return tmpVal == null ? 0 : tmpVal;
 }
}
