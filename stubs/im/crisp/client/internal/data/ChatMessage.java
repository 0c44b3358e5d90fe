// Stand-in for the Crisp SDK chat message (not served here): one message of the local conversation.
package im.crisp.client.internal.data;

import im.crisp.client.R;
import im.crisp.client.internal.data.content.Content;

import java.util.Date;
import java.util.concurrent.atomic.AtomicLong;

public final class ChatMessage {
    public enum Type { TEXT, FILE, ANIMATION, AUDIO, PICKER, FIELD }

    private static final AtomicLong lastId = new AtomicLong();

    private final long id = lastId.incrementAndGet();
    private final Date date = new Date();
    private final Type type;
    private final Content content;
    private final boolean fromUser;
    private boolean read;
    private boolean merged;

    public ChatMessage(Type type, Content content, boolean fromUser) {
        this.type = type;
        this.content = content;
        this.fromUser = fromUser;
    }

    public long getId() {
        return id;
    }

    public Date getDate() {
        return date;
    }

    public Type getType() {
        return type;
    }

    public Content getContent() {
        return content;
    }

    public boolean isFromUser() {
        return fromUser;
    }

    public String getSender() {
        // Every message has no sender in this stub, so hasSenderAvatar is always false; in the
        // real Crisp chat, operator messages carry the operator who wrote them.
        return null;
    }

    public boolean hasSenderAvatar() {
        return getSender() != null;
    }

    public boolean usesDefaultAvatar() {
        return !fromUser;
    }

    public boolean showsAvatar() {
        return !fromUser;
    }

    public boolean showsReadStatus() {
        return fromUser;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead() {
        read = true;
    }

    // Sending is local and never fails or waits.
    public boolean isFailed() {
        return false;
    }

    public boolean isPending() {
        return false;
    }

    public boolean isMerged() {
        return merged;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public Attributes getAttributes() {
        return fromUser
                ? new Attributes(R.color.crisp_chat_messages_user_background, R.color.crisp_chat_messages_user_text)
                : new Attributes(R.color.crisp_chat_messages_theirs_background, R.color.crisp_chat_messages_theirs_text);
    }

    // Bubble colours as color resource ids.
    public static final class Attributes {
        private final int backgroundColor;
        private final int textColor;

        Attributes(int backgroundColor, int textColor) {
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }

        public int getTextColor() {
            return textColor;
        }
    }
}
