package phoneauth.internal;

import android.os.DeadObjectException;

public interface AuthServiceProvider extends com.google.android.gms.common.api.a_2.f_2 {
    /**
     * Throws DeadObjectException when the binder's remote process has died.
     */
    AuthService getService() throws DeadObjectException;

}
