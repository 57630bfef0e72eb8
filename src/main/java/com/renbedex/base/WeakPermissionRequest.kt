/*
 * Holds the fragment only weakly, so a pending permission request does not keep it alive. If the
 * fragment has been collected, proceed does nothing; otherwise it asks for
 * fragmentStoragePermissions.
 */
package com.renbedex.base

import androidx.databinding.ViewDataBinding
import permission.PermissionRequest
import java.lang.ref.WeakReference

internal class WeakPermissionRequest<D : ViewDataBinding, V : BaseViewModel>(target: WebViewFragment<D, V>) :
    PermissionRequest {

    private val targetRef = WeakReference(target)

    override fun proceed() {
        val fragment = targetRef.get() ?: return
        fragment.requestPermissions(fragmentStoragePermissions, 3)
    }

}
