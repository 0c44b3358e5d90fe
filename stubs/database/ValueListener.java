// Stand-in for Firebase Realtime Database ValueEventListener (not served here): the alias with onDataChange(DataSnapshot)/onCancelled(LoadError).
package database;

import com.google.firebase.database.DataSnapshot;

public interface ValueListener extends ia.g_2 {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(LoadError error);

    default void b(DataSnapshot snapshot) {
        onDataChange(snapshot);
    }

    default void a(ia.a_2 error) {
        onCancelled((LoadError) error);
    }
}
