/*
 * Adds one to a banner's tap count in the realtime database: it reads the numberOfClicks child
 * once, then writes the value it read plus one, or 1 when the child is absent.
 */
package shop;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/**
 * Counts taps on a home slider banner in its numberOfClicks child.
 */
public class ClickCounter {

    public static void incrementClicks(DatabaseReference banner) {
        final DatabaseReference clicks = banner.child("numberOfClicks");
        clicks.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                Long count = (Long) snapshot.getValue();
                clicks.setValue(count == null ? 1L : count + 1);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }
}
