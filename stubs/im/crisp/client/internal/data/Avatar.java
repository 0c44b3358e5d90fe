// Stand-in for the Crisp SDK avatar (not served here): a picture path, or the placeholder.
package im.crisp.client.internal.data;

public final class Avatar {
    private final String url;

    public Avatar(String url) {
        this.url = url;
    }

    public static Avatar createDefault() {
        return new Avatar(null);
    }

    public String getUrl() {
        return url;
    }

    public boolean isPlaceholder() {
        return url == null;
    }
}
