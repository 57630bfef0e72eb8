/*
 * Animates an indeterminate arc with two endless ValueAnimators that only write fields and
 * invalidate. The rotation animator turns the whole arc through 0..360, and the sweep animator
 * drives a 0..1 fraction that grows or shrinks the arc. Each sweep repeat flips growing, and after
 * a shrink the repeat listener moves startOffset and takes the next colour. draw merges rotation,
 * startOffset and the fraction into a start angle and sweep inside arcBounds, which stays empty
 * until onBoundsChange sets it. Instances come only from Builder.
 */
package com.zenvaro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate spinner of CircularProgressBar: an arc that turns, grows to the max sweep angle and
 * shrinks to the min one, switching to the next colour after each shrink.
 */
public class CircularProgressDrawable extends Drawable implements Animatable {

    public enum Style { NORMAL, ROUNDED }

    /**
     * Base durations in ms, divided by the speed factors; rotationSpeed 2 gives a 1000 ms turn,
     * and sweepSpeed 0.5 gives a 1200 ms sweep.
     */
    private static final int ROTATION_DURATION = 2000;
    private static final int SWEEP_DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final int[] colors;
    private final float strokeWidth;
    private final int minSweepAngle;
    private final int maxSweepAngle;
    private final ValueAnimator rotationAnimator;
    private final ValueAnimator sweepAnimator;

    private float rotation;
    private float sweepFraction;
    private boolean growing = true;
    /**
     * Angle added to the rotation so that each new arc starts where the previous one's tail
     * stopped; it stays within 0..360 through the modulo in the repeat listener.
     */
    private float startOffset;
    private int colorIndex;

    private CircularProgressDrawable(int[] colors, float strokeWidth, float sweepSpeed, float rotationSpeed,
                                     int minSweepAngle, int maxSweepAngle, Style style) {
        this.colors = colors;
        this.strokeWidth = strokeWidth;
        this.minSweepAngle = minSweepAngle;
        this.maxSweepAngle = maxSweepAngle;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(style == Style.ROUNDED ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        // The first colour is used until the first shrink ends; an empty colours array throws
        // here.
        paint.setColor(colors[0]);

        rotationAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setDuration((long) (ROTATION_DURATION / rotationSpeed));
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotationAnimator.addUpdateListener(a -> {
            rotation = (float) a.getAnimatedValue();
            invalidateSelf();
        });

        sweepAnimator = ValueAnimator.ofFloat(0f, 1f);
        sweepAnimator.setDuration((long) (SWEEP_DURATION / sweepSpeed));
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        sweepAnimator.addUpdateListener(a -> {
            sweepFraction = (float) a.getAnimatedValue();
            invalidateSelf();
        });
        sweepAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(android.animation.Animator animation) {
                if (!growing) {
                    // The arc has shrunk: its tail caught up, so the next arc starts there in the next colour.
                    startOffset = (startOffset + maxSweepAngle - minSweepAngle) % 360;
                    // The index wraps, so with three colours the order is 0, 1, 2, 0; with a
                    // single colour it always stays 0.
                    colorIndex = (colorIndex + 1) % CircularProgressDrawable.this.colors.length;
                    paint.setColor(CircularProgressDrawable.this.colors[colorIndex]);
                }
                // The flag flips on every repeat, so one grow-and-shrink cycle takes two sweep
                // durations, 1200 ms at default speed.
                growing = !growing;
            }
        });
    }

    @Override
    public void draw(Canvas canvas) {
        float range = maxSweepAngle - minSweepAngle;
        float sweep;
        float start = rotation + startOffset;
        // Growing example with min 20, max 300, range 280 and fraction 0.5: sweep = 20 + 140 = 160
        // degrees, and the start moves only with rotation.
        if (growing) {
            sweep = minSweepAngle + range * sweepFraction;
        } else {
            sweep = maxSweepAngle - range * sweepFraction;
            // Shrinking keeps the head fixed while the tail catches up. The end angle is rotation
            // + startOffset + range * f + (300 - range * f), which always equals rotation +
            // startOffset + 300.
            start += range * sweepFraction;
        }
        canvas.drawArc(arcBounds, start, sweep, false, paint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // Insets by half the stroke plus half a pixel so the stroke is not clipped at the edges; a
        // stroke of 8 px gives a 4.5 px inset.
        float half = strokeWidth / 2f + .5f;
        arcBounds.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the antialiased arc covers only part of the bounds.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Running state is read from the rotation animator alone; start and stop always drive both
        // animators together, so the two stay in step.
        if (isRunning()) {
            return;
        }
        rotationAnimator.start();
        sweepAnimator.start();
        invalidateSelf();
    }

    @Override
    public void stop() {
        // Cancelling leaves growing, startOffset and colorIndex as they were, so a later start
        // resumes with the same phase flag and colour.
        rotationAnimator.cancel();
        sweepAnimator.cancel();
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return rotationAnimator.isRunning();
    }

    public static class Builder {
        private int[] colors;
        private float sweepSpeed = 1f;
        private float rotationSpeed = 1f;
        private float strokeWidth;
        private int minSweepAngle = 20;
        private int maxSweepAngle = 300;
        private Style style = Style.ROUNDED;

        public Builder(Context context) {
            // Converts 4 dp to pixels; density 2 gives an 8 px stroke. The other defaults are
            // speed 1, sweep 20..300 and ROUNDED caps.
            strokeWidth = context.getResources().getDisplayMetrics().density * 4;
            colors = new int[]{context.getResources().getColor(DefaultColors.defColor)};
        }

        public Builder color(int color) {
            colors = new int[]{color};
            return this;
        }

        public Builder colors(int[] colors) {
            this.colors = colors;
            return this;
        }

        public Builder sweepSpeed(float sweepSpeed) {
            this.sweepSpeed = sweepSpeed;
            return this;
        }

        public Builder rotationSpeed(float rotationSpeed) {
            this.rotationSpeed = rotationSpeed;
            return this;
        }

        public Builder strokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
            return this;
        }

        public Builder minSweepAngle(int minSweepAngle) {
            this.minSweepAngle = minSweepAngle;
            return this;
        }

        public Builder maxSweepAngle(int maxSweepAngle) {
            this.maxSweepAngle = maxSweepAngle;
            return this;
        }

        public Builder style(Style style) {
            this.style = style;
            return this;
        }

        public CircularProgressDrawable build() {
            return new CircularProgressDrawable(colors, strokeWidth, sweepSpeed, rotationSpeed,
                    minSweepAngle, maxSweepAngle, style);
        }
    }
}
