/*
 * Image view that recolors its drawable by view state in one of two ways. At alpha 1 it uses a
 * tint ColorStateList; at any other alpha it uses a StateListDrawable of copies with reduced
 * alpha. With defaultTouch off, it builds no drawable from attributes and handles touches with a
 * GestureDetector instead. Touch-down then applies a multiply color filter, or lowered alpha when
 * pressColor is -1; up or cancel clears it, and a single tap calls performClick. The color setters
 * store values in fields and rebuild the drawable from all stored fields through buildDrawable.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import res.DrawableResolver;
import app.util.ColorUtils;
import app.util.DrawableTintUtils;

public class StateImageView extends AppCompatImageView {

    /**
     * These fields feed every rebuild in the setters. alpha is a 0 to 1 factor on the
     * default-touch path but is scaled to 0 to 255 on the gesture path.
     */
    private int pressColor;

    private int borderWidth;
    private int imageResId;
    private float alpha;
    private int disabledColor;
    private int padding;
    private int normalColor;
    private int tintColor;

    /**
     * Only the XML constructor can turn this off, and gestureDetector is created only in that
     * case.
     */
    private boolean useDefaultTouch = true;
    private GestureDetector gestureDetector;

    /**
     * Reads no attributes, so the colors, alpha and imageResId all start at zero until
     * setColorsAndAlpha or another setter supplies them.
     */
    public StateImageView(Context context) {
        super(context);
    }

    public StateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * When alpha is not 1, the pressed-and-enabled states get a copy at that alpha, and the
     * enabled and default states get full opacity; each state loads its own drawable. When alpha
     * is 1, a single drawable is returned.
     */
    private Drawable createStateListDrawable(Context context, int imageResId, float alpha
            ,int padding,int borderWidth) {
        if (alpha != 1) {
            StateListDrawable drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_pressed},
                    loadDrawable(context, imageResId, alpha,padding,borderWidth));
            drawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                    loadDrawable(context, imageResId, alpha,padding,borderWidth));
            drawable.addState(new int[]{android.R.attr.state_enabled},
                    loadDrawable(context, imageResId,1,padding,borderWidth));
            drawable.addState(new int[]{}, loadDrawable(context, imageResId,1,padding,borderWidth));
            return drawable;
        }
        return loadDrawable(context, imageResId, alpha,padding,borderWidth);
    }

    /**
     * Default-touch path: pressColor and disabledColor default to normalColor passed through
     * ColorUtils.applyAlpha with 0.5. An alpha other than 1 replaces both with normalColor at that
     * alpha, even if they were set in XML.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.StateImageView);
        useDefaultTouch = ta.getBoolean(ResourceIds.StateImageView_defaultTouch, true);
        if (useDefaultTouch) {
            normalColor = ta.getColor(ResourceIds.StateImageView_normalColor, Color.WHITE);
            int mColorPressAlpha = ColorUtils.applyAlpha(normalColor, .5F);
            alpha = ta.getFloat(ResourceIds.StateImageView_alpha, 1);
            pressColor = ta.getColor(ResourceIds.StateImageView_pressColor, mColorPressAlpha);
            disabledColor = ta.getColor(ResourceIds.StateImageView_disabledColor, mColorPressAlpha);
            if (alpha != 1) {
                pressColor = ColorUtils.applyAlpha(normalColor, alpha);
                disabledColor = ColorUtils.applyAlpha(normalColor, alpha);
            }
            // tintColor is the color for the selected state and defaults to normalColor.
            tintColor = ta.getColor(ResourceIds.StateImageView_tintColor,normalColor);
            imageResId = ta.getResourceId(ResourceIds.StateImageView_src, 0);
            padding = ta.getDimensionPixelSize(ResourceIds.StateImageView_padding,0);
            borderWidth = ta.getDimensionPixelSize(ResourceIds.StateImageView_borderWidth,0);
            setImageDrawable(buildDrawable(context, normalColor, pressColor,
                    disabledColor, tintColor, imageResId, alpha,padding,borderWidth));
        } else {
            // Gesture path: alpha defaults to 0.65 and is scaled here, so 0.65 becomes 165.75 and
            // is cast to 165 when applied. A pressColor of -1 selects alpha dimming instead of a
            // color filter.
            alpha = ta.getFloat(ResourceIds.StateImageView_alpha, 0.65F);
            pressColor = ta.getColor(ResourceIds.StateImageView_pressColor,-1);
            alpha *= 255f;
            setupGestureDetector(context);
        }
        ta.recycle();
    }

    /**
     * onDown returns true so the detector keeps receiving the gesture. A single tap clears the
     * filter and performs the click, and a long press performs a long click. Scroll and fling are
     * not consumed.
     */
    private void setupGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                applyPressFilter();
                return true;
            }

            @Override
            public void onShowPress(MotionEvent e) {
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                resetColorFilter();
                performClick();
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    /**
     * Targets the image drawable, or the background when there is none. It undoes whichever effect
     * applyPressFilter used, restoring alpha 255 in the alpha case.
     */
    private void resetColorFilter() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            drawable = getBackground();
        if (drawable != null) {
            if (pressColor != -1) {
                drawable.clearColorFilter();
            } else {
                drawable.mutate().setAlpha(255);
            }
        }
    }

    private void applyPressFilter() {
        Drawable drawable = getDrawable();
        if (drawable == null)
            drawable = getBackground();
        if (drawable != null) {
            if (pressColor != -1) {
                drawable.setColorFilter(pressColor, PorterDuff.Mode.MULTIPLY);
            } else {
                // mutate() keeps the alpha change on this drawable instead of on others sharing
                // the same resource state.
                drawable.mutate().setAlpha((int) alpha);
            }
        }
    }

    /**
     * Returns null for resource 0. At alpha 1 it scales the drawable only when both padding and
     * borderWidth are non-zero. Otherwise it mutates the drawable and sets alpha times 255, so 0.5
     * gives 127.
     */
    public Drawable loadDrawable(Context context, int imageResId, float alpha,int padding,int borderWidth) {
        if (imageResId == 0) {
            return null;
        }
        Drawable drawable = DrawableResolver.getDrawable(context, imageResId);
        if (alpha == 1) {
            if (padding != 0 && borderWidth != 0)
                drawable = DrawableTintUtils.scale(drawable, padding, borderWidth ,getResources());
        } else {
            if (drawable != null) {
                drawable = drawable.mutate();
                drawable.setAlpha((int) (alpha * 255f));
            }
        }
        return drawable;
    }

    public ColorStateList createColorStateList(int normalColor, int pressColor, int disabledColor, int tintColor) {
        // ColorStateList uses the first matching state, so selected wins over pressed, and the
        // empty set catches disabled views with disabledColor.
        int[] colors = new int[]{tintColor, pressColor, normalColor, disabledColor};
        int[][] states = new int[4][]; // 四种状态
        // Example: an enabled view that is both pressed and selected matches this first entry and
        // shows tintColor, not pressColor.
        states[0] = new int[]{android.R.attr.state_enabled, android.R.attr.state_selected};
        states[1] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[2] = new int[]{android.R.attr.state_enabled,};
        states[3] = new int[]{};
        return new ColorStateList(states, colors);
    }

    /**
     * Returns null for resource 0. Otherwise it mutates the loaded drawable so the tint list stays
     * on this copy, then tints it with the four-state list.
     */
    public Drawable createTintedDrawable(Context context, int normalColor, int pressColor, int disabledColor,int tintColor, int imageResId) {
        if (imageResId == 0) {
            return null;
        }
        Drawable drawable = DrawableResolver.getDrawable(context, imageResId);
        if (drawable != null) {
            drawable = drawable.mutate();
            ColorStateList colorStateList = createColorStateList(normalColor, pressColor, disabledColor,tintColor);
            drawable.setTintList(colorStateList);
        }
        return drawable;
    }

    /**
     * Alpha 1 selects tinting and any other alpha selects the alpha state list. Scaling by padding
     * and borderWidth happens only on the alpha-1 path, after tinting.
     */
    public Drawable buildDrawable(Context context, int normalColor, int pressColor, int disabledColor,int tintColor, int imageResId, float alpha,int padding,int borderWidth) {
        Drawable drawable;
        if (alpha == 1)
            drawable = createTintedDrawable(context, normalColor, pressColor, disabledColor,tintColor, imageResId);
        else drawable = createStateListDrawable(context, imageResId, alpha,padding,borderWidth);
        if (padding != 0 && borderWidth != 0 && alpha == 1)
            drawable = DrawableTintUtils.scale(drawable, padding, borderWidth ,getResources());
        return drawable;
    }

    /**
     * Stores both colors and rebuilds the whole drawable using the stored alpha, padding and
     * border width.
     */
    public void setNormalAndPressColor(int normalColor, int pressColor) {
        this.normalColor = normalColor;
        this.pressColor = pressColor;
        setImageDrawable(buildDrawable(getContext(), normalColor, pressColor,
                disabledColor, tintColor, imageResId,alpha,padding,borderWidth));
    }

    /**
     * Stores the resource, the colors and alpha, then rebuilds the drawable. When alpha is not 1,
     * the press color passed to buildDrawable and the stored disabledColor are recomputed from
     * normalColor at that alpha, while the pressColor field keeps the value given.
     */
    public void setColorsAndAlpha(int imageResId, int normalColor, int pressColor, float alpha) {
        this.imageResId = imageResId;
        this.normalColor = normalColor;
        this.pressColor = pressColor;
        this.alpha = alpha;
        if (alpha != 1) {
            pressColor = ColorUtils.applyAlpha(normalColor, alpha);
            disabledColor = ColorUtils.applyAlpha(normalColor, alpha);
        }
        setImageDrawable(buildDrawable(getContext(), normalColor, pressColor,
                disabledColor, tintColor, imageResId, alpha,padding,borderWidth));
    }

    /**
     * With default touch, the platform sets pressed state and the tint list reacts to it.
     * Otherwise the filter is cleared on up or cancel before the detector sees the event, because
     * onSingleTapUp fires only for taps.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (useDefaultTouch)
            return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL
                || event.getActionMasked() == MotionEvent.ACTION_UP) {
            resetColorFilter();
        }
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Replaces only the normal color and rebuilds using every other stored value.
     */
    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        setImageDrawable(buildDrawable(getContext(), normalColor, pressColor,
                disabledColor, tintColor, imageResId,alpha,padding,borderWidth));
    }

    /**
     * Replaces only the press color and rebuilds using every other stored value.
     */
    public void setPressColor(int pressColor) {
        this.pressColor = pressColor;
        setImageDrawable(buildDrawable(getContext(), normalColor, pressColor,
                disabledColor, tintColor, imageResId,alpha,padding,borderWidth));
    }

}
