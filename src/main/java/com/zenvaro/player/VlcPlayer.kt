/*
 * Adapts LibVLC to MediaPlayerInterface. createPlayer builds a LibVLC instance, adding -vvv when
 * verbose, plus a MediaPlayer on it. Each data-source method builds a Media from that LibVLC,
 * assigns it to the player and sets hardware decoding from swDecode. Preparing means parsing the
 * media asynchronously. VlcMediaListener is given this adapter, and onParsed forwards to
 * onPrepared. The expected order is createPlayer, then a source, then prepareAsync, because the
 * media listener binds to whichever Media exists at the time it is attached.
 */
package com.zenvaro.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import mediaplayer.MediaPlayerInterface
import java.io.IOException
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer

class VlcPlayer(private val context: Context,
                private var verbose: Boolean,
                private val swDecode: Boolean) : MediaPlayerInterface {

    private var player: MediaPlayer? = null
    private var libVlc: LibVLC? = null
    private var media: Media? = null
    private var playListener: MediaPlayerInterface.PlayListener? = null
    override fun setPlayListener(onMediaPlayListener: MediaPlayerInterface.PlayListener) {
        this.playListener = onMediaPlayListener
        // media is still null if no source has been set. prepareAsync attaches the listener again
        // for that case.
        media?.setEventListener(VlcMediaListener(this))
        player?.setEventListener(VlcEventListener(onMediaPlayListener, this))
    }

    override fun setWindowSize(width: Int, height: Int) {
        // Unlike the other adapters, the window size is forwarded to the video output.
        player?.vlcVout?.setWindowSize(width, height)
    }

    override fun createPlayer() {
        val createList: ArrayList<String> = ArrayList()
        // Without verbose, LibVLC gets an empty option list.
        if (verbose) createList.add("-vvv")
        libVlc = LibVLC(context, createList)
        player = MediaPlayer(libVlc).apply {
            // 这么设置可以自适应
            aspectRatio = null
            scale = 0f
        }
    }

    override fun setAssetDataSource(fileName: String, context: Context) {
        try {
            // openFd throws IOException, for example for a missing file. That case is reported
            // with code -2.
            val assetFileDescriptor = context.assets.openFd(fileName)
            media = Media(libVlc, assetFileDescriptor)
            player?.media = media
            // Hardware decoding is enabled unless swDecode is set, and the second argument forces
            // that choice.
            media?.setHWDecoderEnabled(!swDecode, true)
        } catch (e: IOException) {
            e.printStackTrace()
            playListener?.onError(-2, "播放出错 (文件打开失败)")
        }
    }

    override fun setRawResourceSource(rawId: Int, context: Context) {
        // Unlike the asset path, failures here are not caught and propagate to the caller.
        val assetFileDescriptor = context.resources.openRawResourceFd(rawId)
        media = Media(libVlc, assetFileDescriptor)
        player?.media = media
        media?.setHWDecoderEnabled(!swDecode, true)
    }


    override fun getCurrentPosition(): Int {
        // player.time is in milliseconds, narrowed to Int; a missing player gives 0.
        return player?.time?.toInt()?:0
    }

    override fun getDuration(): Int {
        // A negative length, such as an unknown duration, is reported as 0.
        val length = player?.length?.toInt()?:0
        return if(length >= 0) length else 0
    }

    override fun pause() {
        player?.pause()
    }

    override fun play() {
        player?.play()
    }

    override fun prepareAsync() {
        // The listener is attached to the current Media, which may have been created after
        // setPlayListener ran.
        media?.setEventListener(VlcMediaListener(this))
        media?.parseAsync()
    }

    // Parsing done: the media is ready to play.
    fun onParsed() {
        // Does nothing if no listener has been set.
        playListener?.onPrepared()
    }

    override fun captureFrame(width: Int, height: Int): Bitmap? {
        return null
    }

    override fun getTcpSpeed(): Long {
        return -1
    }

    /**
     * The player is stopped and detached from its views before release. LibVLC is released last
     * because the player and the media were built from it.
     */
    override fun release() {
        player?.stop()
        player?.vlcVout?.detachViews()
        player?.release()
        media?.release()
        // Nulling media keeps later listener attachment and parsing from touching a released
        // object.
        media = null
        libVlc?.release()
        player = null
        libVlc = null
    }

    override fun seekToTime(time: Int) {
        // The time is set in milliseconds on the player directly.
        player?.setTime(time.toLong())
    }

    override fun setDataSource(path: String) {
        // This requires createPlayer to have run, because the Media is built from libVlc.
        media = Media(libVlc, Uri.parse(path))
        player?.media = media
        media?.setHWDecoderEnabled(!swDecode, true)
    }

    override fun setSpeed(speed: Float) {
        // The rate applies to the current player only. Nothing is stored for a player created
        // later.
        player?.rate = speed
    }

    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        // No Surface is created or owned here. The texture is given to the video output, and the
        // views are attached afterwards; release detaches them.
        player?.vlcVout?.setVideoSurface(surfaceTexture)
        player?.vlcVout?.attachViews()
    }

    override fun supportSpeed(): Boolean {
        return true
    }
}
