package com.renbedex.base

import androidx.databinding.ViewDataBinding
import j6.b_2
import q.a_2
import java.lang.ref.WeakReference

/** Weak-reference permission request that repeats the Activity's storage permission request. */
internal class StoragePermissionRetry<D : ViewDataBinding, V : BaseViewModel>(
    target: WebViewActivity2<D, V>
) : b_2 {
    /**
     * Weak so a lingering dialog does not keep the Activity alive.
     */
    private val targetRef = WeakReference(target)

    override fun a() {
        // Nothing happens if the Activity has already been collected.
        val activity = targetRef.get() ?: return
        a_2.k(activity, storagePermissions, 1)
    }
}
