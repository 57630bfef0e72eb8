/*
 * Lets a rationale dialog re-issue the Activity's camera request without holding the Activity
 * strongly.
 */
package com.renbedex.base

import androidx.databinding.ViewDataBinding
import permission.PermissionRequest
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

/** Weak-reference permission request that repeats the Activity's camera permission request. */
internal class CameraPermissionRetry<D : ViewDataBinding, V : BaseViewModel>(
    target: BaseWebViewActivity<D, V>
) : PermissionRequest {
    private val targetRef = WeakReference(target)

    override fun proceed() {
        // Once the Activity has been collected, proceed does nothing.
        val activity = targetRef.get() ?: return
        // Code 0 sends the result to the camera branch of handlePermissionResult.
        ActivityCompat.requestPermissions(activity, cameraPermissions, 0)
    }
}
