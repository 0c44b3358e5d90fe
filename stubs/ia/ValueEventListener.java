// Stand-in for Firebase Realtime Database ValueEventListener (not served here): the alias with a(DatabaseError).
package ia;

public interface ValueEventListener extends g_2 {

    void a(DatabaseError error);

    default void a(a_2 error) {
        a((DatabaseError) error);
    }
}
