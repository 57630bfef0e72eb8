/*
 * Player screen layer that inflates the control views and, once initPlayer has run, owns a
 * VideoPlayer whose callbacks update the seek bar, time texts, play icon and loading/error panel
 * and are passed on to an optional OnVideoControlListener. User input arrives through click
 * bindings, the seek bar and VideoGestureLayout callbacks; these drive the player directly and
 * restart a timer that hides the controls after 5000 ms. Choosing a section only reports it
 * through onSectionChanged, while playSection resets the progress UI and opens a VideoItem built
 * from the section. A locked state disables swipes and double taps and keeps the control bar
 * hidden, leaving only the lock icon reachable.
 */
package com.renbedex.ui.player.control

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.VideoPlayerBinding
import app.util.DateUtils
import com.renbedex.model.video.Section
import com.renbedex.ui.player.widget.VideoGestureLayout
import com.renbedex.utils.VideoHostUtils
import com.zenvaro.player.IVideoPlayer
import com.zenvaro.player.VideoPlayer
import com.zenvaro.renbedex.R
import media.VideoItem

/**
 * 视频播放控制层：activity_player 的根视图，承载 view_video_control 与 VideoPlayer
 */
class VideoControl(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), PlayerControl {

    companion object {
        private const val HIDE_DELAY = 5000L
    }

