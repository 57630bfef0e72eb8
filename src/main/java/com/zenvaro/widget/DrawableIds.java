package com.zenvaro.widget;

/**
 * Resource ids of drawables.
 */
public final class DrawableIds {
  public static final int firstId;
  public static final int secondId;
  public static final int thirdId;
  static {
    firstId = 2131165424;
    secondId = 2131165425;
    thirdId = 2131165427;
  }
}
