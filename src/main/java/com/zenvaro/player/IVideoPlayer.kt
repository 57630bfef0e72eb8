/*
 * Defines the contract for a video player that is bound to a TextureView, opens a VideoItem and
 * then takes play, pause, seek and speed commands. Events come back through a single
 * VideoPlayListener, covering buffering, preparation, the first frame, progress, seeking, size
 * changes, completion and errors. The caller registers the view and listener, opens the video, and
 * forwards lifecycle pause and resume through onPause and onResume.
 */
package com.zenvaro.player

import android.view.TextureView
import media.VideoItem

/**
 *  @description 视频播放器接口
 */
interface IVideoPlayer {

    /**
     * Backend choices; VideoPlayer builds a different MediaPlayerInterface for each, falling back
     * to NullMediaPlayer for any type it does not map.
     */
    enum class MediaPlayerType {
        ANDROID_PLAYER,
        IJK_PLAYER,
        EXO_PLAYER,
        VLC_PLAYER,
        PL_PLAYER,
    }

    /**
     * 视频播放监听器
     */
    interface VideoPlayListener {
        /**
         * 播放缓冲
         */
        fun onBufferingStart()

        /**
         * 播放开始
         */
        fun onPlayStarted()

        /**
         * 播放暂停
         */
        fun onPause()

        /**
         * 播放完毕
         */
        fun onComplete()

        /**
         * 播放出错
         */
        fun onError(what: Int, message: String?)

        /**
         * 播放进度变化
         */
        fun onProgressChanged(position: Int, duration: Int)

        /**
         * 拖动播放完成
         */
        fun onSeekComplete()

        /**
         * 播放画面尺寸变化
         */
        fun onVideoSizeChanged(width: Int, height: Int)

        /**
         * 准备完毕
         */
        fun onPrepared(duration: Int)

        /**
         * 播放渲染开始
         */
        fun onFirstFrame()
    }

    /**
     * 播放器绑定显示视图
     */
    fun setTextureView(textureView: TextureView)

    /**
     * 设置播放视频监听器
     */
    fun setOnVideoPlayListener(listener: VideoPlayListener)

    /**
     * 播放器打开视频
     */
    fun openVideo(video: VideoItem)

    /**
     * Lifecycle pause, kept separate from the user-driven pause().
     */
    fun onPause()

    /**
     * In VideoPlayer, the result is whether the user had paused, so the caller can tell why
     * playback stays stopped.
     */
    fun onResume(shouldPlay: Boolean): Boolean

    /**
     * 开始播放
     */
    fun play()

    /**
     * 播放暂停，适用于用户操作
     */
    fun pause()

    /**
     * 播放器停止释放资源，外部不再需要使用该实例对象
     */
    fun release()

    fun seekToTime(position: Int)

    /**
     * In VideoPlayer: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
     */
    fun getPlayState(): Int

    fun getCurrentPosition(): Int

    fun getDuration(): Int

    fun setSpeed(speed: Float)

    fun supportSpeed(): Boolean

    fun isPlaying(): Boolean

    fun getTcpSpeed(): Long
}
