/*
 * Robolectric tests of the product details screen. Each test opens it through the inherited
 * product helper by the numeric end of a product id, then checks the texts, the views and the
 * intents the screen starts. Two tests change the store data first: one edits the JSON that
 * store() returns, and another parses data/store.json again, points one product's images at a
 * local PNG and puts that object into LocalStore's static store field by reflection. Cart and
 * wish-list results are read back through cart() and a freshly built wish-list screen. Captured
 * intents are passed to Robolectric.buildActivity so the next screen gets the same extras.
 */
package com.elritro.onlinefabrics.jobs.catalog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.GallaryViewActivity;
import com.elritro.onlinefabrics.activities.MyWishListActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.activities.ProductVideoActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shopify.buy3.LocalStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Takes from CatalogScreens the helpers used here to open screens, read their texts and tap views.
 */
public class ProductDetailsTest extends CatalogScreens {

    /** J12: a fabric's title, price, old price, discount and the meters left; a sold-out product can't be bought. */
    @Test
    public void detailsShowPricesDiscountAndStockAndSoldOutDisablesBuying() {
        // Product 7691190010007 is in stock with 3 meters. The texts are in Arabic-Indic digits: a
        // price of 175 against an old price of 210 is 35/210 ≈ 16.67 %, shown as a 17 % discount.
        ProductDetailsActivity activity = product("7691190010007");
        // The list of texts is the failure message, so a failing run shows what the screen
        // actually held.
        assertTrue(texts(activity).toString(), texts(activity).containsAll(asList("قماش قشر سمك فضي", "FISHS-01", "١٧٥ ج.م", "٢١٠ ج.م",
                "خصم ١٧ %", "متوفر ٣ متر فقط", "متر")));
        assertTrue(activity.findViewById(R.id.btnAddToCart_ProductDetailsActivity).isEnabled());

        // Product 7691190010004 is sold out, so the out-of-stock label shows and both buying
        // buttons are disabled.
        activity = product("7691190010004");
        assertTrue(texts(activity).contains("قماش ستان كحلي"));
        assertTrue(activity.findViewById(R.id.tvOutOfStock_ProductDetailsActivity).isShown());
        assertFalse(activity.findViewById(R.id.btnAddToCart_ProductDetailsActivity).isEnabled());
        assertFalse(activity.findViewById(R.id.btnBuyNow_ProductDetailsActivity).isEnabled());
    }

