// Stand-in for the Crisp SDK animation (GIF) content (not served here).
package im.crisp.client.internal.data.content;

public final class AnimationContent extends Content {
    private final String url;

    public AnimationContent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
