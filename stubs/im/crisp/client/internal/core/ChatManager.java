// Stand-in for the Crisp SDK core chat manager (not served here): holds the session started by Crisp.setTokenID.
package im.crisp.client.internal.core;

import im.crisp.client.internal.net.model.session.Session;

public final class ChatManager {
    private static final ChatManager instance = new ChatManager();
    private Session session;

    public static ChatManager getInstance() {
        return instance;
    }

    public Session getSession() {
        return session;
    }

    public void setSession(Session session) {
        this.session = session;
    }
}
