// Stand-in for Glide's DiskCacheStrategy (minified u2.a_2; not served here): the strategies named; nothing is cached here.
package u2;

public class a_2 {

    // ALL
    public static final a_2 a = new a_2();
    // RESOURCE
    public static final a_2 d = new a_2();
    // AUTOMATIC
    public static final a_2 e = new a_2();

    private a_2() {
    }
}
