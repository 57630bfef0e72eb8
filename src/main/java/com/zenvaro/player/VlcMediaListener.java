package com.zenvaro.player;

import org.videolan.libvlc.interfaces.IMedia;

public final class VlcMediaListener implements IMedia.EventListener {

    public VlcMediaListener(VlcPlayer vlcPlayer) {
    }

    @Override 
    public final void onEvent(IMedia.Event event) {
    }
}
