/*
 * Carries the update details for one app build: download URL and size, md5, notes, version code,
 * version name and a force flag.
 */
package com.renbedex.model

data class VersionInfo(
    var apkSize:         Long,
    var apkUrl:          String,
    var forceUpdate:     Boolean,
    var md5:             String,
    var updateInfo:      String,
    var versionCode:     Int,
    var versionName:     String
){
}
