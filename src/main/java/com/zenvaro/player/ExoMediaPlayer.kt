/*
 * Adapts ExoPlayer's SimpleExoPlayer to MediaPlayerInterface. Every method acts through the
 * nullable player and silently does nothing until createPlayer has built it. setPlayListener
 * builds a Player.Listener that turns ExoPlayer state and event callbacks into PlayListener calls,
 * and it attaches that listener only if the player already exists. The adapter owns the Surface it
 * wraps around each SurfaceTexture, and release frees both. Asset and raw-resource sources are not
 * loaded; they only report an error.
 */
package com.zenvaro.player

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Build
import android.view.Surface
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.video.VideoSize
import mediaplayer.MediaPlayerInterface

class ExoMediaPlayer(private val context: Context) : MediaPlayerInterface {
    private var player: SimpleExoPlayer? = null
    private var surface: Surface? = null
    private var playerListener: Player.Listener? = null
    private var playListener: MediaPlayerInterface.PlayListener? = null

    override fun setPlayListener(onMediaPlayListener: MediaPlayerInterface.PlayListener) {
        this.playListener = onMediaPlayListener

        playerListener = object : Player.Listener {
            // Each listener object has its own flag, so onPrepared fires once, on the first
            // STATE_READY. Later READY states, after buffering or a seek, do not repeat it.
            private var prepared = false

            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_BUFFERING -> onMediaPlayListener.onBufferingStart()
                    Player.STATE_ENDED -> onMediaPlayListener.onCompletion()
                    Player.STATE_READY -> if (!prepared) {
                        prepared = true
                        onMediaPlayListener.onPrepared()
                    }
                }
            }

            override fun onPlayerError(error: ExoPlaybackException) {
                // ExoPlaybackException's type is passed through as the error code, and its message
                // is embedded in the text.
                onMediaPlayListener.onError(error.type, "播放出错 (${error.message})")
            }

            override fun onRenderedFirstFrame() {
                onMediaPlayListener.onRenderStart()
            }

            override fun onVideoSizeChanged(videoSize: VideoSize) {
                onMediaPlayListener.onVideoSizeChanged(videoSize.width, videoSize.height)
            }

            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                // Only seek-caused discontinuities count as seek completion. Other reasons, such
                // as automatic transitions, are ignored.
                if (reason == Player.DISCONTINUITY_REASON_SEEK) onMediaPlayListener.onSeekComplete()
            }
        }
        // If createPlayer has not run yet, the listener is stored but not attached, and no later
        // method attaches it, so call this after createPlayer.
        player?.addListener(playerListener!!)
    }

    override fun setWindowSize(width: Int, height: Int) {

    }

    override fun createPlayer() {
        player = SimpleExoPlayer.Builder(context).build()
    }

    override fun setAssetDataSource(fileName: String, context: Context) {
        // Nothing is loaded. The error reaches the caller only if a listener has already been set.
        playListener?.onError(-3, "播放出错 (不支持改路径)")
    }

    override fun setRawResourceSource(rawId: Int, context: Context) {
        playListener?.onError(-3, "播放出错 (不支持改路径)")
    }

    override fun getCurrentPosition(): Int {
        // A missing player reads as 0, and the Long millisecond position is narrowed to Int.
        return (player?.currentPosition?:0).toInt()
    }

    override fun getDuration(): Int {
        // An unknown duration (C.TIME_UNSET, negative) is reported as 0.
        return (player?.duration?:0).coerceAtLeast(0).toInt()
    }

    override fun pause() {
        // Pausing only clears playWhenReady. The player keeps its loaded media and position.
        player?.playWhenReady = false
    }

    override fun play() {
        player?.playWhenReady = true
    }

    override fun prepareAsync() {
        // Loading starts here. Readiness is reported later through the listener's first
        // STATE_READY.
        player?.prepare()
    }

    override fun captureFrame(width: Int, height: Int): Bitmap? {
        return null
    }

    override fun getTcpSpeed(): Long {
        return -1
    }

    override fun release() {
        // The listener is removed before release, so no callbacks reach PlayListener afterwards.
        playerListener?.let { player?.removeListener(it) }
        player?.release()

        surface?.release()
        surface = null
        // Clearing the reference turns every later call into a no-op until createPlayer runs
        // again.
        player = null
    }

    override fun seekToTime(time: Int) {
        player?.seekTo(time.toLong())
    }

    override fun setDataSource(path: String) {
        val mediaItem = MediaItem.fromUri(Uri.parse(path))
        player?.setMediaItem(mediaItem)
    }

    override fun setSpeed(speed: Float) {
        if (supportSpeed()) {
            // Pitch stays at 1f. Below API 23 the requested speed is dropped silently.
            player?.setPlaybackParameters(PlaybackParameters(speed, 1f))
        }
    }

    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {
        val oldSurface = surface
        surface = Surface(surfaceTexture)
        // The new surface is attached before the old one is released, so the player never holds a
        // released surface.
        player?.setVideoSurface(surface)
        oldSurface?.release()
    }

    override fun supportSpeed(): Boolean {
        return Build.VERSION.SDK_INT >= 23
    }
}
