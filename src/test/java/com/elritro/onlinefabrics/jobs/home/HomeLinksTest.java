package com.elritro.onlinefabrics.jobs.home;

import android.content.Intent;
import android.net.Uri;

import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class HomeLinksTest extends HomeTestBase {

    /** J42: a product link, which the manifest gives to HomeActivity, opens the product of its "variant=" parameter. */
    @Test
    public void productLinkOpensItsProduct() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/products/velvet-emerald?variant=42770000000028"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(HomeActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(link, 0).get(0).activityInfo.name);

        Intent next = shadowOf(home(link)).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7691190010012", next.getStringExtra("productId"));
    }

    /** J42 error path: a link whose variant value is short opens nothing, when it starts the app or reaches it running. */
    @Test
    public void shortVariantLinkOpensNothing() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/products/velvet-emerald?variant=4277000"));
        ActivityController<HomeActivity> controller = startHome(link);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.newIntent(link);
        settle(controller.get());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** J43: a notification's CollectionId or ProductId extra opens that collection or product; a too short id opens nothing. */
    @Test
    public void notificationExtrasOpenTheirTarget() {
        Intent next = shadowOf(home(new Intent().putExtra("CollectionId", "269241778343"))).getNextStartedActivity();
        assertEquals(CollectionProductsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Collection/269241778343", next.getStringExtra("collectionId"));

        next = shadowOf(home(new Intent().putExtra("ProductId", "7691190010012"))).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7691190010012", next.getStringExtra("productId"));

        assertNull(shadowOf(home(new Intent().putExtra("ProductId", "1234"))).getNextStartedActivity());
    }
}
