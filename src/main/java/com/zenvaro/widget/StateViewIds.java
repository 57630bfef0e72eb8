package com.zenvaro.widget;

import com.zenvaro.renbedex.R;

/**
 * Ids of the views StateHeadLayout adds; callers look the title and right text up as R.id.title_tv
 * and R.id.right_tv.
 */
public final class StateViewIds {
    public static final int titleTextId = R.id.title_tv;
    public static final int rightTextId = R.id.right_tv;
    public static final int leftImageId = R.id.left_iv;
    public static final int rightImageId = R.id.right_iv;
}
