package permission

/** A permission request a rationale dialog can go on with. */
interface PermissionRequest {
    fun proceed()
}
