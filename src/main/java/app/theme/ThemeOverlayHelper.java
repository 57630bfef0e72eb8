/*
 * Wraps a view's context in a theme overlay read from the view's attributes and default style.
 * wrapContext reads the overlay style first. It returns the context unchanged when no style is set
 * or when the context is already wrapped with that same style. Otherwise it builds a new wrapper
 * and applies on top of it any theme given in the view's own attributes.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public class ThemeOverlayHelper {
    /**
     * Order matters: readThemeAttr reads slot 0 as the platform theme attribute and slot 1 as the
     * appcompat one.
     */
    private static final int[] themeAttrs = {android.R.attr.theme, androidx.appcompat.R.attr.theme};
    private static final int[] styleAttrs = {com.google.android.material.R.attr.materialThemeOverlay};

    private static int readThemeAttr(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, themeAttrs);
        int theme = typedArray.getResourceId(0, 0); //兼容 android:theme.如果指定了
        int overlayTheme = typedArray.getResourceId(1, 0); //获取app:theme的属性
        typedArray.recycle();
        // The platform attribute wins when both are set. When it is absent (0) and the appcompat
        // one is set, the appcompat id is returned; 0 means neither is set.
        theme = theme == 0 ? overlayTheme : theme;
        return theme;
    }

    private static int readStyleAttr(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, styleAttrs, defStyleAttr, defStyleRes);
        int styleResId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        return styleResId;
    }

    /**
     * Wraps the context with the overlay style, unless it is already wrapped with that style.
     */
    public static Context wrapContext(Context contentContext, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        int styleResId = readStyleAttr(contentContext, attributeSet, defStyleAttr, defStyleRes);
        boolean wrap = true;

        // Comparing theme ids stops a context that already carries this overlay from being wrapped
        // again; only the appcompat wrapper class imported here is recognised.
        if (contentContext instanceof ContextThemeWrapper && ((ContextThemeWrapper) contentContext).getThemeResId() == styleResId) {
            wrap = false;
        }

        if (styleResId != 0 && wrap) {
            ContextThemeWrapper wrappedContext = new ContextThemeWrapper(contentContext, styleResId);
            // The theme attribute is read against the original context, and applyStyle with force
            // true lets its values replace those of the overlay.
            int overlay = readThemeAttr(contentContext, attributeSet);
            if (overlay != 0) {
                wrappedContext.getTheme().applyStyle(overlay, true);
            }
            return wrappedContext;
        }
        return contentContext;
    }
}
