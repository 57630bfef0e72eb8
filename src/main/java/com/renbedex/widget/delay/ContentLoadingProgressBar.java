package com.renbedex.widget.delay;

import android.content.Context;
import android.util.AttributeSet;

import com.zenvaro.widget.CircularProgressBar;

/**
 * ProgressBar that can be hidden or shown based on whether content is ready.
 * <p>It is shown only after a delay, and once shown it stays visible for a minimum time, so that it does not
 * flicker when the content becomes ready quickly.</p>
 */
public class ContentLoadingProgressBar extends CircularProgressBar {

    // The minimum time the progress bar will be shown for
    private int minShowTime = 400;

    // The time to delay before showing the progress bar
    private int showDelay = 400;

    // Handler hooks
    long startTime = -1;
    /**
     * These flags mirror what is queued on the view's handler, so show and hide never post the
     * same runnable twice.
     */
    boolean hidePosted = false;
    boolean showPosted = false;
    boolean hideRequested = false;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            ContentLoadingProgressBar.this.hidePosted = false;
            ContentLoadingProgressBar.this.startTime = -1;
            ContentLoadingProgressBar.this.setVisibility(GONE);
        }
    };

    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            ContentLoadingProgressBar.this.showPosted = false;
            // A hide that arrived during the delay wins, so the bar is never shown.
            if (!ContentLoadingProgressBar.this.hideRequested) {
                ContentLoadingProgressBar.this.startTime = System.currentTimeMillis();
                ContentLoadingProgressBar.this.setVisibility(VISIBLE);
            }
        }
    };

    public ContentLoadingProgressBar(Context context, AttributeSet attrs) {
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
     * Hide the progress view if it is visible. The progress view will not be hidden until it has been shown for at least
     * a minimum show time. If the progress view was not yet visible, cancels showing the progress view.
     */
    public synchronized void hide() {
        hideRequested = true;

        removeCallbacks(showRunnable);
        showPosted = false;
        long systemTime = System.currentTimeMillis();
        long diff = systemTime - startTime;
        // startTime is -1 while the bar has not been shown, so the bar hides at once, with no
        // minimum show time to wait out.
        if (diff >= minShowTime || startTime == -1) {
            // The progress spinner has been shown long enough
            // OR was not shown yet. If it wasn't shown yet,
            // it will just never be shown.
            setVisibility(GONE);
        } else {
            // The progress spinner is shown, but not long enough,
            // so put a delayed message in to hide it when its been
            // shown long enough.
            if (!hidePosted) {
                // Example: shown 150 ms ago with a 400 ms minimum, so hiding is posted 250 ms
                // later.
                postDelayed(hideRunnable, minShowTime - diff);
                hidePosted = true;
            }
        }
    }

    /**
     * Show the progress view after waiting for a minimum delay. If during that time, {@code hide} is called, the view
     * is not made visible.
     */
    public synchronized void show() {
        // Reset the start time.
        startTime = -1;

        hideRequested = false;
        removeCallbacks(hideRunnable);
        hidePosted = false;

        if (!showPosted) {
            postDelayed(showRunnable, showDelay);
            showPosted = true;
        }
    }

    public void setLoading(boolean isLoading, boolean isFirst) {
        if (isFirst) {
            // A first call drops any pending show or hide and stale timing before applying the new
            // state.
            reset();
        }
        if (isLoading) {
            show();
        } else {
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
        cancelPendingCallbacks();
    }
}
