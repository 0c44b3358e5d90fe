/*
 * Shows a picker message as a themed card, with its text above a nested list of options. Each bind
 * builds a fresh PickerAdapter from the content, while the gap between options comes from an item
 * decoration added once when the holder is created.
 */
package im.crisp.client.chat.messages;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.data.content.PickerContent;
import im.crisp.client.internal.utils.DisplayUtils;
import im.crisp.client.internal.utils.EmojiUtils;
import im.crisp.client.internal.utils.Theme;

final class PickerMessageViewHolder extends MessageViewHolder {

    /**
     * Gap between consecutive options: 8dp, converted to pixels once.
     */
    private static final int spacing = (int) DisplayUtils.dpToPx(8);

    private final CardView card;
    private final TextView text;
    private final RecyclerView pickerList;
    private PickerAdapter pickerAdapter;

    private static final class SpacingDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;

        SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // The top offset is 0 when parent.getChildAdapterPosition(view) returns 0 and spacing
            // otherwise. Three options get 0, 8dp and 8dp.
            outRect.bottom = 0;
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = 0;
            } else {
                outRect.top = spacing;
            }
        }
    }

    PickerMessageViewHolder(View itemView) {
        super(itemView);

        card = itemView.findViewById(R.id.message_content);
        text = itemView.findViewById(R.id.text_message);
        pickerList = itemView.findViewById(R.id.picker_message);
        // Added in the constructor rather than in bind, because decorations stack: adding one on
        // each bind would widen the gap every time the holder is reused.
        pickerList.addItemDecoration(new SpacingDecoration(spacing));
    }

    private void applyCardTheme() {
        card.setCardBackgroundColor(Theme.ThemeProvider.getThemeColor().getRegular());
    }

    /**
     * A new adapter on each bind, so the list shows this message's options and whether one of them
     * is already selected.
     */
    final void bind(PickerContent content, long messageId) {
        applyCardTheme();
        text.setText(EmojiUtils.getSmiledString(content.getText()));
        pickerAdapter = new PickerAdapter(content, messageId);
        pickerList.setAdapter(pickerAdapter);
    }
}
