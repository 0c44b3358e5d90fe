// Stand-in for Play services TaskCompletionSource (not served here; the code names it only through a lambda parameter): a type only.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
}
