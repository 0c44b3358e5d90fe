/*
 * Robolectric tests of the staff features behind a TeamPass flag in shared preferences: the
 * password dialog opened by repeated Home taps, the tracking-number lookup, saving a product
 * mock-up to DCIM, the width of garment pictures against SKU labels, and office orders that become
 * checkouts. unlockedAccount sets the flag, a token and a storage permission before HomeActivity
 * is created, then opens the Account tab. One test swaps LocalStore's static store field, by
 * reflection, for an edited tree read from data/store.json. Another test reads the newest checkout
 * back from that same field.
 */
package com.elritro.onlinefabrics.jobs.extra;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.AddGuestAddressActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.MyOrderDetailsActivity;
import com.elritro.onlinefabrics.activities.PaymentWebViewActivity;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.shopify.buy3.LocalStore;
import com.shopify.graphql.support.ID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TeamPassTest extends AppTestSupport {

    private static HomeActivity home() {
        return startHome(new Intent()).get();
    }

    /**
     * The permission grant and the preference entries come before home(), so they are in place
     * when HomeActivity is created; commit writes synchronously, unlike apply.
     */
    private static HomeActivity unlockedAccount() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        prefs().edit().putBoolean("TeamPass", true).putString("token", "3f9c1a7e5b2d4c6e8a0f1b3d5c7e9a2b").commit();
        HomeActivity home = home();
        click(home, "account_navigation");
        return home;
    }

    /**
     * get(null) and set(null, …) in the tests work only because store is a static field; on an
     * instance field they would throw.
     */
    private static Field storeField() throws NoSuchFieldException {
        Field field = LocalStore.class.getDeclaredField("store");
        field.setAccessible(true);
        return field;
    }

    /**
     * Each call parses the resource afresh, so edits to one returned tree never reach a later
     * call.
     */
    private static JsonObject storeData() {
        return JsonParser.parseReader(new InputStreamReader(
                LocalStore.class.getClassLoader().getResourceAsStream("data/store.json"), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * The 3 s of looper time after the clicks lets delayed main-thread work from the taps run
     * before the test checks for a dialog.
     */
    private static void tapHome(HomeActivity home, int times) {
        for (int i = 0; i < times; i++) home.findViewById(R.id.home_navigation).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** J46: the staff dialog opens after 8 quick Home taps; with no password in the database no typed text unlocks. */
    @Test
    public void teamPassDialogRejectsEmptyBlankAndWrongInput() {
        HomeActivity home = home();
        tapHome(home, 7);
        // Seven taps must not open the dialog.
        assertNull(ShadowDialog.getLatestDialog());
        // A second burst of eight taps, after the first burst's 3 s idle, must open it.
        tapHome(home, 8);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = dialog.findViewById(R.id.etPassword_AdminPasswordDialog);

        // Inputs and expected errors pair by index. Empty text expects the app's empty-field
        // string. Whitespace-only text and a wrong code both expect the same literal message, so
        // blank text is not handled as empty.
        String[] inputs = {"", "   ", "0000"};
        String[] errors = {home.getString(R.string.empty_field_error_message), "كلمة مرور خاطئة", "كلمة مرور خاطئة"};
        for (int i = 0; i < inputs.length; i++) {
            password.setText(inputs[i]);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // After each positive click the dialog must stay open, and the error is searched for
            // among every text under its decor view.
            assertTrue(dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(errors[i]));
        }
        // None of the three tries may set the flag.
        assertFalse(prefs().getBoolean("TeamPass", false));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        click(home, "account_navigation");
        // After Cancel the Account tab still hides the tracker card, so without the flag the staff
        // cards stay hidden.
        assertFalse(home.findViewById(R.id.cvTracker_CustomerAccountData).isShown());
    }

    /** J46, J47: unlocked, the Account tab shows the staff cards and opens the tracking page of a typed tracking number. */
    @Test
    public void trackerOpensTrackingPageOfTypedNumber() {
        HomeActivity home = unlockedAccount();
        assertTrue(home.findViewById(R.id.cvGenerator_CustomerAccountData).isShown());
        EditText number = home.findViewById(R.id.trackerEt);

        // A four-digit number is rejected with a toast and starts no activity.
        number.setText("1234");
        click(home, "trackerBtn");
        assertEquals("يرجي ادخال رقم التتبع بشكل صحيح", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // The accepted value is appended to the tracking URL as the order parameter and passed to
        // MyOrderDetailsActivity in the statutsUrl extra.
        number.setText("EG123456789");
        click(home, "trackerBtn");
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MyOrderDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://shop.example/track?order=EG123456789", next.getStringExtra("statutsUrl"));
    }

    /** J48: unlocked, with a garment mock-up chosen on Account, a long-pressed product's mock-up is saved to DCIM. */
    @Test
    public void longPressedProductMockupIsSavedToGallery() throws Exception {
        // The 300×300 PNG is written to the path getResizedImageUrl gives for fabric.png at 1000.
        // The products below point at the plain fabric.png path.
        File fabric = new File(RuntimeEnvironment.getApplication().getCacheDir(), "fabric.png");
        try (FileOutputStream out = new FileOutputStream(CommonUtils.getResizedImageUrl(fabric.getPath(), 1000))) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject store = storeData();
        // Only the first image of every product is replaced. Each product needs at least one
        // image, or set(0, …) throws.
        for (JsonElement product : store.getAsJsonArray("products")) {
            product.getAsJsonObject().getAsJsonArray("images").set(0, new JsonPrimitive(fabric.getPath()));
        }
        // The edited tree is installed before any activity below is built.
        storeField().set(null, store);

        HomeActivity home = unlockedAccount();
        ((Spinner) home.findViewById(R.id.spinnerIm)).setSelection(1);
        // Spinner position 1 picks a garment mock-up. settle runs the selection's callbacks before
        // the product list opens.
        settle(home);
        CollectionProductsActivity list = Robolectric.buildActivity(CollectionProductsActivity.class,
                new Intent().putExtra("collectionId", "gid://shopify/Collection/269241614503")).setup().get();
        settle(list);
        ((RecyclerView) list.findViewById(R.id.rvCollectionProducts_CollectionProductsActivity)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The test waits for the check-mark toast instead of asserting right after the long-press.
        settleUntil(list, () -> "\u2713".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("\u2713", ShadowToast.getTextOfLatestToast());
        // DCIM must then hold exactly one file.
        assertEquals(1, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).list().length);
    }

    /** J48 rule: every garment picture is wide enough for the shop's longest SKU where the mock-up labels it (85 px, centred at w - w/8). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void garmentPicturesHoldTheLongestSku() {
        // The paint matches the mock-up label: 85 px text, fake bold.
        Paint label = new Paint();
        label.setTextSize(85);
        label.setFakeBoldText(true);
        // longest ends as the widest SKU, in pixels, across all variants of all products. A
        // variant without a sku makes get(...) return null and the call throw.
        float longest = 0;
        for (JsonElement product : storeData().getAsJsonArray("products")) {
            for (JsonElement variant : product.getAsJsonObject().getAsJsonArray("variants")) {
                longest = Math.max(longest, label.measureText(variant.getAsJsonObject().get("sku").getAsString()));
            }
        }
        for (int garment : new int[]{R.drawable.abayaforapp, R.drawable.blackabayaforapp1, R.drawable.blackabayaforapp2,
                R.drawable.blackabayaforapp3, R.drawable.blouseforapp, R.drawable.cutdressforapp, R.drawable.dressforapp,
                R.drawable.longkimonoforapp, R.drawable.minidressforapp, R.drawable.newdressforapp, R.drawable.ponchoforapp,
                R.drawable.shortkimonoforapp}) {
            int width = RuntimeEnvironment.getApplication().getDrawable(garment).getIntrinsicWidth();
            // The label is centred at w - w/8, so half its width plus a 5 px margin must fit in
            // the last eighth of the picture. Example: a 1200 px picture gives 150, which fits a
            // label of up to 290 px; with integer division, 1207 px also gives 150.
            assertTrue(width + " px for " + longest + " px", width / 8 >= longest / 2 + 5);
        }
    }

    /** J49: unlocked, checkout leads to the office order form, whose entry becomes a store checkout marked -OFFICE. */
    @Test
    public void officeOrderBecomesCheckoutMarkedOffice() throws Exception {
        // Seeds the cart with one Gson-serialised line under cartProducts before Home is created.
        prefs().edit().putString("cartProducts", new Gson().toJson(Collections.singletonList(new CartItemQuantity(
                "gid://shopify/Product/7691190010001", new ID("gid://shopify/ProductVariant/42770000000016"), 2.5, 120, null, null)))).commit();
        HomeActivity home = unlockedAccount();
        click(home, "cart_navigation");
        click(home, "btnCheckout_CartFragment");
        // Closes checkout's note dialog through its cancelNote view; only then is the next
        // activity read.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelNote).performClick();
        settle(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(AddGuestAddressActivity.class.getName(), next.getComponent().getClassName());

        // The form is built from the very intent Home started, so Home's extras reach it.
        AddGuestAddressActivity form = Robolectric.buildActivity(AddGuestAddressActivity.class, next).setup().get();
        ((EditText) form.findViewById(R.id.etFirstName_AddGuestAddressActivity)).setText("سارة");
        ((EditText) form.findViewById(R.id.etPhone_AddEditGuestAddressActivity)).setText("01112345678");
        ((Spinner) form.findViewById(R.id.spinnerProvince)).setSelection(1);
        ((EditText) form.findViewById(R.id.etCity_AddEditGuestAddressActivity)).setText("الدقي");
        ((EditText) form.findViewById(R.id.etAddress1_AddEditGuestAddressActivity)).setText("١٢ شارع التحرير");
        ((EditText) form.findViewById(R.id.etNotes_AddEditGuestAddressActivity)).setText("طلب تليفوني");
        // Settling before Continue lets the province selection be handled.
        settle(form);
        click(form, "btnContinue_AddEditGuestAddressActivity");

        Intent payment = shadowOf(form).getNextStartedActivity();
        assertEquals(PaymentWebViewActivity.class.getName(), payment.getComponent().getClassName());
        // The newest checkout is the last element of checkouts in LocalStore's static store.
        JsonArray checkouts = ((JsonObject) storeField().get(null)).getAsJsonArray("checkouts");
        JsonObject checkout = checkouts.get(checkouts.size() - 1).getAsJsonObject();
        // (?s) lets .* cross line breaks. The note must contain CREPE-01 and end with ---, the
        // typed notes, two spaces and -OFFICE.
        assertTrue(checkout.get("note").getAsString(), checkout.get("note").getAsString().matches("(?s).*CREPE-01.*---طلب تليفوني  -OFFICE"));
        // The typed 01112345678 is stored as +201112345678: the leading 0 gives way to +20.
        assertEquals("+201112345678", checkout.getAsJsonObject("shippingAddress").get("phone").getAsString());
    }
}
