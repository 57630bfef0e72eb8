/*
 * Sets up push messaging and binds or removes the push alias for the current user. bindAlias waits
 * one second, reloads the stored user and binds only if that user is not marked as logged out.
 * clearAlias unbinds the alias at once and resumes push.
 */
package com.renbedex.utils

import app.util.AppLog
import cn.jpush.android.api.JPushInterface
import com.renbedex.MainApplication
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object PushUtils {
    fun init() {
        JPushInterface.setDebugMode(AppLog.isEnabled())
        JPushInterface.init(MainApplication.getContext())
    }

    /**
     * 绑定极光推送别名（延迟 1 秒，仅在用户未登出时绑定）
     * @param alias 别名
     */
    fun bindAlias(alias: String) {
        GlobalScope.launch {
            delay(1000L)
            // 避免登出后依然bindAlis
            UserUtils.instance.loadUser()?.let {
                // logout == false fails for both true and null, so a user whose flag was never set
                // is not bound.
                if (it.logout == false) {
                    // 设置别名并恢复推送
                    JPushInterface.setAlias(MainApplication.getContext(), 100, alias)
                    JPushInterface.resumePush(MainApplication.getContext())
                    AppLog.logDebug("resumePush:$alias")
                }
            }
        }
    }

    fun clearAlias() {
        // 解除极光推送别名绑定
        JPushInterface.deleteAlias(MainApplication.getContext(), 100);
        // 恢复推送服务
        JPushInterface.resumePush(MainApplication.getContext())
    }
}
