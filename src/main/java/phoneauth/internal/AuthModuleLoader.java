/*
 * Decides which auth clients to build from the module versions found on the device, and returns
 * those clients together with the versions. call() computes the local and remote versions once and
 * caches them in DynamiteState's static fields, where -1 means not yet computed. It then builds a
 * client through createClient for each nonzero version and wraps both clients and the versions in
 * AuthClients.
 */
package phoneauth.internal;

import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.dynamite.DynamiteModule;
import com.google.firebase.FirebaseExceptionMapper;

import java.util.Collections;
import java.util.concurrent.Callable;

final class AuthModuleLoader implements Callable {
    private final AuthOptions baseOptions;
    private final Context context;

    public AuthModuleLoader(AuthOptions baseOptions, Context context) {
        this.baseOptions = baseOptions;
        this.context = context;
    }

    /**
     * Works on the result of baseOptions.clone() rather than on baseOptions itself, and sets the
     * dynamite flag only on that result before handing it to the new client.
     */
    private final GoogleApi<AuthOptions> createClient(boolean dynamiteModule, Context context) {
        ModuleOptions options = baseOptions.clone();
        options.useDynamiteModule = dynamiteModule;
        return new AuthApiClient<>(context, AuthApis.CLIENT_API, options, new FirebaseExceptionMapper());
    }

    @Override
    public final Object call() throws Exception {
        // Check what optional modules are available and initialize the corresponding component(s).
        if (DynamiteState.remoteModuleVersion == -1 || DynamiteState.localModuleVersion == -1) {
            int currentModuleVersion = DynamiteModule.getLocalVersion(context, "com.google.firebase.auth");

            int dynamiteResourceVersion;
            int googlePlayServicesAvailability;
            // A local version of 0 forces remote version 1. Otherwise, a Play services
            // availability result other than 0 or 2 gives remote version 0, and only a result of 0
            // or 2 leads to querying the remote module version.
            if (currentModuleVersion == 0) {
                dynamiteResourceVersion = 1;
            } else if ((googlePlayServicesAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context, 12451000)) != 0 && googlePlayServicesAvailability != 2) {
                dynamiteResourceVersion = 0;
            } else {
                dynamiteResourceVersion = DynamiteModule.getRemoteVersion(context, "com.google.android.gms.firebase_auth");
            }

            DynamiteState.remoteModuleVersion = dynamiteResourceVersion;
            DynamiteState.localModuleVersion = currentModuleVersion;
        }

        // Create clients for optional modules if available.
        GoogleApi<AuthOptions> module = DynamiteState.localModuleVersion != 0 ? createClient(true, context) : null;
        // A client exists only for a nonzero value; for example, localModuleVersion 0 with
        // remoteModuleVersion 1 gives a null module and one resource client.
        GoogleApi<AuthOptions> resource = DynamiteState.remoteModuleVersion != 0 ? createClient(false, context) : null;
        // With local version 3 and an availability result of 1, the versions become remote 0 and
        // local 3, so only the module client exists and resource is null.
        ModuleVersions state = new ModuleVersions(DynamiteState.remoteModuleVersion, DynamiteState.localModuleVersion, Collections.emptyMap());
        return new AuthClients<>(resource, module, state);
    }
}
