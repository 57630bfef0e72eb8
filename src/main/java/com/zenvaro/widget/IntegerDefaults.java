/*
 * Holds integer resource ids read as the default maximum and minimum sweep angles.
 */
package com.zenvaro.widget;

public final class IntegerDefaults {
  public static final int maxSweepAngle;
  public static final int minSweepAngle;
  static {
    maxSweepAngle = 2131296262;
    minSweepAngle = 2131296263;
  }
}
