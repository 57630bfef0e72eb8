/*
 * Draws a row of page dots for a ViewPager2 and marks the current page. The constructor reads
 * style attributes, and createIndicators adds one oval ImageView per page. onLayout takes the
 * first dot's bounds as the highlight rectangle and sets itemStep. Page-change callbacks then move
 * that rectangle: with followScroll it slides by indicatorOffset while scrolling, otherwise
 * selectItem jumps it when a page is selected. dispatchDraw paints the rectangle over the dots,
 * except in SCALE mode, where the selected dot is grown and recolored by animation instead.
 */
package com.renbedex.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.renbedex.R;

import res.StyleableIds;

/**
 * ViewPager的圆形指示器
 */
public class CircleIndicator extends LinearLayout {

    private int itemMargin;// 指示器Item的间距
    private int itemSize;// 指示器Item的大小
    private int normalColor;// 正常状态的颜色
    private int selectedColor;// 选中状态的颜色
    /**
     * Forced to false in SCALE mode; when false, only onPageSelected moves the indicator.
     */
    private boolean followScroll;// 是否跟随ViewPager滚动,默认为跟随
    private int rectWidth;// 矩形模式下长条的宽度
    private float scaleFactor;// 放大倍数,默认1倍

    private int pageCount;// viewpager页面数量
    /**
     * Horizontal shift in pixels applied to the highlight rectangle in dispatchDraw; a multiple of
     * itemStep when a page is settled.
     */
    private int indicatorOffset;// 指示器偏移量
    /**
     * Child index of the grown dot in SCALE mode; only selectItem updates it.
     */
    private int selectedIndex = 0;//默认选中为0
    private Paint paint;
    /**
     * Distance between the left edges of neighbouring dots, itemMargin + itemSize, set in
     * onLayout; zero until the first layout.
     */
    private int itemStep;
    /**
     * Bounds of the highlight at the first dot's position, in this view's coordinates; empty until
     * a layout with children.
     */
    private RectF rect;
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    private CircleIndicatorType indicatorType;

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.CircleIndicator);
        int type = ta.getInteger(R.styleable.CircleIndicator_ci_type, 0);
        itemMargin = ta.getDimensionPixelSize(R.styleable.CircleIndicator_ci_itemMargin, 20);
        itemSize = ta.getDimensionPixelSize(R.styleable.CircleIndicator_ci_itemSize, 100);
        normalColor = ta.getColor(R.styleable.CircleIndicator_ci_normalColor, Color.GRAY);
        selectedColor = ta.getColor(R.styleable.CircleIndicator_ci_selectedColor, Color.WHITE);
        followScroll = ta.getBoolean(R.styleable.CircleIndicator_ci_followScroll, true);
        rectWidth = ta.getDimensionPixelSize(R.styleable.CircleIndicator_ci_rectWidth, itemSize);
        scaleFactor = ta.getFloat(R.styleable.CircleIndicator_ci_scaleFactor, 1.0f);
        ta.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(selectedColor);
        rect = new RectF();
        // The ci_type integer is an ordinal into CircleIndicatorType, so its default 0 gives
        // NORMAL.
        indicatorType = CircleIndicatorType.values()[type];
        if (indicatorType == CircleIndicatorType.SCALE){
            followScroll = false;//缩放模式不能跟随滚动
        }
    }

    /**
     * 页面滚动时的偏移量
     *
     * @param position 当前的index,每次加1
     * @param offset   当前滚动到的位置偏移量
     */
    private void updateOffset(int position, float offset) {
        // 偏移量为 position*itemStep + offset*itemStep；
        // 在最后一页(position=pageCount-1)继续向后滚动时(offset>0)，indicatorOffset重置为0
        if (followScroll) {
            // Example with pageCount 3 and itemStep 40: position 1 with offset 0.5 gives 60, while
            // position 2 with offset 0.3 snaps to 0 instead of sliding past the last dot. Taking
            // position modulo pageCount keeps positions beyond the page count in range.
            if (position % pageCount == pageCount - 1 && offset > 0.0f) {
                indicatorOffset = 0;
            } else {
                indicatorOffset = (int) ((position % pageCount * itemStep) + offset * itemStep);
            }
            invalidate();
        }
    }

    /**
     * 根据ViewPager中item的数量创建Indicator
     *
     * @return 数量为0时返回true
     */
    private boolean  createIndicators(int count) {
        // Old dots and any offset are cleared first, so a later call replaces the row; with count
        // 0 the view stays empty and pageCount keeps its previous value.
        removeAllViews();
        indicatorOffset = 0;
        if(count == 0){
            return true;
        }
        pageCount = count;

        // One drawable is shared by every dot; animateItem gives an animated dot its own drawable
        // instead of recoloring this one.
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.OVAL);
        normalDrawable.setSize(itemSize, itemSize);
        normalDrawable.setColor(normalColor);

        for (int i = 0; i < pageCount; ++i) {
            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Every dot gets a left margin and only the last also gets a right one, so the row has
            // equal padding at both ends.
            if (i == pageCount - 1) {// 最后一个
                params.setMargins(itemMargin, 0, itemMargin, 0);
            } else {
                params.setMargins(itemMargin, 0, 0, 0);
            }

            ImageView imageView = new ImageView(getContext());
            imageView.setBackground(normalDrawable);
            imageView.setLayoutParams(params);
            addView(imageView);
        }
        return false;
    }

    /**
     * @param type 4098为放大选中，其他为缩小回去
     */
    private void animateItem(ImageView view, int type) {
        // Type 4098 grows the view from 1 to scaleFactor over 400 ms while fading normalColor to
        // selectedColor; any other type runs the reverse over 300 ms.
        ObjectAnimator scaleX, scaleY;
        AnimatorSet animationSet = new AnimatorSet();
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setSize(itemSize,itemSize);
        ObjectAnimator colorAnim;
        if (type == 4098){
            scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, scaleFactor);
            scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, scaleFactor);
            animationSet.setDuration(400);
            colorAnim = ObjectAnimator.ofInt(view, "color", normalColor, selectedColor);//背景颜色渐变
        }else {
            scaleX = ObjectAnimator.ofFloat(view, "scaleX", scaleFactor,1);
            scaleY = ObjectAnimator.ofFloat(view, "scaleY", scaleFactor,1);
            colorAnim = ObjectAnimator.ofInt(view, "color", selectedColor, normalColor);//背景颜色渐变
            animationSet.setDuration(300);
        }
        // Colors are blended through HSV rather than channel by channel, so the hue moves the
        // short way around the wheel.
        colorAnim.setEvaluator(new HsvEvaluator());
        animationSet.play(scaleX).with(scaleY).with(colorAnim);
        animationSet.setInterpolator(new AccelerateDecelerateInterpolator());//加速减速插值器
        animationSet.start();

        // Each frame writes the animated color into this call's own oval drawable and sets it as
        // the background, which is what makes the color change visible on the view.
        colorAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int color = (int) animation.getAnimatedValue();
                drawable.setColor(color);
                view.setBackground(drawable);
            }
        });
    }

    /**
     * 选中当前的Indicator,同时之前选中的设置为未选中状态
     *
     * @param index 需要选中的index
     */
    private void selectItem(int index) {
        // Wraps indices past the page count, e.g. index 5 with 3 pages selects dot 2.
        index = index % pageCount % pageCount;// 取模,防止向后滚动时越界
        indicatorOffset = itemStep * index;
        if (indicatorType == CircleIndicatorType.SCALE) {
            // selectedIndex starts at 0, so on the first call dot 0 is shrunk before the new dot
            // is grown.
            if (selectedIndex >= 0) {
                ImageView v = (ImageView) getChildAt(selectedIndex);
                if (v != null) {
                    v.setSelected(false);
                    animateItem(v, 4097);//缩小回去
                }
            }
            ImageView v = (ImageView) getChildAt(index);
            if (v != null) {
                v.setSelected(true);
                animateItem(v, 4098);//放大
            }
            selectedIndex = index;
        }
        // 重新绘制indicator
        invalidate();
    }

    /**
     * 设置ViewPager2及页面数量
     */
    public void setupWithViewPager2(int pageCount, ViewPager2 viewPager2) {
        this.viewPager2 = viewPager2;
        if(createIndicators(pageCount)){
            return;
        }
        // Scrolling always feeds updateOffset, which ignores it unless followScroll is set; page
        // selection moves the indicator only when followScroll is off.
        if (viewPager2 != null) {
            viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    updateOffset(position, positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    if (!followScroll) {
                        selectItem(position);
                    }
                }
            });
        }

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawing after super places the highlight on top of the dots. The translate and restore
        // pair shifts only this rectangle, and a corner radius of itemSize rounds its ends fully.
        if(!rect.isEmpty()){
            if(indicatorType != CircleIndicatorType.SCALE){
                canvas.save();
                canvas.translate(indicatorOffset, 0);
                canvas.drawRoundRect(rect, itemSize, itemSize, paint);
                canvas.restore();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 持有第一个Item的引用
        ImageView view = (ImageView) getChildAt(0);
        if (view != null) {
            // 根据Item的位置来确定矩形的位置
            float left;// 矩形的左边距离左边的边距
            int itemWidth;
            // CIRTORECT widens the highlight to rectWidth, centred on the first dot: with itemSize
            // 20, rectWidth 60 and the dot's left edge at 20, the rectangle spans 0 to 60.
            if (indicatorType == CircleIndicatorType.CIRTORECT) {
                itemWidth = rectWidth;
                left = view.getLeft() - ((rectWidth - itemSize) / 2);// 如果要变为矩形的话，需要变换左右边距
            } else {
                itemWidth = view.getMeasuredWidth();
                left = view.getLeft();
            }
            float right = left + itemWidth;
            float top = view.getTop();
            float bottom = top + view.getMeasuredHeight();
            rect.set(left, top, right, bottom);
            itemStep = itemMargin + itemSize;
            //获取当前下标
            int index;
            if(viewPager != null){
                index = viewPager.getCurrentItem();
            }else {
                index = viewPager2.getCurrentItem();
            }
            // In SCALE mode the first page's dot also gets its own grow animation here.
            if(indicatorType == CircleIndicatorType.SCALE){//放大的圆圈
                if(index % pageCount == 0){
                    animateItem(view, 4098);
                }
            }
            // Re-selecting the current page on every layout keeps indicatorOffset aligned after
            // itemStep is recomputed.
            selectItem(index);
        }
    }

    /**
     * Interpolates ARGB colors in HSV space for animateItem; the three arrays are scratch buffers
     * refilled on every call.
     */
    private class HsvEvaluator implements TypeEvaluator<Integer> {
        float[] startHsv = new float[3];
        float[] endHsv = new float[3];
        float[] resultHsv = new float[3];

        @Override
        public Integer evaluate(float fraction, Integer startValue, Integer endValue) {

            // 把 ARGB 转换成 HSV
            Color.colorToHSV(startValue, startHsv);
            Color.colorToHSV(endValue, endHsv);

            // 计算当前动画完成度（fraction）所对应的颜色值
            if (endHsv[0] - startHsv[0] > 180) {
                endHsv[0] -= 360;
            } else if (endHsv[0] - startHsv[0] < -180) {
                endHsv[0] += 360;
            }
            resultHsv[0] = startHsv[0] + (endHsv[0] - startHsv[0]) * fraction;
            if (resultHsv[0] > 360) {
                resultHsv[0] -= 360;
            } else if (resultHsv[0] < 0) {
                resultHsv[0] += 360;
            }
            resultHsv[1] = startHsv[1] + (endHsv[1] - startHsv[1]) * fraction;
            resultHsv[2] = startHsv[2] + (endHsv[2] - startHsv[2]) * fraction;

            // 计算当前动画完成度（fraction）所对应的透明度
            int alpha = (startValue >>> 24) + (int) (((endValue >>> 24) - (startValue >>> 24)) * fraction);
            // 把 HSV 转换回 ARGB 返回
            return Color.HSVToColor(alpha, resultHsv);
        }
    }
}
