/*
 * Checks the cart screen against a seeded saved cart: fetched prices, lines that drop out, the
 * total, the free-shipping and bulk lines, and each row's quantity buttons. Each test writes the
 * cart into preferences, opens the cart screen or Home's cart tab and waits until every line has a
 * real price. It then taps rows and reads back both the screen and the saved cart. Expected
 * strings come from the Arabic-locale helpers, so they compare as rendered text.
 */
package com.elritro.onlinefabrics.jobs.cart;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartScreenTest extends CartTestBase {

    /** J19: the cart re-prices its lines, drops what is no longer for sale, shows the total and the free-shipping line. */
    @Test
    public void cartShowsRepricedLinesTotalAndFreeShippingLine() {
        prefs().edit().putInt("FreeShippingLimit", 750).commit();
        // The test expects this second line to be dropped as no longer for sale, leaving only the
        // crepe line.
        cart(crepe(), item("7691190010004", "42770000000019", 1, null));
        CartActivity cart = openCart().get();

        List<String> texts = texts(cart);
        assertTrue(texts.toString(), texts.contains("قماش كريب جورجيت اسود"));
        assertFalse(texts.toString(), texts.contains("قماش ستان كحلي"));
        assertEquals("تم ازالة بعض المنتجات من عربة التسوق", ShadowToast.getTextOfLatestToast());
        // 2.5 m of crepe at the fetched 120 per metre gives 300. Against the stored limit of 750,
        // that leaves 450 to go for free shipping.
        assertEquals(money(300), text(cart, R.id.tvTotalPrice_CartFragment));
        assertEquals("— متبقي " + money(450) + " للحصول على شحن مجاني", text(cart, R.id.tvFreeShipping_CartFragment));
        // The saved cart is rewritten too: one line is left, and its placeholder price of 99 is
        // now 120.
        assertEquals(1, savedCart().size());
        assertEquals(120, savedCart().get(0).getProductPrice(), 0);

        tapRow(cart, 0, R.id.ivProductImage_CartItem);
        Intent details = shadowOf(cart).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7691190010001", details.getStringExtra("productId"));
    }

    /** J19 rule: with two lines no longer for sale, exactly those go, and prices that come in later reach their own lines. */
    @Test
    public void unavailableLinesGoAndLatePricesReachTheirLines() {
        TestScheduler io = new TestScheduler();
        // Every io-scheduled task waits on the test scheduler until triggerActions, so the queued
        // price work runs in one batch after the activity is open. The finally block restores the
        // default schedulers even if opening throws.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        CartActivity cart;
        try {
            cart(item("7691190010004", "42770000000019", 1, null), crepe(), item("7691190030002", "42770000000048", 1, null),
                    item("7691190010013", "42770000000029", 1, null));
            cart = open(CartActivity.class, null).get();
            io.triggerActions();
            awaitPrices(cart);
        } finally {
            RxJavaPlugins.reset();
        }
        // Of the four lines, the first and third go. The crepe line and the line ending 0013 keep
        // their order, and 300 + 100 gives the 400 total.
        assertEquals(2, savedCart().size());
        assertEquals("gid://shopify/Product/7691190010001", savedCart().get(0).getProductID());
        assertEquals("gid://shopify/Product/7691190010013", savedCart().get(1).getProductID());
        assertEquals(money(400), text(cart, R.id.tvTotalPrice_CartFragment));
    }

    /** J19 rule: offline, a failed request is not sent again at once, so the cart comes to rest. */
    @Test
    public void offlineCartComesToRest() throws Exception {
        online(false);
        cart(crepe());
        Robolectric.buildActivity(CartActivity.class).create().start().resume();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time, up to a thousand. A queue that kept refilling
        // would stay busy and fail the idle check.
        for (int i = 0; i < 1000 && !main.isIdle(); i++) main.runOneTask();
        assertTrue(main.isIdle());
    }

    /** J20: +, - and delete on the rows change the saved cart and the total. */
    @Test
    public void plusMinusAndDeleteChangeCartAndTotal() {
        cart(crepe(), item("7691190010013", "42770000000029", 3, null));
        CartActivity cart = openCart().get();

        tapRow(cart, 0, R.id.ivIncreaseQuantity_CartItem);
        // One tap adds 0.25 m, so 2.5 becomes 2.75. The total is 2.75 × 120 + 3 × 100 = 330 + 300
        // = 630.
        assertEquals(2.75, savedCart().get(0).getQuantity(), 0);
        assertEquals(money(630), text(cart, R.id.tvTotalPrice_CartFragment));
        tapRow(cart, 1, R.id.ivDecreaseQuantity_CartItem);
        // Minus takes the second line from 3 m down to 2.75 m, by the same 0.25 step.
        assertEquals(2.75, savedCart().get(1).getQuantity(), 0);
        tapRow(cart, 1, R.id.ivDelete_CartItem);
        assertEquals(1, savedCart().size());
        // Only the crepe line remains: 2.75 × 120 = 330. Its row is the only quantity text on
        // screen.
        assertEquals(money(330), text(cart, R.id.tvTotalPrice_CartFragment));
        assertEquals(ar(2.75), text(cart, R.id.tvQuantity_CartItem));
    }

    /** J20 rule: the line after a deleted discounted line takes its row with its own price, not struck through. */
    @Test
    public void lineAfterADeletedDiscountShowsItsPriceUnstruck() {
        cart(crepe(), item("7691190010013", "42770000000029", 3, null));
        CartActivity cart = openCart().get();
        tapRow(cart, 0, R.id.ivDelete_CartItem);
        TextView price = ((RecyclerView) cart.findViewById(R.id.rvCartProducts_CartFragment)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvOldPrice_CartItem);
        // Once the crepe row is deleted, the line ending 0013 sits in row 0. Its price field must
        // show its own 100 with no strike-through flag kept from the discounted line.
        assertEquals(money(100), price.getText().toString().trim());
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
    }

    /** J19 rules: free-shipping and bulk-discount lines follow the total against the limits the database gives. */
    @Test
    public void freeShippingAndBulkLinesFollowTheTotal() {
        cart(item("7691190010013", "42770000000029", 7.5, null), item("7691190020002", "42770000000035", 1, "S"));
        HomeActivity home = openCartTab();
        View bulk = home.findViewById(R.id.bulkText);

        // 7.5 m at 100 plus one sized piece at 1200 gives 1950. That passes the free-shipping
        // limit but is 50 short of the 2000 bulk threshold the dialog names.
        assertEquals(money(1950), text(home, R.id.tvTotalPrice_CartFragment));
        assertTrue(bulk.isShown());
        assertEquals("✔️ شحن مجاني   —   متبقي " + ar(50) + "  ج.م لاضافة خصم الجملة", text(home, R.id.tvFreeShipping_CartFragment));
        tapRow(home, 1, R.id.ivIncreaseQuantity_CartItem);
        // A second piece lifts the total to 750 + 2 × 1200 = 3150, past the bulk threshold.
        assertEquals("✔️ شحن مجاني  —   ✔️ خصم الجملة", text(home, R.id.tvFreeShipping_CartFragment));
        bulk.performClick();
        assertTrue(dialogText().contains("خصم الجملة ١٠٪ علي الطلبات فوق ٢٠٠٠ جنيه من كل الاقمشة"));
        tapRow(home, 1, R.id.ivDelete_CartItem);
        // With 750 left, free shipping still holds, but the bulk line and its info view hide.
        assertEquals("✔️ شحن مجاني", text(home, R.id.tvFreeShipping_CartFragment));
        assertFalse(bulk.isShown());
        tapRow(home, 0, R.id.ivDecreaseQuantity_CartItem);
        // 7.25 m gives 725, which is 25 below the 750 limit.
        assertEquals("— متبقي " + money(25) + " للحصول على شحن مجاني", text(home, R.id.tvFreeShipping_CartFragment));
        prefs().edit().putInt("FreeShippingLimit", 100).commit();
        tapRow(home, 0, R.id.ivDecreaseQuantity_CartItem);
        // The limit changes only in preferences. The next tap brings the line to 7.0 m, and the
        // test expects the free-shipping line hidden.
        assertFalse(home.findViewById(R.id.tvFreeShipping_CartFragment).isShown());
    }

    /** J20 rules: + stops at the stock, by whole pieces for sizes and by 0.25 m for fabric, one more with the team pass. */
    @Test
    public void plusStopsAtTheStock() {
        cart(item("7691190020001", "42770000000032", 4, "M"), item("7691190010002", "42770000000017", 1.75, null));
        CartActivity cart = openCart().get();

        // The sized line stops at 5 pieces, so the second tap is refused with the stock toast.
        tapRow(cart, 0, R.id.ivIncreaseQuantity_CartItem);
        tapRow(cart, 0, R.id.ivIncreaseQuantity_CartItem);
        assertEquals(5, savedCart().get(0).getQuantity(), 0);
        assertEquals("الكمية المتاحة " + ar(5) + "  فقط ", ShadowToast.getTextOfLatestToast());
        // The fabric line goes from 1.75 to 2.0 m and then stops at its 2 m stock.
        tapRow(cart, 1, R.id.ivIncreaseQuantity_CartItem);
        tapRow(cart, 1, R.id.ivIncreaseQuantity_CartItem);
        assertEquals(2, savedCart().get(1).getQuantity(), 0);
        assertEquals("الكمية المتاحة " + ar(2) + "  فقط ", ShadowToast.getTextOfLatestToast());
        prefs().edit().putBoolean("TeamPass", true).commit();
        // With the team pass set, five taps reach only 3, one unit above the stock. The sized line
        // then stays at 5.
        for (int i = 0; i < 5; i++) tapRow(cart, 1, R.id.ivIncreaseQuantity_CartItem);
        assertEquals(3, savedCart().get(1).getQuantity(), 0);
        tapRow(cart, 0, R.id.ivIncreaseQuantity_CartItem);
        assertEquals(5, savedCart().get(0).getQuantity(), 0);
    }
}
