/*
 * Relays each video size change from the player to listener.onVideoSizeChanged with the same width
 * and height, keeping no state of its own.
 */
package com.zenvaro.player;

import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import mediaplayer.MediaPlayerInterface;

public final class VideoSizeListener implements PLOnVideoSizeChangedListener {
    public final MediaPlayerInterface.PlayListener listener;

    public VideoSizeListener(MediaPlayerInterface.PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onVideoSizeChanged(int width, int height) {
        listener.onVideoSizeChanged(width, height);
    }
}
