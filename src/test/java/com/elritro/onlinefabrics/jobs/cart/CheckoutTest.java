/*
 * Walks checkout from the cart to the payment web page and back, covering the order-note dialog,
 * same-day orders, address picking and typed addresses. Tests store a customer token and phone,
 * seed the cart, press Checkout and take the next started intent. Marking that checkout paid in
 * the local store then lets the payment page send the app home, or lets the queried last order
 * show the result. A single crepe line prices every order at 300.
 */
package com.elritro.onlinefabrics.jobs.cart;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.AddEditAddressActivity;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.PaymentWebViewActivity;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.models.AddressModel;
import com.shopify.buy3.LocalStore;
import com.shopify.graphql.support.ID;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import im.crisp.client.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends CartTestBase {

    /**
     * Opens the cart with one crepe line as the given customer and returns the intent Checkout
     * starts once the note is skipped.
     */
    private static Intent customerCheckout(String token, String phone) {
        prefs().edit().putString("token", token).putString("phoneNumber", phone).commit();
        cart(crepe());
        return checkout(openCart());
    }

    private static void assertPaymentPage(Intent intent) {
        assertEquals(PaymentWebViewActivity.class.getName(), intent.getComponent().getClassName());
        // 2.5 m at 120 gives 300, passed as a two-decimal string.
        assertEquals("300.00", intent.getStringExtra("amount"));
        assertTrue(intent.getStringExtra("web_url").startsWith("https://shop.example/checkouts/"));
    }

    /** J22: a customer with a verified phone and one address goes from Checkout to the payment page of a new checkout. */
    @Test
    public void checkoutOpensPaymentPage() {
        Intent payment = customerCheckout(AHMED, "01198765432");
        assertPaymentPage(payment);
        assertTrue(payment.getSerializableExtra("checkoutId").toString().startsWith("gid://shopify/Checkout/"));
    }

    /** J22 rules: Checkout first asks for an order note, which goes with the order; a line deleted during the stock check leaves the rest to check out. */
    @Test
    public void orderNoteComesFirstAndADeletedLineDropsOut() {
        prefs().edit().putString("token", AHMED).putString("phoneNumber", "01198765432").commit();
        cart(item("7691190010013", "42770000000029", 1, null), crepe());
        ActivityController<CartActivity> cart = openCart();
        click(cart.get(), "btnCheckout_CartFragment");
        Dialog note = ShadowDialog.getLatestDialog();
        assertTrue(note.isShowing());
        // The note dialog shows before any screen is started.
        assertNull(shadowOf(cart.get()).getNextStartedActivity());

        ((EditText) note.findViewById(R.id.noteBody)).setText("قصة متر ونص");
        note.findViewById(R.id.addNote).performClick();
        assertFalse(note.isShowing());
        // Deleting the line ending 0013 leaves only the crepe line, so the payment page still
        // expects 300.
        tapRow(cart.get(), 0, R.id.ivDelete_CartItem);
        assertPaymentPage(next(cart));
        // The typed note opens the saved note and is followed by a newline.
        assertTrue(CartFragment.customerNote, CartFragment.customerNote.startsWith("قصة متر ونص\n"));
    }

    /** J22 rule: after an order today, Checkout offers the chat instead. */
    @Test
    public void secondOrderOnTheSameDayOffersChat() {
        // Recording today as the last order day makes Checkout open a dialog with a contact button
        // instead of starting a screen.
        prefs().edit().putInt("lastOrderDate", Calendar.getInstance().get(Calendar.DAY_OF_YEAR)).commit();
        cart(crepe());
        CartActivity cart = openCart().get();
        click(cart, "btnCheckout_CartFragment");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(cart).getNextStartedActivity());
        dialog.findViewById(R.id.btn_contact).performClick();
        assertEquals(ChatActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
    }

    /** J23: once the web page has been paid, the app returns home with the order confirmation and the store holds the order. */
    @Test
    public void paidCheckoutReturnsHomeWithConfirmation() throws Exception {
        Intent payment = customerCheckout(AHMED, "01198765432");
        ActivityController<PaymentWebViewActivity> page = open(PaymentWebViewActivity.class, payment);
        // Marking this checkout id paid is what lets the page send the app home.
        LocalStore.markPaid((ID) payment.getSerializableExtra("checkoutId"));
        Intent home = next(page);

        assertEquals("newOrder", home.getStringExtra("from_payment"));
        // The payment of 300 is expected to become order 1004 in the local store.
        assertEquals(1004, home.getIntExtra("orderNumber", 0));
        assertEquals(300, home.getIntExtra("orderPrice", 0));
        open(HomeActivity.class, home);
        assertTrue(dialogText(), dialogText().contains("تم تسجيل الطلب رقم 1004\nبقيمة 300 جنيه بنجاح"));
        // Home empties the cart to a JSON array with no items and records today as the last order
        // day.
        assertEquals("[]", prefs().getString("cartProducts", null));
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), prefs().getInt("lastOrderDate", 0));
        assertEquals(1004, (int) lastOrder(AHMED).getOrderNumber());
        assertEquals("300.00", lastOrder(AHMED).getTotalPrice().getAmount());
    }

    /** J23 rules: one Back press only warns; an unpaid page goes home as a false order when the poll gives up. */
    @Test
    public void unpaidPageWarnsOnBackAndGivesUp() throws Exception {
        ActivityController<PaymentWebViewActivity> page = open(PaymentWebViewActivity.class, customerCheckout(AHMED, "01198765432"));
        page.get().onBackPressed();
        assertEquals("يرجي التأكد من الضغط علي زر تأكيد الطلب اولا حتي يتم تسجيل الطلب", ShadowToast.getTextOfLatestToast());
        // One Back press only shows the toast and leaves the page open.
        assertFalse(page.get().isFinishing());

        // Nothing has started after five minutes. By seven, the page sends the app home as a false
        // order, and the newest order is still 1003, so no order was placed.
        idle(Duration.ofMinutes(5));
        assertNull(shadowOf(page.get()).getNextStartedActivity());
        idle(Duration.ofMinutes(2));
        assertEquals("falseOrder", next(page).getStringExtra("from_payment"));
        assertEquals(1003, (int) lastOrder(AHMED).getOrderNumber());
    }

    /** J26: a customer with several addresses picks one, and the order ships there. */
    @Test
    public void pickedAddressBecomesTheShippingAddress() throws Exception {
        // This customer has two saved addresses and a phone, so Checkout opens the address picker
        // after the note.
        prefs().edit().putString("token", MONA).putString("phoneNumber", "01012345678").commit();
        cart(crepe());
        ActivityController<CartActivity> cart = openCart();
        click(cart.get(), "btnCheckout_CartFragment");
        skipNote(cart.get());
        Dialog picker = ShadowDialog.getLatestDialog();
        // Both addresses are listed, and the select button on row 1 picks the second.
        assertTrue(dialogText().contains("١٥ شارع التحرير") && dialogText().contains("٤ شارع النصر"));
        ((RecyclerView) picker.findViewById(R.id.rvAddresses_SelectAddressDialog)).findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.btnSelectAddress).performClick();
        Intent payment = next(cart);
        assertFalse(picker.isShowing());
        assertPaymentPage(payment);
        LocalStore.markPaid((ID) payment.getSerializableExtra("checkoutId"));
        // The placed order ships to the picked address.
        assertEquals("٤ شارع النصر", lastOrder(MONA).getShippingAddress().getAddress1());
    }

    /** J26/J27 rules: with no verified phone the form takes the typed one: an invalid number is not saved, a valid one ships with the order. */
    @Test
    public void typedPhoneIsCheckedAndShipsWithTheOrder() throws Exception {
        prefs().edit().putString("token", AHMED).commit();
        // A seven-digit phone is rejected, so saving the edited address must leave the form open.
        AddressModel saved = new AddressModel("٢٢ طريق الجيش", "عمارة ٣", "سيدي جابر", "12345", "Alexandria", "01198765432",
                "احمد", "السيد", "Egypt", new ID("gid://shopify/MailingAddress/9100000000021"));
        AddEditAddressActivity edit = open(AddEditAddressActivity.class, new Intent().putExtra("addressModel", saved)).get();
        type(edit, R.id.etPhone_AddEditAddressActivity, "0119876");
        click(edit, "btnSave_AddEditAddressActivity");
        assertFalse(edit.isFinishing());

        cart(crepe());
        openCart();
        // The checkout extra makes saving continue to a payment intent.
        ActivityController<AddEditAddressActivity> form = open(AddEditAddressActivity.class, new Intent().putExtra("checkout", "checkout"));
        AddEditAddressActivity screen = form.get();
        typeAddress(screen);
        type(screen, R.id.etPhone_AddEditAddressActivity, "01066666666");
        pick(screen, 1);
        click(screen, "btnSave_AddEditAddressActivity");
        LocalStore.markPaid((ID) next(form).getSerializableExtra("checkoutId"));
        // The order carries the typed phone, not the one on the saved address.
        assertEquals("01066666666", lastOrder(AHMED).getShippingAddress().getPhone());
    }

    /** J26: when the customer's addresses can't be read he types one; the form signs in again and opens the payment page. */
    @Test
    public void typedAddressLeadsToPayment() {
        prefs().edit().putString("email", "ahmed@shop.example").putString("password", "ahmed1234").commit();
        // This token's addresses can't be read, so Checkout opens the address form. The stored
        // email and password let the form sign in again.
        Intent intent = customerCheckout("0badc0ffee0badc0ffee0badc0ffee00", "01198765432");
        assertEquals(AddEditAddressActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<AddEditAddressActivity> form = open(AddEditAddressActivity.class, intent);
        AddEditAddressActivity screen = form.get();
        typeAddress(screen);
        // Save stays disabled until a governorate is picked.
        assertFalse(screen.findViewById(R.id.btnSave_AddEditAddressActivity).isEnabled());
        pick(screen, 1);
        // The phone field is filled from the stored phone number.
        assertEquals("01198765432", text(screen, R.id.etPhone_AddEditAddressActivity));
        click(screen, "btnSave_AddEditAddressActivity");
        assertPaymentPage(next(form));
    }
}
