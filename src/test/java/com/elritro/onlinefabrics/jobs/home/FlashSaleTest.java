/*
 * Robolectric tests of the flash-sale strip on Home. Each test seeds FlashSale entries through put
 * before HomeActivity starts. Every entry from sale shares one collection id, image and all-day
 * hours, so only the title, the running and valid flags, day and month set entries apart. The
 * tests cover which entries show, that a tap opens the collection, that the strip advances, and
 * that one Timer thread drives it and ends with the activity.
 */
package com.elritro.onlinefabrics.jobs.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FlashSaleTest extends HomeTestBase {

    /**
     * Read once when the class loads. MONTH is 1-based because Calendar.MONTH counts from 0, and
     * LAST_DAY is the current month's length, e.g. 30 in April.
     */
    static final Calendar TODAY = Calendar.getInstance();
    static final long MONTH = TODAY.get(Calendar.MONTH) + 1, LAST_DAY = TODAY.getActualMaximum(Calendar.DAY_OF_MONTH);

    /**
     * start and end span the whole day, 00:00 to 23:59.
     */
    static Map<String, Object> sale(String title, boolean running, boolean valid, long day, long month) {
        Map<String, Object> sale = new HashMap<>();
        sale.put("id", "269241778343");
        sale.put("type", "collection");
        sale.put("title", title);
        sale.put("image", "https://cdn.shop.example/collections/offers.jpg");
        sale.put("start", "00:00");
        sale.put("end", "23:59");
        sale.put("running", running);
        sale.put("valid", valid);
        sale.put("day", day);
        sale.put("month", month);
        return sale;
    }

    /** J5: a running, valid sale of this month that has not passed its day shows on Home; a tap opens its collection. */
    @Test
    public void runningSaleShowsAndOpensItsCollection() {
        put("FlashSale", Map.of("fs1", sale("تخفيضات الشهر", true, true, LAST_DAY, MONTH)));
        HomeActivity home = home();
        assertTrue(texts(home).contains("تخفيضات الشهر"));

        Intent next = tap(home, "تخفيضات الشهر");
        assertEquals(CollectionProductsActivity.class.getName(), next.getComponent().getClassName());
        // The bare numeric id arrives as a full collection gid in the extra.
        assertEquals("gid://shopify/Collection/269241778343", next.getStringExtra("collectionId"));
    }

    /** J5: with two running sales the strip moves on to the next one after 5 s, on the main thread. */
    @Test
    public void stripMovesOnToTheNextSale() throws Exception {
        put("FlashSale", Map.of("a", sale("العرض الاول", true, true, LAST_DAY, MONTH), "b", sale("العرض الثاني", true, true, LAST_DAY, MONTH)));
        HomeActivity home = home();
        View second = withText(home.getWindow().getDecorView(), "العرض الثاني");
        // The second sale is in the view tree but not visible at first.
        assertFalse(second.getGlobalVisibleRect(new Rect()));
        // Thread.sleep lets a real-time timer thread fire, and idleFor runs what it posts to the
        // main looper. The loop gives up after 80 rounds, about 8 s.
        for (int i = 0; i < 80 && !second.getGlobalVisibleRect(new Rect()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        settle(home);
        assertTrue(second.getGlobalVisibleRect(new Rect()));
    }

    /** J5 rule: three sales move the strip with one timer, and it stops when Home closes. */
    @Test
    public void oneStripTimerThatStopsWithHome() throws Exception {
        // Threads counted before launch form the baseline, since some may already exist.
        long before = timers();
        put("FlashSale", Map.of("a", sale("العرض الاول", true, true, LAST_DAY, MONTH), "b", sale("العرض الثاني", true, true, LAST_DAY, MONTH),
                "c", sale("العرض الثالث", true, true, LAST_DAY, MONTH)));
        ActivityController<HomeActivity> home = startHome(new Intent());
        assertEquals(before + 1, timers());
        home.pause().stop().destroy();
        // A timer thread can end shortly after destroy, so the test waits up to 20 × 50 ms = 1 s
        // for the count to drop back.
        for (int i = 0; i < 20 && timers() > before; i++) Thread.sleep(50);
        assertEquals(before, timers());
    }

    /**
     * Counts live threads named with the Timer- prefix, the default name of java.util.Timer
     * threads. Timers given other names are not counted.
     */
    static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    /** J5 rule: a sale shows only while running and valid, in its month and up to its day. */
    @Test
    public void onlyRunningValidSalesOfThisMonthUpToTheirDayShow() {
        // a is due today and b was due yesterday; on the 1st, b's day is 0, still before today.
        // MONTH % 12 + 1 wraps December (12) to 1.
        put("FlashSale", Map.of(
                "a", sale("عرض ساري", true, true, TODAY.get(Calendar.DAY_OF_MONTH), MONTH),
                "b", sale("عرض انتهى امس", true, true, TODAY.get(Calendar.DAY_OF_MONTH) - 1, MONTH),
                "c", sale("عرض غير صالح", true, false, LAST_DAY, MONTH),
                "d", sale("عرض متوقف", false, true, LAST_DAY, MONTH),
                "e", sale("عرض الشهر القادم", true, true, 31L, MONTH % 12 + 1)));
        List<String> texts = texts(home());
        assertTrue(texts.toString(), texts.contains("عرض ساري"));
        for (String hidden : new String[]{"عرض انتهى امس", "عرض غير صالح", "عرض متوقف", "عرض الشهر القادم"}) {
            assertFalse(hidden, texts.contains(hidden));
        }
    }
}
