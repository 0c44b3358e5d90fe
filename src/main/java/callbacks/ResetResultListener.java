package callbacks;

/**
 * Result of a password-reset request: the reset e-mail was accepted, or the store's error message.
 */
public interface ResetResultListener {
    void onSuccess(int code);

    void onError(String error);
}
