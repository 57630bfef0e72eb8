/*
 * Tests the profile screen and the name editor, using the shared logIn, tap and waitUntil helpers.
 * The profile test saves a user with chosen fields and opens PersonalInfoActivity. It then changes
 * the saved user and posts update_user_info on LiveEventBus, which makes the screen read the user
 * again. The editor test checks that a blank name is refused. It also checks that a valid name is
 * stored, toasted and announced on the same event.
 */
package com.renbedex.ui.userinfo

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import apiserver.ApiServer
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.renbedex.model.User
import com.renbedex.ui.login.PwdChangeActivity
import com.renbedex.ui.setting.logIn
import com.renbedex.ui.setting.tap
import com.renbedex.ui.setting.waitUntil
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import com.zenvaro.renbedex.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PersonalInfoTest {
    companion object {
        private lateinit var server: ApiServer

        @BeforeClass
        @JvmStatic
        fun up() {
            server = ApiServer.shared()
        }
    }

    /**
     * Casts to TextView, so it throws if the id belongs to another kind of view.
     */
    private fun text(view: View) = (view as TextView).text.toString()

    @Test
    fun profileShowsTheStoredUserOpensPasswordChangeAndRefreshesOnUpdate() {
        val user = logIn(server, "13600000021", "李四")
        // These fields are set on the returned user and saved again, since logIn already stored
        // the server's copy.
        user.school = ""
        user.province = "北京市"
        user.districtname = "海淀区"
        user.subdistrictname = "中关村街道"
        user.grade = "02-3"
        user.mobilebind = 1
        UserUtils.instance.saveUser(user)
        val activity = Robolectric.buildActivity(PersonalInfoActivity::class.java).setup().get()
        assertEquals("李四", text(activity.requireViewById<View>(R.id.user_name_tv)))
        // The region line joins province, district and subdistrict with slashes.
        assertEquals("北京市/海淀区/中关村街道", text(activity.requireViewById<View>(R.id.user_region_tv)))
        // With grade "02-3", only the start of the shown text is checked, and it must be the part
        // after the dash.
        assertTrue(text(activity.requireViewById<View>(R.id.user_grade_tv)).startsWith("3"))

        // Uses tap for its clock jump, so the click is not taken for a repeat.
        tap(activity.requireViewById<View>(R.id.password_tv))
        assertEquals(PwdChangeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        user.leUsername = "王五"
        UserUtils.instance.saveUser(user)
        LiveEventBus.get<Boolean>("update_user_info").post(true)
        shadowOf(Looper.getMainLooper()).idle()
        // After the user is saved again, the update_user_info post makes the screen show the new
        // name.
        assertEquals("王五", text(activity.requireViewById<View>(R.id.user_name_tv)))

        // a grade without "-" still shows
        user.grade = "03"
        UserUtils.instance.saveUser(user)
        LiveEventBus.get<Boolean>("update_user_info").post(true)
        shadowOf(Looper.getMainLooper()).idle()
        // Without a dash, the shown grade starts with the raw value 03.
        assertTrue(text(activity.requireViewById<View>(R.id.user_grade_tv)).startsWith("03"))
    }

    @Test
    fun editNameRefusesAnEmptyNameAndSavesAndAnnouncesANewOne() {
        val user = logIn(server, "13600000022", "赵六")
        var announced = false
        // Observed before the editor opens, so the announcement made on save is recorded.
        LiveEventBus.get<Boolean>("update_user_info").observeForever { announced = it }
        val activity = Robolectric.buildActivity(UpdatePersonalInfoActivity::class.java).setup().get()
        val input = activity.requireViewById<EditText>(R.id.name_input)
        // The editor is prefilled with the stored name.
        assertEquals("赵六", input.text.toString())

        // Input made only of spaces counts as empty.
        input.setText("  ")
        tap(activity.requireViewById<View>(R.id.save_btn))
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast())
        // A refused name keeps the editor open.
        assertFalse(activity.isFinishing)

        input.setText("钱七")
        tap(activity.requireViewById<View>(R.id.save_btn))
        waitUntil { activity.isFinishing }
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast())
        assertTrue(announced)
        // The new name reaches the stored userInfo JSON, and the logged-in user's id is unchanged.
        assertEquals("钱七", Gson().fromJson(KvStore.getString("userInfo"), User::class.java).leUsername)
        assertEquals(user.userID, UserUtils.instance.requireUser().userID)
    }
}
