/*
 * A Dialog base that ties its callbacks to the owner activity's lifecycle and can switch to full
 * screen. show() refuses to run for a finishing or destroyed owner, then registers an observer
 * that routes pause, resume and destroy events through dispatchLifecycleEvent to onPause, onResume
 * and dismiss. dismiss() calls onPause and removes that observer, so a destroyed owner goes
 * through the same teardown as a manual dismiss. Subclasses turn on full screen by returning true
 * from shouldApplyFullScreen, which onCreate and every focus gain then honour.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle callbacks reach this dialog only when its owner activity is a ComponentActivity; any
 * other context gets no onPause, onResume or dismiss on destroy.
 */
open class BaseDialog : Dialog {
    /**
     * Non-null only between a show() that passes its owner check and the next dismiss(). The null
     * check in observeLifecycle keeps repeated show() calls from adding a second observer.
     */
    private var lifecycleObserver: LifecycleEventObserver? = null

    // getContext() is a theme wrapper, so the activity is kept as the owner for the hooks below.
    constructor(context: Context) : super(context) {
        if (context is Activity) setOwnerActivity(context)
    }
    constructor(context: Context, themeResId: Int) : super(
        context,
        themeResId
    ) {
        if (context is Activity) setOwnerActivity(context)
    }

    /**
     * 是否进行全屏幕显示
     */
    open fun shouldApplyFullScreen(): Boolean {
        return false
    }

    private fun observeLifecycle(context: Context?) {
        if (lifecycleObserver == null && context is ComponentActivity) {
            val observer = LifecycleEventObserver { source, event ->
                dispatchLifecycleEvent(
                    this@BaseDialog,
                    source,
                    event
                )
            }
            lifecycleObserver = observer
            context.lifecycle.addObserver(observer)
        }
    }

    private fun unobserveLifecycle(context: Context?) {
        if (context is ComponentActivity) {
            if (lifecycleObserver != null) {
                context.lifecycle.removeObserver(lifecycleObserver!!)
            }
            lifecycleObserver = null
        }
    }

    override fun dismiss() {
        super.dismiss()
        // onPause runs after the window is gone, and it runs on every dismiss, including one
        // triggered by ON_DESTROY.
        onPause()
        this.unobserveLifecycle(ownerActivity)
    }

    open fun onResume() {}
    open fun onPause() {}

    open fun applyFullScreen() {
        window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        window?.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG)
        // Hides the status and navigation bars in sticky immersive mode while laying the content
        // out behind them.
        window?.decorView?.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldApplyFullScreen()) {
            applyFullScreen()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Applied again whenever focus returns, so the hidden-bar state from applyFullScreen is
        // restored after the window regains focus.
        if (hasFocus && shouldApplyFullScreen()) {
            applyFullScreen()
        }
    }

    override fun show() {
        val activity = ownerActivity
        // This reads as (owner not null and finishing) or owner destroyed. A dialog without an
        // owner activity passes and is shown without lifecycle hooks.
        if (activity != null && activity.isFinishing || activity?.isDestroyed == true) {
            return
        }
        super.show()
        observeLifecycle(ownerActivity)
    }

    companion object {
        private fun dispatchLifecycleEvent(
            dialog: BaseDialog,
            source: LifecycleOwner?,
            event: Lifecycle.Event
        ) {
            when (event) {
                Lifecycle.Event.ON_PAUSE -> dialog.onPause()
                Lifecycle.Event.ON_RESUME -> dialog.onResume()
                // dismiss also removes this observer, so no further events reach a dialog whose
                // owner was destroyed.
                Lifecycle.Event.ON_DESTROY -> dialog.dismiss()
                else -> {}
            }
        }
    }
}
