// Stand-in for the Firebase Auth SDK's auth API options (not served here): the module choice only.
package phoneauth.internal;

final class AuthOptions extends ModuleOptions {
}
