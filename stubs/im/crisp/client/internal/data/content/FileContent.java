// Stand-in for the Crisp SDK file content (not served here): an image when its type is image/*.
package im.crisp.client.internal.data.content;

public final class FileContent extends Content {
    private final String url;
    private final String name;
    private final String type;

    public FileContent(String url, String name, String type) {
        this.url = url;
        this.name = name;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public boolean isImage() {
        return type != null && type.startsWith("image/");
    }
}
