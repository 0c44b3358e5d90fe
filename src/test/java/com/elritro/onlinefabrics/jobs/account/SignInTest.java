/*
 * Robolectric tests of signing in, registering, resetting and changing a password, plus the
 * CommonUtils checks that these forms and the address form use. Each test begins from cleared
 * preferences and a freshly loaded store, and reuses the Home start and activity-following helpers
 * of AccountScreensTest. Besides the toasts and the screens shown, the tests check what ends up in
 * the preferences: after a successful login or registration the email is stored, and the password
 * is not.
 */
package com.elritro.onlinefabrics.jobs.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ChangePasswordActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.LoginActivity;
import com.elritro.onlinefabrics.activities.RegisterActivity;
import com.elritro.onlinefabrics.activities.ResetPasswordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;


import static com.elritro.onlinefabrics.jobs.account.AccountScreensTest.follow;
import static com.elritro.onlinefabrics.utils.CommonUtils.isNotEmpty;
import static com.elritro.onlinefabrics.utils.CommonUtils.isValidEmail;
import static com.elritro.onlinefabrics.utils.CommonUtils.isValidMobile;
import static com.elritro.onlinefabrics.utils.CommonUtils.isValidName;
import static com.elritro.onlinefabrics.utils.CommonUtils.isValidPassword;
import static com.elritro.onlinefabrics.utils.CommonUtils.isValidPhoneNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTestSupport {

    /**
     * Sets the text directly with no key events, so only what the screen reads when its button is
     * clicked matters.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The shared end of the reset and change-password flows: a toast, the screen finishing with
     * RESULT_OK, and the email handed back to the caller in the userEmail extra.
     */
    static void assertFinishedWithEmail(Activity activity, String email) {
        assertEquals(activity.getString(R.string.check_your_email), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(email, shadowOf(activity).getResultIntent().getStringExtra("userEmail"));
    }

    /** J28: a wrong password is refused and saves nothing; the right one saves the session and the Account tab shows the customer. */
    @Test
    public void loginWrongThenRightPassword() {
        ActivityController<HomeActivity> controller = AccountScreensTest.startHome();
        HomeActivity home = controller.get();
        click(home, "account_navigation");
        click(home, "btnLogin_AccountFragment");
        LoginActivity login = follow(home, LoginActivity.class);
        type(login, R.id.etEmail_LoginActivity, "mona@shop.example");
        type(login, R.id.etPassword_LoginActivity, "mona9999");
        click(login, "btnLogin_LoginActivity");
        // A wrong password gives the email-and-password toast, stores no token and keeps the login
        // screen open for another try.
        assertEquals(login.getString(R.string.check_your_email_and_password), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("token", null));
        assertFalse(login.isFinishing());

        type(login, R.id.etPassword_LoginActivity, "mona1234");
        click(login, "btnLogin_LoginActivity");
        assertTrue(login.isFinishing());
        assertEquals("mona@shop.example", prefs().getString("email", null));
        // A successful login stores the email but not the password.
        assertNull(prefs().getString("password", null));
        // Home is paused and resumed so that it reloads the Account tab with the new session
        // before the customer's name is checked.
        controller.pause().resume();
        settle(home);
        assertTrue(texts(home).toString(), texts(home).contains("منى عبد الله"));
    }

    /**
     * The phoneNumber extra stands for an already verified phone, which the register screen takes
     * from its intent instead of from a field. The form is filled and submitted, and the returned
     * screen has already settled.
     */
    static RegisterActivity register(String email) {
        Intent verified = new Intent().putExtra("phoneNumber", "+201055555555");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, verified).setup().get();
        type(register, R.id.etFirstName_RegisterActivity, "سارة");
        type(register, R.id.etLastName_RegisterActivity, "علي");
        type(register, R.id.etEmail_RegisterActivity, email);
        type(register, R.id.etPassword_RegisterActivity, "sara1234");
        click(register, "btnRegister_VerifyPhoneActivity");
        return register;
    }

    /** J29: an email already used is refused with the store's answer; a new one creates the customer, signs in and opens Home. */
    @Test
    public void registerRefusesTakenEmailAndCreatesCustomer() {
        RegisterActivity taken = register("mona@shop.example");
        assertEquals(taken.getString(R.string.email_used_for_another_account), ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("token", null));
        // After a refusal both the email field and the register button are enabled, so the user
        // can change the email and submit again.
        assertTrue(taken.findViewById(R.id.etEmail_RegisterActivity).isEnabled());
        assertTrue(taken.findViewById(R.id.btnRegister_VerifyPhoneActivity).isEnabled());

        RegisterActivity register = register("sara@shop.example");
        assertEquals(register.getString(R.string.account_created_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(register.isFinishing());
        // Registration signs the new customer in: the email is stored, the password is not, and
        // Home is started.
        assertEquals("sara@shop.example", prefs().getString("email", null));
        assertNull(prefs().getString("password", null));
        HomeActivity home = follow(register, HomeActivity.class);
        click(home, "account_navigation");
        // The Account tab joins the first and last name with a space.
        assertTrue(texts(home).toString(), texts(home).contains("سارة علي"));
    }

    /** J29 rule: when the store can't be reached the form says so and comes back for another try. */
    @Test
    public void registerOfflineGivesTheFormBack() throws Exception {
        // Off line, every store request fails, so registration ends with the general error toast
        // and an enabled button instead of an account.
        online(false);
        RegisterActivity register = register("sara@shop.example");
        assertEquals(register.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(register.findViewById(R.id.btnRegister_VerifyPhoneActivity).isEnabled());
    }

    /** J30: from Login's forgot link, an unknown email shows the store's error on the field; a customer's email sends the mail. */
    @Test
    public void resetPasswordUnknownThenKnownEmail() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, "tvForgetPassword_LoginActivity");
        ResetPasswordActivity reset = follow(login, ResetPasswordActivity.class);
        type(reset, R.id.etEmail_ResetPasswordActivity, "nobody@shop.example");
        click(reset, "btnSubmit_ResetPasswordActivity");
        // The store's error text appears on the reset screen itself, and the button is enabled
        // again for another email.
        assertTrue(texts(reset).toString(), texts(reset).contains("Could not find customer"));
        assertTrue(reset.findViewById(R.id.btnSubmit_ResetPasswordActivity).isEnabled());
        assertFalse(reset.isFinishing());

        type(reset, R.id.etEmail_ResetPasswordActivity, "mona@shop.example");
        click(reset, "btnSubmit_ResetPasswordActivity");
        assertFinishedWithEmail(reset, "mona@shop.example");
    }

    /** J31: change password sends the reset mail to the signed-in customer's stored email. */
    @Test
    public void changePasswordUsesStoredEmail() {
        // Only the email is stored; the change-password screen takes it from the preferences, so
        // the test types nothing before submitting.
        prefs().edit().putString("email", "ahmed@shop.example").commit();
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        settle(change);
        click(change, "btnSubmit_ResetPasswordActivity");
        assertEquals("ahmed@shop.example", ((EditText) change.findViewById(R.id.etEmail_ResetPasswordActivity)).getText().toString());
        assertFinishedWithEmail(change, "ahmed@shop.example");
    }

    /** Input rules of the login, register, reset and address forms, at their edges. */
    @Test
    public void inputRules() {
        // Valid emails: one @, something before it, and a domain with a dot followed by two or
        // more letters; dots and a plus sign are allowed before the @.
        for (String ok : new String[] {"mona@shop.example", "Mona.Ali+1@shop.co"}) assertTrue(ok, isValidEmail(ok));
        // Refused: null, empty, no @, no dot after the @, a one-letter ending such as .e, nothing
        // before the @, two @ signs, or a space.
        for (String bad : new String[] {null, "", "mona", "mona@shop", "mona@shop.e", "@shop.example", "mona@@shop.example", "mo na@shop.example"}) {
            assertFalse(bad, isValidEmail(bad));
        }
        // A password needs at least six characters: six passes, five fails, and null fails.
        assertTrue(isValidPassword("123456"));
        assertFalse(isValidPassword("12345"));
        assertFalse(isValidPassword(null));
        for (String ok : new String[] {"منى", "Abd Allah", "عبد الله"}) assertTrue(ok, isValidName(ok));
        // Names take Arabic or Latin letters with spaces between words; null, empty, blank, a
        // digit or punctuation fail.
        for (String bad : new String[] {null, "", "   ", "Mona2", "منى!"}) assertFalse(bad, isValidName(bad));
        // Valid numbers have 11 digits and start with 010, 011, 012 or 015. The refused cases
        // below go through isValidMobile and cover 10 or 12 digits, the 013 and 014 prefixes, the
        // +20 country-code form and a letter.
        for (String ok : new String[] {"01012345678", "01112345678", "01212345678", "01512345678"}) assertTrue(ok, isValidPhoneNumber(ok));
        for (String bad : new String[] {null, "0101234567", "010123456789", "01312345678", "01412345678", "+201012345678", "0101234567a"}) {
            assertFalse(bad, isValidMobile(bad));
        }
        // isNotEmpty trims first, so text padded with spaces passes, spaces alone fail, and null
        // fails.
        assertTrue(isNotEmpty(" a "));
        assertFalse(isNotEmpty("   "));
        assertFalse(isNotEmpty(null));
    }
}
