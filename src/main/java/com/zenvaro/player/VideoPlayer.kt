/*
 * Wraps one backend MediaPlayerInterface, chosen by type, and runs it through the integer
 * playState machine, translating backend callbacks into VideoPlayListener events. openVideo leads
 * to open, which releases the old player, builds a new one, attaches any cached surface, then sets
 * the source and prepares. From there onPrepared seeks and starts playback, and onRenderStart
 * starts the progress loop. Playback proceeds only while neither isUserPause nor isOnPause is set.
 * Errors before the first frame release the player and reopen it up to twice, and the view is
 * resized whenever the video size is reported.
 */
package com.zenvaro.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.os.Handler
import android.util.Log
import android.view.TextureView
import com.jd100.Ezmfp
import media.IjkPlayer
import media.LayoutUtils
import media.MediaUtils
import media.NullMediaPlayer
import media.VideoItem
import mediaplayer.MediaPlayerInterface
import kotlin.math.max
import kotlin.math.min

class VideoPlayer(private var context: Context, private val mediaPlayerType: IVideoPlayer.MediaPlayerType) : IVideoPlayer {

    companion object {
        private const val TAG = "VIDEO_PLAYER"

        // 重连播放次数
        private const val MAX_RETRY_NUM = 2

        // 循环检测播放进度
        private const val MESSAGE_LOOPER = 1

        // 播放所需最低存储空间
        private const val PLAY_MIN_SPACE = 50L * 1024 * 1024
    }

    /**
     * Main-looper handler whose message reports progress and then re-posts itself, so progress
     * ticks every intervalTime until stopTimeHandler removes it.
     */
    private val timeHandler: Handler

    private var textureView: TextureView? = null
    /**
     * Cached so a player created after the surface appeared can still attach it in open.
     */
    private var surfaceTexture: SurfaceTexture? = null
    private var onVideoPlayListener: IVideoPlayer.VideoPlayListener? = null

    private var video: VideoItem? = null
    private var mediaPlayer: MediaPlayerInterface? = null

    private val screenWidth: Int
    private val screenHeight: Int

    private var videoWidth: Int = 0
    private var videoHeight: Int = 0
    /**
     * Null means the screen dimensions bound the layout; set through setVideoWidthHeight.
     */
    private var maxVideoWidth: Int? = null
    private var maxVideoHeight: Int? = null

    // -1 出错, 0 空闲, 1 准备中, 2 准备完毕, 3 播放中, 4 暂停, 5 播放完毕
    private var playState = 0

    /**
     * Counts automatic reopens; reset by openVideo, by onPrepared and when an error is finally
     * reported.
     */
    private var retryNum: Int = 0

    private var videoLog: Boolean = false

    private var playerLog: Boolean = false

    /**
     * Set only by pause(); cleared by play(), rePlay() and a non-retry open.
     */
    private var isUserPause: Boolean = false

    /**
     * True once the current player has rendered a frame; makes onFirstFrame fire once and disables
     * error retries from then on.
     */
    private var isPlayStart = false

    /**
     * Lifecycle pause flag; play() cannot start playback while it is set.
     */
    private var isOnPause: Boolean = false

    /**
     * Milliseconds between progress callbacks; read each time the loop re-posts.
     */
    private var intervalTime: Long = 500

    /**
     * Remembered because setSpeed only reaches the backend in a playback state; onRenderStart
     * reapplies it.
     */
    private var speed: Float = 1f

    /**
     * When false, local sources are requested with noUseCache 1 even on the first attempt.
     */
    private var useCache: Boolean = true

    private var swDecode: Boolean = true

    private var openSLES: Boolean = false

