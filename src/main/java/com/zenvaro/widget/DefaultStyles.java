package com.zenvaro.widget;

/**
 * Resource id of the default style attribute.
 */
public final class DefaultStyles {
  public static final int defStyle;
  static {
    defStyle = 2130903323;
  }
}
