package com.zenvaro.player;

import com.pili.pldroid.player.PLOnCompletionListener;

import playback.Player;

public final class CompletionListener implements PLOnCompletionListener {
    public final Player.Listener listener;

    public CompletionListener(Player.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompletion() {
    }
}
