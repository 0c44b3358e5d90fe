// Stand-in for Firebase Realtime Database DatabaseError (not served here): alias of ia.a_2.
package data;

public class DataError extends ia.a_2 {

    public String getMessage() {
        return g();
    }
}
