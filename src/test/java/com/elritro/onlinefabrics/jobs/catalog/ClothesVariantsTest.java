/*
 * Tests the size sheet that a clothing product opens in ProductDetailsActivity. Each size row
 * holds increase and decrease controls and a quantity. A row is found by its size label and then
 * taken as the label's parent. Results are read from the cart stored in preferences and from the
 * next started activity.
 */
package com.elritro.onlinefabrics.jobs.catalog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ClothesVariantsTest extends CatalogScreens {

    /**
     * The row is taken to be the parent of the shown label, so the label must sit directly beside
     * the row's controls.
     */
    private static View size(Dialog sheet, String size) {
        return (View) find(sheet.getWindow().getDecorView(), size).getParent();
    }

    private static void step(ProductDetailsActivity activity, Dialog sheet, String size, int id, int times) {
        tapTimes(activity, size(sheet, size).findViewById(id), times);
    }

    private static String quantity(Dialog sheet, String size) {
        return ((TextView) size(sheet, size).findViewById(R.id.tvCartQuantity_ProductDetailsActivity)).getText().toString();
    }

    /** J16: a dress opens the size sheet; the chosen sizes and quantities go to the cart, which opens. */
    @Test
    public void chosenSizesGoToTheCartAndTheCartOpens() {
        ProductDetailsActivity activity = product("7691190020001");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        step(activity, sheet, "M", R.id.ivIncreaseQuantity_ProductDetailsActivity, 2);
        step(activity, sheet, "S", R.id.ivIncreaseQuantity_ProductDetailsActivity, 1);
        tap(activity, sheet.getWindow().getDecorView(), activity.getString(R.string.add_to_cart));

        assertFalse(sheet.isShowing());
        // S is listed before M in the cart although M was stepped first.
        assertEquals(asList("7691190020001 S 1.0", "7691190020001 M 2.0"), cart());
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Two M plus one S make the three items shown as "٣" next to the go-to-cart text.
        assertTrue(texts(activity).containsAll(asList("٣", activity.getString(R.string.go_to_cart))));
    }

    /** J16 rule: leaving the app with the sheet open saves nothing; back in it, the sheet still adds the choice. */
    @Test
    public void leavingTheAppKeepsTheSheetOpenUnsaved() {
        ActivityController<ProductDetailsActivity> controller = Robolectric.buildActivity(ProductDetailsActivity.class,
                new Intent().putExtra("productId", "gid://shopify/Product/7691190020001")).setup();
        ProductDetailsActivity activity = controller.get();
        settle(activity);
        Dialog sheet = ShadowDialog.getLatestDialog();
        step(activity, sheet, "M", R.id.ivIncreaseQuantity_ProductDetailsActivity, 2);
        // Pausing and stopping stand for leaving the app; nothing may reach the cart while the
        // sheet is open.
        controller.pause().stop();
        settle(activity);
        assertEquals(asList(), cart());
        // Returning runs restart, start, resume and postResume in order, and the same sheet must
        // still be showing and still hold the M choice.
        controller.restart().start().resume().postResume();
        settle(activity);
        assertTrue(sheet.isShowing());
        tap(activity, sheet.getWindow().getDecorView(), activity.getString(R.string.add_to_cart));
        assertEquals(asList("7691190020001 M 2.0"), cart());
    }

    /** J16 rule: a size steps up to its stock and not below zero, a sold-out size is disabled, and closing the sheet keeps the choice. */
    @Test
    public void sizeStopsAtItsStockSoldOutIsDisabledAndClosingKeepsTheChoice() {
        ProductDetailsActivity activity = product("7691190020001");
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Four taps on L stop at 2, the stock the test expects for L, and its increase control is
        // then disabled.
        step(activity, sheet, "L", R.id.ivIncreaseQuantity_ProductDetailsActivity, 4);
        assertEquals("2", quantity(sheet, "L"));
        assertFalse(size(sheet, "L").findViewById(R.id.ivIncreaseQuantity_ProductDetailsActivity).isEnabled());
        // S starts at 0, so two decreases must leave it at 0, not negative.
        step(activity, sheet, "S", R.id.ivDecreaseQuantity_ProductDetailsActivity, 2);
        assertEquals("0", quantity(sheet, "S"));
        // XL was never stepped, yet its increase control is disabled from the start.
        assertFalse(size(sheet, "XL").findViewById(R.id.ivIncreaseQuantity_ProductDetailsActivity).isEnabled());

        sheet.findViewById(R.id.closeIcon).performClick();
        settle(activity);
        assertFalse(sheet.isShowing());
        // Closing with the icon still saves L but opens no activity, whereas add-to-cart in
        // chosenSizesGoToTheCartAndTheCartOpens opens the cart.
        assertEquals(asList("7691190020001 L 2.0"), cart());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
