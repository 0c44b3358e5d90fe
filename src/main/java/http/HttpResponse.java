package http;

/**
 * Status code and body text of one response, as HttpGetRequest read them.
 */
public class HttpResponse {
    public final int responseCode;
    public final String content;

    public HttpResponse(int responseCode, String content) {
        this.responseCode = responseCode;
        this.content = content;
    }
}
