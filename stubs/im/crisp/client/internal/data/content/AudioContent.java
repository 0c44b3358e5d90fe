// Stand-in for the Crisp SDK audio content (not served here).
package im.crisp.client.internal.data.content;

public final class AudioContent extends Content {
    private final String url;
    private final int duration;

    public AudioContent(String url, int duration) {
        this.url = url;
        this.duration = duration;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }
}
