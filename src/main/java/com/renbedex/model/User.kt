/*
 * Holds one user's account and profile data as mutable fields, most of them nullable and
 * defaulting to null. The only derived value is a display name taken from leUsername.
 */
package com.renbedex.model

class User (
    var districtname: String? = null,
    var facedata: String? = null,
    var grade: String? = null,
    var gradeName: String? = null,
    var gradeCode: String? = null,
    var gradeType: Int? = null,
    var mobile: String? = null,
    var mobilebind: Int? = null, //手机号是否绑定
    var province: String? = null,
    var school: String? = null,
    var sourcetype: Int? = null,
    var subdistrictname: String? = null,
    var token: String = "",
    var userID: Int = 0,
    var username: String = "",
    var logout: Boolean? = false,
    var sex:Int = 0,
    var password:String? = null,
    var img:String? = null,
    var userName:String? = null,
    var isNew:Int? = null,
    var experienceRights:Boolean? = null, //体验权限
    var experienceNum:Int? = null,
    var userType: Int? = null,
    var passwordEncrypt: String? = null,
    var leUsername: String? = null,
    var leHeadImage: String? = null

){
    /**
     * Reads only leUsername and ignores username and userName. A null value becomes an empty
     * string, so callers never get null.
     */
    val showName: String
        get () = leUsername ?: ""

}
