/*
 * Declares the app's Retrofit endpoints as suspend functions, one per server call: host list
 * lookup, update check, SMS code, login, logout, password reset, user profile, listening sections
 * and listening records, log upload and feedback. Each call suspends until the response arrives
 * and returns it decoded as the declared type. Most calls report their outcome through ApiPayload.
 * Retrofit leaves a null @Query, @Field or @Header value out of the request, so nullable
 * parameters here are optional on the wire.
 */
package app.network

import entity.ApiPayload
import com.renbedex.model.ListenRecTime
import com.renbedex.model.User
import com.renbedex.model.VersionInfo
import com.renbedex.model.video.Section
import com.renbedex.model.video.VideoHost
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Every endpoint is a path under the base URL set in HttpManager.
 */
interface ApiService {

    /**
     * 注意：申明 suspend 就可以不需要指定 Call<T> 作为返回值可直接获取 T
     */
    @GET("uc/v1/getBaseUrl")
    suspend fun getBaseUrl(): MutableList<VideoHost>


    /**
     * A null uid drops the uid query parameter, so the update check can run before anyone has
     * logged in.
     */
    @GET("appmgr/v1/appVersion/latest")
    suspend fun getLatestVersion(@Query("uid") uid: Int?, @Query("packageName") packageName: String,
                                 @Query("currentVersionCode") currentVersionCode: Int,@Query("miniSdk") miniSdk: Int): VersionInfo


    /**
     * The image captcha is optional; passing null sends only account, sign type and use type.
     */
    @GET("uc/v2/getSMSCode")
    suspend fun getSmsCode(@Query("account") account: String, @Query("sign_type") signType: Int,
                           @Query("use_type") useType: Int, @Query("verify_code_img") verifyCodeImg: String?): ApiPayload

    /**
     * Identity travels in headers, not a body: source defaults to the fixed app tag, and a null
     * uid omits that header.
     */
    @POST("uc/v1/logout")
    suspend fun logout(@Header("source") source: String = "app-android-jdkt", @Header("uid") uid: Int?): ApiPayload


    /**
     * FormUrlEncoded is required for the Field parameters. A null captcha or invite code is left out
     * of the form.
     */
    @POST("uc/v1/login")
    @FormUrlEncoded
    suspend fun login(@Field("account") account: String, @Field("login_type") loginType: String,
                      @Field("user_pwd") userPwd: String, @Field("verify_code_img") verifyCodeImg: String?,
                      @Field("verify_code_sms") verifyCodeSms: String, @Field("invite_code") inviteCode: String?): User


    /**
     * Both verifyCodeImg and checkPassword may be null, and each is then left out of the form.
     */
    @POST("uc/v1/retrievepwd")
    @FormUrlEncoded
    suspend fun resetPassword(@Field("account") account: String, @Field("password") password: String,@Field("verify_code_sms") verifyCodeSms: String, @Field("verify_code_img") verifyCodeImg: String?, @Field("checkPassword") checkPassword: Int?): ApiPayload

    /**
     * The token is passed explicitly here rather than relying only on the one the header
     * interceptor adds.
     */
    @GET("dayquiz/user/v1/getUserInfo")
    suspend fun getUserInfo(@Header("token") token: String): User

    @POST("dayquiz/user/v1/updateUserInfo")
    @FormUrlEncoded
    suspend fun updateUserInfo(@Field("username") username: String): ApiPayload


    @GET("dayquiz/user/v1/getListenSectionList")
    suspend fun getListenSections(@Query("subjectId") subjectId: String): List<Section>

    /**
     * listenType defaults to 5 and deviceModel to null, so callers usually pass only lessonRand
     * and sectionId.
     */
    @GET("dayquiz/user/v1/startListenRec")
    suspend fun startListen(@Query("lessonRand") lessonRand: Long, @Query("listenType") listenType: Int = 5, @Query("sectionId") sectionId: String,
                            @Query("deviceModel") deviceModel: String? = null): ListenRecTime

    /**
     * This takes the same sectionId and lessonRand parameters that startListen sends. Although it
     * is a GET, all timing values go as query parameters. topicType defaults to 1, and a null
     * reviewTime is omitted.
     */
    @GET("dayquiz/user/v1/updateListenRec")
    suspend fun updateListenRecord(@Query("topicType") topicType: Int = 1, @Query("sectionId") sectionId: String, @Query("lessonRand") lessonRand: Long,
                 @Query("triggerTime") triggerTime: String, @Query("totalTime") totalTime: Int, @Query("listenTime") listenTime: Int,
                                    @Query("reviewTime") reviewTime: Int?,@Query("topicTime") topicTime: Int): ApiPayload

    @POST("pub/v1/app/pushLog")
    suspend fun pushLog(@Header("uuid") uuid: String, @Body logData: Map<String, @JvmSuppressWildcards Any>): ApiPayload

    /**
     * The response is returned as a raw String, not a model. source defaults to 5, and the
     * section, course, lesson and playing-time fields are omitted when null.
     */
    @POST("istudy/v1/addFeedBack")
    @FormUrlEncoded
    suspend fun submitFeedBack(@Field("type") type: Int, @Field("content") content: String, @Field("systeminfo") systeminfo: String,
                   @Field("useridentify") userIdentify: Int, @Field("source") source: Int = 5, @Field("sectionguid") sectionGuid: String?,
                   @Field("courseguid") courseGuid: String?, @Field("lessonguid") lessonGuid: String?,
                   @Field("sectionplayingtime") sectionPlayingTime: String?): String

}
