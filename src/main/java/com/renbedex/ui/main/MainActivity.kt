/*
 * Runs the home screen: four web-based tabs in a ViewPager2 controlled by a bottom navigation bar,
 * plus app-wide setup. Tapping a tab calls scrollToPage, which moves the pager; the pager callback
 * then syncs the bar and refreshes the page. Other screens steer it by posting integers on
 * home_navigation_tab: 0 to 3 select and refresh a tab, -1000 hides the bar and -1001 shows it.
 * initData also registers the token-expired screen, tags crash reports with the user name, uploads
 * crash logs and offers notification settings at most about once a week.
 */
package com.renbedex.ui.main

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.jpush.android.api.JPushInterface
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.base.BaseViewModel
import com.renbedex.base.WebViewFragment
import com.renbedex.ui.main.fragment.GroupFragment
import com.renbedex.ui.main.fragment.MeFragment
import com.renbedex.ui.main.fragment.MemoryFragment
import com.renbedex.ui.main.fragment.WrongQuestionFragment
import com.renbedex.utils.KvStore
import com.renbedex.utils.UserUtils
import com.renbedex.utils.Utils
import app.binding.MainBinding
import app.dialog.MessageDialog
import app.util.ActivityStack
import app.util.AppLog
import app.util.CrashHandler
import app.util.DateUtils
import app.util.NightModeUtils
import toast.ToastUtils
import websupport.AppConfig
import report.ReportCallback
import java.util.Date

/**
 * 显示带底部导航的 Fragment 页面
 */
open class MainActivity : BaseActivity<MainBinding, BaseViewModel>() {

    /**
     * Holds the pages in tab order (memory, group, wrong, me). An index here must match the
     * position of the same item in the bottom bar.
     */
    private val fragments = ArrayList<Fragment>()

    private var lastBackTime: Long = 0
    /**
     * The last page set through scrollToPage; it starts at 0 to match the bar's first selected
     * position.
     */
    private var currentTab = 0

    override fun getLayoutId() = R.layout.activity_main

    override fun isWhiteStyle() = true

    override fun initView() {
        // The observer is tied to this activity's lifecycle. The values are the tab indexes and
        // bar commands posted by the web screens.
        LiveEventBus.get("home_navigation_tab", Int::class.java)
            .observe(this@MainActivity) { type ->
                when (type) {
                    0 -> {
                        //记忆中心
                        val index = fragments.indexOfFirst { it is MemoryFragment }
                        // indexOfFirst returns -1 when no such page is in the list, and the event
                        // is then ignored.
                        if (index >= 0) {
                            selectTab(index)
                            (fragments[index] as WebViewFragment<*, *>).refreshData()
                        }
                    }
                    1 -> {
                        //小组计划
                        val index = fragments.indexOfFirst { it is GroupFragment }
                        if (index >= 0) {
                            selectTab(index)
                            (fragments[index] as WebViewFragment<*, *>).refreshData()
                        }
                    }
                    2 -> {
                        //记错题
                        val index = fragments.indexOfFirst { it is WrongQuestionFragment }
                        if (index >= 0) {
                            selectTab(index)
                            (fragments[index] as WebViewFragment<*, *>).refreshData()
                        }
                    }
                    3 -> {
                        //我的
                        val index = fragments.indexOfFirst { it is MeFragment }
                        if (index >= 0) {
                            // The Me page is refreshed only if it is a WebViewFragment, in line
                            // with the pager callback, which never refreshes position 3.
                            selectTab(index)
                            (fragments[index] as? WebViewFragment<*, *>)?.refreshData()
                        }
                    }
                    -1000 -> {
                        //隐藏底部导航
                        binding.bottomNavigationBar.visibility = View.GONE
                    }
                    -1001 -> {
                        //显示底部导航
                        binding.bottomNavigationBar.visibility = View.VISIBLE
                    }
                    else -> {

                    }
                }
            }
    }


    override fun initData() {
        NightModeUtils.applyNightMode(this)
        // 注册token失效的页面
        ReportCallback.register(TokenInvalidActivity::class.java)
        // The pages must exist before the bar is set up, because the bar's listener moves the
        // pager.
        initPager()
        binding.bottomNavigationBar
            .addItem(
                BottomNavigationItem(R.drawable.ic_tab_memory_active, R.string.tab_memory)
                    .setInactiveIconResource(R.drawable.ic_tab_memory)
            )
            .addItem(
                BottomNavigationItem(R.drawable.ic_tab_group_active, R.string.tab_group)
                    .setInactiveIconResource(R.drawable.ic_tab_group)
            )
            .addItem(
                BottomNavigationItem(R.drawable.ic_tab_wrong_active, R.string.tab_wrong)
                    .setInactiveIconResource(R.drawable.ic_tab_wrong)
            )
            .addItem(
                BottomNavigationItem(R.drawable.ic_tab_me_active, R.string.tab_mine)
                    .setInactiveIconResource(R.drawable.ic_tab_me)
            )
            .setFirstSelectedPosition(0)
            .initialise()
        // Only a new selection moves the pager; reselecting the current tab does nothing.
        binding.bottomNavigationBar.setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {
            override fun onTabSelected(position: Int) {
                scrollToPage(position)
            }

            override fun onTabUnselected(position: Int) {}
            override fun onTabReselected(position: Int) {}
        })

