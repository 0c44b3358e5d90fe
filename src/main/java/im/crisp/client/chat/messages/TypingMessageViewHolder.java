/*
 * Binds the typing indicator by putting three bullet characters into the content view, which is a
 * text label.
 */
package im.crisp.client.chat.messages;

import android.view.View;
import android.widget.TextView;

/**
 * Typing indicator shown while the operator writes.
 */
final class TypingMessageViewHolder extends MessageViewHolder {

    private final TextView dots;

    TypingMessageViewHolder(View itemView) {
        super(itemView);

        dots = (TextView) content;
    }

    final void bind() {
        dots.setText("\u2022\u2022\u2022");
    }
}
