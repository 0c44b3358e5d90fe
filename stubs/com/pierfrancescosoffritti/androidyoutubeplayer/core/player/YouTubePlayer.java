// Stand-in for android-youtube-player's YouTubePlayer (not served here).
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player;

public interface YouTubePlayer {

    void loadVideo(String videoId, float startSeconds);

    void play();
}
