/*
 * Wraps one token string as a value object. Two tokens are equal when their strings are equal, and
 * two null strings also count as equal. The hash code follows the string, and toString shows the
 * token through Guava's MoreObjects helper.
 */
package auth;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

public class AuthToken {

    private String token;

    public AuthToken(String token)
    {
        this.token = token;
    }

    public String getToken()
    {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AuthToken))
            return false;

        AuthToken at = (AuthToken) o;
        return Objects.equal(token, at.token);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(token);
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                .add("token", token)
                .toString();
    }
}
