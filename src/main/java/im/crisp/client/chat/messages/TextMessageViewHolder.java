/*
 * Binds a text bubble: setText renders the message with emoji substitution, and applyAttributes
 * colours it with a rounded background of the given colour and a 16 dp corner radius, plus the
 * text colour.
 */
package im.crisp.client.chat.messages;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.utils.DisplayUtils;
import im.crisp.client.internal.utils.EmojiUtils;
import im.crisp.client.internal.utils.RoundedBackgroundDrawable;

/**
 * Text bubble; the inflated content view is the text view itself.
 */
final class TextMessageViewHolder extends MessageViewHolder {

    private static final float radius = DisplayUtils.dpToPx(16);

    private final TextView text;

    TextMessageViewHolder(Context context, View itemView) {
        super(itemView);

        text = (TextView) content;
    }

    final void setText(String message) {
        text.setText(EmojiUtils.getSmiledString(message));
    }

    /**
     * The attributes give colour resource ids, resolved here with a null theme, so no theme
     * attributes apply to them.
     */
    final void applyAttributes(Context context, ChatMessage.Attributes attributes) {
        Resources resources = context.getResources();
        text.setBackground(new RoundedBackgroundDrawable(
                resources.getColor(attributes.getBackgroundColor(), null), radius));
        text.setTextColor(resources.getColor(attributes.getTextColor(), null));
    }
}
