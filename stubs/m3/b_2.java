// Stand-in for Glide's Transition (minified m3.b_2; not served here): resources arrive without one here.
package m3;

public interface b_2<R> {
}
