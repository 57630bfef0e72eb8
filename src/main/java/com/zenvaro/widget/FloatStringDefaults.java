/*
 * Holds string resource ids whose text CircularProgressBar parses as its default rotation and
 * sweep speeds.
 */
package com.zenvaro.widget;

public final class FloatStringDefaults {
  public static final int rotationSpeed;
  public static final int sweepSpeed;
  static {
    rotationSpeed = 2131624040;
    sweepSpeed = 2131624041;
  }
}
