// Stand-in for the Firebase Auth SDK's API descriptor (not served here).
package phoneauth.internal;

import com.google.android.gms.common.api.Api;

final class AuthApis {
    static final Api<AuthOptions> CLIENT_API = new Api<>("FirebaseAuth.API");
}
