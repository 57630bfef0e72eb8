/*
 * Holds static tables for reading styled attributes: eight int[] arrays of attribute ids, INDEX
 * constants giving positions inside them, and aliases to the generated R.styleable arrays and
 * indexes for StateTextView, StateImageView, StateHeadLayout and CircularProgressBar. A caller
 * passes one array to obtainStyledAttributes and reads the returned TypedArray at an index taken
 * from that same array. An index is valid only for its own array, because the same id can sit at
 * different positions in different arrays. There are no methods, and every member is a static
 * constant.
 */
package com.zenvaro.widget;

import com.zenvaro.renbedex.R;

/**
 * The class is final and holds only static fields, so it is never subclassed and needs no
 * instance.
 */
public final class ResourceIds {
    /**
     * Each ATTR_IDS_N_INDEX_K holds K, its position in ATTR_IDS_N. For example,
     * ATTR_IDS_3_INDEX_13 is 0x0d, which is 13, the fourteenth entry of ATTR_IDS_3. Adding or
     * removing an array entry shifts later positions, so the matching constants must be renumbered
     * together with it.
     */
    public static final int ATTR_IDS_3_INDEX_13 = 0x0000000d;
    /**
     * ATTR_IDS_8 has eleven entries. These two constants cover positions 9 and 10, the last two.
     */
    public static final int ATTR_IDS_8_INDEX_9 = 0x00000009;
    public static final int ATTR_IDS_3_INDEX_14 = 0x0000000e;
    public static final int ATTR_IDS_8_INDEX_10 = 0x0000000a;
    public static final int ATTR_IDS_3_INDEX_15 = 0x0000000f;
    public static final int ATTR_IDS_3_INDEX_16 = 0x00000010;
    public static final int ATTR_IDS_3_INDEX_17 = 0x00000011;
    public static final int ATTR_IDS_3_INDEX_18 = 0x00000012;
    public static final int ATTR_IDS_3_INDEX_19 = 0x00000013;
    public static final int ATTR_IDS_3_INDEX_20 = 0x00000014;
    public static final int ATTR_IDS_3_INDEX_21 = 0x00000015;
    public static final int ATTR_IDS_3_INDEX_22 = 0x00000016;
    public static final int ATTR_IDS_3_INDEX_23 = 0x00000017;
    public static final int ATTR_IDS_3_INDEX_24 = 0x00000018;
    public static final int ATTR_IDS_3_INDEX_25 = 0x00000019;
    public static final int ATTR_IDS_3_INDEX_26 = 0x0000001a;
    public static final int ATTR_IDS_3_INDEX_27 = 0x0000001b;
    /**
     * ATTR_IDS_4 has seven entries, so positions 0 to 6 cover every element.
     */
    public static final int ATTR_IDS_4_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_4_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_4_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_4_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_4_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_4_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_4_INDEX_6 = 0x00000006;
    /**
     * ATTR_IDS_5 has three entries, at positions 0 to 2.
     */
    public static final int ATTR_IDS_5_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_5_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_5_INDEX_2 = 0x00000002;
    /**
     * ATTR_IDS_1 has nine entries. Its constants here run from position 1 to 8.
     */
    public static final int ATTR_IDS_1_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_1_INDEX_2 = 0x00000002;
    /**
     * ATTR_IDS_6 has four entries, at positions 0 to 3.
     */
    public static final int ATTR_IDS_6_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_1_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_6_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_1_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_6_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_1_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_6_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_1_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_1_INDEX_7 = 0x00000007;
    /**
     * ATTR_IDS_7 has nine entries, at positions 0 to 8.
     */
    public static final int ATTR_IDS_7_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_1_INDEX_8 = 0x00000008;
    public static final int ATTR_IDS_7_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_7_INDEX_2 = 0x00000002;
    /**
     * ATTR_IDS_2 has four entries, at positions 0 to 3.
     */
    public static final int ATTR_IDS_2_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_7_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_2_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_7_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_2_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_7_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_2_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_7_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_7_INDEX_7 = 0x00000007;
    /**
     * ATTR_IDS_3 has twenty-eight entries. Its constants here and above reach position 27, the
     * last one.
     */
    public static final int ATTR_IDS_3_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_7_INDEX_8 = 0x00000008;
    public static final int ATTR_IDS_3_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_3_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_8_INDEX_0 = 0x00000000;
    public static final int ATTR_IDS_3_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_8_INDEX_1 = 0x00000001;
    public static final int ATTR_IDS_3_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_8_INDEX_2 = 0x00000002;
    public static final int ATTR_IDS_3_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_8_INDEX_3 = 0x00000003;
    public static final int ATTR_IDS_3_INDEX_7 = 0x00000007;
    public static final int ATTR_IDS_8_INDEX_4 = 0x00000004;
    public static final int ATTR_IDS_3_INDEX_8 = 0x00000008;
    public static final int ATTR_IDS_8_INDEX_5 = 0x00000005;
    public static final int ATTR_IDS_3_INDEX_10 = 0x0000000a;
    public static final int ATTR_IDS_8_INDEX_6 = 0x00000006;
    public static final int ATTR_IDS_3_INDEX_11 = 0x0000000b;
    public static final int ATTR_IDS_8_INDEX_7 = 0x00000007;
    public static final int ATTR_IDS_3_INDEX_12 = 0x0000000c;
    public static final int ATTR_IDS_8_INDEX_8 = 0x00000008;
    /**
     * Each array lists its ids in ascending order. Ids repeat across arrays at different
     * positions: 0x7f0302d7 is position 1 in ATTR_IDS_7 but position 2 in ATTR_IDS_8.
     */
    public static final int[] ATTR_IDS_1 = {
            0x7f03011b, 0x7f03011c, 0x7f03011d, 0x7f03011e, 0x7f03011f,
            0x7f030120, 0x7f030121, 0x7f030122, 0x7f030123
    };
    public static final int[] ATTR_IDS_2 = {
            0x7f03003d, 0x7f03004e, 0x7f03005d, 0x7f03030c
    };
    /**
     * This is the largest table. Its position 3, 0x7f03025b, also appears at position 1 of
     * ATTR_IDS_8.
     */
    public static final int[] ATTR_IDS_3 = {
            0x7f0301c5, 0x7f030257, 0x7f030259, 0x7f03025b, 0x7f03025c,
            0x7f03025d, 0x7f03025e, 0x7f03025f, 0x7f030260, 0x7f030261,
            0x7f030262, 0x7f03031f, 0x7f030321, 0x7f030322, 0x7f030323,
            0x7f030324, 0x7f030325, 0x7f030326, 0x7f030327, 0x7f030328,
            0x7f030329, 0x7f03032a, 0x7f0303e2, 0x7f0303e7, 0x7f0303eb,
            0x7f0303ec, 0x7f0303ee, 0x7f0303ef
    };
    public static final int[] ATTR_IDS_4 = {
            0x7f03003f, 0x7f03004c, 0x7f030178, 0x7f030352, 0x7f03036b,
            0x7f0303c3, 0x7f0303ca
    };
    public static final int[] ATTR_IDS_5 = {
            0x7f0302e1, 0x7f030344, 0x7f0303df
    };
    public static final int[] ATTR_IDS_6 = {
            0x7f0301c6, 0x7f030371, 0x7f030372, 0x7f030375
    };
    /**
     * ATTR_IDS_7 shares its last entry, 0x7f030410, with ATTR_IDS_8, where it is position 10
     * rather than 8.
     */
    public static final int[] ATTR_IDS_7 = {
            0x7f0301ee, 0x7f0302d7, 0x7f030307, 0x7f030308, 0x7f03033c,
            0x7f030385, 0x7f030386, 0x7f030387, 0x7f030410
    };
    /**
     * ATTR_IDS_8 has eleven entries. Several also appear in ATTR_IDS_7 and ATTR_IDS_3 at other
     * positions, so only ATTR_IDS_8_INDEX_ constants may index a TypedArray obtained with this
     * array.
     */
    public static final int[] ATTR_IDS_8 = {
            0x7f03006e, 0x7f03025b, 0x7f0302d7, 0x7f030307, 0x7f030308,
            0x7f030321, 0x7f03033c, 0x7f030386, 0x7f030387, 0x7f0303fa,
            0x7f030410
    };

