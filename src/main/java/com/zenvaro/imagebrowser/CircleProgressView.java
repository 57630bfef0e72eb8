/*
 * Draws a white ring outline whose arc length follows the last value passed to setProgress,
 * starting at the top and running clockwise. setProgress stores the value and requests a redraw,
 * and onDraw rebuilds the oval from the current size on each pass.
 */
package com.zenvaro.imagebrowser;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills clockwise with an image's load progress (0..100). */
public class CircleProgressView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The 3 px inset is half the 6 px stroke, so the whole stroke stays inside the view.
        oval.set(3, 3, getWidth() - 3, getHeight() - 3);
        // An angle of -90 is twelve o'clock; progress 25 gives 360 * 25 / 100 = 90 degrees, a
        // quarter ring.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);
    }
}
