/*
 * Supplies the data-binding mapper for this module. It binds none of its own layouts, since both
 * lookup tables start empty and nothing here fills them. Instead, collectDependencies names three
 * library mappers, so every lookup here gives null or 0.
 */
package com.zenvaro.loadingdialog;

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
     * Created with no entries, and SparseIntArray.get returns 0 for a missing key, so the tag
     * checks below never run.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(0);
    
    /**
     * A holder class, so the key map is built only when getLayoutId first reads it.
     */
    private static class LayoutIdHolder {
        static final HashMap<String, Integer> keyToId = new HashMap<>(0);
    }
    
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Builds a new list on each call, sized for the three mappers.
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(3);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new com.zenvaro.dialog.DataBinderMapperImpl());
        mappers.add(new com.zenvaro.widget.DataBinderMapperImpl());
        return mappers;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutIds.get(layoutId) > 0) {
            if (view.getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return null;
        }
        if (layoutIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
    
    @Override
    public String convertBrIdToString(int localId) {
        // Id 0 maps to "_all" and every other id gives null.
        return localId == 0 ? "_all" : null;
    }

    @Override
    public int getLayoutId(String key) {
        if (key == null) {
            return 0;
        }
        Integer tmpVal = LayoutIdHolder.keyToId.get(key);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }
}