    /** J12 rule: a whole discount shows as it is, on the product and on its card: 70 instead of 100 is 30 %. */
    @Test
    public void wholeDiscountIsNotRoundedUp() throws Exception {
        // Ids are full gid strings, so the match uses endsWith on the numeric part. The JSON is
        // changed in place before the screen is opened.
        for (JsonElement product : store().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsString().endsWith("7691190010010")) {
                // Only the first variant gets compareAtPrice 100.00. With its price of 70 that is
                // (100 − 70) / 100 = exactly 30 %, which must stay 30 and not become 31.
                product.getAsJsonObject().getAsJsonArray("variants").get(0).getAsJsonObject().addProperty("compareAtPrice", "100.00");
            }
        }
        List<String> texts = texts(product("7691190010010"));
        assertTrue(texts.toString(), texts.containsAll(asList("٧٠ ج.م", "١٠٠ ج.م", "خصم ٣٠ %")));
        // The card in collection 269241712807 must show the same 30 % as the details screen.
        texts = texts(collection("269241712807"));
        assertTrue(texts.toString(), texts.contains("خصم ٣٠ %"));
    }

    /** J12 error path: a product the store doesn't hold leaves the screen loading, without a crash. */
    @Test
    public void unknownProductKeepsTheLoadingView() {
        // No product id ends with this number, so the screen keeps its loading view and never
        // shows its content.
        ProductDetailsActivity activity = product("7691190099999");
        assertTrue(activity.findViewById(R.id.loading_ProductDetailsActivity).isShown());
        assertFalse(activity.findViewById(R.id.content_ProductDetailsActivity).isShown());
    }

    /** J13: tapping a product image opens the full-screen viewer on that image with all the product's images. */
    @Test
    public void imageTapOpensTheViewerOnAllImages() {
        ProductDetailsActivity activity = product("7691190010001");
        View slide = null;
        // Keeps the last touchable in the pager whose id is the slide image.
        for (View view : activity.findViewById(R.id.vpImages_ProductDetailsActivity).getTouchables()) if (view.getId() == R.id.ivSlideImage_ProductImageSlide) slide = view;
        slide.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GallaryViewActivity.class.getName(), next.getComponent().getClassName());
        // The images and currentPosition travel inside a Bundle extra named "bundle", not as
        // direct extras of the intent.
        Bundle bundle = next.getBundleExtra("bundle");
        List<String> images = bundle.getStringArrayList("images");
        // Product 7691190010001 has two images, and the first one's address contains "crepe".
        assertEquals(2, images.size());
        assertTrue(images.toString(), images.get(0).contains("crepe"));

        GallaryViewActivity viewer = Robolectric.buildActivity(GallaryViewActivity.class, next).setup().get();
        settle(viewer);
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer's pager opens at the position the details screen put in the bundle.
        assertEquals(bundle.getInt("currentPosition"), pager.getCurrentItem());
    }

    /** J14: a fabric whose image loads gets the carousel of garments made up in it (shop images are remote, so the test gives it a local one). */
    @Test
    public void fabricWithALoadableImageShowsMockUpCards() throws Exception {
        // Writes a real 60×40 PNG into the app's cache dir so the image can be loaded without the
        // network.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fabric");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject store;
        // Parses a fresh copy of data/store.json through LocalStore's class loader instead of
        // reusing store().
        try (Reader reader = new InputStreamReader(LocalStore.class.getClassLoader().getResourceAsStream("data/store.json"), StandardCharsets.UTF_8)) {
            store = JsonParser.parseReader(reader).getAsJsonObject();
        }
        for (JsonElement product : store.getAsJsonArray("products")) {
            // The product's image list is replaced with just the local file's path.
            if (product.getAsJsonObject().get("id").getAsString().endsWith("7691190010001")) {
                JsonArray images = new JsonArray();
                images.add(image.getPath());
                product.getAsJsonObject().add("images", images);
            }
        }
        // "store" is a static field, so set() takes null as the target object.
        Field field = LocalStore.class.getDeclaredField("store");
        field.setAccessible(true);
        field.set(null, store);

        ProductDetailsActivity activity = product("7691190010001");
        View cards = activity.findViewById(R.id.dsvCards_ProductDetailsActivity);
        assertTrue(activity.findViewById(R.id.cardsContainer_ProductDetailsActivity).isShown());
        // A LayerDrawable on the first card's ImageView is taken as proof that a mock-up was built
        // from the loaded image.
        assertTrue(first(cards, ImageView.class).getDrawable() instanceof LayerDrawable);
    }

    /** J15: a product with a linked video shows the video button, which plays the video; others show none. */
    @Test
    public void videoButtonPlaysTheLinkedVideo() {
        // Product 7691190010001 has no video, so its button stays hidden.
        assertFalse(product("7691190010001").findViewById(R.id.ivVideo_ProductDetailsActivity).isShown());
        ProductDetailsActivity activity = product("7691190010006");
        click(activity, "ivVideo_ProductDetailsActivity");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductVideoActivity.class.getName(), next.getComponent().getClassName());
        // The intent carries only the link id in the "link" extra, not a full address.
        assertEquals("b3Nw8KdY1eC", next.getStringExtra("link"));
        ProductVideoActivity video = Robolectric.buildActivity(ProductVideoActivity.class, next).setup().get();
        settle(video);
        // The expected text joins "YouTube", the link and the ▶ sign (U+25B6).
        assertTrue(texts(video).toString(), texts(video).contains("YouTube b3Nw8KdY1eC \u25B6"));
    }

    /** J17: a chosen fabric length goes to the cart and buy now opens the cart. */
    @Test
    public void buyNowPutsTheChosenLengthInTheCartAndOpensIt() {
        ProductDetailsActivity activity = product("7691190010001");
        // Two taps from the 1 meter start in quarter-meter steps give 1.5, shown as ١٫٥ with the
        // Arabic decimal sign.
        tapTimes(activity, activity.findViewById(R.id.ivIncreaseQuantity_ProductDetailsActivity), 2);
        assertTrue(texts(activity).contains("١٫٥"));
        click(activity, "btnBuyNow_ProductDetailsActivity");
        // Each cart() entry is the numeric product id, a space, then the length.
        assertEquals(singletonList("7691190010001 1.5"), cart());
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // After buy now, the screen shows the go_to_cart text.
        assertTrue(texts(activity).contains(activity.getString(R.string.go_to_cart)));
    }

    /** J17 rule: fabric length goes up in quarter meters up to the stock (one more for the team) and never below one meter. */
    @Test
    public void fabricLengthStopsAtTheStockAndTheTeamMayTakeOneMore() {
        ProductDetailsActivity activity = product("7691190010007");
        View increase = activity.findViewById(R.id.ivIncreaseQuantity_ProductDetailsActivity);
        // Three taps: 1 + 3 × 0.25 = 1.75.
        tapTimes(activity, increase, 3);
        assertTrue(texts(activity).contains("١٫٧٥"));
        // Six more taps would reach 3.25, but the length stops at the stock of 3 after five taps,
        // and the extra tap raises the available-quantity toast.
        tapTimes(activity, increase, 6);
        assertTrue(texts(activity).contains("٣"));
        assertEquals("الكمية المتاحة ٣  فقط ", ShadowToast.getTextOfLatestToast());
        // Twelve decrease taps would go far below zero, but the length stops at 1.
        tapTimes(activity, activity.findViewById(R.id.ivDecreaseQuantity_ProductDetailsActivity), 12);
        assertTrue(texts(activity).contains("١"));
        click(activity, "btnAddToCart_ProductDetailsActivity");
        assertEquals(singletonList("7691190010007 1.0"), cart());

        // commit() writes TeamPass and removes the cart at once, so the next screen reads the new
        // state.
        prefs().edit().putBoolean("TeamPass", true).remove("cartProducts").commit();
        activity = product("7691190010007");
        // Fourteen taps would give 1 + 14 × 0.25 = 4.5, but the length stops at 4, which is the
        // stock plus one.
        tapTimes(activity, activity.findViewById(R.id.ivIncreaseQuantity_ProductDetailsActivity), 14);
        assertTrue(texts(activity).contains("٤"));
    }

    /** J18: the heart on product details puts the product in the wish list, which lists it and opens it. */
    @Test
    public void wishListedProductIsListedAndOpens() {
        ProductDetailsActivity activity = product("7691190010001");
        click(activity, "ivWishList_ProductDetailsActivity");
        // The wish list is built with no intent and reads only what the heart tap saved.
        MyWishListActivity wishList = Robolectric.buildActivity(MyWishListActivity.class).setup().get();
        settle(wishList);
        assertEquals(singletonList("كريب جورجيت اسود"), titles(wishList));
        tap(wishList, "كريب جورجيت اسود");
        Intent next = shadowOf(wishList).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        // Opening from the wish list passes the full gid in "productId".
        assertEquals("gid://shopify/Product/7691190010001", next.getStringExtra("productId"));
    }
}
