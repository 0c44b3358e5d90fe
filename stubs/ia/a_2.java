// Stand-in for Firebase Realtime Database DatabaseError (minified ia.a_2; not served here): the error type every alias extends.
package ia;

public class a_2 {
    String message;

    // getMessage
    public String g() {
        return message;
    }
}
