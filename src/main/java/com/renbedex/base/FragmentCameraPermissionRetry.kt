/*
 * Lets a rationale dialog re-issue the Fragment's camera request without holding the Fragment
 * strongly.
 */
package com.renbedex.base

import androidx.databinding.ViewDataBinding
import permission.PermissionRequest
import java.lang.ref.WeakReference

/** Weak-reference permission request that repeats the Fragment's camera permission request. */
internal class FragmentCameraPermissionRetry<D : ViewDataBinding, V : BaseViewModel>(
    target: WebViewFragment<D, V>
) : PermissionRequest {
    private val targetRef = WeakReference(target)

    override fun proceed() {
        val fragment = targetRef.get() ?: return
        // Fragment.requestPermissions delivers the result to this Fragment, where code 2 selects
        // the camera branch.
        fragment.requestPermissions(fragmentCameraPermissions, 2)
    }
}
