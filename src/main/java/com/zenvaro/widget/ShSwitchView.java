/*
 * Draws an on/off switch as a full-width rounded track with a white round thumb. setChecked
 * updates the flag at once; position then either jumps to 0 or 1, or moves there over 200 ms
 * through a ValueAnimator. onDraw reads only position, so track colour and thumb place follow the
 * animation rather than the flag.
 */
package com.zenvaro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round thumb; the owner sets its state.
 */
public class ShSwitchView extends View {
    private static final int ON_COLOR = 0xFF4CD964;
    private static final int OFF_COLOR = 0xFFE5E5E5;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private boolean checked;
    /** 0 = off, 1 = on; animated between the two. */
    private float position;
    private ValueAnimator animator;

    public ShSwitchView(Context context) {
        super(context);
    }

    public ShSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    public void setChecked(boolean checked, boolean animate) {
        this.checked = checked;
        float target = checked ? 1f : 0f;
        // Cancels any running animation first so that an older animator cannot keep writing
        // position after the new target is set.
        if (animator != null) {
            animator.cancel();
        }
        if (animate) {
            // Starting from the current position means reversing mid-way continues from where the
            // thumb is, not from the far end.
            animator = ValueAnimator.ofFloat(position, target);
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                position = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            position = target;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        // The track colour switches at the halfway point: position 0.6 paints the on colour, and
        // 0.4 paints the off colour.
        paint.setColor(position > .5f ? ON_COLOR : OFF_COLOR);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The thumb is inset by 8% of the height; a 40 px tall view leaves a 3.2 px gap around it.
        float inset = h * .08f;
        // The thumb centre runs from radius to w - radius. With w 100 and h 40, it moves from 20
        // to 80, and position 0.5 puts it at 50.
        float cx = radius + (w - 2 * radius) * position;
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, radius, radius - inset, paint);
    }
}
