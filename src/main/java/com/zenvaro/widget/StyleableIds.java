/*
 * Shorter names for the StateConstraintLayout attribute array and its indexes: the head safe
 * margin and the layouts used for the loading, empty and error states.
 */
package com.zenvaro.widget;

import com.zenvaro.renbedex.R;

public final class StyleableIds {
    public static final int[] stateLayoutAttrs = R.styleable.StateConstraintLayout;
    public static final int headSafeMargin = R.styleable.StateConstraintLayout_headSafeMargin;
    public static final int loadingLayout = R.styleable.StateConstraintLayout_loadingLayout;
    public static final int emptyLayout = R.styleable.StateConstraintLayout_emptyLayout;
    public static final int errorLayout = R.styleable.StateConstraintLayout_errorLayout;
}
