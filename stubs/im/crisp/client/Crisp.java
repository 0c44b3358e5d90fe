// Stand-in for the Crisp chat SDK entry point (not served here): session token, context and website id of the local chat.
package im.crisp.client;

import android.content.Context;

import im.crisp.client.internal.core.ChatManager;
import im.crisp.client.internal.net.model.session.Session;

import java.util.Objects;

public final class Crisp {
    private static final String WEBSITE_ID = "local";
    private static Context context;
    private static String tokenId;

    public static void setTokenID(String tokenID) {
        if (!Objects.equals(tokenID, tokenId)) {
            tokenId = tokenID;
            ChatManager.getInstance().setSession(new Session(System.currentTimeMillis()));
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getWebsiteId() {
        return WEBSITE_ID;
    }

    static void setContext(Context c) {
        context = c.getApplicationContext();
    }
}
