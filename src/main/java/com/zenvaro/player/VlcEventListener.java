package com.zenvaro.player;

import org.videolan.libvlc.MediaPlayer;

import playback.Player;

public final class VlcEventListener implements MediaPlayer.EventListener {
    public final Player.Listener listener;

    public VlcEventListener(Player.Listener listener, VlcPlayer vlcPlayer) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(MediaPlayer.Event event) {
    }
}
