package res;

import com.zenvaro.renbedex.R;

/**
 * Styleables of the custom views; their attributes are read by the R.styleable indices.
 */
public final class StyleableIds {
    public static final int[] StatusBarView = R.styleable.StatusBarView;
    public static final int[] CircleIndicator = R.styleable.CircleIndicator;
    public static final int[] BATTERY_VIEW = R.styleable.BatteryView;
}