    private val binding: VideoPlayerBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_video_control, this, true)
    /**
     * Set only in initPlayer; the seek bar, gesture and click handlers all reach it, so any input
     * before initPlayer throws UninitializedPropertyAccessException.
     */
    private lateinit var videoPlayer: VideoPlayer
    private var listener: PlayerControl.OnVideoControlListener? = null
    private var username = ""
    // state echoed through onRetry when retry is clicked
    private var errorState = 0
    private var locked = false
    /**
     * Set by togglePlay just before pausing and cleared after the next onPause callback, so the
     * listener can tell a user pause from one started elsewhere, such as pause() from the back
     * button.
     */
    private var userPaused = false
    /**
     * Remembered so that each new VideoItem starts at the last chosen rate.
     */
    private var speed = 1f
    /**
     * -1 means no swipe seek is in progress; the first onSeek of a gesture stores the position it
     * started from.
     */
    private var seekStart = -1
    private val hideRunnable = Runnable { hideControls() }
    private val catalogAdapter = CatalogAdapter { _, index -> onCatalogClick(index) }
    private val speedAdapter = SpeedAdapter { onSpeedSelected(it) }

    init {
        binding.setClickListener { onClick(it) }
        binding.episodeList.layoutManager = LinearLayoutManager(context)
        binding.episodeList.adapter = catalogAdapter
        binding.moreList.layoutManager = LinearLayoutManager(context)
        binding.moreList.adapter = speedAdapter
        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only drags by the user update the time text here; player updates set it in
                // onProgressChanged.
                if (fromUser) binding.timeText.text = DateUtils.formatDuration(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                // Cancelling the pending hide keeps the controls on screen while the thumb is
                // held; the seek itself waits until release.
                removeCallbacks(hideRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                videoPlayer.seekToTime(seekBar.progress)
                scheduleHide()
            }
        })
        binding.gestureLayout.volumeLayout = binding.volumeLayout
        binding.gestureLayout.gestureListener = object : VideoGestureLayout.OnGestureListener {
            override fun onTap() {
                // While locked, a tap only shows or hides the lock icon, so it can be unlocked.
                if (locked) {
                    binding.lockImage.visibility = if (binding.lockImage.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                } else {
                    setControlsVisible(binding.controlLayout.visibility != View.VISIBLE)
                }
            }

            override fun onDoubleTap() {
                togglePlay()
            }

            override fun onSeek(fraction: Float, end: Boolean) {
                // canSeek is false from playSection until onPrepared, so swipes before the
                // duration is known do nothing.
                if (!binding.seekBar.canSeek) return
                val duration = videoPlayer.getDuration()
                if (seekStart < 0) seekStart = videoPlayer.getCurrentPosition()
                // Whole view width maps to whole duration: starting at 60000 ms with fraction 0.25
                // and duration 600000 gives 60000 + 150000 = 210000; fraction -0.2 gives -60000,
                // which becomes 0.
                val target = (seekStart + fraction * duration).toInt().coerceIn(0, duration)
                binding.progressText.text =
                    "${DateUtils.formatDuration(target.toLong())}/${DateUtils.formatDuration(duration.toLong())}"
                binding.progressText.visibility = if (end) View.GONE else View.VISIBLE
                // Intermediate swipe steps only update the label, and the player seeks once when
                // the finger lifts.
                if (end) {
                    seekStart = -1
                    videoPlayer.seekToTime(target)
                }
            }
        }
    }

    /**
     * Registered on the player in initPlayer.
     */
    private val playListener = object : IVideoPlayer.VideoPlayListener {
        override fun onBufferingStart() {
            showLoading()
            listener?.onBuffering(true)
        }

        override fun onPlayStarted() {
            binding.playImage.setImageResource(R.drawable.player_pause)
            listener?.onPlayStarted(true)
        }

        override fun onPause() {
            binding.playImage.setImageResource(R.drawable.player_play)
            // userPaused is read before the reset, so only the pause that togglePlay started is
            // reported as true.
            listener?.onPaused(userPaused)
            userPaused = false
        }

        override fun onComplete() {
            listener?.onPlayEnded()
            listener?.onPlayCompleted()
        }

        override fun onError(what: Int, message: String?) {
            val msg = message ?: "播放出错"
            // State 5 is what onRetry receives when the retry text is tapped after a playback
            // error.
            showError(5, msg)
            listener?.onPlayError(what, msg)
        }

        override fun onProgressChanged(position: Int, duration: Int) {
            // Progress arriving while the loading panel shows means playback resumed, so the panel
            // closes unless an error message is showing.
            if (binding.loadingBar.visibility == View.VISIBLE && binding.errorText.visibility != View.VISIBLE) hideState()
            binding.seekBar.max = duration
            binding.seekBar.progress = position
            binding.timeText.text = DateUtils.formatDuration(position.toLong())
            binding.durationText.text = DateUtils.formatDuration(duration.toLong())
            listener?.onProgressUpdate(position, duration)
        }

        override fun onSeekComplete() {}

        override fun onVideoSizeChanged(width: Int, height: Int) {}

        // Seeking is enabled only here, once the duration is known.
        override fun onPrepared(duration: Int) {
            binding.seekBar.max = duration
            binding.seekBar.canSeek = true
            binding.durationText.text = DateUtils.formatDuration(duration.toLong())
        }

        override fun onFirstFrame() {
            hideState()
        }
    }

    private fun onClick(view: View) {
        when (view) {
            binding.backImage -> {
                // Pausing comes before the listener hears of the back press.
                pause()
                listener?.onBackPressed()
            }
            binding.playImage -> togglePlay()
            binding.lockImage -> setLocked(!locked)
            // speedText opens moreList, which holds the speed adapter; moreImage opens
            // episodeList, which holds the catalog.
            binding.speedText -> showExtra(binding.moreList)
            binding.moreImage -> showExtra(binding.episodeList)
            binding.retryText -> {
                hideState()
                listener?.onRetry(errorState)
            }
        }
        // Every click except back restarts the hide timer, including ones that open the extra
        // panel.
        if (view != binding.backImage) scheduleHide()
    }

    private fun togglePlay() {
        if (videoPlayer.isPlaying()) {
            userPaused = true
            videoPlayer.pause()
        } else {
            videoPlayer.play()
        }
    }

    /**
     * The field must be set first because setControlsVisible reads locked; locking calls
     * setControlsVisible(false), which hides the lock icon, so the last line shows it again.
     */
    private fun setLocked(locked: Boolean) {
        this.locked = locked
        binding.gestureLayout.scrollEnabled = !locked
        binding.lockImage.setImageResource(if (locked) R.drawable.player_lock else R.drawable.player_unlock)
        binding.lockText.visibility = if (locked) View.VISIBLE else View.GONE
        setControlsVisible(!locked)
        binding.lockImage.visibility = View.VISIBLE
    }

    /**
     * Exactly one of the two lists is shown, and the control bar is hidden while the panel is
     * open.
     */
    private fun showExtra(list: View) {
        binding.moreList.visibility = if (list == binding.moreList) View.VISIBLE else View.GONE
        binding.episodeList.visibility = if (list == binding.episodeList) View.VISIBLE else View.GONE
        binding.extraLayout.visibility = View.VISIBLE
        binding.controlLayout.visibility = View.GONE
    }

    private fun onSpeedSelected(speed: Float) {
        this.speed = speed
        videoPlayer.setSpeed(speed)
        // The Float prints with its decimal, so 1f shows as "1.0X" and 1.5f as "1.5X".
        binding.speedText.text = "${speed}X"
        binding.extraLayout.visibility = View.GONE
    }

    private fun onCatalogClick(index: Int) {
        binding.extraLayout.visibility = View.GONE
        // Tapping the section already selected only closes the panel and does not report a change.
        if (index != catalogAdapter.selectedIndex) selectSection(index)
    }

    private fun selectSection(index: Int) {
        catalogAdapter.selectedIndex = index
        listener?.onSectionChanged(catalogAdapter.currentSection)
    }

    private fun scheduleHide() {
        // Removing before posting keeps at most one pending hide, so every interaction restarts
        // the full 5000 ms.
        removeCallbacks(hideRunnable)
        postDelayed(hideRunnable, HIDE_DELAY)
    }

    private fun showLoading() {
        binding.infoLayout.visibility = View.VISIBLE
        binding.loadingBar.visibility = View.VISIBLE
        binding.loadingText.visibility = View.VISIBLE
        binding.errorText.visibility = View.GONE
        binding.retryText.visibility = View.GONE
    }

    private fun hideState() {
        binding.infoLayout.visibility = View.GONE
        binding.loadingBar.visibility = View.GONE
        binding.loadingText.visibility = View.GONE
        binding.errorText.visibility = View.GONE
        binding.retryText.visibility = View.GONE
    }

    // 以小节拼出视频地址：按权重从高到低逐个视频域名拼接 mobileUrl
    private fun buildVideoItem(section: Section): VideoItem {
        val video = section.video
        val path = video?.mobileUrl.orEmpty()
        // Hosts are joined highest weight first: weight 3 host B and weight 1 host A with path
        // "/v/1.m3u8" give "B/v/1.m3u8,A/v/1.m3u8"; with no hosts or a path already starting with
        // "http", the path is used alone.
        val hosts = VideoHostUtils.instance.hosts.orEmpty().sortedByDescending { it.weight }
        val urls = if (hosts.isEmpty() || path.startsWith("http")) path else hosts.joinToString(",") { it.url + path }
        return VideoItem(section.sectionId, username, video?.key.orEmpty(), video?.localPath, urls, 0, speed)
    }

    override fun pause() {
        videoPlayer.pause()
    }

    override fun play() {
        videoPlayer.play()
    }

    override fun release() {
        // Clearing the pending hide stops it from running after the player is released.
        removeCallbacks(hideRunnable)
        videoPlayer.release()
    }

    override fun onPause() {
        videoPlayer.onPause()
    }

    override fun onResume() {
        videoPlayer.onResume(true)
    }

    override fun getPlayer(): IVideoPlayer = videoPlayer

    override fun setPlayState(state: Int) {
        // The state argument is not used; any state shows the loading panel.
        showLoading()
    }

    override fun setOnVideoControlListener(listener: PlayerControl.OnVideoControlListener) {
        this.listener = listener
    }

    override fun initPlayer(activity: Activity, type: IVideoPlayer.MediaPlayerType) {
        videoPlayer = VideoPlayer(activity, type)
        videoPlayer.setTextureView(binding.videoSurface)
        videoPlayer.setOnVideoPlayListener(playListener)
        // The speed button appears only when the player reports speed support.
        binding.speedText.visibility = if (videoPlayer.supportSpeed()) View.VISIBLE else View.GONE
        (activity as? LifecycleOwner)?.let { binding.battery.setLifecycleOwner(it) }
    }

    override fun loadSections(username: String, sections: MutableList<Section>, sectionId: String?) {
        this.username = username
        catalogAdapter.setList(sections)
        // A null or unknown sectionId makes indexOfFirst return -1, which becomes 0, so the first
        // section is selected.
        selectSection(sections.indexOfFirst { it.sectionId == sectionId }.coerceAtLeast(0))
    }

    override fun playSection(section: Section) {
        showLoading()
        binding.titleText.text = section.sectionName
        binding.subtitleText.text = section.teacherName
        // Seeking stays off and progress reads 0 until onPrepared reports the new duration.
        binding.seekBar.canSeek = false
        binding.seekBar.progress = 0
        binding.timeText.text = DateUtils.formatDuration(0)
        videoPlayer.openVideo(buildVideoItem(section))
    }

    override fun showNextPlay(visible: Boolean, section: Section?, callback: (() -> Unit)?) {
        binding.overlayFrame.visibility = if (visible) View.VISIBLE else View.GONE
        binding.tipTitleText.text = "即将播放"
        binding.tipText.text = section?.sectionName
        // The click listener is set even when the overlay is hidden; a null callback makes the
        // click do nothing.
        binding.overlayFrame.setOnClickListener { callback?.invoke() }
    }

    override fun showError(state: Int, message: String?) {
        // Stored so that the retry click returns this state to the listener.
        errorState = state
        binding.infoLayout.visibility = View.VISIBLE
        binding.loadingBar.visibility = View.GONE
        binding.loadingText.visibility = View.GONE
        binding.errorText.visibility = View.VISIBLE
        binding.retryText.visibility = View.VISIBLE
        binding.errorText.text = message ?: "播放出错"
    }

    override fun setControlsVisible(isVisible: Boolean) {
        // When locked with isVisible true, the control bar stays hidden but the lock icon shows
        // and the hide timer starts; with isVisible false no timer is scheduled.
        val visible = isVisible && !locked
        binding.controlLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.lockImage.visibility = if (isVisible) View.VISIBLE else View.GONE
        if (visible) binding.extraLayout.visibility = View.GONE
        if (isVisible) scheduleHide()
    }

    /**
     * Runs when the hide timer fires and also closes the speed or catalog panel.
     */
    override fun hideControls() {
        setControlsVisible(false)
        binding.extraLayout.visibility = View.GONE
    }
}
