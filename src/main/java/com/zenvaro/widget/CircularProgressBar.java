/*
 * Configures a ProgressBar whose indeterminate drawable is a CircularProgressDrawable built from
 * styled attributes. Each value falls back to a resource default when its attribute is absent. In
 * the layout editor it skips all attribute and resource reads and uses a builder with no options
 * set.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

  /**
   * Passes the theme attribute held in DefaultStyles as defStyleAttr, so a theme can supply
   * defaults for bars inflated from XML.
   */
  public CircularProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, DefaultStyles.defStyle);
  }

  public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The editor preview returns here before any resource lookups, so only the builder's own
    // defaults apply.
    if (isInEditMode()) {
      setIndeterminateDrawable(
          new CircularProgressDrawable.Builder(context)
              .build());
      return;
    }

    final Resources res = context.getResources();
    final TypedArray a = context
        .obtainStyledAttributes(attrs, ResourceIds.CircularProgressBar, defStyleAttr, 0);
    final int color = a
        .getColor(ResourceIds.CircularProgressBar_color, res.getColor(DefaultColors.defColor));
    final float strokeWidth = a
        .getDimension(ResourceIds.CircularProgressBar_strokeWidth, res.getDimension(DefaultDimens.defDimen));
    // The speed defaults are stored as string resources and parsed, so a non-numeric string there
    // throws NumberFormatException.
    final float sweepSpeed = a.getFloat(
        ResourceIds.CircularProgressBar_sweepSpeed,
        Float.parseFloat(res.getString(FloatStringDefaults.sweepSpeed)));
    final float rotationSpeed = a.getFloat(
        ResourceIds.CircularProgressBar_rotationSpeed,
        Float.parseFloat(res.getString(FloatStringDefaults.rotationSpeed)));
    // A result of 0 means no colors array was given, so getIntArray is never called with 0.
    final int colorsId = a.getResourceId(ResourceIds.CircularProgressBar_colors, 0);
    final int minSweepAngle = a.getInteger(
        ResourceIds.CircularProgressBar_minSweepAngle,
        res.getInteger(IntegerDefaults.minSweepAngle));
    final int maxSweepAngle = a.getInteger(
        ResourceIds.CircularProgressBar_maxSweepAngle,
        res.getInteger(IntegerDefaults.maxSweepAngle));
    final boolean rounded = a.getBoolean(ResourceIds.CircularProgressBar_rounded, false);
    // The array is recycled after its last read and must not be touched afterwards.
    a.recycle();

    final int[] colors;
    if (colorsId != 0) {
      colors = res.getIntArray(colorsId);
    } else {
      colors = null;
    }

    final CircularProgressDrawable.Builder builder =
        new CircularProgressDrawable.Builder(context)
            .sweepSpeed(sweepSpeed)
            .rotationSpeed(rotationSpeed)
            .strokeWidth(strokeWidth)
            .minSweepAngle(minSweepAngle)
            .maxSweepAngle(maxSweepAngle)
            .style(rounded ? CircularProgressDrawable.Style.ROUNDED : CircularProgressDrawable.Style.NORMAL);

    // A non-empty colors array takes precedence over the single color; a missing or empty array
    // falls back to color.
    if (colors != null && colors.length > 0) {
      builder.colors(colors);
    } else {
      builder.color(color);
    }

    setIndeterminateDrawable(builder.build());
  }

}
