// Stand-in for the Crisp SDK's checked exception (not served here).
package im.crisp.client.internal.errors;

public class CrispException extends Exception {
    public CrispException(String message, Throwable cause) {
        super(message, cause);
    }
}