        AppConfig.invalidTokenActivity = TokenInvalidActivity::class.java

        CrashHandler.getInstance().setUserName(UserUtils.getInstance().userName)
        Utils.uploadCrashLogAsync()
        /**
         * 是否需要提醒用户打开通知
         */
        checkNotificationRemind()

    }

    private fun checkNotificationRemind() {
        val notificationRemindTime = KvStore.getLong("notificationRemind", 0)
        val startOfDay = DateUtils.getDayStart(Date())
        // The reminder is due again seven days (604,800,000 ms) after the day it was last shown.
        // If it was shown on day D, the check passes from the start of day D+7. With no stored
        // value, the 0 default makes it due at once.
        if (startOfDay.time < notificationRemindTime + 7 * 24 * 60 * 60 * 1000) {
            AppLog.logDebug("已经提醒了 不用再次提醒")
            return
        }
        val isEnabled = JPushInterface.isNotificationEnabled(application)
        // The dialog is shown only when isNotificationEnabled returns 0. Any other value shows
        // nothing and leaves the stored time unchanged, so the check runs again on the next
        // launch.
        if (isEnabled == 0) {//关闭通知
            showNotificationDialog()
        }
    }

    override fun onBackPressed() {
        exitOnDoubleBack()
    }

    /**
     * Syncs the bar with the page and refreshes every page except position 3, the Me page.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            selectTab(position)
            if (position != 3)
                (fragments[position] as WebViewFragment<*, *>).refreshData()
        }
    }

    /**
     * 初始化标签页
     */
    private fun initPager() {
        fragments.clear()
        // After a recreation the pager keeps the pages it restored (tagged "f" + position), so the
        // list takes those and builds only the missing ones.
        fragments.add(supportFragmentManager.findFragmentByTag("f0") ?: MemoryFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("f1") ?: GroupFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("f2") ?: WrongQuestionFragment())
        fragments.add(supportFragmentManager.findFragmentByTag("f3") ?: MeFragment())

        binding.viewPager.setAdapter(MainPagerAdapter(this, fragments))
        // Swiping is off, so pages change only through the bar or through events.
        binding.viewPager.setUserInputEnabled(false)
        // A limit of 4 keeps all four pages alive while off screen, so each keeps its web state
        // between tab switches.
        binding.viewPager.setOffscreenPageLimit(4)
        binding.viewPager.registerOnPageChangeCallback(pageChangeListener)
    }

    /**
     * 选择标签页
     * @param index 标签页索引
     */
    private fun selectTab(index: Int) {
        // Indexes above 3 are ignored; negative values are not checked here.
        if (index > 3) {
            return
        }
        // Skipping the already selected tab stops a page change that began as a tap from selecting
        // that same tab again.
        if (binding.bottomNavigationBar.currentSelectedPosition == index) {
            return
        }
        binding.bottomNavigationBar.selectTab(index)
    }

    /**
     * 双击退出
     */
    private fun exitOnDoubleBack() {
        val now = SystemClock.elapsedRealtime()
        // Two presses within 2000 ms finish the activity; a slower press restarts the window. For
        // example, presses at 0 ms and 2500 ms only show the toast twice.
        if (now - lastBackTime < 2000) {
            finish()
        } else {
            lastBackTime = now
            ToastUtils.show("再按一次退出")
        }
    }

    /**
     * 滚动到指定页面
     * @param pageIndex 页面索引
     */
    private fun scrollToPage(pageIndex: Int) {
        // Skips the page already shown; the false argument switches pages without a scroll
        // animation.
        if (pageIndex != currentTab) {
            binding.viewPager.setCurrentItem(pageIndex, false)
            currentTab = pageIndex
        }
    }

    private fun showNotificationDialog() {
        // The time is saved before the dialog appears, so the seven-day wait starts even if the
        // user closes the dialog without acting.
        KvStore.putLong("notificationRemind", DateUtils.getDayStart(Date()).time)
        MessageDialog.Builder(this)
            // 消息内容
            .setMessage("打开通知可在预约开始前获得提醒，避免忘记哦")
            .setDismissOnClick(false)
            .setPositiveButton(
                "关闭"
            ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
            .setNegativeButton(
                "去设置"
            ) { dialog: DialogInterface, which: Int ->
                dialog.dismiss()
                // 打开通知设置页
                JPushInterface.goToAppNotificationSettings(application)
            }
            .create().show()
    }

    /**
     * 主页面的 ViewPager 适配器
     */
    class MainPagerAdapter(
        fragmentActivity: FragmentActivity?,
        private val mFragments: ArrayList<Fragment>
    ) : FragmentStateAdapter(fragmentActivity!!) {
        override fun getItemCount(): Int = mFragments.size
        /**
         * Returns the pre-built instance from the list for each position, so the pager uses the
         * same page objects that the observer and callbacks refresh.
         */
        override fun createFragment(position: Int): Fragment = mFragments[position]
    }

    companion object Starter {
        fun start(context: Context) {
            // The context must be an Activity because of the transition cast. ActivityStack then
            // finishes the screens it tracks.
            context.startActivity(Intent(context, MainActivity::class.java))
            (context as Activity).overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
            // 关闭所有页面
            ActivityStack.getInstance().finishAll()
        }
    }
}
