package com.zenvaro.widget;

/**
 * Ids of string resources that are parsed as float speed defaults.
 */
public final class FloatStringDefaults {
  public static final int firstFloat;
  public static final int secondFloat;
  static {
    firstFloat = 2131624040;
    secondFloat = 2131624041;
  }
}
