/*
 * Indicator styles; ci_type picks one by ordinal, so declaration order matters.
 */
package com.renbedex.widget;

public enum CircleIndicatorType {
    /**
     * 普通圆形指示器
     */
    NORMAL,

    /**
     * 由圆形变为矩形的指示器
     */
    CIRTORECT,

    /**
     * 选中时放大相应的圆圈,没有滑动效果
     */
    SCALE,

    /**
     * 未知类型
     */
    UNKNOWN
}
