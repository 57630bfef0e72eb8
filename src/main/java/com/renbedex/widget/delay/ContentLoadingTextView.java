package com.renbedex.widget.delay;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that is shown only after a delay and, once shown, stays visible for a minimum time.
 */
public class ContentLoadingTextView extends AppCompatTextView {

    // The minimum time the view will be shown for
    private int minShowTime = 400;

    // The time to delay before showing the view
    private int showDelay = 400;

    // Handler hooks
    long startTime = -1;
    /**
     * These flags mirror the handler queue so each runnable is posted at most once at a time.
     */
    boolean hidePosted = false;
    boolean showPosted = false;
    boolean hideRequested = false;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ContentLoadingTextView.this.hidePosted = false;
            ContentLoadingTextView.this.startTime = -1;
            ContentLoadingTextView.this.setVisibility(GONE);
        }
    };

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            ContentLoadingTextView.this.showPosted = false;
            // A hide requested during the delay keeps the view from ever appearing.
            if (!ContentLoadingTextView.this.hideRequested) {
                ContentLoadingTextView.this.startTime = System.currentTimeMillis();
                ContentLoadingTextView.this.setVisibility(VISIBLE);
            }
        }
    };

    public ContentLoadingTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    private void cancelPendingCallbacks() {
        removeCallbacks(hideRunnable);
        removeCallbacks(showRunnable);
    }

    private void reset() {
        cancelPendingCallbacks();
        startTime = -1;
        hidePosted = false;
        showPosted = false;
        hideRequested = false;
    }

    /**
     * Hide the view if it is visible. The view will not be hidden until it has been shown for at least
     * a minimum show time. If the view was not yet visible, cancels showing the view.
     */
    public synchronized void hide() {
        hideRequested = true;

        removeCallbacks(showRunnable);
        showPosted = false;
        long systemTime = System.currentTimeMillis();
        long diff = systemTime - startTime;
        // A startTime of -1 means the view was never shown, so it is hidden without waiting.
        if (diff >= minShowTime || startTime == -1) {
            // The view has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            setVisibility(GONE);
        } else {
            // The view is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            if (!hidePosted) {
                // Waits only for the rest of the minimum: shown 100 ms ago with a 400 ms minimum
                // gives a 300 ms delay.
                postDelayed(hideRunnable, minShowTime - diff);
                hidePosted = true;
            }
        }
    }

    /**
     * Show the view after waiting for a minimum delay. If during that time, {@code hide} is called, the view
     * is not made visible.
     */
    public synchronized void show() {
        // Reset the start time.
        startTime = -1;

        hideRequested = false;
        removeCallbacks(hideRunnable);
        hidePosted = false;

        if (!showPosted) {
            postDelayed(showRunnable,showDelay);
            showPosted = true;
        }
    }

    public void setLoading(boolean isLoading, boolean isFirst) {
        if (isFirst){
            // A first call clears pending callbacks and flags so earlier state cannot carry over.
            reset();
        }
        if (isLoading){
            show();
        }else {
            hide();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Callbacks left over from before the attachment are dropped; a show still pending is
        // posted again.
        cancelPendingCallbacks();
        if (showPosted) {
            showPosted = false;
            show();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending show or hide runnables are dropped on detach; the flags are left as they are.
        cancelPendingCallbacks();
    }
}
