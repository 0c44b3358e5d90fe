/*
 * Robolectric tests of the guest checkout path. A filled cart checks out into phone verification,
 * and the code reported by PhoneAuthProvider.lastIssuedCode is typed into six boxes. The tests
 * then assert the next intents, the stored preferences and the guest address saved as JSON under
 * "guestAddress". sendCode and typeCode drive the verification screen, and guestAddress reads the
 * saved address back. The tests share preferences and static fields on HomeActivity and
 * AddGuestAddressActivity. The @After method undoes what the IP lookup tests switch on, so later
 * tests start without it.
 */
package com.elritro.onlinefabrics.jobs.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.AddEditAddressActivity;
import com.elritro.onlinefabrics.activities.AddGuestAddressActivity;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.PaymentWebViewActivity;
import com.elritro.onlinefabrics.activities.RegisterActivity;
import com.elritro.onlinefabrics.activities.VerifyPhoneActivity;
import com.elritro.onlinefabrics.models.AddressModel;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.shopify.buy3.LocalStore;
import com.shopify.graphql.support.ID;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Collections;

import http.HttpGetRequest;
import ipcity.IpCityServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GuestCheckoutTest extends CartTestBase {

    /**
     * Runs after each test, not only after those that start IpCityServer or set the flags, so the
     * server, the ipcity.url property and both static HomeActivity flags are reset. Being static,
     * the flags outlive the activities of the test that set them.
     */
    @After
    public void stopIpCity() {
        IpCityServer.stop();
        System.clearProperty("ipcity.url");
        HomeActivity.showEasyAddress = false;
        HomeActivity.autoDetectCity = false;
    }

    /**
     * Types only the first seven characters first, for example "0105555" of "01055555555", and
     * checks that Continue stays disabled for a partial number. Only then does it type the full
     * number and press Continue. The controller is returned so callers can go on to the code step.
     */
    private static ActivityController<VerifyPhoneActivity> sendCode(Intent intent, String phone) {
        ActivityController<VerifyPhoneActivity> verify = open(VerifyPhoneActivity.class, intent);
        type(verify.get(), R.id.etPhoneNumber_VerifyPhoneActivity, phone.substring(0, 7));
        assertFalse(verify.get().findViewById(R.id.btnContinue_VerifyPhoneActivity).isEnabled());
        type(verify.get(), R.id.etPhoneNumber_VerifyPhoneActivity, phone);
        click(verify.get(), "btnContinue_VerifyPhoneActivity");
        return verify;
    }

    /**
     * Reads back what an address form saved. When nothing is stored, getString returns the null
     * default and Gson's fromJson returns null for it, so callers use assertNull on this to mean
     * no address was saved.
     */
    private static AddressModel guestAddress() {
        return new Gson().fromJson(prefs().getString("guestAddress", null), AddressModel.class);
    }

    /**
     * The box ids run from etCode6 down to etCode1, so the first digit lands in etCode6 and the
     * last in etCode1; for "123456", etCode6 gets '1' and etCode1 gets '6'. Each box is focused
     * before its digit is set, as it would be while typing. The code must have at least six
     * characters, or substring throws. settle runs once, after all six boxes are filled.
     */
    private static void typeCode(VerifyPhoneActivity verify, String code) {
        int[] boxes = {R.id.etCode6_VerifyPhoneActivity, R.id.etCode5_VerifyPhoneActivity, R.id.etCode4_VerifyPhoneActivity,
                R.id.etCode3_VerifyPhoneActivity, R.id.etCode2_VerifyPhoneActivity, R.id.etCode1_VerifyPhoneActivity};
        for (int i = 0; i < 6; i++) {
            EditText box = verify.findViewById(boxes[i]);
            shadowOf(verify).setCurrentFocus(box);
            box.setText(code.substring(i, i + 1));
        }
        settle(verify);
    }

    /** J24: a guest's first checkout asks for the phone; the code sent to it verifies it and leads to the address form. */
    @Test
    public void guestVerifiesPhoneWithTheSentCode() {
        cart(crepe());
        ActivityController<VerifyPhoneActivity> verify = sendCode(checkout(openCart()), "01055555555");
        // After Continue the screen must be on its code entry area before any code is typed.
        assertTrue(verify.get().findViewById(R.id.llEnterPin_VerifyPhoneActivity).isShown());
        typeCode(verify.get(), PhoneAuthProvider.lastIssuedCode());

        Intent address = next(verify);
        assertEquals(AddGuestAddressActivity.class.getName(), address.getComponent().getClassName());
        assertEquals("01055555555", address.getStringExtra("phoneNumber"));
        // The cart with the single crepe item passes its total on as an int, 300 here, while the
        // payment step later gets it as the string "300.00".
        assertEquals(300, address.getIntExtra("totalPrice", 0));
        // A verified phone is stored in preferences in the local form typed; wrongCodeIsRefused
        // expects this key to stay null.
        assertEquals("01055555555", prefs().getString("phoneNumber", null));
    }

    /** J24 rule: back in the cart from the phone step with no account, the cart thanks the guest and closes once that is read. */
    @Test
    public void cartThanksTheGuestAndClosesAfterReading() {
        cart(crepe());
        ActivityController<CartActivity> cart = openCart();
        Intent verify = checkout(cart);
        // Returning RESULT_CANCELED with no data is what the cart sees when the phone step ends
        // without an account.
        shadowOf(cart.get()).receiveResult(verify, Activity.RESULT_CANCELED, null);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(dialogText(), thanks.isShowing() && dialogText().contains("ستصلك رسالة SMS لتأكيد الطلب"));
        // The dialog alone must not finish the cart; only dismissing it does, after settle has run
        // the pending work.
        assertFalse(cart.get().isFinishing());
        thanks.dismiss();
        settle(cart.get());
        assertTrue(cart.get().isFinishing());
    }

    /** J24 rule: a wrong code is refused, the boxes are cleared and the phone stays unverified. */
    @Test
    public void wrongCodeIsRefused() {
        // The "guest" extra is set directly, so this test needs no cart and no checkout.
        ActivityController<VerifyPhoneActivity> verify = sendCode(new Intent().putExtra("guest", "guest"), "01055555555");
        String code = PhoneAuthProvider.lastIssuedCode();
        // Changes only the last digit, so the code is wrong by exactly one place: a final 4
        // becomes 5, and a final 9 wraps to 0, so "123459" becomes "123450".
        typeCode(verify.get(), code.substring(0, 5) + (code.charAt(5) == '9' ? '0' : (char) (code.charAt(5) + 1)));

        assertEquals(verify.get().getString(R.string.invalid_code_message), ShadowToast.getTextOfLatestToast());
        // Only etCode1 is checked as a sample of the cleared boxes.
        assertEquals("", text(verify.get(), R.id.etCode1_VerifyPhoneActivity));
        assertNull(shadowOf(verify.get()).getNextStartedActivity());
        assertNull(prefs().getString("phoneNumber", null));
    }

    /** J24 rule: registration takes only a verified number: after the SMS auto-read times out the boxes stay, and the typed code opens it. */
    @Test
    public void registrationWaitsForTheCodeAfterTimeOut() {
        // Without the "guest" extra, the verified number leads to registration instead of the
        // guest address form.
        ActivityController<VerifyPhoneActivity> verify = sendCode(new Intent(), "01055555555");
        PhoneAuthProvider.codeAutoRetrievalTimeOut();
        settle(verify.get());
        // The timeout by itself must start nothing; only the typed code does.
        assertNull(shadowOf(verify.get()).getNextStartedActivity());
        typeCode(verify.get(), PhoneAuthProvider.lastIssuedCode());

        Intent register = next(verify);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        // Registration receives the number in +20 form, while the guest route in
        // guestVerifiesPhoneWithTheSentCode passes the local "01055555555".
        assertEquals("+201055555555", register.getStringExtra("phoneNumber"));
    }

    /** J24 rule: a customer without addresses whose code times out types an address, and the order is marked unverified as on the other routes. */
    @Test
    public void customerWithoutAddressOrdersMarkedUnverifiedAfterTimeOut() throws Exception {
        // Every customer in the store loses its addresses, so whichever customer the AHMED token
        // stands for has none and is sent to the address form.
        for (JsonElement customer : store().getAsJsonArray("customers")) customer.getAsJsonObject().add("addresses", new JsonArray());
        prefs().edit().putString("token", AHMED).commit();
        cart(crepe());
        ActivityController<VerifyPhoneActivity> verify = sendCode(checkout(openCart()), "01055555555");
        // The code is never typed here: the timeout alone moves on, and next(verify) is opened as
        // the address form.
        PhoneAuthProvider.codeAutoRetrievalTimeOut();
        ActivityController<AddEditAddressActivity> form = open(AddEditAddressActivity.class, next(verify));
        AddEditAddressActivity screen = form.get();
        typeAddress(screen);
        type(screen, R.id.etPhone_AddEditAddressActivity, "01055555555");
        // Index 1 of the governorate spinner, which the guest form in guestAddressLeadsToPayment
        // saves as Giza.
        pick(screen, 1);
        click(screen, "btnSave_AddEditAddressActivity");
        // Marking the checkout from the next intent as paid is what turns it into an order, which
        // lastOrder can then read.
        LocalStore.markPaid((ID) next(form).getSerializableExtra("checkoutId"));
        // The expected last name carries the same XX suffix as the unverified guest in
        // easyFormFindsCityAndChecksUnverifiedPhone.
        assertEquals("السيدXX", lastOrder(AHMED).getShippingAddress().getLastName());
    }

    /** J25: a guest with a verified phone fills the address form, is registered and gets the payment page. */
    @Test
    public void guestAddressLeadsToPayment() {
        // A stored phone counts as already verified, so checkout goes to the guest address form
        // with no code step.
        prefs().edit().putString("phoneNumber", "01055555555").commit();
        cart(crepe());
        ActivityController<AddGuestAddressActivity> form = open(AddGuestAddressActivity.class, checkout(openCart()));
        AddGuestAddressActivity screen = form.get();
        type(screen, R.id.etFirstName_AddGuestAddressActivity, "سارة");
        type(screen, R.id.etLastName_AddGuestAddressActivity, "محمود");
        type(screen, R.id.etAddress1_AddEditGuestAddressActivity, "٣ شارع الهرم");
        type(screen, R.id.etAddress2_AddEditGuestAddressActivity, "الدور الاول");
        type(screen, R.id.etCity_AddEditGuestAddressActivity, "الهرم");
        // Every text field is filled, yet Continue stays disabled until a governorate is picked.
        assertFalse(screen.findViewById(R.id.btnContinue_AddEditGuestAddressActivity).isEnabled());
        pick(screen, 1);
        click(screen, "btnContinue_AddEditGuestAddressActivity");

        Intent payment = next(form);
        assertEquals(PaymentWebViewActivity.class.getName(), payment.getComponent().getClassName());
        // The amount goes to the payment page with two decimals, while the cart passed the int
        // 300.
        assertEquals("300.00", payment.getStringExtra("amount"));
        AddressModel saved = guestAddress();
        assertEquals("Giza", saved.getProvince());
        // The phone comes from preferences and is saved in its local form, unlike a typed phone,
        // which formWantsItsOwnGovernorateAndKeepsTypedPhone expects in +20 form.
        assertEquals("01055555555", saved.getPhone());
        // The guest is registered, so a token is stored, but no password is stored.
        assertNotNull(prefs().getString("token", null));
        assertNull(prefs().getString("password", null));
    }

    /** J25 rule: a lookup request sends its parameters URL-encoded (none listens on the port here). */
    @Test
    public void lookupRequestEncodesItsParameters() throws Exception {
        int port;
        // Binding port 0 lets the system choose a free port. Closing the socket at once leaves
        // nothing listening there, so the request below is refused.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        try {
            // The refused connection's IOException is ignored, because the test checks only the
            // URL that the request logs.
            new HttpGetRequest("https://127.0.0.1:" + port + "/", Collections.singletonMap("city", "كفر الشيخ")).execute();
        } catch (IOException refused) {
        }
        // The first "LogWriter" entry must hold the full URL with the city parameter in its
        // percent-encoded form.
        assertEquals("GET Request URL: https://127.0.0.1:" + port + "/?city=%D9%83%D9%81%D8%B1+%D8%A7%D9%84%D8%B4%D9%8A%D8%AE",
                ShadowLog.getLogsForTag("LogWriter").get(0).msg);
    }

    /** J25 rules: a governorate picked on an earlier form does not count while the spinner shows its hint, and a phone typed where none is stored is kept. */
    @Test
    public void formWantsItsOwnGovernorateAndKeepsTypedPhone() {
        cart(crepe());
        openCart();
        // A governorate is picked on a first form instance, so the second form can show whether
        // that choice leaks into a new form.
        pick(open(AddGuestAddressActivity.class, new Intent()).get(), 1);
        AddGuestAddressActivity screen = open(AddGuestAddressActivity.class, new Intent()).get();
        type(screen, R.id.etFirstName_AddGuestAddressActivity, "سارة");
        type(screen, R.id.etLastName_AddGuestAddressActivity, "محمود");
        type(screen, R.id.etAddress1_AddEditGuestAddressActivity, "٣ شارع الهرم");
        type(screen, R.id.etAddress2_AddEditGuestAddressActivity, "الدور الاول");
        type(screen, R.id.etCity_AddEditGuestAddressActivity, "الهرم");
        type(screen, R.id.etPhone_AddEditGuestAddressActivity, "01055555555");
        // Without a pick on this form, Continue is refused with the all-fields toast and no
        // address is saved.
        click(screen, "btnContinue_AddEditGuestAddressActivity");
        assertEquals(screen.getString(R.string.Please_enter_all_fields), ShadowToast.getTextOfLatestToast());
        assertNull(guestAddress());
        // Index 2 is saved as Alexandria; the typed local phone is saved in +20 form.
        pick(screen, 2);
        click(screen, "btnContinue_AddEditGuestAddressActivity");
        assertEquals("+201055555555", guestAddress().getPhone());
        assertEquals("Alexandria", guestAddress().getProvince());
    }

    /** J25 rule: in team mode the phone must be a valid mobile, the easy form switched on or not. */
    @Test
    public void teamFormRefusesMalformedPhone() {
        // TeamPass stays in preferences for this test only, and showEasyAddress is reset by the
        // @After method.
        prefs().edit().putBoolean("TeamPass", true).commit();
        HomeActivity.showEasyAddress = true;
        AddGuestAddressActivity screen = open(AddGuestAddressActivity.class, new Intent()).get();
        // The whole name goes into the first-name field and no last name is typed; "0105" below is
        // too short for a mobile number.
        type(screen, R.id.etFirstName_AddGuestAddressActivity, "سارة محمود");
        type(screen, R.id.etAddress1_AddEditGuestAddressActivity, "٣ شارع الهرم");
        type(screen, R.id.etCity_AddEditGuestAddressActivity, "الهرم");
        type(screen, R.id.etPhone_AddEditGuestAddressActivity, "0105");
        pick(screen, 1);
        click(screen, "btnContinue_AddEditGuestAddressActivity");
        assertEquals(screen.getString(R.string.Please_enter_all_fields), ShadowToast.getTextOfLatestToast());
        // After the refusal the city field is still enabled, so the user can correct the form.
        assertTrue(screen.findViewById(R.id.etCity_AddEditGuestAddressActivity).isEnabled());
    }

    /** J25 rules: the easy form takes the governorate from the IP lookup, and an unverified phone must be a valid mobile; the number as corrected is kept. */
    @Test
    public void easyFormFindsCityAndChecksUnverifiedPhone() throws Exception {
        int port;
        // A free port is found the same way as in lookupRequestEncodesItsParameters, then handed
        // to IpCityServer, and ipcity.url points the lookup at it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        IpCityServer.start(port);
        System.setProperty("ipcity.url", "http://127.0.0.1:" + port + "/");
        startHome(new Intent());
        AddGuestAddressActivity screen = open(AddGuestAddressActivity.class, new Intent()
                .putExtra("phoneNumber", "01055555555").putExtra("verifyFail", true)).get();
        // The lookup sets the static governorate asynchronously. The loop settles up to 5000 times
        // until the field is set, so a lookup that never answers fails the next assertion instead
        // of hanging the test.
        for (int i = 0; i < 5000 && AddGuestAddressActivity.governorate == null; i++) settle(screen);
        assertEquals("Cairo", AddGuestAddressActivity.governorate);
        assertEquals("القاهرة", ((Spinner) screen.findViewById(R.id.spinnerProvince)).getSelectedItem());
        // In this form the last-name field is hidden, so the name is typed whole into the
        // first-name field.
        assertFalse(screen.findViewById(R.id.etLastName_AddGuestAddressActivity).isShown());

        type(screen, R.id.etFirstName_AddGuestAddressActivity, "سارة محمود");
        type(screen, R.id.etAddress1_AddEditGuestAddressActivity, "٣ شارع الهرم");
        type(screen, R.id.etCity_AddEditGuestAddressActivity, "الهرم");
        type(screen, R.id.etPhone_AddEditGuestAddressActivity, "0105");
        click(screen, "btnContinue_AddEditGuestAddressActivity");
        assertEquals(screen.getString(R.string.Please_enter_all_fields), ShadowToast.getTextOfLatestToast());
        // "0105" is refused because the intent marks the phone unverified, and nothing is saved.
        assertNull(guestAddress());
        // Typing over the passed number with a valid one is accepted. The saved phone is the typed
        // one in +20 form, and the typed full name is saved split at the space.
        type(screen, R.id.etPhone_AddEditGuestAddressActivity, "01066666666");
        click(screen, "btnContinue_AddEditGuestAddressActivity");
        AddressModel saved = guestAddress();
        assertEquals("سارة", saved.getFirstName());
        assertEquals("محمودXX", saved.getLastName().trim());
        assertEquals("Cairo", saved.getProvince());
        assertEquals("+201066666666", saved.getPhone());
    }
}
