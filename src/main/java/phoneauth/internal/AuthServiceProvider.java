/*
 * Client interface exposing the remote AuthService; getService may throw DeadObjectException.
 */
package phoneauth.internal;

import android.os.DeadObjectException;

public interface AuthServiceProvider extends com.google.android.gms.common.api.Api.Client {
    AuthService getService() throws DeadObjectException;

}
