// Stand-in for the Crisp SDK chat controller (not served here): sends and answers go to the local conversation.
package im.crisp.client.internal.controllers;

import android.content.Intent;
import android.net.Uri;

import im.crisp.client.Crisp;
import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.data.content.Content;
import im.crisp.client.internal.data.content.FieldContent;
import im.crisp.client.internal.data.content.FileContent;
import im.crisp.client.internal.data.content.PickerContent;
import im.crisp.client.internal.data.content.TextContent;
import im.crisp.client.internal.managers.ChatManager;

public final class ChatController {
    private static final ChatController instance = new ChatController();

    public static ChatController getInstance() {
        return instance;
    }

    public void sendMessage(String text) {
        // Only stores the message in the local conversation; the real Crisp SDK also sends it to
        // the Crisp servers, where an operator can read it.
        ChatManager.getInstance().addMessage(new ChatMessage(ChatMessage.Type.TEXT, new TextContent(text), true));
    }

    public void resendContent(long messageId, Content content) {
        updateMessage(messageId);
    }

    public void resendMessage(ChatMessage message) {
        ChatManager.getInstance().updateMessage(message);
    }

    public void downloadFile(FileContent content) {
        Crisp.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content.getUrl()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    // The answer is already set on the content, which the stored message holds.
    public void sendPickerAnswer(long messageId, PickerContent content) {
        updateMessage(messageId);
    }

    public void sendFieldAnswer(long messageId, FieldContent content) {
        updateMessage(messageId);
    }

    private void updateMessage(long messageId) {
        ChatMessage message = ChatManager.getInstance().getMessage(messageId);
        if (message != null) ChatManager.getInstance().updateMessage(message);
    }
}
