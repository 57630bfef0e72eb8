/*
 * Forwards player errors to the PlayListener with a fixed message plus the code, so code -2 gives
 * "播放出错 (-2)". It ignores extraData and returns true to the player.
 */
package com.zenvaro.player;

import com.pili.pldroid.player.PLOnErrorListener;

import mediaplayer.MediaPlayerInterface;

public final class ErrorListener implements PLOnErrorListener {
    public final MediaPlayerInterface.PlayListener listener;

    public ErrorListener(MediaPlayerInterface.PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onError(int errorCode, Object extraData) {
        listener.onError(errorCode, "播放出错 (" + errorCode + ")");
        return true;
    }
}
