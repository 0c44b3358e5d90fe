// Stand-in for Play services OnSuccessListener (not served here; the code names it only through lambdas).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
