// Stand-in for the Firebase Auth SDK's API descriptor (not served here).
package phoneauth.internal;

import com.google.android.gms.common.api.a_2;

final class AuthApis {
    static final a_2<AuthOptions> CLIENT_API = new a_2<>("FirebaseAuth.API");
}
