/*
 * Builds a label string from a class flag and a user-identity flag. Each method chooses a prefix
 * and a suffix or label per case, then joins the two.
 */
package com.renbedex.utils

object LabelUtils {

    fun formatLabel(classFlag: String?, isUserIdentity: Int?): String {
        var suffix = ""
        var labelPrefix = ""
        when (classFlag) {
            "03" -> labelPrefix = ""
            "02" -> if (isUserIdentity == 1) suffix = ""
            else -> labelPrefix = ""
        }
        return labelPrefix + suffix
    }
    fun formatLabelAlt(classFlag: String?, isUserIdentity: Int?): String {
        var prefix = ""
        val label: String
        when (classFlag) {
            "03" -> {
                prefix = ""
                label = ""
            }
            "02" -> if (isUserIdentity == 1) {
                label = ""
            } else {
                prefix = ""
                label = ""
            }
            else -> {
                prefix = ""
                label = ""
            }
        }
        return prefix + label
    }
}
