// Stand-in for Play services OnSuccessListener (not served here; the code names it only through lambdas).
package i8;

public interface OnSuccessListener<T> {

    void onSuccess(T result);
}
