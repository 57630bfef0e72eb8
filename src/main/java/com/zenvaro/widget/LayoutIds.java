package com.zenvaro.widget;

/**
 * Resource ids of layouts.
 */
public final class LayoutIds {
  public static final int firstLayoutId;
  public static final int secondLayoutId;
  public static final int thirdLayoutId;
  static {
    firstLayoutId = 2131427487;
    secondLayoutId = 2131427488;
    thirdLayoutId = 2131427489;
  }
}
