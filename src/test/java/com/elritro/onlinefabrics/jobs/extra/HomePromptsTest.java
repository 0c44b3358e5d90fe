/*
 * Robolectric tests of prompts Home raises by itself: the rating dialog followed by a coupon
 * dialog, and the unfinished-cart reminder set through AlarmManager. The needed state goes into
 * shared preferences before Home is built: the first-start time in "seconds" and the cart JSON in
 * "cartProducts". Results are read back through ShadowDialog, ShadowAlarmManager and the
 * NotificationManager shadow.
 */
package com.elritro.onlinefabrics.jobs.extra;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.managers.CartNotificationBroadcastReceiver;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.google.gson.Gson;
import com.shopify.graphql.support.ID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomePromptsTest extends AppTestSupport {

    /**
     * Returns the shadow of the application's AlarmManager, where the tests inspect the reminders
     * Home has scheduled.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Stores the items as Gson JSON in "cartProducts", then takes Home through pause and stop, the
     * leaving that sets or clears the reminder. With no items it stores an empty list, "[]".
     */
    private static void leaveHomeWithCart(CartItemQuantity... items) {
        prefs().edit().putString("cartProducts", new Gson().toJson(Arrays.asList(items))).commit();
        startHome(new Intent()).pause().stop();
    }

    /**
     * Only the product and variant numbers vary; each id gets its gid prefix, and the other
     * arguments are the fixed values 1.5, 120, null and null.
     */
    private static CartItemQuantity item(String product, String variant) {
        return new CartItemQuantity("gid://shopify/Product/" + product, new ID("gid://shopify/ProductVariant/" + variant), 1.5, 120, null, null);
    }

    /** J41: not minutes but a day after the first start, Home may ask for a rating; yes opens the store listing and then offers coupon THX25. */
    @Test
    public void rateYesOpensStoreThenOffersCoupon() {
        // A first start 300 s ago, five minutes, is too recent: Home must not mark the dialog as
        // shown.
        prefs().edit().putLong("seconds", System.currentTimeMillis() / 1000 - 300).commit();
        Robolectric.buildActivity(HomeActivity.class).setup();
        assertFalse(prefs().getBoolean("isRateDialogShowed", false));
        AlertDialog rate = null;
        ActivityController<HomeActivity> controller = null;
        // Up to 40 tries, because not every start shows the dialog. Each try clears the
        // preferences and sets a first start 2 × 86,400 = 172,800 s ago.
        for (int i = 0; i < 40 && rate == null; i++) {
            prefs().edit().clear().putLong("seconds", System.currentTimeMillis() / 1000 - 2 * 86_400L).commit();
            controller = Robolectric.buildActivity(HomeActivity.class).setup();
            // The flag is set on every try, whether or not a dialog then shows.
            assertTrue(prefs().getBoolean("isRateDialogShowed", false));
            // Moves the main looper 8 s ahead so delayed posts, such as showing the dialog, run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            AlertDialog shown = (AlertDialog) ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing()) rate = shown;
            else controller.pause().stop().destroy();
        }
        // The controller is the one from the try that showed the dialog. The tries that showed
        // none were destroyed.
        HomeActivity home = controller.get();
        assertEquals(home.getString(R.string.rateus), shadowOf(rate).getMessage().toString());

        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        // The positive button starts an intent with a market: address.
        assertEquals("market", store.getData().getScheme());
        // Another 8 s lets the coupon dialog appear after the store opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        AlertDialog coupon = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(coupon).getMessage().toString().contains("THX25"));
        coupon.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("THX25", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** J44: leaving Home with a cart sets a reminder 45 minutes ahead; when it fires, the cart notification is posted. */
    @Test
    public void leavingWithCartRemindsLater() {
        leaveHomeWithCart(item("7691190010001", "42770000000016"), item("7691190010013", "42770000000029"));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Trigger time minus now, in minutes, must be 45 (2,700,000 ms). The delta of 1 covers the
        // time between scheduling and this check.
        assertEquals(45, Duration.ofMillis(alarm.getTriggerAtMs() - System.currentTimeMillis()).toMinutes(), 1);
        assertEquals(CartNotificationBroadcastReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Context context = RuntimeEnvironment.getApplication();
        // Calls onReceive directly with the alarm's saved intent, as the alarm would when it
        // fires.
        new CartNotificationBroadcastReceiver().onReceive(context, shadowOf(alarm.operation).getSavedIntent());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("لديك منتجات في عربة التسوق، أكمل طلبك الآن", notification.extras.getString(Notification.EXTRA_TEXT));
    }

    /** J44: once the cart has been emptied, leaving Home again leaves no reminder pending. */
    @Test
    public void emptiedCartCancelsPendingReminder() {
        leaveHomeWithCart(item("7691190010001", "42770000000016"), item("7691190010013", "42770000000029"));
        // The first leave with a cart schedules exactly one alarm.
        assertEquals(1, alarms().getScheduledAlarms().size());
        leaveHomeWithCart();
        // Leaving again with an empty cart leaves no alarm at all, so the reminder is cancelled,
        // not added to.
        assertEquals(0, alarms().getScheduledAlarms().size());
    }
}
