// Stand-in for Firebase Realtime Database DatabaseError (not served here): alias of ia.a_2.
package ia;

public class DatabaseError extends a_2 {
}
