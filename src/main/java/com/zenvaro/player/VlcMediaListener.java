/*
 * Watches VLC media events and calls vlcPlayer.onParsed when the parsed state changes; every other
 * media event type is ignored.
 */
package com.zenvaro.player;

import org.videolan.libvlc.interfaces.IMedia;

public final class VlcMediaListener implements IMedia.EventListener {

    private final VlcPlayer vlcPlayer;

    public VlcMediaListener(VlcPlayer vlcPlayer) {
        this.vlcPlayer = vlcPlayer;
    }

    @Override 
    public final void onEvent(IMedia.Event event) {
        if (event.type == IMedia.Event.ParsedChanged) vlcPlayer.onParsed();
    }
}
