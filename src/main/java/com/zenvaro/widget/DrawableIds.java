/*
 * Holds drawable resource ids as constants. Three are fixed numbers assigned in a static block,
 * and three error-state drawables come from the generated R class.
 */
package com.zenvaro.widget;

import com.zenvaro.renbedex.R;

public final class DrawableIds {
  public static final int firstId;
  public static final int secondId;
  public static final int thirdId;
  public static final int error1001 = R.drawable.state_error_network;
  public static final int error1002 = R.drawable.state_error_server;
  public static final int errorDefault = R.drawable.state_error_default;
  static {
    firstId = 2131165424;
    secondId = 2131165425;
    thirdId = 2131165427;
  }
}
