/*
 * Maps data binding layouts to binding classes. layoutIds turns a global layout id into a local
 * index, and getDataBinder checks the view's tag before building an ItemDetailBinding. getLayoutId
 * maps a tag back to a layout id through LayoutTagMap, and convertBrIdToString names binding
 * variable ids through InnerBrLookup. collectDependencies adds the base adapters mapper as the one
 * dependency.
 */
package com.zenvaro.dialog;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.dialog.LayoutIds;

import ui.detail.ItemDetailBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * An unknown layout id reads as 0 from the SparseIntArray, and both getDataBinder methods then
     * return null.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(LayoutIds.layoutDialog, 1);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // The only local index is 1, so any layout outside the table returns null below.
            switch (localizedLayoutId) {
                // 判断布局
                case 1: {
                    // Only the tag "layout/dialog_normal_0" is accepted. Any other non-null tag
                    // for this layout throws.
                    if ("layout/dialog_normal_0".equals(tag)) {
                        return new ItemDetailBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_normal is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked. For a known layout a missing tag throws;
            // otherwise the method returns null, because it builds no multi-view binding.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = LayoutTagMap.tagToLayoutId.get(tag);
        // An unknown tag maps to 0.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // The SparseArray returns null for an unknown id.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * The table is filled on first access to sKeys, because a nested class is initialized when it
     * is first used.
     */
    private static class InnerBrLookup {
        static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>();

        static {
            sKeys.put(com.zenvaro.renbedex.BR._all, "_all");
            sKeys.put(com.zenvaro.renbedex.BR.message, "message");
            sKeys.put(com.zenvaro.renbedex.BR.negativeText, "negativeText");
            sKeys.put(com.zenvaro.renbedex.BR.positiveColor, "positiveColor");
            sKeys.put(com.zenvaro.renbedex.BR.positiveText, "positiveText");
            sKeys.put(com.zenvaro.renbedex.BR.title, "title");
            sKeys.put(com.zenvaro.renbedex.BR.viewModel, "viewModel");
        }
    }

    private static class LayoutTagMap {
        static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(1);

        static {
            tagToLayoutId.put("layout/dialog_normal_0", LayoutIds.layoutDialog);
        }
    }
}
