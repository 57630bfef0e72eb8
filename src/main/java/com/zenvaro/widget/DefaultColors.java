/*
 * Holds the color resource id that CircularProgressBar reads when no color attribute is set.
 */
package com.zenvaro.widget;

public final class DefaultColors {
  public static final int defColor;
  static {
    defColor = 2131034181;
  }
}
