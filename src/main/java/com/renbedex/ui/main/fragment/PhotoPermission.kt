/*
 * Runs the storage-permission flow that MemoryFragment uses before saving a page image below
 * Android 10. requestSaveBitmap saves at once when both storage permissions are held. Otherwise it
 * stores a BitmapLoadCallback in pendingRequest and either shows a rationale or asks the system
 * with CODE_STORAGE. handlePermissionResult, called from onRequestPermissionsResult, completes or
 * rejects that request and then clears it.
 */
package com.renbedex.ui.main.fragment

import android.Manifest
import android.graphics.Bitmap
import permission.PendingPermission
import permission.PermissionUtils

/**
 * 保存图片所需的存储权限请求
 */
private var pendingRequest: PendingPermission? = null

val storagePermissions = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
)

internal const val CODE_STORAGE = 4

fun MemoryFragment.requestSaveBitmap(bitmap: Bitmap) {
    if (PermissionUtils.hasPermissions(requireActivity(), *storagePermissions)) {
        saveGrantedBitmap(bitmap)
    } else {
        pendingRequest = BitmapLoadCallback(this, bitmap)
        if (PermissionUtils.shouldShowRationale(this, *storagePermissions)) {
            pendingRequest?.let { showPermissionRationale(it) }
        } else {
            requestPermissions(storagePermissions, CODE_STORAGE)
        }
    }
}

fun MemoryFragment.handlePermissionResult(
    requestCode: Int, grantResults: IntArray
) {
    if (requestCode == CODE_STORAGE) {
        if (PermissionUtils.allGranted(*grantResults)) {
            pendingRequest?.onGranted()
        } else {
            if (!PermissionUtils.shouldShowRationale(this, *storagePermissions)) {
                showPermissionDeniedDialog()
            } else {
                showSavePermissionFailed()
            }
        }
        // Cleared after any result for this code, so a later request never reuses the old bitmap.
        pendingRequest = null
    }
}
