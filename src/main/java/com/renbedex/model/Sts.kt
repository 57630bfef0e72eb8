/*
 * Groups assumed-role user, credentials and request ID into one nullable-field object.
 */
package com.renbedex.model

data class Sts(
    /**
     * AssumedRoleUser : {"Arn":"string","AssumedRoleId":"string"}
     * RequestId : string
     */
    var AssumedRoleUser: AssumedRoleUser?,
    var Credentials: Credentials?,
    var RequestId: String?
)
