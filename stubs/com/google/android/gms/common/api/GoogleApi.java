// Stand-in for Play services GoogleApi (not served here): a client handle; with no Play services it sends no calls.
package com.google.android.gms.common.api;

public abstract class GoogleApi<O> {
}
