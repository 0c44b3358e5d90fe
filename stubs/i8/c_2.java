// Stand-in for Play services OnCompleteListener (minified i8.c_2; not served here).
package i8;

public interface c_2<T> {

    // onComplete
    void a(g_2<T> task);
}
