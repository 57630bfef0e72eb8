/*
 * Adapts PLMediaPlayer to MediaPlayerInterface by forwarding each call to the nullable player.
 * createPlayer builds the AVOptions from swDecode and verbose and constructs the player.
 * setPlayListener then installs five listener objects on that player, so it only takes effect
 * after createPlayer. The adapter owns the Surface it wraps around each SurfaceTexture and frees
 * it in release. Asset and raw-resource sources report an error instead of loading.
 */
package com.zenvaro.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import com.pili.pldroid.player.AVOptions
import com.pili.pldroid.player.PLMediaPlayer
import mediaplayer.MediaPlayerInterface

/**
 * Adapter onto PLMediaPlayer. verbose and swDecode are read only in createPlayer, so
 * changing them later has no effect.
 */
class PlayerSource(private val context: Context,
                   private var verbose: Boolean,
                   private val swDecode: Boolean) : MediaPlayerInterface {
    private var player: PLMediaPlayer? = null
    private var surface: Surface? = null
    private var playListener: MediaPlayerInterface.PlayListener? = null
    override fun setPlayListener(onMediaPlayListener: MediaPlayerInterface.PlayListener) {
        this.playListener = onMediaPlayListener
        // With no player yet, only playListener is stored, and these listeners are never
        // installed.
        player?.apply {
            setOnPreparedListener(PreparedListener(onMediaPlayListener))
            // InfoListener also receives this adapter, unlike the other four listeners.
            setOnInfoListener(InfoListener(onMediaPlayListener, this@PlayerSource))
            setOnErrorListener(ErrorListener(onMediaPlayListener))
            setOnVideoSizeChangedListener(VideoSizeListener(onMediaPlayListener))
            setOnCompletionListener(CompletionListener(onMediaPlayListener))
        }
    }

    override fun setWindowSize(width: Int, height: Int) {

    }

    override fun createPlayer() {
        // 设置option
        val options = AVOptions().apply {
            // The "timeout" option is set to 10 * 1000 = 10000.
            setInteger("timeout", 10 * 1000)
            // swDecode false gives 1, and swDecode true gives 0.
            val mediaCodec = if (!swDecode) 1 else 0
            setInteger("mediacodec", mediaCodec)
            setInteger("live-streaming", 0)

            // The "open-retry-times" option is set to 1.
            setInteger("open-retry-times", 1)

            // verbose true gives log level 0, and verbose false gives 5.
            val logLevel = if (!verbose) 5 else 0
            setInteger("log-level", logLevel)
        }
        player = PLMediaPlayer(context, options)
    }

    override fun setAssetDataSource(fileName: String, context: Context) {
        // Nothing is loaded. The error is delivered only if a listener is already set.
        playListener?.onError(-3, "播放出错 (不支持改路径)")
    }

    override fun setRawResourceSource(rawId: Int, context: Context) {
        playListener?.onError(-3, "播放出错 (不支持改路径)")
    }

    override fun getCurrentPosition(): Int {
        // A missing player yields 0. The Long position is narrowed to Int.
        return player?.currentPosition?.toInt()?:0
    }

    override fun getDuration(): Int {
        // The duration is passed through as-is, so a negative value reaches the caller unchanged.
        return player?.duration?.toInt()?:0
    }

    override fun getTcpSpeed(): Long {
        return -1
    }

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.start()
    }

    override fun prepareAsync() {
        // Readiness arrives through the prepared listener installed by setPlayListener.
        player?.prepareAsync()
    }

    override fun captureFrame(width: Int, height: Int): Bitmap? {
        return null
    }

    override fun release() {
        // The player is released before its surface.
        player?.release()
        surface?.release()
        surface = null
        // Nulling both references makes later calls no-ops.
        player = null
    }

    override fun seekToTime(time: Int) {
        player?.seekTo(time.toLong())
    }

    override fun setDataSource(path: String) {
        player?.setDataSource(path)
    }

    override fun setSpeed(speed: Float) {
        // The speed is forwarded without a check, matching supportSpeed returning true.
        player?.setPlaySpeed(speed)
    }

    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        val oldSurface = surface
        surface = Surface(surfaceTexture)
        // The new surface is handed to the player before the old one is released.
        player?.setSurface(surface)
        oldSurface?.release()
    }

    override fun supportSpeed(): Boolean {
        return true
    }
}
