// Stand-in for the PLDroid player SDK's PLOnPreparedListener (com.pili.pldroid.player, not served): the member the app calls.
package com.pili.pldroid.player;

public interface PLOnPreparedListener {
    void onPrepared(int preparedTime);
}
