// Stand-in for the Firebase Auth SDK's Play services client (not served here): a handle that sends no calls, as no Play services is here.
package phoneauth.internal;

import android.content.Context;

import com.google.android.gms.common.api.a_2;
import com.google.android.gms.common.api.c_2;

import errors.StatusErrorMapper;

final class AuthApiClient<O> extends c_2<O> {
    final ModuleOptions options;

    AuthApiClient(Context context, a_2<O> api, ModuleOptions options, StatusErrorMapper errorMapper) {
        this.options = options;
    }
}
