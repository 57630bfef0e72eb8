/*
 * Maps VLC player events onto the shared PlayListener; events of other types fall through the
 * switch unreported.
 */
package com.zenvaro.player;

import org.videolan.libvlc.MediaPlayer;

import mediaplayer.MediaPlayerInterface;

public final class VlcEventListener implements MediaPlayer.EventListener {
    public final MediaPlayerInterface.PlayListener listener;

    public VlcEventListener(MediaPlayerInterface.PlayListener listener, VlcPlayer vlcPlayer) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(MediaPlayer.Event event) {
        switch (event.type) {
            case MediaPlayer.Event.Vout:
                // A video output count above zero marks rendering start, and a Vout event with
                // count 0 is ignored.
                if (event.getVoutCount() > 0) listener.onRenderStart();
                break;
            case MediaPlayer.Event.Buffering:
                // Buffering below 100 percent reports a buffering start, and reaching 100 reports
                // nothing.
                if (event.getBuffering() < 100f) listener.onBufferingStart();
                break;
            case MediaPlayer.Event.EndReached:
                listener.onCompletion();
                break;
            case MediaPlayer.Event.EncounteredError:
                // No code is read from the event, so -1 is passed.
                listener.onError(-1, "播放出错");
                break;
        }
    }
}
