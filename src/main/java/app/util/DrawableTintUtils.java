package app.util;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;

public class DrawableTintUtils {

    /**
     * Shrinks the drawable inside its bounds by padding plus the border width on every side.
     */
    public static Drawable scale(Drawable drawable, int padding, int borderWidth, Resources resources) {
        if (drawable == null) {
            return null;
        }
        return new InsetDrawable(drawable, padding + borderWidth);
    }
}
