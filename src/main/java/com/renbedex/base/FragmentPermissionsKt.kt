package com.renbedex.base

import android.Manifest
import androidx.databinding.ViewDataBinding
import j6.c_2

/**
 * Same lists as the Activity file but private to this file.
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
    // Code 2 must match requestCameraPermission and FragmentCameraPermissionRetry.
    2 -> if (c_2.f(*grantResults)) onCameraPermissionGranted()
    else if (!c_2.e(this, *CAMERA_PERMISSIONS)) showCameraPermissionSettingsDialog()
    else showCameraPermissionDenied()

    // Code 3 must match requestStoragePermission.
    3 -> if (c_2.f(*grantResults)) openImagePicker()
    else if (!c_2.e(this, *STORAGE_PERMISSIONS)) showPhotoPermissionSettingsDialog()
    else showPhotoPermissionDenied()

    else -> { }
}

internal fun <D : ViewDataBinding, V : BaseViewModel> WebViewFragment<D, V>.requestCameraPermission() {
    val activity = requireActivity()
    when {
        // The grant check uses the host Activity, while the rationale check uses the Fragment.
        c_2.b(activity, *CAMERA_PERMISSIONS) ->
            onCameraPermissionGranted()
        c_2.e(this, *CAMERA_PERMISSIONS) ->
            showCameraPermissionRationale(FragmentCameraPermissionRetry(this))
        else -> requestPermissions(CAMERA_PERMISSIONS, 2)
    }
}

internal fun <D : ViewDataBinding, V : BaseViewModel> WebViewFragment<D, V>.requestStoragePermission() {
    val activity = requireActivity()
    when {
        c_2.b(activity, *STORAGE_PERMISSIONS) ->
            openImagePicker()
        c_2.e(this, *STORAGE_PERMISSIONS) ->
            showStoragePermissionRationale(WeakPermissionRequest(this))
        else -> requestPermissions(STORAGE_PERMISSIONS, 3)
    }
}
