/*
 * Runs the same permission flow for BaseWebViewActivity under code 0 (camera) and code 1
 * (storage). Requests go through ActivityCompat, so their results arrive in the Activity's
 * onRequestPermissionsResult, which calls handlePermissionResult.
 */
package com.renbedex.base

import android.Manifest
import androidx.databinding.ViewDataBinding
import permission.PermissionUtils
import androidx.core.app.ActivityCompat

private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
private val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

// ── Activity ────────────────────────────────────────────────────────────

internal fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.handlePermissionResult(
    requestCode: Int, grantResults: IntArray
) = when (requestCode) {
    // A full grant goes to the camera. Otherwise a false rationale check leads to the settings
    // dialog and a true one to the denied dialog; both answer the page with null.
    0 -> if (PermissionUtils.allGranted(*grantResults)) onCameraPermissionGranted()
    else if (!PermissionUtils.shouldShowRationale(this, *CAMERA_PERMISSIONS)) showCameraPermissionSettingsDialog()
    else showCameraPermissionDenied()

    // A storage grant opens the single-image picker, whose result returns under code 10000.
    1 -> if (PermissionUtils.allGranted(*grantResults)) openImagePicker()
    else if (!PermissionUtils.shouldShowRationale(this, *STORAGE_PERMISSIONS)) showPhotoPermissionSettingsDialog()
    else showPhotoPermissionDenied()

    else -> { }
}

/**
 * Exposed so the retry classes re-request the same arrays this file checks.
 */
internal val cameraPermissions get() = CAMERA_PERMISSIONS
internal val storagePermissions get() = STORAGE_PERMISSIONS

/**
 * Access already held goes straight to the camera. A rationale that is due shows the explanation
 * dialog, whose retry re-requests. Any other case asks the system.
 */
internal fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.requestCameraPermission() {
    when {
        PermissionUtils.hasPermissions(this, *CAMERA_PERMISSIONS) ->
            onCameraPermissionGranted()
        PermissionUtils.shouldShowRationale(this, *CAMERA_PERMISSIONS) ->
            showCameraPermissionRationale(CameraPermissionRetry(this))
        else -> ActivityCompat.requestPermissions(this, CAMERA_PERMISSIONS, 0)
    }
}

internal fun <D : ViewDataBinding, V : BaseViewModel> BaseWebViewActivity<D, V>.requestStoragePermission() {
    when {
        PermissionUtils.hasPermissions(this, *STORAGE_PERMISSIONS) ->
            openImagePicker()
        PermissionUtils.shouldShowRationale(this, *STORAGE_PERMISSIONS) ->
            showStoragePermissionRationale(StoragePermissionRetry(this))
        else -> ActivityCompat.requestPermissions(this, STORAGE_PERMISSIONS, 1)
    }
}
