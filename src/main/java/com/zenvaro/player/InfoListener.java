package com.zenvaro.player;

import com.pili.pldroid.player.PLOnInfoListener;

import playback.Player;

public final class InfoListener implements PLOnInfoListener {
    public final Player.Listener listener;

    public InfoListener(Player.Listener listener, PiliPlayer player) {
        this.listener = listener;
    }

    @Override
    public final void onInfo(int i, int i2, Object obj) {
    }
}
