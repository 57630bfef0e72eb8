/*
 * Draws a battery icon: an outlined rounded body, a solid tip, an inner bar whose width follows
 * batteryLevel and whose color depends on thresholds, and a bolt polygon while charging. onMeasure
 * computes bodyBounds, tipBounds and boltPoints, and onDraw reads them, so drawing relies on
 * measuring first. The level usually comes from ACTION_BATTERY_CHANGED broadcasts: the receiver is
 * registered on ON_RESUME and removed on ON_PAUSE or ON_DESTROY of the lifecycle attached by
 * setLifecycleOwner. When usesBatteryProperty is true, no receiver is registered and the level
 * changes only when refreshPower is called.
 */
package com.renbedex.ui.player.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.BatteryManager;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import res.StyleableIds;

import com.zenvaro.renbedex.R;

import app.util.AppLog;
import app.util.AppUtils;

import java.util.ArrayList;

/**
 * 电池电量显示 View
 *
 */
public class BatteryView extends View implements LifecycleObserver {
    /**
     * This is the gap between the border stroke and the fill bar. readStyle overwrites these dp
     * defaults with pixel values.
     */
    private float innerPadding = 1f;
    private float strokeWidth = 1f;
    /**
     * These are placeholders. onMeasure replaces them with the measured pixel size of the body.
     */
    private float bodyWidth = 22f;
    private float bodyHeight = 14f;
    private RectF bodyBounds;
    private float tipWidth = 4f;
    private float tipHeight = 4f;
    private float cornerRadius = 2f;
    private RectF tipBounds;
    private int borderColor;
    private int lowColor;
    /**
     * Thresholds are whole percentages from 0 to 100, compared against batteryLevel times 100.
     */
    private int lowThreshold;
    private int mediumColor;
    private int highThreshold;
    private int highColor;
    /**
     * A fraction from 0 to 1, not a percentage.
     */
    private float batteryLevel = 0.1f;//默认的电量
    private boolean charging = false;
    Paint borderPaint;
    Paint fillPaint;
    Paint boltPaint;
    private boolean receiverRegistered;//是否已注册广播
    BatteryManager batteryManager;//电池管理器
    /**
     * True only when the SDK is below M and AppUtils.isHuaweiDevice() returns true. When true,
     * registerPower does nothing and refreshPower polls BatteryManager.
     */
    private boolean usesBatteryProperty;//是否使用电池属性
    private Context context;//上下文
    /**
     * Holds six bolt vertices in drawing order. onMeasure rebuilds them and drawBolt reads them.
     */
    ArrayList<BoltPoint> boltPoints = new ArrayList<>();

    /**
     * The lifecycle currently observed. setLifecycleOwner replaces it.
     */
    private Lifecycle lifecycle;


