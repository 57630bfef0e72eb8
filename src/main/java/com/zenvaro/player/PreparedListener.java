package com.zenvaro.player;

import com.pili.pldroid.player.PLOnPreparedListener;

import playback.Player;

public final class PreparedListener implements PLOnPreparedListener {
    public final Player.Listener listener;

    public PreparedListener(Player.Listener listener) {
        this.listener = listener;
    }

    @Override 
    public final void onPrepared(int i) {
    }
}
