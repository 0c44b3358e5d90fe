// Stand-in for Firebase Realtime Database DatabaseError (not served here): alias of ia.a_2.
package database;

public class LoadError extends ia.a_2 {

    public String getMessage() {
        return g();
    }
}
