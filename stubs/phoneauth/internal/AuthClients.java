// Stand-in for the Firebase Auth SDK's pair of clients (not served here): the bundled and the dynamite-module client, either may be null.
package phoneauth.internal;

import com.google.android.gms.common.api.GoogleApi;

final class AuthClients<O> {
    final GoogleApi<O> resource;
    final GoogleApi<O> module;
    final ModuleVersions versions;

    AuthClients(GoogleApi<O> resource, GoogleApi<O> module, ModuleVersions versions) {
        this.resource = resource;
        this.module = module;
        this.versions = versions;
    }
}
