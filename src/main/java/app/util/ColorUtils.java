package app.util;

public class ColorUtils {

    /**
     * The colour with its alpha scaled by alpha (0..1): 0xFF112233 at .5F gives 0x7F112233.
     */
    public static int applyAlpha(int color, float alpha) {
        int a = (int) ((color >>> 24) * alpha);
        return (a << 24) | (color & 0x00FFFFFF);
    }
}
