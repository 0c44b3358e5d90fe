// Stand-in for android-youtube-player's YouTubePlayer (renamed player.VideoPlayer; not served here).
package player;

public interface VideoPlayer {

    void loadVideo(String videoId, float startSeconds);

    void play();
}
