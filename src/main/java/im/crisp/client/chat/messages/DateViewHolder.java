/*
 * Fills a day header from a Date, formatted for the device locale with weekday and date but no
 * time, using the item view's context.
 */
package im.crisp.client.chat.messages;

import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;

import java.util.Date;

/**
 * Header row naming the day of the messages below it.
 */
final class DateViewHolder extends RecyclerView.ViewHolder {

    private final TextView label;

    DateViewHolder(View itemView) {
        super(itemView);

        label = itemView.findViewById(R.id.message_date);
    }

    final void bind(Date date) {
        label.setText(DateUtils.formatDateTime(itemView.getContext(), date.getTime(),
                DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE));
    }
}
