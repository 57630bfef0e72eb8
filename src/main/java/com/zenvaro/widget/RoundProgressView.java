/*
 * A horizontal progress bar that draws a full-width rounded track with a rounded fill on top, the
 * fill being as wide as progress/max of the view width. The fill uses a start-to-end linear
 * gradient, or a solid colour when both colours are equal. An optional percentage label sits at
 * the end of the fill. Colours and sizes are read once from attributes, falling back to the field
 * defaults, and the setters update fields or paints and post a redraw. getScale both returns the
 * fraction and sets the label text, so onDraw calls it before drawing the text.
 */
package com.zenvaro.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * @Description: 进度条
 */
@SuppressLint("DrawAllocation")
public class RoundProgressView extends View {
    /**
     * 高度
     */
    private float barHeight = 10;
    /**
     * 背景色
     */
    private int bgColor = 0xFFF5F5F5;
    /**
     * 渐变开始颜色
     */
    private int startColor = 0xFF2CB0E4;
    /**
     * 渐变结束颜色
     */
    private int endColor = 0xFF0090F0;
    /**
     * 现在的进度
     */
    private int progress = 10;
    /**
     * 最大进度
     */
    private int max = 100;
    /**
     * 是否显示进度
     */
    private boolean showText;
    /**
     * 文字大小
     */
    private int textSize = 10;
    /**
     * 文字颜色
     */
    private int textColor = 0xFFEF4F37;
    /**
     * 离末端的空间
     */
    private int textPadding = 2;

    private Paint barPaint;
    private Paint progressPaint;
    private Paint textPaint;
    /**
     * Set only by getScale, which onDraw calls before it reads this for the label.
     */
    private String indicateText;

    public RoundProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * The 0.5 rounding offset stays in the float result, so 10dp at density 2 gives 20.5.
     */
    private float dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (dp * scale + 0.5f);
    }

    /**
     * 初始化参数
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.RoundProgressView);
        if (array != null) {
            bgColor = array.getColor(StyleableAttrs.RoundProgressView_backgroundColor, bgColor);
            startColor = array.getColor(StyleableAttrs.RoundProgressView_startColor, startColor);
            endColor = array.getColor(StyleableAttrs.RoundProgressView_endColor, endColor);
            textColor = array.getColor(StyleableAttrs.RoundProgressView_textColor, textColor);
            showText = array.getBoolean(StyleableAttrs.RoundProgressView_showText, true);
            // The default is 12sp, and the dimension is truncated to whole pixels.
            textSize = (int) array.getDimension(StyleableAttrs.RoundProgressView_textSize, sp2px(context, 12));
            // The fallback converts the field's initial value of 10 from dp, so the default bar is
            // 10dp tall.
            barHeight = array.getDimension(StyleableAttrs.RoundProgressView_barHeight, dp2px(barHeight));
            array.recycle();
        }

        barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        barPaint.setColor(bgColor);
        //抗锯齿
        barPaint.setAntiAlias(true);
        //实心
        barPaint.setStyle(Paint.Style.FILL_AND_STROKE);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        // From here on textPadding holds pixels rather than the initial 2dp.
        textPadding = (int) dp2px(textPadding);
    }

    private int sp2px(Context context, float spVal) {
        // Uses scaledDensity, so the size follows the user's font-scale setting.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 获取百分比进度
     */
    private float getScale() {
        float scale;
        // A max of 0 gives a scale of 0 instead of dividing by zero.
        if (max == 0) {
            scale = 0;
        } else {
            // Progress is not clamped, so progress 150 with max 100 gives 1.5, a fill past the
            // view width and a label of "150%".
            scale = progress / (float) max;
        }
        // The percentage is truncated, so 2/3 becomes 66.66 and the label reads "66%".
        int percent = (int) (scale * 100);
        setIndicateText(percent + "%");
        return scale;
    }

    /**
     * 设置显示值
     */
    private void setIndicateText(String indicateText) {
        this.indicateText = indicateText;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        //左比例画笔底色
        RectF rectF = new RectF(0, (height - barHeight) / 2, width, (height + barHeight) / 2);
        // A corner radius of half the bar height gives semicircular ends.
        canvas.drawRoundRect(rectF, barHeight / 2, barHeight / 2, barPaint);
        RectF targetBar = new RectF(rectF.left, rectF.top, width * getScale(), rectF.bottom);
        if (startColor != endColor) {
            // The gradient spans from x 0 to the fill's end, so the full colour range always
            // covers the filled part. The y values use integer division, so height 40 gives 16 and
            // 24.
            LinearGradient linearGradient = new LinearGradient(0,
                    height * 2 / 5, width * getScale(),
                    height * 3 / 5, startColor,
                    endColor, Shader.TileMode.MIRROR);
            progressPaint.setShader(linearGradient);
        } else {
            // An earlier gradient is cleared, so the solid color shows.
            progressPaint.setShader(null);
            progressPaint.setColor(startColor);
        }
        canvas.drawRoundRect(targetBar,
                barHeight / 2, barHeight / 2,
                progressPaint);
        //是否展示文字
        if (showText) {
            textPaint.setTextSize(textSize);
            Rect bounds = new Rect();
            textPaint.getTextBounds(indicateText, 0, indicateText.length(), bounds);
            //计算基线位置、
            int decent = (int) (textPaint.descent() + textPaint.ascent());
            //设置中点
            float textX = Math.min(targetBar.right, rectF.right - bounds.width() - textPadding);
            float textY = ((float) getHeight() - decent) / 2;
            canvas.drawText(
                    indicateText,
                    textX,
                    textY,
                    textPaint);
        }
    }

    /**
     * 设置结束颜色
     */
    public void setEndProgressColor(int endColor) {
        // The shader is rebuilt on every draw, so the new colour appears on the next redraw.
        this.endColor = endColor;
        postInvalidate();
    }
    /**
     * 设置开始颜色
     */
    public void setStartProgressColor(int startColor) {
        this.startColor = startColor;
        postInvalidate();
    }

    /**
     * 设置背景颜色
     */
    @Override
    public void setBackgroundColor(int bgColor) {
        // There is no super call, so only the track paint changes and the view's own background is
        // untouched.
        this.bgColor = bgColor;
        barPaint.setColor(this.bgColor);
        postInvalidate();
    }

    /**
     * 设置文字颜色
     */
    public void setIndicateTextColor(int indicateTextColor) {
        this.textColor = indicateTextColor;
        textPaint.setColor(this.textColor);
        postInvalidate();
    }

    public void setMax(int max) {
        // This does not invalidate, so the new max shows on the next redraw, for example after
        // setProgress.
        this.max = max;
    }

    /**
     * 设置当前进度
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Any int is stored as given, and postInvalidate allows calls from a non-UI thread.
        this.progress = progress;
        postInvalidate();
    }

}
