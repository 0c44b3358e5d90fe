// Stand-in for the Crisp SDK chat screen (not served here): the local conversation through the project's MessageListAdapter, and a text box to send.
package im.crisp.client;

import android.os.Bundle;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.chat.messages.MessageListAdapter;
import im.crisp.client.internal.controllers.ChatController;
import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.managers.ChatManager;

public class ChatActivity extends AppCompatActivity implements ChatManager.Listener {
    private RecyclerView messageList;
    private EditText input;
    private MessageListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Crisp.setContext(this);
        setTitle(R.string.crisp_chat_title);
        setContentView(R.layout.crisp_activity_chat);
        messageList = findViewById(R.id.crisp_chat_messages);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        input = findViewById(R.id.crisp_chat_input);
        findViewById(R.id.crisp_chat_send).setOnClickListener(v -> send());
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatManager manager = ChatManager.getInstance();
        manager.markRead();
        manager.setListener(this);
        adapter = new MessageListAdapter(this, manager.getMessagesByDate());
        messageList.setAdapter(adapter);
        scrollToEnd();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatManager.getInstance().setListener(null);
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        input.setText("");
        ChatController.getInstance().sendMessage(text);
    }

    private void scrollToEnd() {
        if (adapter.getItemCount() > 0) messageList.scrollToPosition(adapter.getItemCount() - 1);
    }

    @Override
    public void onMessageAdded(ChatMessage message) {
        // Shown while the screen is open, so operator messages count as read.
        ChatManager.getInstance().markRead();
        adapter.onMessageAdded(message);
        scrollToEnd();
    }

    @Override
    public void onMessageChanged(ChatMessage message) {
        adapter.onMessageChanged(message);
    }
}
