package com.renbedex.ui.player.control

import android.app.Activity
import com.zenvaro.player.IVideoPlayer
import com.renbedex.model.video.Section

/**
 * 视频播放控制
 */
interface PlayerControl {
    // 播放器控制
    fun pause()
    /**
     * play resumes playback and pause stops it, while onPause and onResume follow the host's
     * lifecycle.
     */
    fun play()
    fun release()
    fun onPause()
    fun onResume()
    // 播放代理
    fun getPlayer(): IVideoPlayer
    // 设置播放状态
    fun setPlayState(state: Int)
    // 控制层
    fun setOnVideoControlListener(listener: OnVideoControlListener)
    fun initPlayer(activity: Activity, type: IVideoPlayer.MediaPlayerType)
    /**
     * sectionId picks the section to start from; when it is null, the implementation chooses the
     * starting section.
     */
    fun loadSections(username:String, sections: MutableList<Section>, sectionId: String?)
    fun playSection(section: Section)
    /**
     * Defaults let a caller hide the next-play prompt with only visible = false.
     */
    fun showNextPlay(visible: Boolean, section: Section? = null, callback: (() -> Unit)? = null)
    fun showError(state: Int, message: String?)
    fun setControlsVisible(isVisible: Boolean)
    fun hideControls()

    /**
     * 视频播放控制监听
     */
    interface OnVideoControlListener {
        /**
         * 播放开始
         * @param isPlaying 是否正在播放
         */
        fun onPlayStarted(isPlaying: Boolean)

        /**
         * 缓冲状态发生变化
         * @param isBuffering 新的缓冲状态
         */
        fun onBuffering(isBuffering: Boolean)

        // position and duration are passed in the player's own time unit.
        fun onProgressUpdate(position: Int, duration: Int)

        /**
         * 当前课程变化事件
         *
         * @param section 新的课程小节
         */
        fun onSectionChanged(section: Section)

        /**
         * 播放暂停事件
         *
         * @param byUser 是否用户主动暂停
         */
        fun onPaused(byUser: Boolean)

        /**
         * 出错后点击重试事件
         *
         * @param state 出错时记下的状态
         */
        fun onRetry(state: Int)

        // Raised from the control layer so the host decides what a back press does.
        fun onBackPressed()

        fun onPlayEnded()

        // what is a numeric error code and message is its text detail.
        fun onPlayError(what: Int, message: String)

        fun onPlayCompleted()
    }
}
