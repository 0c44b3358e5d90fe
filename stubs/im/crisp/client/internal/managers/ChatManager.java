// Stand-in for the Crisp SDK message store (not served here): the local conversation of this process, by day.
package im.crisp.client.internal.managers;

import android.os.Handler;
import android.os.Looper;

import im.crisp.client.internal.data.Avatar;
import im.crisp.client.internal.data.ChatMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ChatManager {
    public interface Listener {
        void onMessageAdded(ChatMessage message);
        void onMessageChanged(ChatMessage message);
    }

    private static final ChatManager instance = new ChatManager();
    private final TreeMap<Date, ArrayList<ChatMessage>> messagesByDate = new TreeMap<>();
    private Listener listener;

    public static ChatManager getInstance() {
        return instance;
    }

    // A copy, so a list being shown is not changed under it before its listener is told.
    public synchronized TreeMap<Date, ArrayList<ChatMessage>> getMessagesByDate() {
        TreeMap<Date, ArrayList<ChatMessage>> copy = new TreeMap<>();
        for (Map.Entry<Date, ArrayList<ChatMessage>> entry : messagesByDate.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }

    public Avatar getAvatar(String sender) {
        // The sender is ignored and the placeholder is always given, unlike the real Crisp chat,
        // which shows the operator's own avatar when one is set.
        return Avatar.createDefault();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized void addMessage(ChatMessage message) {
        Calendar day = Calendar.getInstance();
        day.setTime(message.getDate());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        List<ChatMessage> messages = messagesByDate.computeIfAbsent(day.getTime(), d -> new ArrayList<>());
        message.setMerged(!messages.isEmpty()
                && messages.get(messages.size() - 1).isFromUser() == message.isFromUser());
        messages.add(message);
        post(message, true);
    }

    public void updateMessage(ChatMessage message) {
        post(message, false);
    }

    public synchronized ChatMessage getMessage(long id) {
        for (List<ChatMessage> messages : messagesByDate.values()) {
            for (ChatMessage message : messages) {
                if (message.getId() == id) return message;
            }
        }
        return null;
    }

    // Operator messages the user has not seen yet.
    public synchronized int getUnreadCount() {
        int count = 0;
        for (List<ChatMessage> messages : messagesByDate.values()) {
            for (ChatMessage message : messages) {
                if (!message.isFromUser() && !message.isRead()) count++;
            }
        }
        return count;
    }

    public synchronized void markRead() {
        for (List<ChatMessage> messages : messagesByDate.values()) {
            for (ChatMessage message : messages) {
                if (!message.isFromUser()) message.setRead();
            }
        }
    }

    // Nobody to tell while no screen listens: the screen reloads the list when it shows.
    private void post(ChatMessage message, boolean added) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            Listener l = listener;
            if (l == null) return;
            if (added) {
                l.onMessageAdded(message);
            } else {
                l.onMessageChanged(message);
            }
        });
    }
}
