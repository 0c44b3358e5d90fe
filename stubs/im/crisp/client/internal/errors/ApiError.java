// Stand-in for the Crisp SDK's API error (not served here): an HTTP status, a reason or a cause.
package im.crisp.client.internal.errors;

public class ApiError extends Exception {
    public ApiError(int statusCode) {
        super("HTTP " + statusCode);
    }

    public ApiError(String reason) {
        super(reason);
    }

    public ApiError(Throwable cause) {
        super(cause);
    }
}
