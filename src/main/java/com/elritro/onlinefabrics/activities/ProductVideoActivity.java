/*
 * Plays the video named by the launching intent's link extra in a YouTubePlayerView. The extra is
 * read, and the listener that loads it is added, only when the intent carries extras; without them
 * the player is left with nothing to load. When the player reports ready, the listener loads the
 * video from 0 seconds and calls play.
 */
package com.elritro.onlinefabrics.activities;

import android.os.Bundle;
import android.util.Log;

import com.elritro.onlinefabrics.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class ProductVideoActivity extends androidx.appcompat.app.AppCompatActivity {
    private String videoLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_video);
        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // Registering the view as a lifecycle observer lets it respond to the activity's lifecycle
        // events itself.
        getLifecycle().addObserver(youTubePlayerView);

        if (getIntent().getExtras() != null) {
            videoLink = getIntent().getStringExtra("link");
            Log.e("TAG", "onCreate: " + videoLink);
            youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    // loadVideo takes a video ID, so the link extra must hold an ID rather than a
                    // full URL.
                    youTubePlayer.loadVideo(videoLink, 0);
                    youTubePlayer.play();
                }
            });
        }
    }
}
