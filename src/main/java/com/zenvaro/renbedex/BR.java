/*
 * Integer ids that name bindable properties, such as title, message or viewModel. A binding's
 * setVariable and change notifications refer to properties by these numbers.
 */
package com.zenvaro.renbedex;

/** Binding-resource ids, as the data-binding compiler would have generated them. */
public class BR {
  /**
   * By data-binding convention, id 0 signals that every property changed.
   */
  public static final int _all = 0;
  public static final int message = 1;
  public static final int negativeText = 2;
  public static final int positiveColor = 3;
  public static final int positiveText = 4;
  public static final int section = 5;
  public static final int sectionField = 6;
  public static final int speed = 7;
  public static final int speedField = 8;
  public static final int subtitle = 9;
  public static final int title = 10;
  public static final int clickListener = 13;
  public static final int viewModel = 24;
  public static final int dark = 25;
}
