package com.zenvaro.widget;

/**
 * Integer resource ids used as the sweep angle defaults.
 */
public final class IntegerDefaults {
  public static final int firstInt;
  public static final int secondInt;
  static {
    firstInt = 2131296262;
    secondInt = 2131296263;
  }
}