    /**
     * Inflation from layout passes through here with defStyle 0.
     */
    public BatteryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Converts dp to pixels using the screen density. For example, 14dp at density 2.0 gives 28px.
     */
    private float dpToPx(float dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, this.getContext().getResources().getDisplayMetrics());
    }


    /**
     * Acts only in polling mode with a non-null manager. The capacity percentage is divided by
     * 100, so 57 becomes 0.57, and setPower then redraws the view.
     */
    public void refreshPower() {
        if (usesBatteryProperty && batteryManager != null) {
            batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f;
            setPower(batteryLevel);
        }
    }

    private void drawBolt(Canvas canvas) {
        // The path starts at point 0 and draws a line to each point in turn. For point 0 that line
        // has zero length. close() then joins the last point back to the first. Before onMeasure
        // the list is empty and an empty path is drawn.
        Path polyPath = new Path();
        for (int i = 0; i < boltPoints.size(); i++) {
            if (i == 0) {
                BoltPoint boltPoint = boltPoints.get(0);
                polyPath.moveTo(boltPoint.getX(), boltPoint.getY());
            }
            polyPath.lineTo(boltPoints.get(i).getX(), boltPoints.get(i).getY());
        }
        if (boltPoints.size() >= 3) {// only necessary for 3 or more points
            // polygon
            polyPath.close();
        }
        canvas.drawPath(polyPath, boltPaint);
    }


    /**
     * Holds one vertex in view pixels. As a non-static inner class, each instance keeps a
     * reference to its BatteryView.
     */
    public class BoltPoint {
        private float x;
        private float y;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        public void setX(float x) {
            this.x = x;
        }

        public void setY(float y) {
            this.y = y;
        }
    }


    /**
     * 自定义View 的属性
     *
     * @param context
     * @param attrs
     */
    private void readStyle(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.BATTERY_VIEW);
        // A missing dimension attribute falls back to the field's current dp value, converted to
        // pixels. innerPadding's fallback uses strokeWidth before the next line reads
        // bv_strokeWidth, so it is always 1dp.
        innerPadding = ta.getDimension(R.styleable.BatteryView_bv_innerPadding, dpToPx(strokeWidth));
        strokeWidth = ta.getDimension(R.styleable.BatteryView_bv_strokeWidth, dpToPx(strokeWidth));
        borderColor = ta.getColor(R.styleable.BatteryView_bv_borderColor, Color.WHITE);
        chargingColor = ta.getColor(R.styleable.BatteryView_bv_chargingColor, 0xFF00CC00);
        tipWidth = ta.getDimension(R.styleable.BatteryView_bv_tipWidth, dpToPx(tipWidth));
        tipHeight = ta.getDimension(R.styleable.BatteryView_bv_tipHeight, dpToPx(tipHeight));
        cornerRadius = ta.getDimension(R.styleable.BatteryView_bv_cornerRadius, dpToPx(cornerRadius));//圆角
        lowColor = ta.getColor(R.styleable.BatteryView_bv_lowColor, 0xFFCC0000);
        lowThreshold = ta.getInt(R.styleable.BatteryView_bv_lowThreshold, 10);
        mediumColor = ta.getColor(R.styleable.BatteryView_bv_mediumColor, 0xFFFFCC00); //黄色
        highThreshold = ta.getInt(R.styleable.BatteryView_bv_highThreshold, 20); //20
        highColor = ta.getColor(R.styleable.BatteryView_bv_highColor, Color.WHITE);
        // Recycling must come after the last read, because the TypedArray cannot be used once
        // recycled.
        ta.recycle();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Styles are read before paints are created because initPaints uses strokeWidth and
        // borderColor.
        readStyle(context, attrs);
        this.initPaints();
        initBatteryManager();
    }


    /**
     * 初始化电池管理
     */
    private void initBatteryManager() {
        try {
            batteryManager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            // On API 21 and above, the initial level is read at once, so the first draw does not
            // show the 0.1 default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && batteryManager != null) {
                batteryLevel = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) / 100f;
            }
            usesBatteryProperty = AppUtils.getSdkInt() < Build.VERSION_CODES.M && AppUtils.isHuaweiDevice();
        } catch (Exception e) {
            // If anything above throws, batteryLevel keeps its 0.1 default and usesBatteryProperty
            // stays false.
            e.printStackTrace();
        }
    }


    /**
     * 回收时调用方法
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private void onDestroy() {
        // The receiver is removed before the observer is detached, so no broadcast arrives after
        // destroy.
        unregisterPower();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    /**
     * 注册监听
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void registerPower() {
        if (!usesBatteryProperty) {
            AppLog.logDebugTagged("BatteryView", "registerPower");
            IntentFilter batteryFilter = new IntentFilter();
            batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
            // battery state right after registering. The flag lets unregisterPower know there is
            // something to remove.
            this.context.registerReceiver(this.batteryReceiver, batteryFilter);
            receiverRegistered = true;
        }
    }


    private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing level extra counts as 0. The level is divided by 100, so 80 becomes 0.8.
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            batteryLevel = level / 100.0f;
            int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
            // Only STATUS_CHARGING counts as charging. Full, discharging and unknown all clear the
            // bolt.
            charging = (status == BatteryManager.BATTERY_STATUS_CHARGING);
            setPower(batteryLevel);

        }
    };

    /**
     * 卸载变量
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private void unregisterPower() {
        // The flag prevents a second unregisterReceiver call for the same receiver, which would
        // throw IllegalArgumentException when pause is followed by destroy.
        if (receiverRegistered) {
            context.unregisterReceiver(this.batteryReceiver);
            AppLog.logDebugTagged("BatteryView", "unregisterPower");
            receiverRegistered = false;
        }
    }

    private int measureDimension(int desiredSize, int measureSpec) {
        int result;
        int specMode = View.MeasureSpec.getMode(measureSpec);
        int specSize = View.MeasureSpec.getSize(measureSpec);
        // With a desired size of 60px: EXACTLY 100 gives 100, AT_MOST 40 gives 40, and UNSPECIFIED
        // gives 60.
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == View.MeasureSpec.AT_MOST) {
            result = Math.min(desiredSize, specSize);
        } else {
            result = desiredSize;
        }
        return result;
    }

    private int chargingColor;


    /**
     * 初始化 Paint
     */
    private void initPaints() {
        // onDraw switches borderPaint between STROKE and FILL on every frame, so the style set
        // here only holds until the first draw.
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(borderColor);
        borderPaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);

        boltPaint = new Paint();
        boltPaint.setColor(Color.WHITE);
        boltPaint.setAntiAlias(true);
        boltPaint.setStyle(Paint.Style.FILL);
        boltPaint.setStrokeJoin(Paint.Join.ROUND);
        boltPaint.setStrokeCap(Paint.Cap.ROUND);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制内框箭体
        borderPaint.setStyle(Paint.Style.STROKE);
        // The outline is stroked along bodyBounds, which onMeasure insets by half the stroke width
        // so the whole line stays inside the view.
        canvas.drawRoundRect(bodyBounds, cornerRadius, cornerRadius, borderPaint);


        // The same paint is switched to FILL so the tip is drawn solid in the border color.
        borderPaint.setStyle(Paint.Style.FILL);

        // 绘制附加尖端
        canvas.drawRect(tipBounds, borderPaint);
        // The percentage is truncated and compared with strict greater-than. With the defaults, 25
        // uses the high color (or the charging color), 20.9 becomes 20 and uses the medium color,
        // and 10 uses the low color.
        int percentage = (int) (batteryLevel * 100);
        if (percentage > highThreshold) {
            if (charging) {
                fillPaint.setColor(chargingColor);
            } else {
                fillPaint.setColor(highColor);
            }
        } else if (percentage > lowThreshold) {
            fillPaint.setColor(mediumColor);
        } else {
            fillPaint.setColor(lowColor);
        }

        //设置内容的padding
        float startX = innerPadding + strokeWidth + (bodyWidth - 2 * innerPadding - strokeWidth * 2) * batteryLevel;

        // The bar's left edge is fixed at strokeWidth plus innerPadding, and its right edge grows
        // with the level. For example, with bodyWidth 50, stroke 2, padding 2 and level 0.5: left
        // = 4 and right = 4 + (50 - 4 - 4) × 0.5 = 25. At level 1 the right edge reaches 46.
        RectF levelRect = new RectF(strokeWidth + innerPadding, strokeWidth + innerPadding, startX, bodyHeight - strokeWidth - innerPadding);

        // 绘制完成电池数据
        canvas.drawRoundRect(levelRect, cornerRadius, cornerRadius, fillPaint);
        // The bolt is drawn last so it sits on top of the fill bar.
        if (charging) {
            drawBolt(canvas);
        }

    }


    /**
     * 计算宽高
     *
     * @param widthMeasureSpec  int
     * @param heightMeasureSpec int
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The preferred size is 30 × 14dp, which a parent's EXACTLY or AT_MOST spec can override.
        int preferredHeight = (int) dpToPx(14f);
        int desiredHeight = measureDimension(preferredHeight, heightMeasureSpec);

        int preferredWidth = (int) dpToPx(30f);
        int desiredWidth = measureDimension(preferredWidth, widthMeasureSpec);

        setMeasuredDimension(desiredWidth, desiredHeight);

        //计算
        this.bodyHeight = desiredHeight;
        // The body takes the full height but leaves room for the tip and one stroke on the right.
        // For example, a 60px width with tipWidth 8 and stroke 2 gives bodyWidth 50 and bodyBounds
        // from 1 to 49. The tip then spans 52 to 58, vertically centered.
        this.bodyWidth = desiredWidth - tipWidth - strokeWidth;

        //电池身的Rect
        bodyBounds = new RectF(strokeWidth / 2.0f, strokeWidth / 2.0f, this.bodyWidth - strokeWidth / 2.0f, this.bodyHeight - strokeWidth / 2.0f);
        //电池头部的Rect
        tipBounds = new RectF(desiredWidth - tipWidth, (this.bodyHeight - this.tipHeight) / 2.0f, bodyBounds.width() + strokeWidth + tipWidth,
                (this.bodyHeight + this.tipHeight) / 2.0f);

        //计算中心点
        float centerX = bodyWidth / 2;


        // The bolt is scaled to the body height. For bodyHeight 28, h = 17.92 and w = 4.48. The
        // first vertex's y works out to 0.
        float h = bodyHeight * .64f;
        float w = h / 4;


        // Clearing is needed because onMeasure can run many times; otherwise vertices would pile
        // up and distort the polygon.
        boltPoints.clear();
        //1
        BoltPoint pointCenterTop = new BoltPoint();
        // The six vertices are placed at horizontal offsets from bodyWidth / 2: top at +w, left at
        // -h/2, inner-left at -w/2, bottom at -w, right at +h/2, and inner-right at +w/2. Joined
        // in that order, they form the zig-zag bolt.
        pointCenterTop.setX(centerX + w);
        pointCenterTop.setY(2 * w - w * 2);
        boltPoints.add(pointCenterTop);
        //2
        float bodyWidthCenter = bodyWidth / 2;
        BoltPoint pointLeft = new BoltPoint();
        pointLeft.setX(bodyWidthCenter - h / 2);
        pointLeft.setY(bodyHeight / 2 + w);
        boltPoints.add(pointLeft);

        //3
        BoltPoint pointInnerLeft = new BoltPoint();
        pointInnerLeft.setX(bodyWidth / 2 - w / 2);
        pointInnerLeft.setY(bodyHeight / 2 + w / 2);
        boltPoints.add(pointInnerLeft);

        //4
        BoltPoint pointCenterBottom = new BoltPoint();
        pointCenterBottom.setX(centerX - w);
        pointCenterBottom.setY(bodyHeight + 0f);
        boltPoints.add(pointCenterBottom);

        //5
        BoltPoint pointRight = new BoltPoint();
        pointRight.setX(bodyWidthCenter - h / 2 + h);
        pointRight.setY(bodyHeight / 2 - w);
        boltPoints.add(pointRight);

        //6
        BoltPoint pointInnerRight = new BoltPoint();
        pointInnerRight.setX(bodyWidth / 2 + w / 2);
        pointInnerRight.setY(bodyHeight / 2 - w / 2);
        boltPoints.add(pointInnerRight);
    }


    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Any previous lifecycle is detached and its receiver removed first, so switching owners
        // never leaves two observers or a stale registration.
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
            unregisterPower();
        }
        lifecycle = lifecycleOwner.getLifecycle();
        // The lifecycleOwner must not be null. addObserver replays events up to the owner's
        // current state, so attaching to an already resumed owner calls registerPower at once.
        lifecycle.addObserver(this);
    }

    private void setPower(final float batteryLevel) {
        this.batteryLevel = batteryLevel;
        // invalidate must run on the UI thread. The broadcast receiver is registered without a
        // Handler, so onReceive runs there, and callers of refreshPower must also be on that
        // thread.
        invalidate();
    }

}
