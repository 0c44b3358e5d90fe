// Stand-in for Firebase Realtime Database ValueEventListener (not served here): the alias with onDataChange(a_2)/onCancelled(DataError).
package data;

import com.google.firebase.database.a_2;

public interface DataListener extends ia.g_2 {

    void onDataChange(a_2 snapshot);

    void onCancelled(DataError error);

    default void b(a_2 snapshot) {
        onDataChange(snapshot);
    }

    default void a(ia.a_2 error) {
        onCancelled((DataError) error);
    }
}
