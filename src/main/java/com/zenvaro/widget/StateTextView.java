/*
 * Text view whose text color and up to four compound drawables change with view state, configured
 * from attributes at inflation. At alpha 1, one four-state ColorStateList is used both as the text
 * color and as the drawables' tint. At any other alpha, each drawable becomes a StateListDrawable
 * whose pressed copies have reduced alpha. The public setters change only the text color, not the
 * drawables.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import res.DrawableResolver;
import app.util.ColorUtils;

public class StateTextView extends AppCompatTextView {
    /**
     * Lets android:textColor supply the base normal color, which the normalColor attribute of
     * StateTextView can override.
     */
    private static final int[] textColorAttrs = {
            android.R.attr.textColor
    };

    /**
     * Reads no attributes; its colors come from setNormalAndPressColor or setTextColors.
     */
    public StateTextView(Context context) {
        super(context);
    }

    public StateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Returns null for resource 0. Otherwise the pressed and enabled states use a copy at alpha,
     * the enabled and default states full opacity, and each entry loads its own drawable.
     */
    private Drawable createStateListDrawable(Context context, int imageResId, float alpha) {
        if (imageResId == 0) {
            return null;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                loadDrawable(context, imageResId, alpha));
        drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                loadDrawable(context, imageResId, alpha));
        drawable.addState(new int[]{android.R.attr.state_enabled},
                loadDrawable(context, imageResId,1));
        drawable.addState(new int[]{}, loadDrawable(context, imageResId,1));
        return drawable;
    }

    /**
     * The normal color falls back from the StateTextView attribute to android:textColor and then
     * to opaque white. Press and disabled colors default to normalColor passed through
     * ColorUtils.applyAlpha with 0.5, and an alpha other than 1 replaces both.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.StateTextView);
        TypedArray appearance = context.obtainStyledAttributes(attrs, textColorAttrs);
        int normalColor = appearance.getColor(0, 0xffffffff);
        appearance.recycle();
        normalColor = ta.getColor(ResourceIds.StateTextView_normalColor,normalColor);
        int mColorPressAlpha = ColorUtils.applyAlpha(normalColor, .5F);
        float alpha = ta.getFloat(ResourceIds.StateTextView_alpha, 1);
        int pressColor = ta.getColor(ResourceIds.StateTextView_pressColor, mColorPressAlpha);
        int disabledColor = ta.getColor(ResourceIds.StateTextView_disabledColor, mColorPressAlpha);
        if (alpha != 1) {
            pressColor = ColorUtils.applyAlpha(normalColor, alpha);
            disabledColor = ColorUtils.applyAlpha(normalColor, alpha);
        }
        int tintColor = ta.getColor(ResourceIds.StateTextView_tintColor,normalColor);
        int leftResId = ta.getResourceId(ResourceIds.StateTextView_drawableLeft, 0);
        int rightResId = ta.getResourceId(ResourceIds.StateTextView_drawableRight, 0);
        int bottomResId = ta.getResourceId(ResourceIds.StateTextView_drawableBottom, 0);
        int topResId = ta.getResourceId(ResourceIds.StateTextView_drawableTop,0);
        // drawableWidth and drawableHeight apply to all four drawables; a value of 0 keeps each
        // drawable's own minimum size on that axis.
        int dw = ta.getDimensionPixelSize(ResourceIds.StateTextView_drawableWidth,0);
        int dh = ta.getDimensionPixelSize(ResourceIds.StateTextView_drawableHeight,0);
        Drawable leftDrawable = buildDrawable(context, normalColor, pressColor, disabledColor,tintColor,leftResId, alpha);
        // Bounds must be set here because setCompoundDrawables draws each drawable at its existing
        // bounds.
        if (leftDrawable != null)
            leftDrawable.setBounds(0, 0, dw > 0 ? dw : leftDrawable.getMinimumWidth(),
                    dh > 0 ? dh : leftDrawable.getMinimumHeight());
        Drawable topDrawable = buildDrawable(context, normalColor, pressColor, disabledColor,tintColor,topResId, alpha);
        if (topDrawable != null)
            topDrawable.setBounds(0, 0, dw > 0 ? dw : topDrawable.getMinimumWidth(),
                    dh > 0 ? dh : topDrawable.getMinimumHeight());
        Drawable rightDrawable = buildDrawable(context, normalColor, pressColor, disabledColor,tintColor,rightResId, alpha);
        if (rightDrawable != null)
            rightDrawable.setBounds(0, 0, dw > 0 ? dw : rightDrawable.getMinimumWidth(),
                    dh > 0 ? dh : rightDrawable.getMinimumHeight());
        Drawable bottomDrawable = buildDrawable(context, normalColor, pressColor, disabledColor,tintColor,bottomResId, alpha);
        if (bottomDrawable != null)
            bottomDrawable.setBounds(0, 0, dw > 0 ? dw : bottomDrawable.getMinimumWidth(),
                    dh > 0 ? dh : bottomDrawable.getMinimumHeight());
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        // The text uses the same four-state list as the tint, so a selected view shows tintColor.
        setTextColor(createColorStateList(normalColor, pressColor, disabledColor,tintColor));
        ta.recycle();
    }

    /**
     * Returns null for resource 0. When alpha is not 1, it mutates the drawable and sets alpha
     * times 255, so 0.65 gives 165.
     */
    public Drawable loadDrawable(Context context, int imageResId, float alpha) {
        if (imageResId == 0) {
            return null;
        }
        Drawable drawable = DrawableResolver.getDrawable(context, imageResId);
        if (alpha != 1) {
            drawable = drawable.mutate();
            drawable.setAlpha((int) (alpha * 255f));
        }
        return drawable;
    }

    /**
     * The first matching state wins. Enabled and selected gives tintColor; enabled and pressed
     * gives pressColor; enabled alone gives normalColor; anything else, such as disabled, gives
     * disabledColor.
     */
    public ColorStateList createColorStateList(int normalColor, int pressColor, int disabledColor,int tintColor) {
        int[] colors = new int[]{tintColor, pressColor, normalColor, disabledColor};
        int[][] states = new int[4][]; // 四种状态
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[2] = new int[]{android.R.attr.state_enabled,};
        states[3] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * mutate() keeps the tint list on this copy rather than on every use of the resource.
     */
    public Drawable createTintedDrawable(Context context, int normalColor, int pressColor, int disabledColor,int tintColor, int imageResId) {
        if (imageResId == 0) {
            return null;
        }
        Drawable drawable = DrawableResolver.getDrawable(context, imageResId);
        drawable = drawable.mutate();
        ColorStateList colorStateList = createColorStateList(normalColor, pressColor, disabledColor,tintColor);
        drawable.setTintList(colorStateList);
        return drawable;
    }

    /**
     * Alpha 1 selects state tinting; any other alpha selects the untinted alpha state list.
     */
    public Drawable buildDrawable(Context context, int normalColor, int pressColor, int disabledColor,int tintColor, int imageResId, float alpha) {
        Drawable drawable;
        if (alpha == 1)
            drawable = createTintedDrawable(context, normalColor, pressColor, disabledColor,tintColor, imageResId);
        else drawable = createStateListDrawable(context, imageResId, alpha);
        return drawable;
    }

    /**
     * Only the pressed state differs; the disabled and selected states both show normalColor.
     * Compound drawables keep the tint they were given at inflation.
     */
    public void setNormalAndPressColor(int normalColor, int pressColor) {
        setTextColor(createColorStateList(normalColor, pressColor, normalColor,normalColor));
    }

    /**
     * The press color is normalColor passed through ColorUtils.applyAlpha with 0.5; every other
     * state shows normalColor.
     */
    public void setTextColors(int normalColor) {
        setTextColor(createColorStateList(normalColor, ColorUtils.applyAlpha(normalColor, .5F), normalColor,normalColor));
    }

}
