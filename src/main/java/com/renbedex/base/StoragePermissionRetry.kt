/*
 * Lets a rationale dialog re-issue the Activity's storage request without holding the Activity
 * strongly.
 */
package com.renbedex.base

import androidx.databinding.ViewDataBinding
import permission.PermissionRequest
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

/** Weak-reference permission request that repeats the Activity's storage permission request. */
internal class StoragePermissionRetry<D : ViewDataBinding, V : BaseViewModel>(
    target: BaseWebViewActivity<D, V>
) : PermissionRequest {
    private val targetRef = WeakReference(target)

    override fun proceed() {
        // Once the Activity has been collected, nothing is requested.
        val activity = targetRef.get() ?: return
        // Code 1 selects the storage branch of handlePermissionResult.
        ActivityCompat.requestPermissions(activity, storagePermissions, 1)
    }
}
