// Stand-in for android-youtube-player's YouTubePlayerView (not served here): no web player; it reports
// ready on the main Looper and shows the id of the video it was asked to load and play.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final TextView videoText;
    private final YouTubePlayer player = new YouTubePlayer() {
        private String videoId;

        @Override
        public void loadVideo(String id, float startSeconds) {
            videoId = id;
            videoText.setText("YouTube " + id + " @" + (int) startSeconds + "s");
        }

        @Override
        public void play() {
            if (videoId != null) videoText.setText("YouTube " + videoId + " \u25B6");
        }
    };

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoText = new TextView(context);
        videoText.setGravity(Gravity.CENTER);
        addView(videoText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Always returns true and posts onReady again on every call, with no player to load; the
     * library returns whether the listener was new and calls onReady once its player loads.
     */
    public boolean addYouTubePlayerListener(AbstractYouTubePlayerListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onReady(player));
        return true;
    }
}
