// Stand-in for the Firebase Auth SDK's Play services client (not served here): a handle that sends no calls, as no Play services is here.
package phoneauth.internal;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.firebase.FirebaseExceptionMapper;

final class AuthApiClient<O> extends GoogleApi<O> {
    final ModuleOptions options;

    AuthApiClient(Context context, Api<O> api, ModuleOptions options, FirebaseExceptionMapper errorMapper) {
        this.options = options;
    }
}
