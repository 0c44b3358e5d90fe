/*
 * Shared fixture for the cart and checkout tests. It seeds the saved cart as Gson JSON under the
 * cartProducts preference and reads it back, opens screens under Robolectric, and waits for the
 * cart to price its lines. Lines are built with a placeholder price of 99, and awaitPrices waits
 * until every line has lost it. Row taps, note skipping and screen opening each settle the
 * activity afterwards, so assertions run after the work they trigger.
 */
package com.elritro.onlinefabrics.jobs.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.AddEditAddressActivity;
import com.elritro.onlinefabrics.activities.AddGuestAddressActivity;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.elritro.onlinefabrics.models.ProductVariantSize;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.NumberFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import shop.ShopifyClient;

import static org.robolectric.Shadows.shadowOf;

abstract class CartTestBase extends AppTestSupport {
    /**
     * Customer access tokens the checkout tests store under the token preference.
     */
    static final String AHMED = "8d2e4f6a1c3b5d7f9e0a2c4b6d8f1e3a", MONA = "3f9c1a7e5b2d4c6e8a0f1b3d5c7e9a2b";

    @Before
    public void freshCheckoutState() {
        CartFragment.customerAddresses = null;
        AddGuestAddressActivity.governorate = null;
        AddEditAddressActivity.selectedGovernorate = null;
    }

    /**
     * Builds a line from bare product and variant numbers by prefixing the Shopify global id
     * forms. A size is given only for sized products and is wrapped with the same quantity.
     */
    static CartItemQuantity item(String product, String variant, double quantity, String size) {
        return new CartItemQuantity("gid://shopify/Product/" + product, new ID("gid://shopify/ProductVariant/" + variant),
                quantity, 99, null, size == null ? null : new ProductVariantSize(size, quantity));
    }

    static void awaitPrices(Activity cart) {
        // A line still at 99 counts as unpriced, so the wait lasts until the fragment's static
        // line list holds none at that value.
        settleUntil(cart, () -> CartFragment.cartItems.stream().noneMatch(line -> line.getProductPrice() == 99));
    }

    static CartItemQuantity crepe() {
        return item("7691190010001", "42770000000016", 2.5, null);
    }

    static void cart(CartItemQuantity... items) {
        // Overwrites the whole saved cart, so tests call it before opening a cart screen.
        prefs().edit().putString("cartProducts", new Gson().toJson(Arrays.asList(items))).commit();
    }

    static List<CartItemQuantity> savedCart() {
        // Gson returns null here when no cart has been saved.
        return new Gson().fromJson(prefs().getString("cartProducts", null), new TypeToken<List<CartItemQuantity>>() {
        }.getType());
    }

    static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup() creates, starts, resumes and shows the activity before the settle.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle(controller.get());
        return controller;
    }

    static ActivityController<CartActivity> openCart() {
        ActivityController<CartActivity> cart = open(CartActivity.class, null);
        awaitPrices(cart.get());
        return cart;
    }

    static HomeActivity openCartTab() {
        HomeActivity home = open(HomeActivity.class, null).get();
        click(home, "cart_navigation");
        awaitPrices(home);
        return home;
    }

    static CartFragment cartFragment(HomeActivity home) {
        return (CartFragment) home.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getName());
    }

    static void tapRow(Activity cart, int row, int viewId) {
        RecyclerView rows = cart.findViewById(R.id.rvCartProducts_CartFragment);
        // The holder is looked up by adapter position, so the row must already be laid out.
        // Otherwise the holder is null and the tap throws.
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(viewId).performClick();
        settle(cart);
    }

    static void idle(Duration time) {
        // Advances the main looper's clock by the given span and runs every task that falls due
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Fills the customer address form's lines and city. */
    static void typeAddress(Activity screen) {
        type(screen, R.id.etAddress1_AddEditAddressActivity, "١٠ شارع فيصل");
        type(screen, R.id.etAddress2_AddEditAddressActivity, "الدور الثاني");
        type(screen, R.id.etCity_AddEditAddressActivity, "فيصل");
    }

    static void pick(Activity activity, int governorate) {
        ((Spinner) activity.findViewById(R.id.spinnerProvince)).setSelection(governorate);
        settle(activity);
    }

    static String ar(double number) {
        // Uses the Arabic locale, so expected strings have the digits and grouping the screens are
        // asserted to show.
        return NumberFormat.getInstance(new Locale("ar")).format(number);
    }

    static String money(double number) {
        return ar(number) + " ج.م";
    }

    static Intent next(ActivityController<? extends Activity> controller) {
        Activity activity = controller.get();
        // Waits until some activity has been started, then pauses and stops the screen.
        // getNextStartedActivity also removes the intent from the queue.
        settleUntil(activity, () -> shadowOf(activity).peekNextStartedActivity() != null);
        controller.pause().stop();
        return shadowOf(activity).getNextStartedActivity();
    }

    static Intent checkout(ActivityController<CartActivity> cart) {
        // Returns whichever screen Checkout starts once the order-note dialog is dismissed.
        click(cart.get(), "btnCheckout_CartFragment");
        skipNote(cart.get());
        return next(cart);
    }

    /** Checkout first asks for an order note: skips it. */
    static void skipNote(Activity cart) {
        ShadowDialog.getLatestDialog().findViewById(R.id.cancelNote).performClick();
        settle(cart);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder all = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Walks the tree depth first. Each TextView, which includes buttons and edit fields, adds
        // its text and a newline, and each ViewGroup's children are visited in order.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('\n');
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            collect(((android.view.ViewGroup) view).getChildAt(i), all);
        }
    }

    static Storefront.Order lastOrder(String token) throws Exception {
        // Asks the Storefront API for the customer's newest order: sorted by processing time,
        // reversed, first one only. get(0) throws when the customer has no orders.
        return ShopifyClient.client.queryGraph(Storefront.query(root -> root.customer(token, customer -> customer
                .orders(args -> args.first(1).sortKey(Storefront.OrderSortKeys.PROCESSED_AT).reverse(true), orders -> orders
                        .edges(edge -> edge.node(order -> order.orderNumber().totalPrice(price -> price.amount())
                                .shippingAddress(address -> address.address1().phone().lastName()))))))).execute().data()
                .getCustomer().getOrders().getEdges().get(0).getNode();
    }
}
