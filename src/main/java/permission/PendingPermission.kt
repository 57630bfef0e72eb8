package permission

import app.permission.PermissionCallback

/** A request kept until the permission result arrives, then told the outcome. */
interface PendingPermission : PermissionCallback, PermissionRequest
