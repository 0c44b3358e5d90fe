// Stand-in for Firebase Realtime Database ValueEventListener (minified ia.g_2; not served here): the one listener type; every alias extends it.
package ia;

import com.google.firebase.database.DataSnapshot;

public interface g_2 {

    // onCancelled
    void a(a_2 error);

    // onDataChange
    default void b(DataSnapshot snapshot) {
    }
}
