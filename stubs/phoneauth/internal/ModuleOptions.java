// Stand-in for the Firebase Auth SDK's client options base (not served here): whether a client uses the dynamite module.
package phoneauth.internal;

class ModuleOptions implements Cloneable {
    boolean useDynamiteModule;

    @Override
    public ModuleOptions clone() {
        try {
            return (ModuleOptions) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
