/*
 * Keeps the signed-in user in memory and in the key-value store as JSON, behind a process-wide
 * lazy singleton. loadUser fills cachedUser from the stored JSON when it is first needed. saveUser
 * updates the cache, token, name and store together. logout marks the stored user as logged out,
 * saves it again, reports device info and clears the push alias.
 */
package com.renbedex.utils

import android.text.TextUtils
import websupport.AppConfig
import report.ReportCallback
import com.google.gson.Gson
import com.renbedex.model.User

/**
 * 用户信息工具类（单例模式）
 * 缓存并持久化当前用户、token 和用户名
 * 提供属性的读取器和设置器
 */
class UserUtils private constructor() {

    private var name          : String? = null
    private var token         : String? = null

    /**
     * Throws when no user is stored, because a null result cannot be cast to User.
     */
    fun requireUser(): User = loadUser() as User
    fun getUser(): User? = loadUser()

    val username: String get() = name ?: loadUser()?.username ?: ""
    val userName: String get() = username
    fun getToken(): String? { return token ?: loadUser()?.token }

    // 对象（单例模式）
    companion object {
        @get:JvmName("instance")
        val instance: UserUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { UserUtils() }
        @JvmStatic fun getInstance(): UserUtils = instance
        @JvmStatic fun instanceLazy(): UserUtils = instance
    }

    private var cachedUser: User? = null
    fun loadUser(): User? {
        // A null result is not kept, so an empty store is read again on every call until saveUser
        // sets a user.
        cachedUser?.let { return it }
        val json = KvStore.getString("userInfo")
        val user: User? = if (TextUtils.isEmpty(json)) null else Gson().fromJson(json, User::class.java)
        cachedUser = user
        return user
    }

    // 退出登录
    fun logout() {
        ReportCallback.report(null)
        AppConfig.configCache = null

        // 更新用户信息（logout:true/false）
        val user = loadUser()
        user?.logout = true // 用 Java 布尔类型来设置 logout 字段
        saveUser(user)
        Utils.reportDeviceInfo()
        PushUtils.clearAlias()
    }

    fun saveUser(user: User?) {
        cachedUser = user
        setToken(user?.token)
        setUsername(user?.username)
        KvStore.putString("userInfo", Gson().toJson(user))
    }

    fun setToken(token: String?) {
        this.token = token
    }

    fun setUsername(username: String?) {
        this.name = username
    }

}
