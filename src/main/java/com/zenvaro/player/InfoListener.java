/*
 * Translates player info events for the PlayListener. Only the rendering-start and buffering-start
 * codes are forwarded, to onRenderStart and onBufferingStart, and every other code is dropped
 * along with extra and extraData.
 */
package com.zenvaro.player;

import com.pili.pldroid.player.PLOnInfoListener;

import mediaplayer.MediaPlayerInterface;

public final class InfoListener implements PLOnInfoListener {
    public final MediaPlayerInterface.PlayListener listener;

    public InfoListener(MediaPlayerInterface.PlayListener listener, PlayerSource player) {
        this.listener = listener;
    }

    @Override
    public final void onInfo(int what, int extra, Object extraData) {
        if (what == PLOnInfoListener.MEDIA_INFO_VIDEO_RENDERING_START) listener.onRenderStart();
        else if (what == PLOnInfoListener.MEDIA_INFO_BUFFERING_START) listener.onBufferingStart();
    }
}
