// Stand-in for the Crisp SDK field content (not served here): a question the user answers with a value.
package im.crisp.client.internal.data.content;

public final class FieldContent extends Content {
    private final String text;
    private String value;

    public FieldContent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
