/*
 * Drives the cart coupon card and Home's coupon countdown through the preferences that record the
 * codes already offered and when a coupon was last shown. Each test seeds or clears those keys,
 * opens a screen, then moves the main looper's clock forward so the countdown text can be read at
 * known moments.
 */
package com.elritro.onlinefabrics.jobs.cart;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.HomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class CartCouponTest extends CartTestBase {

    /** J21: the cart tab offers a coupon card with its countdown; a tap copies the code. */
    @Test
    public void cartTabOffersCouponThatCopiesItsCode() {
        HomeActivity home = openCartTab();
        // the coupon that Home showed was yesterday's
        prefs().edit().remove("lastDayCartCouponShowed").remove("savedCouponsArray").commit();
        cartFragment(home).showCartCoupon();
        // Four seconds let the card render and its countdown tick, which is why the times below
        // are matched by prefix.
        idle(Duration.ofSeconds(4));

        View card = home.findViewById(R.id.cart_coupon_item_CartFragment);
        String code = ((TextView) card.findViewById(R.id.couponCode)).getText().toString();
        String title = ((TextView) card.findViewById(R.id.couponText)).getText().toString();
        String time = ((TextView) card.findViewById(R.id.couponTime)).getText().toString();
        assertTrue(card.isShown());
        // Either code is accepted, each with its own title and a countdown just under its length:
        // six hours for the percentage coupon, three for free shipping.
        assertTrue(code + title + time, code.equals("FABRIC10") && title.equals("خصم ١٠٪ علي سلة مشترياتك") && time.startsWith("5:59:")
                || code.equals("SHIPFREE") && title.equals("شحن مجاني لطلبك اليوم") && time.startsWith("2:59:"));
        card.performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(home.getString(R.string.coupon_code_copied_successfully), ShadowToast.getTextOfLatestToast());
    }

    /** J21 rule: Home's coupon counts down through a whole hour with its minutes. */
    @Test
    public void homeCouponKeepsWholeHours() {
        prefs().edit().putString("savedCouponsArray", "[\"FABRIC10\"]").commit();
        HomeActivity home = open(HomeActivity.class, null).get();
        idle(Duration.ofMinutes(2));
        // Steps one minute at a time while the text reads 2:01 to 2:59, for at most sixty steps.
        // The loop stops once the hour turns over, so the next check sees whether the text reads
        // 2:00:ss rather than 1:59.
        for (int i = 0; i < 60 && text(home, R.id.couponTime).matches("2:(0[1-9]|[1-5]\\d):\\d\\d"); i++) idle(Duration.ofMinutes(1));
        String time = text(home, R.id.couponTime);
        assertTrue(time, time.matches("2:00:\\d\\d"));
    }

    /** J21 rules: no second coupon within six hours, a code shown before is not offered again, whole hours show with their minutes, the card goes at its time. */
    @Test
    public void couponWaitsSixHoursIsNewAndRunsOut() {
        Calendar now = Calendar.getInstance();
        // Recording today and the current hour as the last showing puts the call inside the
        // six-hour wait.
        prefs().edit().putInt("lastDayCartCouponShowed", now.get(Calendar.DAY_OF_YEAR))
                .putInt("lastHourCartCouponShowed", now.get(Calendar.HOUR_OF_DAY)).commit();
        HomeActivity home = openCartTab();
        cartFragment(home).showCartCoupon();
        idle(Duration.ofSeconds(4));
        View card = home.findViewById(R.id.cart_coupon_item_CartFragment);
        assertFalse(card.isShown());

        // Moving the day back one lifts the wait, and listing the percentage code as already
        // offered leaves only the free-shipping code.
        prefs().edit().putInt("lastDayCartCouponShowed", now.get(Calendar.DAY_OF_YEAR) - 1)
                .putString("savedCouponsArray", "[\"FABRIC10\"]").commit();
        cartFragment(home).showCartCoupon();
        idle(Duration.ofSeconds(4));
        assertTrue(card.isShown());
        assertEquals("SHIPFREE", ((TextView) card.findViewById(R.id.couponCode)).getText().toString());
        assertEquals("[\"FABRIC10\",\"SHIPFREE\"]", prefs().getString("savedCouponsArray", null));
        // A three-hour countdown read after 4 s shows about 2:59:56; 59 more minutes bring it to
        // 2:00:56.
        idle(Duration.ofMinutes(59));
        String time = ((TextView) card.findViewById(R.id.couponTime)).getText().toString();
        assertTrue(time, time.matches("2:00:\\d\\d"));
        // Three more hours pass the coupon's end.
        idle(Duration.ofHours(3));
        assertFalse(card.isShown());
    }
}
