/*
 * Binds an audio message as a text label with a play mark and the duration; each tap streams the
 * URL through a new MediaPlayer that starts once prepared and releases itself when playback
 * completes.
 */
package im.crisp.client.chat.messages;

import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import im.crisp.client.internal.data.content.AudioContent;

import java.io.IOException;

/**
 * Audio message: shows its length and plays it on tap.
 */
final class AudioMessageViewHolder extends MessageViewHolder {

    private final TextView label;

    AudioMessageViewHolder(View itemView) {
        super(itemView);

        label = (TextView) content;
    }

    final void bind(AudioContent audio) {
        // formatElapsedTime reads the duration as seconds, so 75 is shown as 01:15 after the play
        // mark.
        label.setText("\u25B6 " + DateUtils.formatElapsedTime(audio.getDuration()));
        label.setOnClickListener(v -> play(audio.getUrl()));
    }

    private static void play(String url) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(url);
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            // When setDataSource fails, no completion callback will run, so the player is released
            // here.
            player.release();
        }
    }
}
