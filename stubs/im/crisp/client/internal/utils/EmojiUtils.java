// Stand-in for the Crisp SDK emoji helper (not served here): text is shown as written.
package im.crisp.client.internal.utils;

public final class EmojiUtils {
    public static CharSequence getSmiledString(String text) {
        return text;
    }
}
