// Stand-in for the Crisp SDK's session error (not served here).
package im.crisp.client.internal.errors;

public class SessionException extends Exception {
    public SessionException(String message) {
        super(message);
    }
}
