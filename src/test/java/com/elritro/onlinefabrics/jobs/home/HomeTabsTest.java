/*
 * Robolectric tests of the home screen's bottom tabs and of category browsing, built on
 * HomeTestBase's helpers. Each test starts HomeActivity, taps views found by their visible text,
 * and checks both the texts on screen and the intents the taps start. Robolectric does not launch
 * the screens that taps start, so the second test builds the next activity itself from the
 * captured intent and goes on testing inside it.
 */
package com.elritro.onlinefabrics.jobs.home;

import android.content.Intent;
import android.os.Looper;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ClothesCategoriesActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTabsTest extends HomeTestBase {

    /** J2: the bottom tabs switch the screen; Back returns to Home, a second Back within 2 s exits. */
    @Test
    public void tabsSwitchAndBackReturnsHomeThenExits() {
        HomeActivity home = home();
        // Each bottom tab replaces the visible content. After the cart tab is shown, the text that
        // Back later brings back is no longer on screen.
        click(home, "cart_navigation");
        assertTrue(texts(home).contains("عربة التسوق فارغة"));
        assertFalse(texts(home).contains("كل الاقمشة"));
        click(home, "account_navigation");
        assertTrue(texts(home).contains("تسجيل الدخول"));

        // Back from a tab other than home selects the home tab instead of leaving. Both the texts
        // and the selected item are read only after settle.
        home.onBackPressed();
        settle(home);
        assertTrue(texts(home).contains("كل الاقمشة"));
        assertFalse(texts(home).contains("تسجيل الدخول"));
        assertEquals(R.id.home_navigation, home.getBottomNavigation().getSelectedItemId());

        // The first Back on the home tab only shows the back_again toast, and the activity stays
        // open.
        home.onBackPressed();
        assertEquals(home.getString(R.string.back_again), ShadowToast.getTextOfLatestToast());
        // Idling the main looper for 3 s passes the 2 s window. The next Back therefore counts as
        // a first press again and does not finish the activity. The Back after it comes with no
        // time passed, so it finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    /** J8: the Categories tab shows a tab per category with its grid; an entry with sub-categories opens their grid, whose entries open collections. */
    @Test
    public void categoriesOpenSubCategoriesAndCollections() {
        HomeActivity home = home();
        click(home, "categories_navigation");
        // The list of texts is the failure message, so a missing tab or grid entry shows what was
        // on screen.
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList("اقمشة", "ملابس", "خردوات", "كل الاقمشة", "عروض الاقمشة")));

        // Switching to the second category tab first puts its grid entries on screen, so they can
        // be tapped.
        tap(home, "ملابس");
        Intent next = tap(home, "ملابس جاهزة");
        assertEquals(ClothesCategoriesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/NewCategories/clothes/CategoriesGrid/g1", next.getStringExtra("path"));
        assertEquals("ملابس جاهزة", next.getStringExtra("title"));

        // Robolectric only records the start, so the next screen is built from the captured intent
        // and taken through setup.
        ClothesCategoriesActivity clothes = Robolectric.buildActivity(ClothesCategoriesActivity.class, next).setup().get();
        settle(clothes);
        assertTrue(texts(clothes).toString(), texts(clothes).containsAll(Arrays.asList("كل الملابس", "وصل حديثا", "عروض")));
        assertEquals(SearchResultActivity.class.getName(), tap(clothes, "بحث").getComponent().getClassName());
        // An entry of the sub-category grid starts a collection screen, which gets the
        // collection's id in the collectionId extra.
        next = tap(clothes, "عروض");
        assertEquals(CollectionProductsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/269241778343", next.getStringExtra("collectionId"));
    }
}