    // Styleables the widgets read, from the generated R.
    public static final int[] StateTextView = R.styleable.StateTextView;
    /**
     * Each int alias copies an index from R. The array alias above it holds the same array object
     * as R.styleable.StateTextView, so both names see the same elements.
     */
    public static final int StateTextView_normalColor = R.styleable.StateTextView_normalColor;
    public static final int StateTextView_alpha = R.styleable.StateTextView_alpha;
    public static final int StateTextView_pressColor = R.styleable.StateTextView_pressColor;
    public static final int StateTextView_disabledColor = R.styleable.StateTextView_disabledColor;
    public static final int StateTextView_tintColor = R.styleable.StateTextView_tintColor;
    public static final int StateTextView_drawableLeft = R.styleable.StateTextView_drawableLeft;
    public static final int StateTextView_drawableRight = R.styleable.StateTextView_drawableRight;
    public static final int StateTextView_drawableBottom = R.styleable.StateTextView_drawableBottom;
    public static final int StateTextView_drawableTop = R.styleable.StateTextView_drawableTop;
    public static final int StateTextView_drawableWidth = R.styleable.StateTextView_drawableWidth;
    public static final int StateTextView_drawableHeight = R.styleable.StateTextView_drawableHeight;
    /**
     * StateImageView's aliases follow the same pattern. Its indexes are valid only with the
     * StateImageView array, even where attribute names such as normalColor match StateTextView's.
     */
    public static final int[] StateImageView = R.styleable.StateImageView;
    public static final int StateImageView_defaultTouch = R.styleable.StateImageView_defaultTouch;
    public static final int StateImageView_normalColor = R.styleable.StateImageView_normalColor;
    public static final int StateImageView_alpha = R.styleable.StateImageView_alpha;
    public static final int StateImageView_pressColor = R.styleable.StateImageView_pressColor;
    public static final int StateImageView_disabledColor = R.styleable.StateImageView_disabledColor;
    public static final int StateImageView_tintColor = R.styleable.StateImageView_tintColor;
    public static final int StateImageView_src = R.styleable.StateImageView_src;
    public static final int StateImageView_padding = R.styleable.StateImageView_padding;
    public static final int StateImageView_borderWidth = R.styleable.StateImageView_borderWidth;
    /**
     * StateHeadLayout's indexes cover left and right button images, colors, padding and text, plus
     * title styling. Each must be read from a TypedArray obtained with the StateHeadLayout array.
     */
    public static final int[] StateHeadLayout = R.styleable.StateHeadLayout;
    public static final int StateHeadLayout_leftSrc = R.styleable.StateHeadLayout_leftSrc;
    public static final int StateHeadLayout_titleText = R.styleable.StateHeadLayout_titleText;
    public static final int StateHeadLayout_titleTextColor = R.styleable.StateHeadLayout_titleTextColor;
    public static final int StateHeadLayout_titleTextSize = R.styleable.StateHeadLayout_titleTextSize;
    public static final int StateHeadLayout_titleMaxLines = R.styleable.StateHeadLayout_titleMaxLines;
    public static final int StateHeadLayout_titlePadding = R.styleable.StateHeadLayout_titlePadding;
    public static final int StateHeadLayout_titleBackground = R.styleable.StateHeadLayout_titleBackground;
    public static final int StateHeadLayout_titleBold = R.styleable.StateHeadLayout_titleBold;
    public static final int StateHeadLayout_leftColor = R.styleable.StateHeadLayout_leftColor;
    public static final int StateHeadLayout_leftPressColor = R.styleable.StateHeadLayout_leftPressColor;
    public static final int StateHeadLayout_leftMargin = R.styleable.StateHeadLayout_leftMargin;
    public static final int StateHeadLayout_leftOnClick = R.styleable.StateHeadLayout_leftOnClick;
    public static final int StateHeadLayout_leftPaddingLeft = R.styleable.StateHeadLayout_leftPaddingLeft;
    public static final int StateHeadLayout_leftPaddingTop = R.styleable.StateHeadLayout_leftPaddingTop;
    public static final int StateHeadLayout_leftPaddingRight = R.styleable.StateHeadLayout_leftPaddingRight;
    public static final int StateHeadLayout_leftPaddingBottom = R.styleable.StateHeadLayout_leftPaddingBottom;
    public static final int StateHeadLayout_rightSrc = R.styleable.StateHeadLayout_rightSrc;
    public static final int StateHeadLayout_rightColor = R.styleable.StateHeadLayout_rightColor;
    public static final int StateHeadLayout_rightPressColor = R.styleable.StateHeadLayout_rightPressColor;
    public static final int StateHeadLayout_rightMargin = R.styleable.StateHeadLayout_rightMargin;
    public static final int StateHeadLayout_rightOnClick = R.styleable.StateHeadLayout_rightOnClick;
    public static final int StateHeadLayout_rightPadding = R.styleable.StateHeadLayout_rightPadding;
    public static final int StateHeadLayout_rightText = R.styleable.StateHeadLayout_rightText;
    public static final int StateHeadLayout_rightTextColor = R.styleable.StateHeadLayout_rightTextColor;
    public static final int StateHeadLayout_rightTextPressColor = R.styleable.StateHeadLayout_rightTextPressColor;
    public static final int StateHeadLayout_rightTextSize = R.styleable.StateHeadLayout_rightTextSize;
    public static final int StateHeadLayout_rightTextMargin = R.styleable.StateHeadLayout_rightTextMargin;
    /**
     * CircularProgressBar's indexes go with its own array. Its strokeWidth index is separate from
     * any strokeWidth index in another styleable.
     */
    public static final int[] CircularProgressBar = R.styleable.CircularProgressBar;
    public static final int CircularProgressBar_color = R.styleable.CircularProgressBar_color;
    public static final int CircularProgressBar_strokeWidth = R.styleable.CircularProgressBar_strokeWidth;
    public static final int CircularProgressBar_sweepSpeed = R.styleable.CircularProgressBar_sweepSpeed;
    public static final int CircularProgressBar_rotationSpeed = R.styleable.CircularProgressBar_rotationSpeed;
    public static final int CircularProgressBar_colors = R.styleable.CircularProgressBar_colors;
    public static final int CircularProgressBar_minSweepAngle = R.styleable.CircularProgressBar_minSweepAngle;
    public static final int CircularProgressBar_maxSweepAngle = R.styleable.CircularProgressBar_maxSweepAngle;
    public static final int CircularProgressBar_rounded = R.styleable.CircularProgressBar_rounded;
}
