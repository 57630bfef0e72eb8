/*
 * Runs the camera and storage permission flow for WebViewFragment. Each request function either
 * continues at once when access is held, shows a rationale dialog, or asks the system under code 2
 * (camera) or 3 (storage). handlePermissionResult then maps the answer to the camera, the picker
 * or a failure dialog.
 */
package com.renbedex.base

import android.Manifest
import androidx.databinding.ViewDataBinding
import permission.PermissionUtils

/**
 * Private top-level values are file-scoped, so these do not clash with the same names in
 * Permissions.kt.
 */
private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
private val STORAGE_PERMISSIONS = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

internal val fragmentCameraPermissions get() = CAMERA_PERMISSIONS
internal val fragmentStoragePermissions get() = STORAGE_PERMISSIONS

internal fun <D : ViewDataBinding, V : BaseViewModel> WebViewFragment<D, V>.handlePermissionResult(
    requestCode: Int, grantResults: IntArray
) = when (requestCode) {
    // On a refusal, a false rationale check leads to the settings dialog and a true one leads to
    // the denied dialog. Code 3 branches the same way for storage.
    2 -> if (PermissionUtils.allGranted(*grantResults)) onCameraPermissionGranted()
    else if (!PermissionUtils.shouldShowRationale(this, *CAMERA_PERMISSIONS)) showCameraPermissionSettingsDialog()
    else showCameraPermissionDenied()

    3 -> if (PermissionUtils.allGranted(*grantResults)) openImagePicker()
    else if (!PermissionUtils.shouldShowRationale(this, *STORAGE_PERMISSIONS)) showPhotoPermissionSettingsDialog()
    else showPhotoPermissionDenied()

    else -> { }
}

/**
 * requireActivity throws if the Fragment is detached, so this works only while it is attached.
 */
internal fun <D : ViewDataBinding, V : BaseViewModel> WebViewFragment<D, V>.requestCameraPermission() {
    val activity = requireActivity()
    when {
        PermissionUtils.hasPermissions(activity, *CAMERA_PERMISSIONS) ->
            onCameraPermissionGranted()
        PermissionUtils.shouldShowRationale(this, *CAMERA_PERMISSIONS) ->
            showCameraPermissionRationale(FragmentCameraPermissionRetry(this))
        else -> requestPermissions(CAMERA_PERMISSIONS, 2)
    }
}

/**
 * Follows the camera logic, but for storage under code 3; a full grant opens the picker.
 */
internal fun <D : ViewDataBinding, V : BaseViewModel> WebViewFragment<D, V>.requestStoragePermission() {
    val activity = requireActivity()
    when {
        PermissionUtils.hasPermissions(activity, *STORAGE_PERMISSIONS) ->
            openImagePicker()
        PermissionUtils.shouldShowRationale(this, *STORAGE_PERMISSIONS) ->
            showStoragePermissionRationale(WeakPermissionRequest(this))
        else -> requestPermissions(STORAGE_PERMISSIONS, 3)
    }
}
