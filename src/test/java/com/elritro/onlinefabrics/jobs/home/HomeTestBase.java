/*
 * Shared helpers for the home tests, on top of AppTestSupport. They start HomeActivity, write test
 * data to Firebase, and find, tap and swipe views by their visible text, the way a user would.
 * Both tap and swipeUp call settle afterwards, and tap returns the intent of any activity the
 * click started.
 */
package com.elritro.onlinefabrics.jobs.home;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.google.firebase.database.FirebaseDatabase;


import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/** Ground of the home tests: the home once loaded, views found by their text, taps and swipes. */
abstract class HomeTestBase extends AppTestSupport {

    static HomeActivity home(Intent intent) {
        return startHome(intent).get();
    }

    static HomeActivity home() {
        return home(new Intent());
    }

    /**
     * child accepts a slash-separated path, so put("a/b", v) writes v to node b under node a.
     */
    static void put(String path, Object value) {
        FirebaseDatabase.getInstance().getReference().child(path).setValue(value);
    }

    /**
     * The search is depth-first, in child order. A view that is not shown (because it or an
     * ancestor is not visible) cuts off its whole subtree. Text is compared after trim, so " Sale
     * " matches "Sale".
     */
    static View withText(View view, String text) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().trim())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps the first shown text in the view (or the item that holds it); returns the screen it started. */
    static Intent tap(Activity activity, View in, String text) {
        View view = withText(in, text);
        while (!view.hasOnClickListeners()) {
            ViewGroup parent = (ViewGroup) view.getParent();
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i).hasOnClickListeners()) view = parent.getChildAt(i);
            }
            if (!view.hasOnClickListeners()) view = parent;
        }
        view.performClick();
        settle(activity);
        // Robolectric returns the oldest started intent not yet taken and removes it from its
        // queue. It returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent tap(Activity activity, String text) {
        return tap(activity, activity.getWindow().getDecorView(), text);
    }

    /** One slow upward finger stroke in the middle of the screen, held before lifting (no fling). */
    static void swipeUp(Activity activity) {
        View root = activity.getWindow().getDecorView();
        float x = root.getWidth() / 2f, y = root.getHeight() * 0.7f;
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * 40, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 400, 0));
        settle(activity);
    }

    static int count(Activity activity, String text) {
        return Collections.frequency(texts(activity), text);
    }
}
