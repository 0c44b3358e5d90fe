package com.elritro.onlinefabrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.elritro.onlinefabrics.activities.HomeActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared ground of the tests: a fresh store, database and preferences for each test (the app and
 * the stand-ins keep them in statics, which live as long as the test run), and helpers to run the
 * main looper and read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public abstract class AppTestSupport {

    @Before
    public void freshState() throws Exception {
        clearStatic("com.shopify.buy3.LocalStore", "store");
        clearStatic("com.google.firebase.database.FirebaseDatabase", "instance");
        clearStatic("androidx.work.WorkManager", "instance");
        prefs().edit().clear().commit();
    }

    private static void clearStatic(String type, String name) throws Exception {
        Field field = Class.forName(type).getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The app's one preferences file. */
    public static SharedPreferences prefs() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getSharedPreferences(context.getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
    }

    /** The store's data as its stand-in serves it; a test may change it (the next test starts from the file again). */
    public static JsonObject store() throws Exception {
        Class<?> type = Class.forName("com.shopify.buy3.LocalStore");
        Field field = type.getDeclaredField("store");
        field.setAccessible(true);
        if (field.get(null) == null) {
            field.set(null, JsonParser.parseReader(new InputStreamReader(type.getClassLoader().getResourceAsStream("data/store.json"), StandardCharsets.UTF_8)));
        }
        return (JsonObject) field.get(null);
    }

    /** Off line, every store request fails as it does without a network. */
    public static void online(boolean online) throws Exception {
        JsonObject shop = store().getAsJsonObject("shop");
        String domain = shop.get("domain").getAsString().replace(" off line", "");
        shop.addProperty("domain", online ? domain : domain + " off line");
    }

    /** Runs the main looper in steps of simulated time until what the activity shows stops changing. */
    public static void settle(Activity activity) {
        List<String> before = null;
        int stable = 0;
        for (int step = 0; step < 300 && stable < 20; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            List<String> now = texts(activity);
            stable = now.equals(before) ? stable + 1 : 0;
            before = now;
        }
    }

    /** The texts of the activity's visible text views, in screen order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The texts of the visible text views under a view, e.g. a dialog's decor view. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) texts.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collectTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** Settles until the condition holds, at most 200 times: for work the app does on its own threads. */
    public static void settleUntil(Activity activity, java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) settle(activity);
    }

    /** Starts HomeActivity with the intent and runs the main looper until the home has replaced the splash. */
    public static ActivityController<HomeActivity> startHome(Intent intent) {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        settleUntil(home, () -> home.findViewById(R.id.llHome_HomeActivity).isShown());
        settle(home);
        return controller;
    }

    /** Clicks the view with the given id name, then settles. */
    public static void click(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        activity.findViewById(id).performClick();
        settle(activity);
    }
}
