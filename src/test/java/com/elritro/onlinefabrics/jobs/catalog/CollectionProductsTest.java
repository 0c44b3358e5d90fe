/*
 * Tests CollectionProductsActivity against the test store. It covers listing, switching by chip
 * and opening a product. It also covers paging, with one-meter fabrics held to the end and
 * unavailable ones shown only with the team pass, and a page retried after a failed load. Further
 * tests cover price sorting, the grid's column count and the time-limited coupon bar. Coupons come
 * from the static HomeActivity.timeLimitCoupons list, which the coupon tests clear themselves. One
 * test moves the default time zone so that local time is about noon, and restores it.
 */
package com.elritro.onlinefabrics.jobs.catalog;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.models.TimeLimitCouponRef;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionProductsTest extends CatalogScreens {

    private static HomeActivity home() {
        return startHome(new Intent()).get();
    }

    /**
     * Scrolls the first child of the products list down by 5000 pixels, and settle lets the next
     * page arrive before the caller counts titles.
     */
    private static void scrollDown(CollectionProductsActivity activity) {
        ((ViewGroup) activity.findViewById(R.id.rvCollectionProducts_CollectionProductsActivity)).getChildAt(0).scrollTo(0, 5000);
        settle(activity);
    }

    /** J9: a category tile opens its collection; a chip switches to a related collection; a card opens the product. */
    @Test
    public void collectionListsItsProductsAndChipsSwitchToRelatedOnes() {
        HomeActivity home = home();
        click(home, "categories_navigation");
        tap(home, "كل الاقمشة");
        Intent opened = shadowOf(home).getNextStartedActivity();
        // The collection is built from the intent the home tile started, so the test checks
        // exactly what the tile sends.
        CollectionProductsActivity activity = Robolectric.buildActivity(CollectionProductsActivity.class, opened).setup().get();
        settle(activity);

        // The first page holds seven products in this order.
        assertEquals(asList("كريب جورجيت اسود", "شيفون وردي", "كريب كافيار زيتي", "تل جليتر دهبي", "قشر سمك فضي",
                "فتافيت قطن مشكل", "ستائر بلاك اوت رمادي"), titles(activity));
        assertTrue(texts(activity).containsAll(asList("سواريه", "ستائر", "عروض", "١٢٠ ج.م", "خصم ٢٠ %")));
        tap(activity, "ستائر");
        assertEquals(asList("ستائر بلاك اوت رمادي", "ستائر شيفون ابيض"), titles(activity));
        tap(activity, "ستائر شيفون ابيض");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7691190010010", next.getStringExtra("productId"));
        // The product intent carries the id of the chip's related collection, the one now shown,
        // not the collection first opened.
        assertEquals("gid://shopify/Collection/269241712807", next.getStringExtra("collectionId"));
        // The search is limited to banner_chips so that the chip is tapped. Tapping it again
        // returns to the first list of seven.
        tap(activity, activity.findViewById(R.id.banner_chips), "ستائر");
        assertEquals("كريب جورجيت اسود", titles(activity).get(0));
        assertEquals(7, titles(activity).size());
    }

    /** J9 rule: scrolling loads the next page; one-meter fabrics wait for the last page, unavailable ones show to the team only. */
    @Test
    public void paginationHoldsLastMetersToTheEndAndShowsUnavailableToTheTeamOnly() {
        CollectionProductsActivity activity = collection("269241647271");
        assertEquals(7, titles(activity).size());
        scrollDown(activity);
        List<String> titles = titles(activity);
        assertEquals(13, titles.size());
        // Positions 7 to 12 are the second page; the unavailable "ستان كحلي" must be missing for a
        // non-team user.
        assertEquals(asList("جاكار نبيتي", "قطيفة زمردي", "جينز ازرق", "دانتيل اوف وايت", "كتان بيج", "ستائر شيفون ابيض"), titles.subList(7, 13));
        assertFalse(titles.contains("ستان كحلي"));

        prefs().edit().putBoolean("TeamPass", true).commit();
        activity = collection("269241647271");
        scrollDown(activity);
        titles = titles(activity);
        // With the team pass the list grows to 14, and the unavailable product comes last.
        assertEquals(asList("كتان بيج", "ستائر شيفون ابيض", "ستان كحلي"), titles.subList(11, 14));
    }

    /** J9 rule: with the team pass, a product without images is listed like the others. */
    @Test
    public void teamSeesAProductWithoutImages() throws Exception {
        collection("269241647271");
        // The images are removed only after a first load, so the reload below is the one that
        // meets the product without images.
        for (JsonElement product : store().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsString().endsWith("7691190010008")) product.getAsJsonObject().add("images", new JsonArray());
        }
        prefs().edit().putBoolean("TeamPass", true).commit();
        assertTrue(titles(collection("269241647271")).contains("فتافيت قطن مشكل"));
    }

    /** J9 error path: a page that fails to load hides the spinner, and the next scroll asks for it again. */
    @Test
    public void failedPageIsAskedAgainOnTheNextScroll() throws Exception {
        CollectionProductsActivity activity = collection("269241647271");
        online(false);
        scrollDown(activity);
        // After the offline load fails, the loading row must be hidden and not left spinning.
        assertFalse(activity.findViewById(R.id.llLoadingCollectionProducts_CollectionProductsActivity).isShown());
        online(true);
        ((ViewGroup) activity.findViewById(R.id.rvCollectionProducts_CollectionProductsActivity)).getChildAt(0).scrollTo(0, 0);
        settle(activity);
        assertEquals(13, titles(activity).size());
    }

    /** J9 rule: the sort menu reloads the collection in price order; Change View lays the cards out three to a row. */
    @Test
    public void sortMenuOrdersByPriceAndChangeViewShowsThreeColumns() {
        CollectionProductsActivity activity = collection("269241647271");
        pick(activity, "الاكثر سعرا");
        assertEquals(asList("دانتيل اوف وايت", "قطيفة زمردي", "قشر سمك فضي", "تل جليتر دهبي"), titles(activity).subList(0, 4));
        pick(activity, "الاقل سعرا");
        assertEquals(asList("فتافيت قطن مشكل", "شيفون وردي", "جينز ازرق", "كريب كافيار زيتي"), titles(activity).subList(0, 4));

        View grid = activity.findViewById(R.id.rvCollectionProducts_CollectionProductsActivity);
        View card = (View) find(grid, "فتافيت قطن مشكل").getParent();
        // With the default layout a card is half the grid width, within 2 pixels of rounding, and
        // after Change View it is a third.
        assertEquals(grid.getWidth() / 2, card.getWidth(), 2);
        pick(activity, "Change View");
        card = (View) find(grid, "فتافيت قطن مشكل").getParent();
        assertEquals(grid.getWidth() / 3, card.getWidth(), 2);
    }

    /** J10 rule: a coupon resumed with over an hour left shows its hours, also when another collection's coupon is stored after it. */
    @Test
    public void resumedCouponShowsItsHoursBesideAnotherCollectionsCoupon() {
        HomeActivity.timeLimitCoupons.clear();
        // Expiry 3,650,000 ms ahead is one hour and fifty seconds, so the countdown must read 1:00
        // followed by seconds. The second coupon, for another collection, is stored after it.
        HomeActivity.timeLimitCoupons.add(new TimeLimitCouponRef("LINEN5", "خصم ٥٪", "269241647271", System.currentTimeMillis() + 3650000, "CollectionProducts"));
        HomeActivity.timeLimitCoupons.add(new TimeLimitCouponRef("SOIREE12", "خصم ١٢٪", "269241680039", System.currentTimeMillis() + 3650000, "CollectionProducts"));
        CollectionProductsActivity activity = collection("269241647271");
        // The activity has already read the list, so clearing it here keeps these coupons out of
        // later tests.
        HomeActivity.timeLimitCoupons.clear();
        assertTrue(activity.findViewById(R.id.cart_coupon_item_Collection).isShown());
        assertTrue(texts(activity).toString(), texts(activity).stream().anyMatch(text -> text.matches("1:00:\\d\\d")));
    }

    /** J10: a collection's coupon bar slides in with its title, code and countdown; tapping copies the code; it is back on the next visit. */
    @Test
    public void couponBarCountsDownCopiesItsCodeAndIsBackOnTheNextVisit() {
        TimeZone zone = TimeZone.getDefault();
        // The offset is 12 minus the current UTC hour, in hours, so local time falls in the noon
        // hour; at 15:xx UTC the offset is -3 h and local time is 12:xx.
        TimeZone.setDefault(new SimpleTimeZone((12 - ZonedDateTime.now(ZoneOffset.UTC).getHour()) * 3600000, "noon"));
        try {
            home();
            HomeActivity.timeLimitCoupons.clear();
            // the coupon that Home showed was yesterday's
            prefs().edit().remove("lastDayCartCouponShowed").remove("savedCouponsArray").commit();
            Intent intent = new Intent().putExtra("collectionId", "gid://shopify/Collection/269241680039");
            ActivityController<CollectionProductsActivity> visit = null;
            // Builds a new visit up to 30 times, idling the main looper 4 seconds each time, until
            // one shows the coupon bar; visit keeps the last one built. If none shows the bar, the
            // assertions below fail.
            for (int i = 0; i < 30 && (visit == null || !visit.get().findViewById(R.id.cart_coupon_item_Collection).isShown()); i++) {
                visit = Robolectric.buildActivity(CollectionProductsActivity.class, intent).setup();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            }
            CollectionProductsActivity activity = visit.get();
            List<String> texts = texts(activity);
            assertTrue(texts.toString(), texts.containsAll(asList("خصم ١٢٪ علي اقمشة السواريه", "SOIREE12")));
            assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.matches("5:59:\\d\\d")));
            click(activity, "cart_coupon_item_Collection");
            // Tapping the bar must put exactly the code on the clipboard and show the copied
            // toast.
            assertEquals("SOIREE12", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals(activity.getString(R.string.coupon_code_copied_successfully), ShadowToast.getTextOfLatestToast());

            // The first visit is stopped before a second visit, which must show the bar after a
            // single settle.
            visit.pause().stop();
            activity = Robolectric.buildActivity(CollectionProductsActivity.class, intent).setup().get();
            settle(activity);
            assertTrue(activity.findViewById(R.id.cart_coupon_item_Collection).isShown());
            assertTrue(texts(activity).toString(), texts(activity).containsAll(asList("خصم ١٢٪ علي اقمشة السواريه", "SOIREE12")));
        } finally {
            // The default zone is restored in finally, so a failed assertion does not leave later
            // tests at a shifted time.
            TimeZone.setDefault(zone);
        }
    }
}
