/*
 * Implements MediaPlayerInterface with no effect: controls and setters do nothing, position and
 * duration read 0, captureFrame gives null and supportSpeed false. A caller can therefore run the
 * same call sequence as on a working engine without checks.
 */
package media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import mediaplayer.MediaPlayerInterface

/**
 * Engine for a type without a backend: it accepts every call and plays nothing.
 */
class NullMediaPlayer : MediaPlayerInterface {
    override fun setPlayListener(listener: MediaPlayerInterface.PlayListener) {}
    override fun setWindowSize(width: Int, height: Int) {}
    override fun createPlayer() {}
    override fun setAssetDataSource(fileName: String, context: Context) {}
    override fun setRawResourceSource(rawId: Int, context: Context) {}
    override fun getCurrentPosition(): Int = 0
    override fun getDuration(): Int = 0
    override fun pause() {}
    override fun play() {}
    override fun prepareAsync() {}
    override fun captureFrame(width: Int, height: Int): Bitmap? = null
    /**
     * -1 is the same value IjkPlayer returns when it has no network speed.
     */
    override fun getTcpSpeed(): Long = -1
    override fun release() {}
    override fun seekToTime(time: Int) {}
    override fun setDataSource(path: String) {}
    override fun setSpeed(speed: Float) {}
    override fun setSurfaceTexture(surfaceTexture: SurfaceTexture) {}
    override fun supportSpeed(): Boolean = false
}