    init {
        val screenSize = MediaUtils.getScreenSize(context)
        this.screenWidth = screenSize.x
        this.screenHeight = screenSize.y
        // Screen size was read from the caller's context; from here on only the application
        // context is held.
        this.context = context.applicationContext
        this.videoLog = MediaUtils.isLogEnabled(this.context)
        timeHandler = Handler(this.context.mainLooper, Handler.Callback { msg ->
            when (msg.what) {
                MESSAGE_LOOPER -> {
                    this.onPlayTimeChanged()
                    this.startTimeHandler()
                }

            }
            // Returning false lets the Handler's own handleMessage run as well.
            false
        })
    }

    private fun canHandlePlay(): Boolean {
        // True only in states 2, 3 or 4. After completion (5), play and pause do nothing until
        // rePlay moves the state to 4.
        return this.isInPlaybackState() && this.playState != 5
    }

    private fun createMediaPlayer(): MediaPlayerInterface {
        // playerLog, swDecode and openSLES are read here, so their setters only affect players
        // created by later opens.
        return when (this.mediaPlayerType) {
            IVideoPlayer.MediaPlayerType.IJK_PLAYER -> {
                IjkPlayer(this.playerLog, this.swDecode).also { it.setOpenSles(this.openSLES) }
            }

            IVideoPlayer.MediaPlayerType.EXO_PLAYER -> {
                ExoMediaPlayer(this.context)
            }

            IVideoPlayer.MediaPlayerType.VLC_PLAYER -> {
                VlcPlayer(this.context, this.playerLog, this.swDecode)
            }

            IVideoPlayer.MediaPlayerType.PL_PLAYER -> {
                PlayerSource(this.context, this.playerLog, this.swDecode)
            }

            else -> NullMediaPlayer()
        }
    }

    // 获取视频链接
    private fun getUrl(item: VideoItem, noUseCache: Int): String {
        // Resolves a local item into a playable URL; noUseCache is 1 for retries or when caching
        // is off.
        return Ezmfp.getSourceUrl(
            item.sectionId,
            item.username,
            item.sectionKey,
            item.localPath,
            item.videoUrls,
            noUseCache
        )
    }

    // 处理播放出错
    private fun handlePlayError(what: Int, message: String?) {
        // Release first so the failed player stops and playState returns to 0, letting a retry
        // prepare again. Release clears isPlayStart, so it is read before.
        val playStarted = isPlayStart
        this.release()
        // For non-local items both checks count as passed; only deleteSuccess can block a retry.
        val deleteSuccess = if (video?.isLocal() == true) MediaUtils.checkDir(
            Ezmfp.getTempDir(),
            0
        ) else true
        // Checks the cache dir against PLAY_MIN_SPACE, 50 × 1024 × 1024 = 52,428,800 bytes; this
        // only chooses the error text.
        val enableSpace =
            if (video?.isLocal() == true) MediaUtils.checkDir(
                Ezmfp.getCacheDir(),
                PLAY_MIN_SPACE
            ) else true
        // With MAX_RETRY_NUM 2, the first error moves retryNum 0→1 and reopens, the second 1→2 and
        // reopens, and the third reports the error, so there are at most three attempts.
        if (deleteSuccess && !playStarted && retryNum < MAX_RETRY_NUM) {
            retryNum++
            log("播放出错第 $retryNum 次重试")
            this.retry()
            return
        }
        retryNum = 0
        playState = -1
        var errMsg = message
        // A write failure takes precedence over low space; otherwise the backend message passes
        // through.
        if (!deleteSuccess) {
            errMsg = "播放出错(文件写入失败，请重启设备后重试)"
        } else if (!enableSpace) {
            errMsg = "播放出错(内部存储空间不足，请清理缓存后重试)"
        }
        onVideoPlayListener?.onError(what, errMsg)
    }

    private fun log(o: Any) {
        if (!videoLog) return
        if (o is String) {
            Log.d(TAG, o)
        } else {
            Log.d(TAG, o.toString())
        }
    }

    /**
     * 播放位置改变
     */
    private fun onPlayTimeChanged() {
        // Skips reporting outside states 2 to 4, which also silences the loop after completion.
        if (this.canHandlePlay()) {
            onVideoPlayListener?.onProgressChanged(this.getCurrentPosition(), this.getDuration())
        }
    }

