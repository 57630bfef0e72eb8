package com.renbedex.model

data class Credentials(
    /**
     * AccessKeyId : string
     * AccessKeySecret : string
     * SecurityToken : string
     */
    var AccessKeyId: String?,
    var AccessKeySecret: String?,
    var Expiration: String?,
    var SecurityToken: String?
)
