package com.zenvaro.player;

import com.pili.pldroid.player.PLOnErrorListener;

import playback.Player;

public final class ErrorListener implements PLOnErrorListener {
    public final Player.Listener listener;

    public ErrorListener(Player.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final boolean onError(int i, Object obj) {
        return false;
    }
}
