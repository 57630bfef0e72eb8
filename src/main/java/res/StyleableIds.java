package res;

import com.zenvaro.renbedex.R;

/**
 * Styleables read by raw index; ui.xml declares their attrs in index order.
 */
public final class StyleableIds {
    public static final int[] StatusBarView = R.styleable.StatusBarView;
    public static final int[] CircleIndicator = R.styleable.CircleIndicator;
    public static final int[] BATTERY_VIEW = R.styleable.BatteryView;
}
