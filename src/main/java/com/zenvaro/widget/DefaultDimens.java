/*
 * Holds the dimension resource id CircularProgressBar uses as its default stroke width.
 */
package com.zenvaro.widget;

public final class DefaultDimens {
  public static final int defDimen;
  static {
    defDimen = 2131099757;
  }
}
