/*
 * A ConstraintLayout that lays loading, error, empty and content views over its area, inflating
 * each from a layout resource the first time it is needed and showing at most one at a time.
 * showState picks the view for a state through replaceStateView, records the resource id it came
 * from, then updateVisibility makes that view VISIBLE and the others GONE. Layout ids come from
 * defaults, XML attributes read at construction, or the setters. Clicks on the error layout's
 * refresh view reach the RetryListener through onClick.
 */
package com.zenvaro.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvaro.http.exception.ApiException;

public class StateConstraintLayout extends ConstraintLayout implements View.OnClickListener {

    /**
     * Each state view stays null until its state is first shown, and is paired with the resource
     * id field below that it was inflated from.
     */
    private View loadingView;
    private View errorView;
    private View emptyView;
    private View contentView;

    private int loadingResId = LayoutIds.loadingLayout;
    private int errorResId = LayoutIds.errorLayout;
    private int emptyResId = LayoutIds.emptyLayout;
    /**
     * Starts at 0, so the first content layout id always differs from it and is inflated.
     */
    private int contentResId;

    /**
     * Pixels, applied as the top margin only when a state view is inflated; views already added
     * keep their old margin.
     */
    protected int headSafeMargin = 0;
    private Context context;
    private RetryListener retryListener;

    /**
     * 加载状态
     */
    private static final int STATE_LOADING = 0;
    /**
     * 错误状态
     */
    private static final int STATE_ERROR = 1;
    /**
     * 无数据状态
     */
    private static final int STATE_EMPTY = 2;
    /**
     * 内容显示状态
     */
    private static final int STATE_CONTENT = 3;
    /**
     * 隐藏状态
     */
    private static final int STATE_NO = 4;

