/*
 * Re-exports the styleable arrays and attribute indexes of RoundProgressView and CircularRing from
 * the resource class, so widget code can read its XML attributes through these names.
 */
package com.zenvaro.widget;

import com.zenvaro.renbedex.R;

public final class StyleableAttrs {
    /**
     * Array to pass to obtainStyledAttributes; each index constant below picks that attribute's
     * slot in the returned TypedArray.
     */
    public static final int[] RoundProgressView = R.styleable.RoundProgressView;
    public static final int RoundProgressView_backgroundColor = R.styleable.RoundProgressView_backgroundColor;
    public static final int RoundProgressView_startColor = R.styleable.RoundProgressView_startColor;
    public static final int RoundProgressView_endColor = R.styleable.RoundProgressView_endColor;
    public static final int RoundProgressView_textColor = R.styleable.RoundProgressView_textColor;
    public static final int RoundProgressView_showText = R.styleable.RoundProgressView_showText;
    public static final int RoundProgressView_textSize = R.styleable.RoundProgressView_textSize;
    public static final int RoundProgressView_barHeight = R.styleable.RoundProgressView_barHeight;

    /**
     * Same pairing for CircularRing: this array goes to obtainStyledAttributes, and the four
     * indexes read bar colour, view colour, stroke width and auto-play.
     */
    public static final int[] CircularRing = R.styleable.CircularRing;
    public static final int CircularRing_barColor = R.styleable.CircularRing_barColor;
    public static final int CircularRing_viewColor = R.styleable.CircularRing_viewColor;
    public static final int CircularRing_strokeWidth = R.styleable.CircularRing_strokeWidth;
    public static final int CircularRing_autoPlay = R.styleable.CircularRing_autoPlay;
}
