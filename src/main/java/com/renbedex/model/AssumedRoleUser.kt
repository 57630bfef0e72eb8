package com.renbedex.model

data class AssumedRoleUser(
    /**
     * Arn : string
     * AssumedRoleId : string
     */
    var Arn: String?,
    var AssumedRoleId: String?
)
