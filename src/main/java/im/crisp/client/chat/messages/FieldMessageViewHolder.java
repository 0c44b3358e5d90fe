/*
 * Shows a field question with a text box and a send button; while the field has no value the user
 * can type and send, and once it has one the box and button are disabled and show the stored
 * answer.
 */
package im.crisp.client.chat.messages;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import im.crisp.client.R;
import im.crisp.client.internal.controllers.ChatController;
import im.crisp.client.internal.data.content.FieldContent;
import im.crisp.client.internal.utils.EmojiUtils;

/**
 * Field message: a question the user answers once in a text box.
 */
final class FieldMessageViewHolder extends MessageViewHolder {

    private final TextView text;
    private final EditText input;
    private final Button send;

    FieldMessageViewHolder(View itemView) {
        super(itemView);

        text = itemView.findViewById(R.id.text_message);
        input = itemView.findViewById(R.id.field_input);
        send = itemView.findViewById(R.id.field_send);
    }

    final void bind(FieldContent field, long messageId) {
        text.setText(EmojiUtils.getSmiledString(field.getText()));
        // An answered field shows its value locked.
        boolean answered = field.getValue() != null;
        input.setText(answered ? field.getValue() : "");
        input.setEnabled(!answered);
        send.setEnabled(!answered);
        send.setOnClickListener(v -> {
            // Blank or whitespace-only input is ignored; otherwise the trimmed value is stored on
            // the FieldContent before the controller sends it with the message id, so a later bind
            // with this same content object shows it locked.
            String value = input.getText().toString().trim();
            if (value.isEmpty()) {
                return;
            }
            field.setValue(value);
            ChatController.getInstance().sendFieldAnswer(messageId, field);
        });
    }
}
