package com.elritro.onlinefabrics.jobs.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ClothesCategoriesActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.models.HomeFirebaseModel;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import app.categories.HomeFragment;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeContentTest extends HomeTestBase {

    /** J3: a tap on the slider's shown banner counts the click in the database and opens the banner's target. */
    @Test
    public void sliderBannerTapIsCountedAndOpensItsTarget() {
        HomeActivity home = home();
        ViewGroup pager = home.findViewById(R.id.viewPager);
        View page = null;
        for (int step = 0; page == null && step < 50; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            for (int i = 0; i < pager.getChildCount(); i++) {
                if (pager.getChildAt(i).getLeft() == pager.getScrollX()) page = pager.getChildAt(i);
            }
        }
        page.performClick();
        settle(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(pager.getChildCount() + " pages", next);
        List<String> targets = Arrays.asList("gid://shopify/Collection/269241811111", "gid://shopify/Collection/269241680039",
                "gid://shopify/Product/7691190010011", "gid://shopify/Collection/269241778343");
        boolean product = next.hasExtra("productId");
        int banner = targets.indexOf(next.getStringExtra(product ? "productId" : "collectionId"));
        assertTrue(next.getExtras().toString(), banner >= 0);
        assertEquals((product ? ProductDetailsActivity.class : CollectionProductsActivity.class).getName(), next.getComponent().getClassName());
        Object[] clicks = new Object[1];
        FirebaseDatabase.getInstance().getReference().child("HomePage/Slider/s" + (banner + 1) + "/numberOfClicks").addListenerForSingleValueEvent(new ValueEventListener() {
            public void onCancelled(DatabaseError error) {
            }

            public void onDataChange(DataSnapshot snapshot) {
                clicks[0] = snapshot.getValue();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1L, clicks[0]);
    }

    /** J4: the feed shows a first page of rows, the next rows come as the user scrolls, and a row's product opens with its collection. */
    @Test
    public void feedLoadsMoreRowsAsTheUserScrolls() {
        HomeActivity home = home();
        assertEquals(2, count(home, "عرض الكل"));
        assertFalse(texts(home).contains("زراير لولي (١٢ قطعة)"));
        for (int i = 0; i < 10 && count(home, "عرض الكل") == 2; i++) swipeUp(home);
        assertEquals(5, count(home, "عرض الكل"));

        Intent next = tap(home, "زراير لولي (١٢ قطعة)");
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7691190030001", next.getStringExtra("productId"));
        assertEquals("gid://shopify/Collection/269241843879", next.getStringExtra("collectionId"));
    }

    /** J4 rule: rows come paginationIncrement at a time (a drag asks as it starts and as it ends), the last page takes the rest, and half the banners leave the rows. */
    @Test
    public void feedPagesByTheIncrementUntilAllRowsShow() {
        put("HomePage/PaginationHome/incrementNumber", 2L);
        HomeActivity home = home();
        List<Integer> collectionRows = new ArrayList<>(Arrays.asList(count(home, "عرض الكل")));
        for (int i = 0; i < 12 && collectionRows.get(collectionRows.size() - 1) < 5; i++) {
            swipeUp(home);
            int rows = count(home, "عرض الكل");
            if (rows != collectionRows.get(collectionRows.size() - 1)) collectionRows.add(rows);
        }
        swipeUp(home);
        assertEquals(5, count(home, "عرض الكل"));
        assertEquals(Arrays.asList(1, 4, 5), collectionRows);
        assertEquals(View.GONE, home.findViewById(R.id.llLoadingBannersCollections_HomeFragment).getVisibility());
    }

    /** J4 rule: as more rows load, each banner row keeps its own pair of banners, so every banner shows once. */
    @Test
    public void bannerRowsKeepTheirPairsAsMoreRowsLoad() {
        put("HomePage/PaginationHome/incrementNumber", 2L);
        HomeActivity home = home();
        for (int i = 0; i < 12 && count(home, "عرض الكل") < 5; i++) swipeUp(home);
        List<String> titles = new ArrayList<>();
        bannerTitles(home.getWindow().getDecorView(), titles);
        titles.sort(null);
        assertEquals(Arrays.asList("اقمشة السهرة", "عباية كريب سوداء", "فستان سهرة ستان", "ملابس جاهزة"), titles);
    }

    private static void bannerTitles(View view, List<String> titles) {
        if (view.getId() == R.id.banner_title && view.isShown()) titles.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) bannerTitles(((ViewGroup) view).getChildAt(i), titles);
    }

    /** J4 rule: with fewer rows than the increment, the first page holds them all, and reaching its end hides the spinner. */
    @Test
    public void fewerRowsThanTheIncrementAllShowAtOnce() {
        put("HomePage/PaginationHome/incrementNumber", 20L);
        HomeActivity home = home();
        assertEquals(5, count(home, "عرض الكل"));
        for (int i = 0; i < 10; i++) swipeUp(home);
        assertEquals(5, count(home, "عرض الكل"));
        assertEquals(View.GONE, home.findViewById(R.id.llLoadingBannersCollections_HomeFragment).getVisibility());
    }

    /** J4 rule: a further batch of home items, after all rows show, adds only its own rows as the user scrolls on, and half its own banners leave them. */
    @Test
    public void aFurtherBatchAddsOnlyItsOwnRows() {
        HomeActivity home = home();
        for (int i = 0; i < 10; i++) swipeUp(home);
        HomeFragment fragment = (HomeFragment) home.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
        ArrayList<HomeFirebaseModel> batch = new ArrayList<>();
        for (String title : new String[]{"بانر اول", "بانر ثان"}) {
            batch.add(new Gson().fromJson("{\"viewType\":\"banner\",\"id\":\"269241778343\",\"type\":\"collection\",\"topTitle\":\"\",\"title\":\""
                    + title + "\",\"image\":\"https://cdn.shop.example/b.jpg\",\"imageArray\":[\"https://cdn.shop.example/b.jpg\"]}", HomeFirebaseModel.class));
        }
        fragment.onHomeItemsLoaded(batch);
        settle(home);
        assertEquals(5, count(home, "عرض الكل"));
        for (int i = 0; i < 10; i++) swipeUp(home);
        assertEquals(5, count(home, "عرض الكل"));
        // the seven rows of the first batch, then one row for the two new banners
        assertEquals(8, ((RecyclerView) home.findViewById(R.id.rvBannersCollections_HomeFragment)).getAdapter().getItemCount());
    }

    /** J6: the promo line, text buttons and carousels show the database's items; taps open a collection, sub-categories or a product. */
    @Test
    public void carouselsAndTextButtonsOpenTheirTargets() {
        HomeActivity home = home();
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList("شحن مجاني للطلبات فوق ٧٥٠ جنيه",
                "كل الاقمشة", "اقمشة سواريه", "عبايات", "تل جليتر دهبي", "كريب جورجيت")));

        Intent next = tap(home, "كل الاقمشة");
        assertEquals(CollectionProductsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/269241647271", next.getStringExtra("collectionId"));
        next = tap(home, "ملابس جاهزة");
        assertEquals(ClothesCategoriesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/HomePage/CircleDiscreteClothes/k3", next.getStringExtra("path"));
        next = tap(home, "تل جليتر دهبي");
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7691190010006", next.getStringExtra("productId"));
    }

    /** J6 rule: slider, banner and carousel items whose image has no extension, or whose image list holds only blanks, show with the rest. */
    @Test
    public void itemsWithBareOrBlankImagesShowWithTheRest() {
        for (int i = 1; i <= 4; i++) put("HomePage/Slider/s" + i + "/image", "slider" + i);
        put("HomePage/PaginationHome/p4/image", "banner4");
        put("HomePage/CircleDiscreteClothes/k1/image", "dress1");
        put("HomePage/CircleDiscreteClothes/k2/imageArray", new ArrayList<>(Arrays.asList("", "")));
        put("HomePage/CircleDiscreteFabrics/f1/image", "fabric1");
        put("HomePage/HomeDiscreteRV/d1/imageArray", new ArrayList<>(Arrays.asList("", "")));
        HomeActivity home = home();
        assertTrue(texts(home).toString(), texts(home).containsAll(Arrays.asList("فساتين", "عبايات", "كريب جورجيت", "تل جليتر دهبي", "فستان سهرة ستان")));
    }

    /** J7: the featured collection shows, and the most viewed product type (relatedModelArrayList) fills "recommended for you" with its products in stock; a tap opens one. */
    @Test
    public void featuredAndRecommendedCarouselsShowAndOpenProducts() {
        prefs().edit().putString("relatedModelArrayList",
                "[{\"title\":\"عبايات\",\"number\":2},{\"title\":\"اقمشة\",\"number\":7}]").commit();
        HomeActivity home = home();
        assertTrue(texts(home).contains("— وصل حديثا —") || texts(home).contains("— عروض —"));
        View related = home.findViewById(R.id.relatedLayout);
        assertNotNull(withText(related, "كريب كافيار زيتي"));
        assertNull(withText(related, "شيفون وردي"));

        Intent next = tap(home, related, "كريب كافيار زيتي");
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7691190010005", next.getStringExtra("productId"));
    }
}
