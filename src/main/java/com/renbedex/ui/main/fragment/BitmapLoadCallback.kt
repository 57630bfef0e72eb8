package com.renbedex.ui.main.fragment

import android.graphics.Bitmap
import permission.PendingPermission
import java.lang.ref.WeakReference

/**
 * Holds the fragment weakly so a pending permission result never keeps a destroyed fragment alive;
 * if it is gone, both outcomes do nothing.
 */
internal class BitmapLoadCallback(
    target: MemoryFragment,
    private val bitmap: Bitmap
) : PendingPermission {
    private val targetRef = WeakReference(target)

    override fun onGranted() {
        targetRef.get()?.saveGrantedBitmap(bitmap)
    }

    override fun onDenied() {
        // Denial re-requests storage permissions with request code CODE_STORAGE.
        targetRef.get()?.requestPermissions(storagePermissions, CODE_STORAGE)
    }

    /** Going on from the rationale dialog asks for the permissions again. */
    override fun proceed() = onDenied()
}
