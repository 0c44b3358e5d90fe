// Stand-in for FirebaseRemoteConfigSettings (minified dc.f_2; not served here): settings the stand-in config takes and ignores.
package dc;

public class f_2 {

    // Builder
    public static class b_2 {

        // setMinimumFetchIntervalInSeconds
        public b_2 d(long seconds) {
            return this;
        }

        // build
        public f_2 c() {
            return new f_2();
        }
    }
}
