// Stand-in for android-youtube-player's AbstractYouTubePlayerListener (renamed listeners.PlayerListener; not served here).
package listeners;

import player.VideoPlayer;

public abstract class PlayerListener {

    public void onReady(VideoPlayer youTubePlayer) {
    }
}
