// Stand-in for Firebase Realtime Database ValueEventListener (not served here): the alias with onDataChange(DataSnapshot)/onCancelled(DataError).
package data;

import com.google.firebase.database.DataSnapshot;

public interface DataListener extends ia.g_2 {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DataError error);

    default void b(DataSnapshot snapshot) {
        onDataChange(snapshot);
    }

    default void a(ia.a_2 error) {
        onCancelled((DataError) error);
    }
}
