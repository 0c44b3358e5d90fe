package phoneauth.internal;

/**
 * The class to preserve the result of module loading.
 *
 */
public final class DynamiteState {
    /**
     * -1 means not yet probed; AuthModuleLoader probes again until neither field holds -1.
     */
    static int remoteModuleVersion = -1;
    static int localModuleVersion = -1;

}
