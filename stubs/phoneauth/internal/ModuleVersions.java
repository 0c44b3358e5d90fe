// Stand-in for the Firebase Auth SDK's record of probed module versions (not served here).
package phoneauth.internal;

import java.util.Map;

final class ModuleVersions {
    final int remoteVersion;
    final int localVersion;
    final Map<String, Integer> moduleVersions;

    ModuleVersions(int remoteVersion, int localVersion, Map<String, Integer> moduleVersions) {
        this.remoteVersion = remoteVersion;
        this.localVersion = localVersion;
        this.moduleVersions = moduleVersions;
    }
}
