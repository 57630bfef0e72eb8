// Stand-in for the PLDroid player SDK's PLOnInfoListener (com.pili.pldroid.player, not served): the members the app uses.
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;

    void onInfo(int what, int extra, Object extraData);
}