    public StateConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        readAttributes(context, attrs);
    }

    /**
     * The stored context is what inflateStateView inflates with.
     */
    public StateConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        this.context = context;
        readAttributes(context, attrs);
    }

    /**
     * Reuses oldView only when the id is unchanged; e.g. showing loading twice with the same id
     * inflates once, while a new id removes the old view and inflates a fresh one.
     */
    private View replaceStateView(int newResId, int oldResId, View oldView) {
        if (newResId != oldResId) {
            if (oldView != null) {
                removeView(oldView);
            }
            return inflateStateView(newResId);
        } else {
            return oldView != null ? oldView : inflateStateView(newResId);
        }
    }

    private View inflateStateView(int resId) {
        View stateView = LayoutInflater.from(context).inflate(resId, null, false);
        // Inflating with a null parent and adding here means each state view gets the full-parent
        // constraints from createLayoutParams, not the params in its own XML root.
        addView(stateView, createLayoutParams());
        return stateView;
    }

    private LayoutParams createLayoutParams() {
        // MATCH_CONSTRAINT with all four edges tied to the parent stretches the view over the
        // whole layout, minus the top margin.
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_CONSTRAINT,
                LayoutParams.MATCH_CONSTRAINT);
        layoutParams.topMargin = headSafeMargin;
        layoutParams.topToTop = LayoutParams.PARENT_ID;
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID;
        layoutParams.leftToLeft = LayoutParams.PARENT_ID;
        layoutParams.rightToRight = LayoutParams.PARENT_ID;
        return layoutParams;
    }

    /**
     * 获取自定义属性
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.stateLayoutAttrs);
        // Missing attributes fall back to the current field values, so the defaults above survive
        // when the XML sets nothing.
        headSafeMargin = a.getDimensionPixelSize(StyleableIds.headSafeMargin, 0);
        loadingResId = a.getResourceId(StyleableIds.loadingLayout, loadingResId);
        emptyResId = a.getResourceId(StyleableIds.emptyLayout, emptyResId);
        errorResId = a.getResourceId(StyleableIds.errorLayout, errorResId);
        a.recycle();
    }

    /**
     * Any state that matches no view, such as STATE_NO, hides all four.
     */
    private void updateVisibility(int state) {
        if (loadingView != null) {
            loadingView.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        }
        if (errorView != null) {
            errorView.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
            // The refresh listener is set again on every call while an error view exists, so a
            // newly inflated error layout gets it too.
            View refresh = errorView.findViewById(ViewIds.refresh);
            if (refresh != null) {
                refresh.setOnClickListener(this);
            }
        }
        if (emptyView != null) {
            emptyView.setVisibility(state == STATE_EMPTY ? VISIBLE : GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(state == STATE_CONTENT ? VISIBLE : GONE);
        }
    }

    /**
     * 显示布局的具体方法
     *
     * @param state  0显示加载界面 1显示错误界面 2显示空数据界面，3显示内容界面
     * @param layout 布局资源id
     */
    private View showState(int state, int layout) {
        // 定义一个layout的view
        View stateView = null;
        switch (state) {
            case STATE_CONTENT:
                stateView = replaceStateView(layout, contentResId, contentView);
                contentResId = layout;
                contentView = stateView;
                break;
            case STATE_LOADING:
                stateView = replaceStateView(layout, loadingResId, loadingView);
                loadingResId = layout;
                loadingView = stateView;
                break;
            case STATE_ERROR:
                stateView = replaceStateView(layout, errorResId, errorView);
                errorResId = layout;
                errorView = stateView;
                break;
            case STATE_EMPTY:
                stateView = replaceStateView(layout, emptyResId, emptyView);
                emptyResId = layout;
                emptyView = stateView;
                break;
            default:
                break;
        }

        updateVisibility(state);

        // 设置空点击监听，使状态布局消费点击事件，不传递给下层视图
        if (stateView != null) {
            // A method reference to a static no-op gives the view a click listener that does
            // nothing.
            stateView.setOnClickListener(StateConstraintLayout::onStateClick);
        }
        return stateView;
    }

    /**
     * 隐藏所有布局
     */
    public void hideAll() {
        updateVisibility(STATE_NO);
    }

    public View showDefaultError() {
        // Code 1000 matches none of the cases in showError, so the default icon is used.
        return showError(new ApiException(1000, "\u54ce\u5440\uff0c\u9875\u9762\u51fa\u9519\u4e86\uff5e"));
    }

    /**
     * 显示错误布局
     */
    public View showError(ApiException exception) {
        // The layout is shown before it is filled, so the view already exists when the icon and
        // text are set.
        View errorView = showState(STATE_ERROR, errorResId);
        if (exception == null) {
            //默认错误
            showDefaultError();
        } else {
            // 1001 and 1004 share one icon, 1002 and 1003 another, and every other code gets the
            // default; the layout must hold an ImageView with errorIcon and a TextView with
            // errorMessage, or these casts fail.
            switch (exception.code) {
                case 1001:
                case 1004:
                    ((ImageView) errorView.findViewById(ViewIds.errorIcon)).setImageResource(DrawableIds.error1001);
                    break;
                case 1002:
                case 1003:
                    ((ImageView) errorView.findViewById(ViewIds.errorIcon)).setImageResource(DrawableIds.error1002);
                    break;
                default:
                    ((ImageView) errorView.findViewById(ViewIds.errorIcon)).setImageResource(DrawableIds.errorDefault);
                    break;
            }
            ((TextView) errorView.findViewById(ViewIds.errorMessage)).setText(exception.message);
        }
        return errorView;
    }

    /**
     * 显示加载布局
     */
    public void showLoading() {
        showLoadingLayout(loadingResId);
    }

    /**
     * 显示加载布局
     *
     * @param layoutId 自定义布局资源id
     */
    public void showLoadingLayout(int layoutId) {
        showState(STATE_LOADING, layoutId);
    }

    public TextView getRefreshTv() {
        if (errorView != null) {
            // The result is cast to TextView, so the refresh view must be one; null until an error
            // view has been inflated.
            return errorView.findViewById(ViewIds.refresh);
        } else {
            return null;
        }
    }

    public RetryListener getRetryListener() {
        return retryListener;
    }

    public interface RetryListener {
        void onRetry();
    }

    @Override
    public void onClick(View v) {
        if (retryListener != null) {
            retryListener.onRetry();
        }
    }

    private static void onStateClick(View stateView) {
    }

    /**
     * 设置空布局
     */
    public void setEmptyViewResource(int resId) {
        // Unlike the error and loading setters, this keeps any empty view already inflated
        // attached.
        this.emptyResId = resId;
    }

    /**
     * 設置錯誤界面
     */
    public void setErrorViewResource(int resId) {
        // A new layout drops the view inflated from the old one, so the next showError inflates it.
        if (resId != errorResId) {
            removeView(this.errorView);
            this.errorView = null;
        }
        this.errorResId = resId;
    }

    /**
     * 设置顶部安全边距
     */
    public void setHeadSafeMargin(int headSafeMargin) {
        this.headSafeMargin = headSafeMargin;
    }

    /**
     * 设置loading布局
     */
    public void setLoadingResource(int loading) {
        // A new layout drops the view inflated from the old one, so the next showLoading inflates it.
        if (loading != loadingResId) {
            removeView(loadingView);
            loadingView = null;
        }
        this.loadingResId = loading;
    }

    /**
     * 设置重试事件回调监听
     */
    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }
}
