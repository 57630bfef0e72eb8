package com.renbedex.base

import androidx.databinding.ViewDataBinding
import j6.b_2
import q.a_2
import java.lang.ref.WeakReference

/** Weak-reference permission request that repeats the Activity's camera permission request. */
internal class CameraPermissionRetry<D : ViewDataBinding, V : BaseViewModel>(
    target: WebViewActivity2<D, V>
) : b_2 {
    /**
     * Weak so a dialog outliving the Activity does not keep it alive.
     */
    private val targetRef = WeakReference(target)

    override fun a() {
        // If the Activity is gone, the retry does nothing.
        val activity = targetRef.get() ?: return
        a_2.k(activity, cameraPermissions, 0)
    }
}
