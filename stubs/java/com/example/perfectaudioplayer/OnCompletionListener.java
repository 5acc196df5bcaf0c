// Stand-in for com.example.perfectaudioplayer.OnCompletionListener of the PerfectAudioPlayer library
// (not served by any registry): told when the song has played to its end.
package com.example.perfectaudioplayer;

public interface OnCompletionListener {
    void onComplete();
}
