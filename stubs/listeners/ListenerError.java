// Stand-in for Firebase Realtime Database DatabaseError (not served here): alias of ia.a_2.
package listeners;

public class ListenerError extends ia.a_2 {
}
