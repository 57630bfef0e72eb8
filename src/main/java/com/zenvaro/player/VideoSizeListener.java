package com.zenvaro.player;

import com.pili.pldroid.player.PLOnVideoSizeChangedListener;

import playback.Player;

public final class VideoSizeListener implements PLOnVideoSizeChangedListener {
    public final Player.Listener listener;

    public VideoSizeListener(Player.Listener listener) {
        this.listener = listener;
    }

    @Override
    public final void onVideoSizeChanged(int i, int i2) {
    }
}
