/*
 * Sets the call sequence VideoPlayer uses on every engine: create the player, attach a listener
 * and surface, give a source (path, asset or raw resource), prepare asynchronously, then play,
 * pause, seek or change speed, and finally release. PlayListener carries the engine's events back.
 */
package mediaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;

/**
 * The one interface of the player backends (IJK, Android, Exo, VLC, PL) that VideoPlayer drives.
 */
public interface MediaPlayerInterface {

    interface PlayListener {
        void onCompletion();

        void onError(int what, String msg);

        void onBufferingStart();

        void onVideoSizeChanged(int width, int height);

        void onSeekComplete();

        void onRenderStart();

        void onPrepared();
    }

    void setPlayListener(PlayListener listener);

    void setWindowSize(int width, int height);

    void createPlayer();

    void setAssetDataSource(String fileName, Context context);

    void setRawResourceSource(int rawId, Context context);

    int getCurrentPosition();

    int getDuration();

    void pause();

    void play();

    void prepareAsync();

    Bitmap captureFrame(int width, int height);

    long getTcpSpeed();

    void release();

    void seekToTime(int time);

    void setDataSource(String path);

    void setSpeed(float speed);

    void setSurfaceTexture(SurfaceTexture surfaceTexture);

    /**
     * False means setSpeed may be accepted without changing the rate, as in NullMediaPlayer.
     */
    boolean supportSpeed();
}
