// Stand-in for Play services Preconditions (not served here): argument checks.
package common;

public final class Checks {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
