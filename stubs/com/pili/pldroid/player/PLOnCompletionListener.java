// Stand-in for the PLDroid player SDK's PLOnCompletionListener (com.pili.pldroid.player, not served): the member the app calls.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