    /**
     * isRetry keeps the user's pause flag and current speed and forces a non-cached source.
     */
    private fun open(item: VideoItem, isRetry: Boolean) {
        // 停止之前的mediaPlayer
        this.release()

        this.video = item

        this.mediaPlayer = this.createMediaPlayer()
        this.mediaPlayer?.createPlayer()
        this.log("mediaPlayer.createPlayer")

        // If no surface exists yet, onSurfaceTextureAvailable attaches it later.
        this.surfaceTexture?.let {
            mediaPlayer?.setSurfaceTexture(it)
        }

        this.mediaPlayer?.setPlayListener(object : MediaPlayerInterface.PlayListener {

            // Emits onPause first when playback was active, so listeners see the stop before
            // onComplete.
            override fun onCompletion() {
                if (playState == 3) {
                    onVideoPlayListener?.onPause()
                }
                playState = 5
                onVideoPlayListener?.onComplete()
            }

            override fun onError(what: Int, msg: String) {
                log("play error $what and $msg")
                handlePlayError(what, msg)
            }

            override fun onBufferingStart() {
                onVideoPlayListener?.onBufferingStart()
            }

            override fun onVideoSizeChanged(width: Int, height: Int) {
                fixTextureViewLayout(width, height)
                onVideoPlayListener?.onVideoSizeChanged(width, height)
            }

            override fun onSeekComplete() {
                onVideoPlayListener?.onSeekComplete()
            }

            // Guarded by isPlayStart, so this block runs once per created player.
            override fun onRenderStart() {
                if (!isPlayStart) {
                    isPlayStart = true
                    onVideoPlayListener?.onFirstFrame()

                    onPlayTimeChanged()
                    startTimeHandler()

                    this@VideoPlayer.setSpeed(speed)
                }
            }

            // State 2 must be set before seekToTime and getDuration, because both return early or
            // give 0 outside a playback state.
            override fun onPrepared() {
                log("mediaPlayer.onPrepared ")
                retryNum = 0
                playState = 2

                if (item.startPosition > 0) {
                    this@VideoPlayer.seekToTime(item.startPosition)
                }

                onVideoPlayListener?.onPrepared(this@VideoPlayer.getDuration())

                // If either pause flag is set the state stays at 2, and a later play() or onResume
                // starts playback from there.
                this@VideoPlayer.setPlayOrPause(!isUserPause && !isOnPause)
            }

        })

        // A fresh open clears the user pause and takes the item's speed only when it is positive;
        // otherwise the previous speed is kept.
        if (!isRetry) {
            this.isUserPause = false
            if (item.speed > 0f) {
                this.speed = item.speed
            }
        }

        this.log(item)
        if (item.isLocal()) {
            this.setDataSource(getUrl(item, if (isRetry || !useCache) 1 else 0))
        } else {
            // Non-local source priority: raw resource, then asset path, then videoUrls as a direct
            // URL.
            item.rawResId?.let {
                mediaPlayer?.setRawResourceSource(it, context)
                this.prepareAsync()
            } ?: item.filePath?.let {
                mediaPlayer?.setAssetDataSource(it, context)
                this.prepareAsync()
            } ?: run {
                this.setDataSource(item.videoUrls)
            }
        }
    }

    /**
     * Only proceeds from idle (0), so a second call while preparing or prepared is ignored.
     */
    private fun prepareAsync() {
        if (playState == 0) {
            log("mediaPlayer.prepareAsync")
            playState = 1
            mediaPlayer?.prepareAsync()
        }
    }

