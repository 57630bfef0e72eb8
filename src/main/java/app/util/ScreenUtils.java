/*
 * Converts dp values to pixels and reads the screen and status bar sizes from the context's
 * resources.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest pixel.
     */
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.625 is 26.25; adding 0.5 gives 26.75, which becomes 26. Negative
        // values end up rounded toward zero after the shift.
        return (int) (dp * metrics.density + 0.5f);
    }

    public static int dpToPx(Context context, int dp) {
        // Lets integer arguments reach the float version without a cast at the call site.
        return dpToPx(context, (float) dp);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    /**
     * The status bar height, or defaultHeight when the system reports none.
     */
    public static int getStatusBarHeight(Context context, int defaultHeight) {
        int height = NightModeUtils.getStatusBarHeight(context);
        // A height of zero or less from NightModeUtils falls back to defaultHeight.
        return height > 0 ? height : defaultHeight;
    }
}
