// Stand-in for the PLDroid player SDK's PLOnErrorListener (com.pili.pldroid.player, not served): the member the app calls.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    boolean onError(int errorCode, Object extraData);
}