    private fun setDataSource(videoPath: String) {
        this.log("mediaPlayer.setDataSource:${videoPath}")
        // A failing setDataSource is only printed; prepare is still attempted.
        try {
            mediaPlayer?.setDataSource(videoPath)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        prepareAsync()
    }

    /**
     * Idempotent: it plays only when not already in 3 and pauses only from 3. The result is
     * whether the player is now playing.
     */
    private fun setPlayOrPause(isPlay: Boolean): Boolean {
        if (this.canHandlePlay()) {
            if (isPlay && playState != 3) {
                playState = 3
                log("mediaPlayer.play")
                mediaPlayer?.play()

                onVideoPlayListener?.onPlayStarted()
            } else if (!isPlay && playState == 3) {
                playState = 4
                log("mediaPlayer.pause")
                mediaPlayer?.pause()

                onVideoPlayListener?.onPause()
            }
        }
        return playState == 3
    }

    private fun startTimeHandler() {
        // Removing first leaves at most one pending tick.
        timeHandler.removeMessages(MESSAGE_LOOPER)
        timeHandler.sendEmptyMessageDelayed(MESSAGE_LOOPER, intervalTime)
    }

    private fun stopTimeHandler() {
        timeHandler.removeMessages(MESSAGE_LOOPER)
    }

    /**
     * 更新PlayerView（调整View尺寸）
     */
    fun fixTextureViewLayout(width: Int, height: Int) {
        this.videoWidth = width
        this.videoHeight = height

        val maxWidth = maxVideoWidth ?: this.screenWidth
        val maxHeight = maxVideoHeight ?: this.screenHeight

        val scaleMax = max(maxWidth, maxHeight)
        val scaleMin = min(maxWidth, maxHeight)

        //获取适合大小
        val scaleSize = LayoutUtils.calculate(1, scaleMax, scaleMin, width, height)

        textureView?.let {
            // Null layout params leave the size unchanged; requestLayout still runs.
            val lp = it.layoutParams
            lp?.width = scaleSize.width
            lp?.height = scaleSize.height
            it.layoutParams = lp
            // 重绘textureView大小
            it.requestLayout()
        }

        this.mediaPlayer?.setWindowSize(scaleSize.width, scaleSize.height)
    }

    override fun getCurrentPosition(): Int {
        // 0 while idle, preparing or failed, so callers never query an unprepared backend.
        return if (this.isInPlaybackState()) this.mediaPlayer?.currentPosition ?: 0 else 0
    }

    override fun getDuration(): Int {
        return if (this.isInPlaybackState()) this.mediaPlayer?.duration ?: 0 else 0
    }

    override fun getPlayState(): Int {
        return this.playState
    }

    override fun getTcpSpeed(): Long {
        // -1 when no player exists.
        return mediaPlayer?.tcpSpeed ?: -1L
    }

    fun isInPlaybackState(): Boolean {
        return this.mediaPlayer != null && playState != -1 &&
                playState != 0 && playState != 1
    }

    override fun isPlaying(): Boolean {
        return playState == 3
    }

    fun mediaPlayerType(): IVideoPlayer.MediaPlayerType {
        return this.mediaPlayerType
    }

    /**
     * Sets the lifecycle flag first, so a pending onPrepared will not start playback.
     */
    override fun onPause() {
        this.isOnPause = true
        this.setPlayOrPause(false)
    }

    /**
     * With shouldPlay false this only clears the lifecycle
     * flag.
     */
    override fun onResume(shouldPlay: Boolean): Boolean {
        this.isOnPause = false
        if (shouldPlay) {
            this.setPlayOrPause(!isUserPause)
        }
        return isUserPause
    }

    override fun openVideo(video: VideoItem) {
        // A new video gets a full retry budget; local items have their cache and temp dirs
        // prepared first.
        this.retryNum = 0
        if (video.isLocal()) {
            MediaUtils.prepareDirs(Ezmfp.getCacheDir(), Ezmfp.getTempDir())
        }
        this.open(video, false)
    }

    override fun pause() {
        this.isUserPause = true
        this.setPlayOrPause(false)
    }

    override fun play() {
        this.isUserPause = false
        this.setPlayOrPause(!isOnPause)
    }

    /**
     * 从头重新播放
     */
    fun rePlay() {
        if (this.isInPlaybackState()) {
            this.isUserPause = false
            // Forcing 4 lets canHandlePlay accept a completed (5) player and lets setPlayOrPause
            // move it to 3.
            playState = 4
            this.seekToTime(0)
            this.play()
        }
    }

    /**
     * Reports onPause if it was playing and stops the progress loop. The state returns to 0 even
     * with no player, so prepareAsync can run again.
     */
    override fun release() {
        this.mediaPlayer?.let {
            if (playState == 3) {
                onVideoPlayListener?.onPause()
            }
            playState = 0
            log("mediaPlayer.release")
            it.release()
            isPlayStart = false
            this.stopTimeHandler()
        }
        playState = 0
        this.mediaPlayer = null
    }

    fun retry() {
        video?.let { video ->
            if (video.isLocal()) {
                // Local playback needs Ezmfp.restartServer to return 1; otherwise error -2 is
                // reported and nothing is reopened.
                if (Ezmfp.restartServer(context) != 1) {
                    log("start serverError")
                    onVideoPlayListener?.onError(-2, "播放服务启动失败")
                    return
                }
            }
            this.open(video, true)
        }
    }

    /**
     * 截屏
     */
    fun screenShot(): Bitmap? {
        if (!this.isInPlaybackState()) return null
        // Tries the backend capture at the last reported video size, falling back to the
        // TextureView bitmap.
        val bitmap = this.mediaPlayer?.captureFrame(videoWidth, videoHeight)
        return bitmap ?: textureView?.bitmap
    }

    override fun seekToTime(position: Int) {
        if (this.isInPlaybackState()) {
            this.mediaPlayer?.seekToTime(position)
        }
    }

    fun setIntervalTime(intervalTime: Long) {
        this.intervalTime = intervalTime
    }

    fun setLogEnable(videoLog: Boolean, playerLog: Boolean) {
        this.videoLog = videoLog
        this.playerLog = playerLog
    }

    override fun setOnVideoPlayListener(listener: IVideoPlayer.VideoPlayListener) {
        this.onVideoPlayListener = listener
    }

    /**
     * 是否使用openSLES
     */
    fun setOpenSLES(openSLES: Boolean) {
        this.openSLES = openSLES
    }

    /**
     * Stored even when not applied, so the value survives until onRenderStart.
     */
    override fun setSpeed(speed: Float) {
        this.speed = speed
        if (this.isInPlaybackState()) {
            this.mediaPlayer?.setSpeed(speed)
        }
    }

    fun setSwDecode(swDecode: Boolean) {
        this.swDecode = swDecode
    }

    /**
     * 播放器绑定显示视图
     */
    override fun setTextureView(textureView: TextureView) {
        this.textureView = textureView
        this.textureView?.let { texture ->
            texture.keepScreenOn = true
            texture.surfaceTextureListener = object : TextureView.SurfaceTextureListener {
                override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
                    surfaceTexture = surface
                    mediaPlayer?.setSurfaceTexture(surface)
                }

                override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {

                }

                override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
                    // Returning true lets the view release the SurfaceTexture; it is not kept for
                    // later players.
                    surfaceTexture = null
                    return true
                }

                override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {

                }
            }
        }
    }

    fun setUseCache(useCache: Boolean) {
        this.useCache = useCache
    }

    fun setVideoWidthHeight(width: Int, height: Int) {
        this.maxVideoWidth = width
        this.maxVideoHeight = height
        // A non-positive height only stores the bounds; the relayout waits for the next size
        // report.
        if (height > 0) {
            this.fixTextureViewLayout(videoWidth, videoHeight)
        }
    }

    override fun supportSpeed(): Boolean {
        // Without a current player, a new one of the same type is built just to ask, without
        // createPlayer being called.
        return mediaPlayer?.supportSpeed() ?: this.createMediaPlayer().supportSpeed()
    }
}
