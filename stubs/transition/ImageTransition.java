// Stand-in for Glide's Transition (renamed transition.ImageTransition; not served here): resources arrive without one here.
package transition;

public interface ImageTransition<R> {
}
