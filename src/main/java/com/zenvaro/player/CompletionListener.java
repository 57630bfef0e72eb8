/*
 * Adapts the player's completion callback to the shared PlayListener, passing each completion
 * straight to listener.onCompletion with no state of its own.
 */
package com.zenvaro.player;

import com.pili.pldroid.player.PLOnCompletionListener;

import mediaplayer.MediaPlayerInterface;

public final class CompletionListener implements PLOnCompletionListener {
    public final MediaPlayerInterface.PlayListener listener;

    public CompletionListener(MediaPlayerInterface.PlayListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompletion() {
        listener.onCompletion();
    }
}
