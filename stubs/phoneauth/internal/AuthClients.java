// Stand-in for the Firebase Auth SDK's pair of clients (not served here): the bundled and the dynamite-module client, either may be null.
package phoneauth.internal;

import com.google.android.gms.common.api.c_2;

final class AuthClients<O> {
    final c_2<O> resource;
    final c_2<O> module;
    final ModuleVersions versions;

    AuthClients(c_2<O> resource, c_2<O> module, ModuleVersions versions) {
        this.resource = resource;
        this.module = module;
        this.versions = versions;
    }
}
