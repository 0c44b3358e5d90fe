// Stand-in for the Crisp SDK chat event (not served here): the option the user chose in an identity prompt.
package im.crisp.client.internal.data;

import im.crisp.client.internal.data.content.PickerContent;

public final class ChatEvent {
    private final PickerContent.PickerOption option;

    public ChatEvent(PickerContent.PickerOption option) {
        this.option = option;
    }

    public interface ChatEventListener {
        void onChatEvent(ChatEvent event);
    }
}
