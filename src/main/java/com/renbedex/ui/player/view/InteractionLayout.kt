/*
 * Overlays two WebView pages on a video player: a tips panel that slides in from the side and a
 * summary quiz page. setInteractions stores the section, fixes the base URL and sorts its
 * interactions by show time. The player then calls updateForPlayTime on each tick, which preloads
 * the next interaction of each kind up to 5 s ahead. It shows that interaction once its page has
 * reported ready and play time is inside a one-second window, and hides tips after their end time.
 * Pages call back through a JavaScript bridge named "Android" to close, go on, jump back or
 * reload, and those handlers clear state and notify InteractionListener.
 */
package com.renbedex.ui.player.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.binding.VideoInteractionBinding
import app.throttle.RateLimiter
import app.util.AppLog
import app.util.ScreenUtils
import com.google.gson.Gson
import com.zenvaro.renbedex.R
import com.renbedex.model.video.Interaction
import com.renbedex.model.video.Section
import com.renbedex.ui.player.utils.SpendTimer
import com.renbedex.utils.DeviceUtils
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Comparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import webcallback.TimerCallback

class InteractionLayout(
    context: Context, attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * Host callbacks: onDismiss when a page is closed or the user goes on, onJump with the
     * summary's jumpTime when the user chooses to re-listen.
     */
    interface InteractionListener {
        fun onDismiss()
        fun onJump(time: Int)
    }

    var interactionListener: InteractionListener? = null

    /**
     * Kept sorted ascending by showTime by setInteractions, so findInteractionAt returns the
     * earliest upcoming match.
     */
    private val interactions = ArrayList<Interaction>()
    /**
     * Assigned only in setInteractions; building a URL before that call throws because the
     * property is lateinit.
     */
    private lateinit var pointTestUrl: String
    /**
     * The interactions currently loaded into each WebView; updateForPlayTime compares their ids so
     * the same page is not reloaded on every tick.
     */
    private var tipsInteraction: Interaction? = null
    private var summaryInteraction: Interaction? = null

    /**
     * Ready flags are set by each page's documentReady; shown flags keep one load from being shown
     * twice. Both are reset when a new interaction is preloaded.
     */
    private var tipsReady = false
    private var summaryReady = false
    private var tipsShown = false
    private var summaryShown = false
    /**
     * Tracks whether the tips panel is slid in; toggleTips shows the opposite state.
     */
    private var tipsOpen = true

    private lateinit var binding: VideoInteractionBinding
    private lateinit var section: Section

    /**
     * Must be assigned by the host before any summary path runs, since closing, resetting, onPause
     * and onResume all pause or resume it.
     */
    lateinit var quizTimer: SpendTimer

    companion object {
        private const val TAG = "Interaction"
    }

    class ShowTimeComparator : Comparator<Interaction> {
        override fun compare(o1: Interaction, o2: Interaction): Int = o1.showTime.compareTo(o2.showTime)
    }

    init {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Inflates the layout and attaches it to this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_video_intraction, this, true)
        binding.tipsImage.setOnClickListener { toggleTips(it) }

        val webView = binding.interactionWebView
        val tipsWebView = binding.tipsWebView
        // Each WebView gets its own bridge instance under the same name, and the flag tells the
        // handlers which page made the call.
        tipsWebView.addJavascriptInterface(InteractionJavascriptInterface(true), "Android")
        webView.addJavascriptInterface(InteractionJavascriptInterface(false), "Android")
        tipsWebView.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Inner so the handlers can write this layout's fields; plain fields are set on the calling
     * thread while view work is posted to the main thread.
     */
    private inner class InteractionJavascriptInterface(val isTips: Boolean) {

        @JavascriptInterface
        fun documentReady() {
            AppLog.logDebugTagged(TAG, "documentReady-----")
            if (isTips) tipsReady = true else summaryReady = true
        }

        @JavascriptInterface
        fun closeSummary() {
            if (RateLimiter.isDuplicate("com/renbedex/ui/player/view/InteractionLayout\$InteractionJavascriptInterfacecloseSummary()V", 500L)) return
            AppLog.logDebugTagged(TAG, "closeSummary-----$isTips")
            // Cleared right away so a tick arriving before the posted reset cannot act on this
            // interaction.
            if (isTips) tipsInteraction = null else summaryInteraction = null

            GlobalScope.launch(Dispatchers.Main) {
                if (isTips) resetTipsView() else resetSummaryView()
                // Closing tips notifies the listener only when the summary page is not visible, so
                // no dismiss is sent while a quiz is still on screen.
                if (!isTips || binding.interactionWebView.visibility != View.VISIBLE) {
                    interactionListener?.onDismiss()
                }
            }
        }

        @JavascriptInterface
        fun goOnListen() {
            if (RateLimiter.isDuplicate("com/renbedex/ui/player/view/InteractionLayout\$InteractionJavascriptInterfacegoOnListen()V", 500L)) return
            AppLog.logDebugTagged(TAG, "goOnListen-----")
            summaryInteraction = null
            GlobalScope.launch(Dispatchers.Main) {
                quizTimer.pause()
                interactionListener?.onDismiss()
                resetSummaryView()
            }
        }

        @JavascriptInterface
        fun reListen() {
            if (RateLimiter.isDuplicate("com/renbedex/ui/player/view/InteractionLayout\$InteractionJavascriptInterfacereListen()V", 500L)) return
            AppLog.logDebugTagged(TAG, "reListen-----")
            // jumpTime is read here because summaryInteraction is cleared below before the posted
            // block runs; with no summary loaded, nothing jumps.
            summaryInteraction?.let { interaction ->
                val jumpTime = interaction.jumpTime
                GlobalScope.launch(Dispatchers.Main) {
                    quizTimer.pause()
                    interactionListener?.onJump(jumpTime)
                    resetSummaryView()
                }
            }
            summaryInteraction = null
        }

        @JavascriptInterface
        fun reLoad() {
            if (RateLimiter.isDuplicate("com/renbedex/ui/player/view/InteractionLayout\$InteractionJavascriptInterfacereLoad()V", 500L)) return
            // Bridge calls arrive on a WebView thread; the pages are touched on the main thread.
            GlobalScope.launch(Dispatchers.Main) {
                if (isTips) {
                    tipsInteraction?.let {
                        val url = buildInteractionUrl(it)
                        AppLog.logDebugTagged(TAG, "要点小测 重新载开始-----$summaryInteraction $url")
                        binding.tipsWebView.loadUrl(url)
                    }
                    // The callback is replaced even when no interaction is set; its onStart runs
                    // the page's startTimer script.
                    binding.tipsWebView.callback = TipsTimerCallback()
                } else {
                    summaryInteraction?.let {
                        val url = buildInteractionUrl(it)
                        AppLog.logDebugTagged(TAG, "要点小测总结提示 重新载开始-----$summaryInteraction $url")
                        binding.interactionWebView.loadUrl(url)
                    }
                    binding.interactionWebView.callback = SummaryTimerCallback()
                }
            }
        }
    }

    /**
     * After the base onStart, runs the tips page's JavaScript startTimer.
     */
    inner class TipsTimerCallback : TimerCallback() {
        override fun onStart() {
            super.onStart()
            binding.tipsWebView.loadUrl("javascript:startTimer()")
        }
    }

    /**
     * Same as TipsTimerCallback, but for the summary page.
     */
    inner class SummaryTimerCallback : TimerCallback() {
        override fun onStart() {
            super.onStart()
            binding.interactionWebView.loadUrl("javascript:startTimer()")
        }
    }

    private fun toggleTips(view: View) {
        val open = !tipsOpen
        slideView(open, binding.tipsWebView)
        slideView(open, binding.tipsImage)
    }

    private fun slideView(isOpen: Boolean, target: View) {
        // Falls back to a third of the layout width while the tips view is not measured yet
        val w = binding.tipsWebView.width.takeIf { it != 0 }?.toFloat() ?: width * 0.33f
        // Opening animates translationX from w to 0 and closing from 0 to w; for example, with w =
        // 300, opening moves the view from 300 to 0.
        val animator = ObjectAnimator.ofFloat(target, "translationX", if (isOpen) w else 0f, if (isOpen) 0f else w)
        animator.apply {
            duration = 400
            // The icon changes as the animation starts, not when it ends.
            binding.tipsImage.setImageResource(if (isOpen) R.drawable.player_interaction_open else R.drawable.player_interaction_close)
        }.start()
        tipsOpen = isOpen
    }

    private fun resetTipsView() {
        tipsInteraction = null
        tipsShown = false
        binding.tipsWebView.visibility = View.GONE
        binding.tipsImage.visibility = View.GONE
        binding.tipsWebView.loadUrl("")
    }

    private fun resetSummaryView() {
        summaryInteraction = null
        // Resetting the summary pauses quizTimer, so reset() also requires quizTimer to be
        // assigned.
        quizTimer.pause()
        summaryShown = false
        binding.interactionWebView.visibility = View.GONE
        binding.interactionWebView.loadUrl("")
    }

    fun reset() {
        resetTipsView()
        resetSummaryView()
    }

    /**
     * Returns the interaction that this call starts showing, or null. At most one is returned per
     * call, and tips are checked first.
     */
    fun updateForPlayTime(playTime: Int): Interaction? {
        // Tips with an endTime below 1 are never hidden here; otherwise they are hidden once
        // playTime passes endTime while the view is visible.
        if (tipsInteraction?.run { endTime >= 1 && endTime < playTime } == true &&
            binding.tipsWebView.visibility == View.VISIBLE
        ) {
            AppLog.logDebugTagged(TAG, "要点小测总结提示 结束显示-----")
            GlobalScope.launch(Dispatchers.Main) { resetTipsView() }
        }

        // Looks ahead 5 s; at playTime 10000, a showTime from 10000 to 15000 matches.
        val currentSummary = findInteractionAt(playTime, isSummary = true)
        val currentTips = findInteractionAt(playTime, isSummary = false)

        // A new page is loaded only when a different interaction enters the window. The callback
        // is cleared and the flags reset, so it waits for that page's documentReady.
        if (currentSummary != null && currentSummary.id != summaryInteraction?.id) {
            summaryInteraction = currentSummary
            val url = buildInteractionUrl(currentSummary)
            AppLog.logDebugTagged(TAG, "要点小测 预加载开始  playTime:$playTime $summaryInteraction")
            binding.interactionWebView.callback = null
            summaryShown = false
            summaryReady = false
            GlobalScope.launch(Dispatchers.Main) { binding.interactionWebView.loadUrl(url) }
        }

        if (currentTips != null && currentTips.id != tipsInteraction?.id) {
            tipsInteraction = currentTips
            val url = buildInteractionUrl(currentTips)
            AppLog.logDebugTagged(TAG, "要点小测总结提示 预加载开始 playTime:$playTime $tipsInteraction")
            binding.tipsWebView.callback = null
            tipsShown = false
            tipsReady = false
            GlobalScope.launch(Dispatchers.Main) { binding.tipsWebView.loadUrl(url) }
        }

        tipsInteraction?.run {
            // The inclusive window runs from showTime to showTime + 1000; with showTime 12000 it
            // covers playTime 12000–13000. If no call in that range finds the page ready, this
            // load is not shown.
            if (playTime in showTime..showTime + 1000 && tipsReady && !tipsShown) {
                tipsShown = true
                AppLog.logDebugTagged(TAG, "要点小测总结提示 展示 showTime:$showTime and playTime:$playTime")
                GlobalScope.launch(Dispatchers.Main) {
                    binding.tipsWebView.visibility = View.VISIBLE
                    binding.tipsImage.visibility = View.VISIBLE
                    slideView(true, binding.tipsWebView)
                    slideView(true, binding.tipsImage)
                    AppLog.logDebug("interactionTips startTimer")
                    binding.tipsWebView.loadUrl("javascript:startTimer()")
                }
                // Returning here skips the summary check for this call; the summary is checked
                // again on the next call.
                return tipsInteraction
            }
        }

        summaryInteraction?.run {
            if (playTime in showTime..showTime + 1000 && summaryReady && !summaryShown) {
                summaryShown = true
                AppLog.logDebugTagged(TAG, "要点小测展示 showTime:$showTime and playTime:$playTime")
                GlobalScope.launch(Dispatchers.Main) {
                    binding.interactionWebView.visibility = View.VISIBLE
                    // The quiz timer runs only while the summary page is visible, which onPause
                    // and onResume mirror.
                    quizTimer.resume()
                    AppLog.logDebug("interaction startTimer")
                    binding.interactionWebView.loadUrl("javascript:startTimer()")
                }
                return summaryInteraction
            }
        }
        return null
    }

    // First interaction of the requested kind whose show time lies within 5 s from playTime on
    private fun findInteractionAt(playTime: Int, isSummary: Boolean): Interaction? {
        for (item in interactions) {
            if (isSummary) {
                // isExercise separates summary entries from tips, and already passed show times
                // are skipped. For example, with entries at 3000 and 8000 and playTime 4000, 8000
                // matches because it is 4000 ahead.
                if (!item.isExercise || item.showTime < playTime || item.showTime - playTime > 5000) continue
            } else {
                if (item.isExercise || item.showTime < playTime || item.showTime - playTime > 5000) continue
            }
            return item
        }
        return null
    }

    /**
     * The WebViews cannot be used after this, so it belongs at the end of the layout's life.
     */
    fun destroyWebViews() {
        binding.tipsWebView.destroy()
        binding.interactionWebView.destroy()
    }

    fun onPause() {
        if (binding.interactionWebView.visibility == View.VISIBLE) quizTimer.pause()
    }

    fun onResume() {
        if (binding.interactionWebView.visibility == View.VISIBLE) quizTimer.resume()
    }

    fun setInteractions(section: Section) {
        this.section = section
        // Falls back to a fixed base URL when the section has no video or the video gives none.
        pointTestUrl = section.video?.pointTestUrl ?: "https://vip.example/client/interaction"
        interactions.clear()
        // The previous list is replaced, not merged; without pointTest it stays empty and
        // updateForPlayTime finds nothing.
        section.video?.pointTest?.let {
            AppLog.logDebugTagged(TAG, it)
            interactions += it
        }
        if (interactions.size > 1) {
            interactions.sortWith(ShowTimeComparator())
        }
    }

    private fun buildInteractionUrl(interaction: Interaction): String {
        // The URL is the base, the type, the suffix, "/?data=" and the encoded data. For example,
        // type 1001 on a non-box device gives the base followed by "1001ydnew/?data=…".
        val pathSuffix = if (DeviceUtils.isBox() && interaction.interactionType == 1001) "ydbox" else "ydnew"
        val builder = StringBuilder()
        builder.append(pointTestUrl)
            .append(interaction.interactionType)
            .append(pathSuffix)
            .append("/?data=")
            .append(buildDataParam(interaction))
        return builder.toString()
    }

    // Page parameters as Base64-encoded JSON, keys kept in insertion order
    private fun buildDataParam(interaction: Interaction): String {
        val height = ScreenUtils.getScreenHeight(context)
        // sectionId is sent as both sectionId and cellId, and lessonRand as both cellRand and
        // lessonRand. Missing video fields become an empty string or 0.
        val params = linkedMapOf(
            "height" to height,
            "interactionDataId" to interaction.interactionDataId,
            "interactionContentId" to interaction.interactionContentId,
            "interactionType" to interaction.interactionType,
            "sectionId" to section.sectionId,
            "platformType" to 102101,
            "cellRand" to section.lessonRand,
            "lessonRand" to section.lessonRand,
            "client" to "5",
            "cellId" to section.sectionId,
            "cellChildId" to (section.video?.cellChildId ?: ""),
            "cellChildRef" to (section.video?.cellChildRef ?: ""),
            "cellChildRefType" to (section.video?.cellChildRefType ?: 0),
            "sectionRef" to (section.video?.sectionRef ?: "")
        )
        val json = Gson().toJson(params)
        // NO_WRAP keeps the Base64 text on one line, since a line break would corrupt the query
        // string; '+', '/' and '=' are escaped for the query.
        return URLEncoder.encode(Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP), "UTF-8")
    }
}
