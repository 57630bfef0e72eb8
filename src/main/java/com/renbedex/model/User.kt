package com.renbedex.model

class User (
    var districtname: String?,
    var facedata: String?,
    var grade: String?,
    var gradeName: String?,
    var gradeCode: String?,
    var gradeType: Int?,
    var mobile: String?,
    var mobilebind: Int?, //手机号是否绑定
    var province: String?,
    var school: String?,
    var sourcetype: Int?,
    var subdistrictname: String?,
    var token: String = "",
    var userID: Int = 0,
    var username: String = "",
    var logout: Boolean? = false,
    var sex:Int = 0,
    var password:String?,
    var img:String?,
    var userName:String?,
    var isNew:Int?,
    var experienceRights:Boolean?, //体验权限
    var experienceNum:Int?,
    var userType: Int?,
    var passwordEncrypt: String? = null,
    var leUsername: String?,
    var leHeadImage: String?

){
    /**
     * Display name comes from leUsername, not username or userName; a null leUsername yields an
     * empty string, never null.
     */
    val showName: String
        get () = leUsername ?: ""

}
