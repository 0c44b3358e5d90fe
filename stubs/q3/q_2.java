// Stand-in for the Facebook SDK FacebookSdk (minified q3.q_2; not served here): setup calls that do nothing.
package q3;

public class q_2 {

    // setAutoInitEnabled
    public static void V(boolean enabled) {
    }

    // fullyInitialize
    public static void j() {
    }
}
