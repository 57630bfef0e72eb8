/*
 * A full-width view whose height is always the status bar height reported by NightModeUtils.
 */
package com.renbedex.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zenvaro.renbedex.R;

import res.StyleableIds;

import app.util.NightModeUtils;

public class StatusBarView extends View {
    private int statusBarHeight;

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Read once at construction, so the height does not follow later changes.
        this.statusBarHeight = NightModeUtils.getStatusBarHeight(context);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.StatusBarView);
            boolean translucentDrawable = ta.getBoolean(R.styleable.StatusBarView_sbv_translucentDrawable, true);
            if (translucentDrawable) {
                // Unless sbv_translucentDrawable is set false, the background is one of two fixed
                // colors picked by night mode; without attrs no background is set.
                this.setBackgroundColor(NightModeUtils.isNightMode() ? -1 : -4342339);
            }
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the parent's measurement: the width is the spec size and the height ignores
        // heightMeasureSpec.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), this.statusBarHeight);
    }
}
