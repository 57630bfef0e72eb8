/*
 * Passes the player's prepared event on to listener.onPrepared, dropping the preparedTime value
 * the player supplies and keeping no other state.
 */
package com.zenvaro.player;

import com.pili.pldroid.player.PLOnPreparedListener;

import mediaplayer.MediaPlayerInterface;

public final class PreparedListener implements PLOnPreparedListener {
    public final MediaPlayerInterface.PlayListener listener;

    public PreparedListener(MediaPlayerInterface.PlayListener listener) {
        this.listener = listener;
    }

    @Override 
    public final void onPrepared(int preparedTime) {
        listener.onPrepared();
    }
}
