/*
 * Shows a four-page swipeable guide, then sends the user on to the main screen or to login.
 * initData sizes the images from the screen, fills GuideAdapter and links the indicator. It also
 * watches scrolling so the next button appears only on the last page. The "toMain" extra, set by
 * Launcher.start, decides where the button leads. The "splashGuide" flag is stored as soon as the
 * guide opens, so later launches skip it.
 */
package com.renbedex.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.zenvaro.renbedex.R
import com.renbedex.base.BaseActivity
import com.renbedex.ui.login.LoginActivity
import com.renbedex.ui.main.MainActivity
import com.renbedex.utils.KvStore
import app.binding.AbstractBannerBinding
import app.binding.DualImageBinding
import app.throttle.RateLimiter
import app.util.NightModeUtils
import app.util.ScreenUtils
import imaging.ImageSizer

class GuideActivity : BaseActivity<AbstractBannerBinding, SplashViewModel>() {
	override fun getLayoutId(): Int = R.layout.activity_guide
	override fun getViewModelClass(): Class<SplashViewModel> = SplashViewModel::class.java
	private var toMain = false

	override fun initView() {
		super.initView()
		NightModeUtils.setStatusBarTransparent(this)
	}

	override fun initData() {
		super.initData()
		val width = ScreenUtils.getScreenWidth(applicationContext)
		val height = ScreenUtils.getScreenHeight(applicationContext) - ScreenUtils.dpToPx(applicationContext, 180f)
		// The last argument scales the screen width by 1096/750 with integer division; for
		// example, width 1080 gives 1578.
		val size = ImageSizer.create(1, width, height, width, width * 1096 / 750)
		val adapter = GuideAdapter(size, this)
		binding.pager.adapter = adapter
		adapter.setList(
			listOf(
				GuideItem(R.drawable.guide1, R.drawable.guide_bg1),
				GuideItem(R.drawable.guide2, R.drawable.guide_bg2),
				GuideItem(R.drawable.guide3, R.drawable.guide_bg3),
				GuideItem(R.drawable.guide4, R.drawable.guide_bg4)
			)
		)
		binding.indicator.setupWithViewPager2(adapter.data.size, binding.pager)
		binding.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
				// Position is the page at the left of the scroll, so reaching page 3 shows the
				// button and scrolling back through page 2 hides it. Pages 0 and 1 leave it as it
				// is.
				when (position) {
					2 -> {
						binding.pageText.visibility = View.GONE
					}

					3 -> {
						binding.pageText.visibility = View.VISIBLE
					}
				}
			}
		})
		// Written on entry rather than when the button is pressed, so the guide counts as seen
		// even if the user leaves early.
		KvStore.putBoolean("splashGuide", true)
		toMain = intent.getBooleanExtra("toMain", false)
		binding.pageText.setOnClickListener(this::onNextClick)
	}

	private fun onNextClick(v: View) {
		// Both branches finish, so the guide is not left in the back stack.
		if (toMain) {
			MainActivity.start(this)
			finish()
		} else {
			LoginActivity.start(this)
			finish()
		}
	}

	data class GuideItem(val image: Int, val bg: Int)

	class GuideAdapter(private val size: ImageSizer.Size, context: Context) :
		BaseQuickAdapter<GuideItem, BaseDataBindingHolder<DualImageBinding>>(R.layout.item_guide) {
		override fun convert(holder: BaseDataBindingHolder<DualImageBinding>, item: GuideItem) {
			// The binding is looked up again from itemView, and a row without data binding is left
			// unfilled.
			val binding = BaseDataBindingHolder<DualImageBinding>(holder.itemView).dataBinding ?: return
			Glide.with(context).load(item.image).into(binding.foregroundImage)
			binding.foregroundImage.layoutParams.width = size.width
			Glide.with(context).load(item.bg).into(binding.backgroundImage)
		}
	}

	companion object Launcher {
		fun start(context: Context, toMain: Boolean) {
			// 1 秒内的重复调用直接忽略
			if (RateLimiter.isDuplicate("com/renbedex/ui/splash/GuideActivity\$Companionstart(Landroid/content/Context;Z)V", 1000L)) return
			val intent = Intent(context, GuideActivity::class.java)
			intent.putExtra("toMain", toMain)
			context.startActivity(intent)
			(context as Activity).overridePendingTransition(R.anim.activity_alpha_in, R.anim.activity_alpha_out)
		}
	}
}
