// Stand-in for the Crisp SDK text formatter (not served here): text is shown as written.
package im.crisp.client.internal.utils;

public final class TextHelper {
    public static CharSequence format(String text) {
        return text;
    }
}
