// Stand-in for the PLDroid player SDK's PLMediaPlayer (com.pili.pldroid.player, not served; its natives can't load here):
// the members the app calls, played by android.media.MediaPlayer.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.view.Surface;

import java.io.IOException;

/**
 * Backed by android.media.MediaPlayer; the constructor ignores its options, which the SDK applies.
 */
public class PLMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();

    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        // Always reports 0 as the prepared time, where the SDK gives the time taken.
        player.setOnPreparedListener(mp -> listener.onPrepared(0));
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
        player.setOnInfoListener((mp, what, extra) -> {
            listener.onInfo(what, extra, null);
            return false;
        });
    }

    public void setOnErrorListener(PLOnErrorListener listener) {
        player.setOnErrorListener((mp, what, extra) -> listener.onError(what, extra));
    }

    public void setOnVideoSizeChangedListener(PLOnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener((mp, w, h) -> listener.onVideoSizeChanged(w, h));
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        player.setOnCompletionListener(mp -> listener.onCompletion());
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public void pause() {
        player.pause();
    }

    public void start() {
        player.start();
    }

    public void prepareAsync() {
        player.prepareAsync();
    }

    public void release() {
        player.release();
    }

    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    public void setPlaySpeed(float speed) {
        player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
    }

    public void setSurface(Surface surface) {
        player.setSurface(surface);
    }
}
