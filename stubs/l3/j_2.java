// Stand-in for Glide's Target (minified l3.j_2; not served here): what a load delivers to.
package l3;

public interface j_2<R> {
}
