// Stand-in for the Crisp SDK session model (not served here): the local chat session and its fingerprint.
package im.crisp.client.internal.net.model.session;

public final class Session {
    private final long fingerprint;

    public Session(long fingerprint) {
        this.fingerprint = fingerprint;
    }

    public long getFingerprint() {
        return fingerprint;
    }
}
