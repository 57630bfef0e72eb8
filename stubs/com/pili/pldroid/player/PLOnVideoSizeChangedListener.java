// Stand-in for the PLDroid player SDK's PLOnVideoSizeChangedListener (com.pili.pldroid.player, not served): the member the app calls.
package com.pili.pldroid.player;

public interface PLOnVideoSizeChangedListener {
    void onVideoSizeChanged(int width, int height);
}
