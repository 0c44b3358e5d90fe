/*
 * Binds an identity picker: the question text goes above, and the options are listed through a
 * PickerAdapter rebuilt on every bind. Choosing an option marks it on the content, refreshes the
 * adapter, tells the listener set by setListener if there is one, and sends the answer to the
 * ChatController with the message id.
 */
package im.crisp.client.chat.messages;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.controllers.ChatController;
import im.crisp.client.internal.data.ChatEvent;
import im.crisp.client.internal.data.ChatEvent.ChatEventListener;
import im.crisp.client.internal.data.content.PickerContent;
import im.crisp.client.internal.utils.EmojiUtils;

/**
 * Identity prompt: a picker whose choice also goes to the screen's listener.
 */
final class IdentityMessageViewHolder extends MessageViewHolder {

    private final TextView text;
    private final RecyclerView optionList;
    /**
     * Replaced on each bind; the selection callback reaches the current adapter through this
     * field.
     */
    private PickerAdapter pickerAdapter;
    private ChatEventListener listener;

    IdentityMessageViewHolder(View itemView) {
        super(itemView);

        text = itemView.findViewById(R.id.text_message);
        optionList = itemView.findViewById(R.id.picker_message);
    }

    final void bind(PickerContent content, long messageId) {
        text.setText(EmojiUtils.getSmiledString(content.getText()));
        pickerAdapter = new PickerAdapter(content.getOptions(),
                option -> onOptionSelected(content, messageId, option));
        optionList.setAdapter(pickerAdapter);
    }

    /**
     * May be set before or after bind; while it is null, a choice still gets recorded and sent,
     * but no event is raised.
     */
    final void setListener(ChatEventListener listener) {
        this.listener = listener;
    }

    private void onOptionSelected(PickerContent content, long messageId,
                                  PickerContent.PickerOption option) {
        content.select(option);
        pickerAdapter.refreshIfIdentity();
        if (listener != null) {
            listener.onChatEvent(new ChatEvent(option));
        }
        ChatController.getInstance().sendPickerAnswer(messageId, content);
    }
}
