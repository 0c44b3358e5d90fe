// Stand-in for the Crisp SDK text content (not served here).
package im.crisp.client.internal.data.content;

public final class TextContent extends Content {
    private final String text;

    public TextContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
