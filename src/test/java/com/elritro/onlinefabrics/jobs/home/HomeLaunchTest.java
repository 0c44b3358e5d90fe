package com.elritro.onlinefabrics.jobs.home;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1: the app starts on the splash and then shows the home content from the database and the store. */
public class HomeLaunchTest extends AppTestSupport {

    @Test
    public void launchShowsHomeContentInPlaceOfTheSplash() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settleUntil(activity, () -> activity.findViewById(R.id.llHome_HomeActivity).isShown());
        settle(activity);

        List<String> texts = texts(activity);
        assertTrue(texts.toString(), texts.contains("شحن مجاني للطلبات فوق ٧٥٠ جنيه"));
        assertTrue(texts.toString(), texts.contains("كل الاقمشة"));
        assertTrue(texts.toString(), texts.contains("عرض الكل"));
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.llSplash_HomeActivity).getVisibility());
    }

    /** J1 with the database's random order: the home content shows all the same. */
    @Test
    public void randomOrderHomeAlsoReplacesTheSplash() {
        FirebaseDatabase.getInstance().getReference().child("HomePage/PaginationHome/isRandomSort").setValue(true);
        launchShowsHomeContentInPlaceOfTheSplash();
    }
}
