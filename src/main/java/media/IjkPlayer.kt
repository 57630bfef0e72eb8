/*
 * Drives one android.media.MediaPlayer behind MediaPlayerInterface. Every call goes through the
 * nullable player field, so createPlayer must come first; until then, and after release(), calls
 * are silently skipped and reads return 0. The requested speed is kept in a field and applied only
 * while playing or at play(). The Surface made from each SurfaceTexture belongs to this class and
 * is released when replaced or on release(). Frame capture and TCP speed give null and -1.
 */
package media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.os.Build
import android.view.Surface
import mediaplayer.MediaPlayerInterface

/**
 * Default engine. The ijkplayer library it wrapped is not served, so it runs on
 * android.media.MediaPlayer; log and swDecode only configured the ijk natives.
 */
class IjkPlayer(private val log: Boolean, private val swDecode: Boolean) : MediaPlayerInterface {
    private var player: MediaPlayer? = null
    private var surface: Surface? = null
    private var openSles = false
    /**
     * Requested rate; play() reapplies it whenever it differs from the default 1f.
     */
    private var speed = 1f

    fun setOpenSles(openSles: Boolean) {
        this.openSles = openSles
    }

    /**
     * Listeners go on the current player only, so this must follow createPlayer; a later
     * createPlayer makes a fresh MediaPlayer without them.
     */
    override fun setPlayListener(listener: MediaPlayerInterface.PlayListener) {
        player?.apply {
            setOnPreparedListener { listener.onPrepared() }
            setOnCompletionListener { listener.onCompletion() }
            setOnSeekCompleteListener { listener.onSeekComplete() }
            setOnVideoSizeChangedListener { _, w, h -> listener.onVideoSizeChanged(w, h) }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { _, what, extra ->
                listener.onError(what, "播放出错 ($what,$extra)")
                true
            }
            // Only rendering start and buffering start are forwarded; every other info code is
            // dropped.
            setOnInfoListener { _, what, _ ->
                when (what) {
                    MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> listener.onRenderStart()
                    MediaPlayer.MEDIA_INFO_BUFFERING_START -> listener.onBufferingStart()
                }
                false
            }
        }
    }

    override fun setWindowSize(width: Int, height: Int) {}

    override fun createPlayer() {
        player = MediaPlayer()
    }

    override fun setAssetDataSource(fileName: String, context: Context) {
        // use closes the asset descriptor once setDataSource has read it; offset and length limit
        // playback to that one asset inside the package.
        context.assets.openFd(fileName).use { player?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
    }

    override fun setRawResourceSource(rawId: Int, context: Context) {
        context.resources.openRawResourceFd(rawId).use { player?.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
    }

    override fun getCurrentPosition(): Int = player?.currentPosition ?: 0

    override fun getDuration(): Int = player?.duration ?: 0

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.start()
        // Picks up a speed set while paused; at 1f nothing is set because that is the normal rate.
        if (speed != 1f) applySpeed()
    }

    override fun prepareAsync() {
        player?.prepareAsync()
    }

    override fun captureFrame(width: Int, height: Int): Bitmap? = null

    override fun getTcpSpeed(): Long = -1

    /**
     * The player is released before the surface it renders to. Both fields are nulled, so later
     * calls do nothing until createPlayer runs again.
     */
    override fun release() {
        player?.release()
        surface?.release()
        surface = null
        player = null
    }

    override fun seekToTime(time: Int) {
        player?.seekTo(time)
    }

    override fun setDataSource(path: String) {
        player?.setDataSource(path)
    }

    override fun setSpeed(speed: Float) {
        this.speed = speed
        // Setting a speed on a paused MediaPlayer starts it, so a paused player gets it at play().
        if (player?.isPlaying == true) applySpeed()
    }

    private fun applySpeed() {
        // PlaybackParams needs API 23; below that the speed is stored but never applied.
        if (supportSpeed()) player?.playbackParams = PlaybackParams().setSpeed(speed)
    }

    /**
     * The new surface is attached before the old one is released, so the player never holds a
     * released surface. With no player, the surface is only kept, and a player created later does
     * not get it from here.
     */
    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        val oldSurface = surface
        surface = Surface(surfaceTexture)
        player?.setSurface(surface)
        oldSurface?.release()
    }

    override fun supportSpeed(): Boolean = Build.VERSION.SDK_INT >= 23
}
