/*
 * A square view that strokes a full circle and, on top of it, a 100-degree arc whose start angle
 * turns once per cycle, so the arc appears to spin. A repeating linear animator runs from 0 to 1
 * every 500 ms, and updateAngle scales that value to degrees and requests a redraw. The
 * constructor reads colours and stroke width once into two paints, and it can start the animator
 * before the view is first measured. onMeasure fixes the square size and the arc bounds that
 * onDraw uses, and detaching the view stops the animator.
 */
package com.zenvaro.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * @Description 圆环波浪
 */
public class CircularRing extends View {

    /** 当前控件的宽高 View大小 */
    private float viewSize = 0;
    /** 圆形内径 */
    private float inset = 0;
    /** 360动画进度 */
    private float sweepAngle = 0;
    /** 波浪画笔 */
    private Paint arcPaint;
    /** 圆 */
    private Paint circlePaint;
    /** 波浪颜色 */
    private int arcColor;
    /** 圆圈颜色 */
    private int circleColor;
    /** 波浪粗细 */
    private float strokeWidth;
    /** 波浪实例 */
    RectF arcBounds = new RectF();
    /** 动画实例 */
    public ValueAnimator animator;

    /**
     * Passes a defStyleAttr of 0, so all setup happens in the three-argument constructor.
     */
    public CircularRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Defaults are a white arc, a red circle, a 2dp stroke and auto-play on, and both paints share
     * the same stroke width. With auto-play the animator starts here, before onMeasure has set
     * viewSize and arcBounds.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.CircularRing);
        arcColor = typedArray.getColor(StyleableAttrs.CircularRing_barColor, Color.WHITE);
        circleColor = typedArray.getColor(StyleableAttrs.CircularRing_viewColor, Color.RED);
        strokeWidth = typedArray.getDimension(StyleableAttrs.CircularRing_strokeWidth, dp2px(2));
        boolean isAutoPlay = typedArray.getBoolean(StyleableAttrs.CircularRing_autoPlay, true);
        // Every value has been read into a field or local by now, so the TypedArray can be
        // released.
        typedArray.recycle();
        //波浪样式
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeWidth(strokeWidth);
        //画圆
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(circleColor);
        circlePaint.setStrokeWidth(strokeWidth);

        //启动动画
        if (isAutoPlay) {
            restartAnimation();
        }
    }

    /**
     * 更新角度值
     */
    private void updateAngle(ValueAnimator valueAnimator) {
        // The animator runs from 0 to 1, so 0.25 becomes 0.25 * 360 = 90 degrees.
        sweepAngle = (float) valueAnimator.getAnimatedValue();
        //范围是0-1，转为0-360，所以每次乘以360
        sweepAngle *= 360;
        // Called from the animator's update listener on every frame, so each frame triggers a
        // redraw.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this the infinitely repeating animator would keep invalidating a view that is no
        // longer attached.
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The circle is centred in the square with its radius reduced by inset. For example,
        // viewSize 90 and inset 6 give centre (45, 45) and radius 39.
        canvas.drawCircle(viewSize / 2, viewSize / 2, viewSize / 2 - inset, circlePaint);
        // The arc is a fixed 100 degrees long, starting at sweepAngle measured clockwise from 3
        // o'clock. Passing false draws no lines to the centre.
        canvas.drawArc(arcBounds, sweepAngle, 100, false, arcPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //默认大小
        int defaultSize = dp2px(30);
        //获取默认的view的实际宽高
        int defaultHeight = measureSize(defaultSize, heightMeasureSpec);
        int defaultWidth = measureSize(defaultSize, widthMeasureSpec);
        // The smaller side makes the view square. For example, with EXACTLY 300 wide, AT_MOST 200
        // high and a 30dp default of 90px, the height becomes 90 and the size 90.
        int size = Math.min(defaultWidth, defaultHeight);
        //进行强制绘制
        setMeasuredDimension(size, size);

        this.viewSize = size;//控件大小
        // The 2dp inset pulls the circle and arc in from the edges so the stroke is not clipped at
        // the view bounds.
        this.inset = dp2px(2);
        //这个是计算圆弧的边界位置和方向
        arcBounds = new RectF(inset, inset, viewSize - inset, viewSize - inset);
    }

    /**
     * 通过具有默认值的大小和给定的测量规范得到View的实际宽/高。
     * @param size 尺寸
     * @param measureSpec View当前的measure要求
     * @return 计算得到的View的实际宽/高
     */
    private int measureSize(int size, int measureSpec) {
        // The default is kept for UNSPECIFIED and serves as the upper cap for AT_MOST.
        int resultSize = size;
        //View的测量规范
        int specMode = MeasureSpec.getMode(measureSpec);//获得测量的认证模式
        int specSize = MeasureSpec.getSize(measureSpec);//当前测量规范大小
        switch (specMode) {
            //View的大小为一个精确值。考虑测量规范给出的大小。
            case MeasureSpec.EXACTLY:
                resultSize = specSize;
                break;
            //View的大小有一个最大值。如不大于测量规范给出的大小，且尽量占大。
            case MeasureSpec.AT_MOST:
                resultSize = Math.min(size, specSize);
                break;
            //不需要考虑测量规范给出的大小。其大小就是给出的默认值。
            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }
        return resultSize;
    }

    /**
     * 开始动画
     *
     * @param start 开始位置
     * @param end   结束位置
     * @param time  动画时长
     * @return 动画实例
     */
    private ValueAnimator startRingAnimator(float start, float end, long time) {
        // Each call creates a new animator and overwrites the field, so the previous one has to be
        // stopped first, which restartAnimation does.
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(time);
        //线性效果
        animator.setInterpolator(new LinearInterpolator());
        //重复动画的次数，-1为无限
        animator.setRepeatCount(-1);
        //重复动画的模式，RESTART为循环执行
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(valueAnimator -> {
            //更新角度
            updateAngle(valueAnimator);
        });
        // A freshly created animator is not running, so this always starts it.
        if (!animator.isRunning()) {
            animator.start();
        }
        return animator;
    }

    /**
     * dp转px
     */
    public int dp2px(float dp) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 2dp at density
        // 2.625 gives 5.25 + 0.5 = 5.75, which becomes 5.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 重新启动动画
     */
    public void restartAnimation() {
        // Stopping first leaves only the new animator driving sweepAngle.
        stopAnimation();
        startRingAnimator(0, 1, 500);
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        // The field stays null until the first start, so this does nothing before then.
        if (animator != null) {
            clearAnimation();
            //取消动画重复次数
            animator.setRepeatCount(0);
            //取消动画
            animator.cancel();
            //结束动画
            animator.end();
        }
    }

    public void setBarColor(int barColor) {
        // Only the paint changes and the arcColor field keeps its old value. postInvalidate allows
        // the call from a non-UI thread.
        arcPaint.setColor(barColor);
        postInvalidate();
    }

    public void setViewColor(int viewColor) {
        // Only the paint changes and the circleColor field keeps its old value.
        circlePaint.setColor(viewColor);
        postInvalidate();
    }
}
