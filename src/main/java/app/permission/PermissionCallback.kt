package app.permission

/** Told the outcome of a permission request. */
interface PermissionCallback {
    fun onGranted()
    fun onDenied()
}
