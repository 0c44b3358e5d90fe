/*
 * Verifies a phone number by SMS code, then sends the user on to the next checkout or registration
 * screen. The user types a number and presses Continue, which hides the phone panel, shows six
 * one-digit boxes and asks Firebase phone auth to send a code. One shared callback object then
 * receives the verification id, the resend token, instant completion, timeout or failure. Filling
 * all six boxes builds a credential and signs in. handleSignInResult, or the failure and timeout
 * callbacks, pick the next screen from the "guest" and "customer" launch extras. For customers who
 * already have addresses, the static cart state in CartFragment is read, the customer is fetched
 * over the Storefront API and a checkout is created before this screen closes.
 */
package com.elritro.onlinefabrics.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.SingleLineTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import shop.ApiClient;

import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.models.AddressModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;

import io.reactivex.disposables.Disposable;

import com.google.android.gms.tasks.Task;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;

/**
 * A two-step screen: the phone panel shows first, and the PIN panel replaces it once Continue is
 * pressed. onBackPressed checks which panel is hidden to decide whether back returns to the phone
 * step or leaves the screen.
 */
public class VerifyPhoneActivity extends AppCompatActivity {

    /**
     * Each code box holds one digit. code6Input takes the first digit and code1Input the last,
     * because focus moves from the sixth box down to the first.
     */
    private EditText phoneInput,code1Input,code2Input,code3Input,code4Input,code5Input,code6Input;
    private TextInputLayout phoneInputLayout;
    private Button continueButton;
    private LinearLayout enterPhoneLayout,enterPinLayout;
    private TextView resendCodeView;
    /**
     * verificationId comes from onCodeSent and is needed to build the credential in verifyCode.
     * guestFlag and customerFlag are non-null only when the launch extras carry "guest" or
     * "customer", and they choose the route after verification.
     */
    private String verificationId, guestFlag, customerFlag;
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private FirebaseAuth firebaseAuth;
    /**
     * Set in onCodeSent. onResendClicked does nothing while it is still null, so a resend is
     * possible only after a first code was sent.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    /**
     * Null until the first code is sent. Each send builds a new timer and only the latest one is
     * kept here.
     */
    private CountDownTimer resendTimer = null;

    /**
     * Recomputed on every edit of the phone box and copied into the Continue button's enabled
     * state.
     */
    private boolean phoneNumberValid;
    Intent launchIntent;
    /**
     * The typed number with "+2" put in front, e.g. "01012345678" becomes "+201012345678". Later
     * code strips the prefix with split("\\+2")[1], which gives "01012345678" because the first
     * piece of the split is the empty text before the prefix.
     */
    String phoneNumber;
    /**
     * Order total passed in by the launching screen and forwarded to the guest address screen; 0
     * when the extra is absent.
     */
    int totalPrice = 0;
    private SharedPreferences preferences;

    /**
     * Stops the countdown if one was ever started. It is called when leaving the PIN step and in
     * onDestroy, so onTick no longer writes to resendCodeView.
     */
    private void cancelResendTimer() {
        if (resendTimer != null)
            resendTimer.cancel();
    }

    /**
     * Each setText fires the shared code watcher with a count of 0. So focus does not move, and no
     * verification starts because allCodeFieldsFilled is then false.
     */
    private void clearCodeFields(){
        code1Input.setText("");
        code2Input.setText("");
        code3Input.setText("");
        code4Input.setText("");
        code5Input.setText("");
        code6Input.setText("");
    }

    /**
     * Must run after setContentView, since every findViewById reads the inflated layout. It also
     * focuses the phone box and forces the soft keyboard open so typing can start at once, and
     * plays the waiting animation as a GIF through Glide.
     */
    private void bindViews() {
        phoneInputLayout = findViewById(R.id.tilPhoneNumber_VerifyPhoneActivity);
        phoneInput = findViewById(R.id.etPhoneNumber_VerifyPhoneActivity);
        phoneInput.requestFocus();
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        continueButton = findViewById(R.id.btnContinue_VerifyPhoneActivity);
        enterPhoneLayout = findViewById(R.id.llEnterPhone_VerifyPhoneActivity);
        enterPinLayout = findViewById(R.id.llEnterPin_VerifyPhoneActivity);
        code1Input = findViewById(R.id.etCode1_VerifyPhoneActivity);
        code2Input = findViewById(R.id.etCode2_VerifyPhoneActivity);
        code3Input = findViewById(R.id.etCode3_VerifyPhoneActivity);
        code4Input = findViewById(R.id.etCode4_VerifyPhoneActivity);
        code5Input = findViewById(R.id.etCode5_VerifyPhoneActivity);
        code6Input = findViewById(R.id.etCode6_VerifyPhoneActivity);
        resendCodeView = findViewById(R.id.tvResendCode_VerifyPhoneActivity);
        ImageView verifywaitergif = findViewById(R.id.verifywaitergif);
        Glide.with(this).asGif().load(R.drawable.verifywaiter).into(verifywaitergif);
    }

    /**
     * True only when every box has at least one character. The shared watcher calls this after
     * each edit to decide when to submit.
     */
    private boolean allCodeFieldsFilled(){
        return !TextUtils.isEmpty(code1Input.getText()) &&  !TextUtils.isEmpty(code2Input.getText()) &&
                !TextUtils.isEmpty(code3Input.getText()) &&  !TextUtils.isEmpty(code4Input.getText()) &&
                !TextUtils.isEmpty(code5Input.getText()) &&  !TextUtils.isEmpty(code6Input.getText());
    }

    /**
     * Handler for the dialog's ok button. It returns to the phone step by showing the phone panel,
     * wiping the typed digits, hiding the PIN panel and stopping the countdown, so the next
     * Continue starts a fresh send.
     */
    private void onBackDialogConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        enterPhoneLayout.setVisibility(View.VISIBLE);
        clearCodeFields();
        enterPinLayout.setVisibility(View.GONE);
        cancelResendTimer();
    }

    /**
     * Handler for the dialog's cancel button; the PIN step is left as it is.
     */
    private static void dismissBackDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Switches to the PIN step and focuses code6Input, the box for the first digit. The send is
     * requested right away with the prefixed number, which is also kept in phoneNumber for resends
     * and routing.
     */
    private void onContinueClicked(View view) {
        enterPhoneLayout.setVisibility(View.GONE);
        enterPinLayout.setVisibility(View.VISIBLE);
        code6Input.requestFocus();
        phoneNumber = "+2" + phoneInput.getText().toString();
        sendVerificationCode(phoneNumber);
    }

    /**
     * Resends only after onCodeSent has supplied a token, so earlier taps are ignored. It reuses
     * the stored number, so the new code goes to the same phone.
     */
    private void onResendClicked(View view) {
        if(phoneNumber!= null && resendToken != null)
            resendVerificationCode(phoneNumber, resendToken);
    }

    private void showInvalidCodeMessage() {
        CommonUtils.showMessage(this, getResources().getString(R.string.invalid_code_message));

    }

    private void showGenericError() {
        CommonUtils.showMessage(this, getResources().getString(R.string.something_went_wrong));
    }


    /**
     * Runs on the main thread through addOnCompleteListener(this, ...) once Firebase sign-in ends.
     * On success with a user, the number is saved and the user is sent on: guests to
     * AddGuestAddressActivity, customers without addresses to AddEditAddressActivity, customers
     * with addresses into an asynchronous checkout, and anyone else to RegisterActivity. On
     * failure the loading dialog is closed, a message is shown and the boxes are cleared so the
     * code can be typed again.
     */
    private void handleSignInResult(Task<AuthResult> result) {
        if (result.isSuccessful()) {
            if (result.getResult() != null) {
                if (result.getResult().getUser() != null) {
                    // Stores the number without its "+2" prefix under "phoneNumber", e.g.
                    // "+201012345678" is stored as "01012345678".
                    preferences.edit().putString("phoneNumber", phoneNumber.split("\\+2")[1]).apply();
                    // Any exception from dismissing the loading dialog is swallowed, so routing
                    // goes on even if no dialog is showing.
                    try{
                        CommonUtils.getLoadingDialog().dismiss();
                    }catch (Exception e){

                    }
                    if (guestFlag != null) {
                        Intent intent = new Intent(getApplicationContext(), AddGuestAddressActivity.class);
                        intent.putExtra("phoneNumber", phoneNumber.split("\\+2")[1]);
                        intent.putExtra("totalPrice", totalPrice);
                        startActivity(intent);
                    }
                    else if(customerFlag != null){
                        // An empty list means the customer has no saved address, so address entry
                        // opens first. A null list does not match here; it falls to the else
                        // branch below and ends in the error toast.
                        if(CartFragment.customerAddresses != null && CartFragment.customerAddresses.size() == 0){
                            Intent intent = new Intent(this, AddEditAddressActivity.class);
                            intent.putExtra("checkout", "checkout");
                            startActivityForResult(intent, 101);
                        }
                        else{
                            if(CartFragment.customerAddresses != null) {
                                // Fetches the customer with the stored access token. The Observer
                                // only handles the emitted call object, which is run with enqueue,
                                // so the checkout happens later on that callback.
                                ApiClient.queryCustomer(CartFragment.accessToken).subscribe(new Observer<QueryGraphCall>() {
                                    @Override
                                    public void onComplete() {

                                    }

                                    @Override
                                    public void onNext(QueryGraphCall client) {
                                        client.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                                            @Override
                                            public void onFailure(GraphError graphError) {
                                                Log.e("VerifyPhoneActivity", "onFailure: " + graphError.getMessage());
                                            }

                                            @Override
                                            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                                if (!response.hasErrors()) {
                                                    if (response.data() != null) {
                                                        Storefront.Customer customer = response.data().getCustomer();
                                                        // Size is checked again because the list is static
                                                        // and shared and may have changed while the request
                                                        // was in flight.
                                                        if(CartFragment.customerAddresses.size() > 0) {
                                                            // The first saved address is used for checkout. It
                                                            // is overwritten with the customer's first and last
                                                            // name and a fixed zip code before being sent.
                                                            AddressModel address = CartFragment.customerAddresses.get(0);
                                                            address.setFirstName(customer.getFirstName());
                                                            address.setLastName(customer.getLastName());
                                                            address.setZipCode("12345");

                                                            ApiClient.createCheckout(VerifyPhoneActivity.this, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct,
                                                                    CartFragment.threeQuarterMeterProduct, customer, address, phoneNumber, CartFragment.customerNote);
                                                            // The screen closes only after the checkout has been
                                                            // requested. If the query fails, errors or returns
                                                            // no data, the screen stays open and only a log line
                                                            // is written.
                                                            finish();
                                                        }
                                                    }
                                                }
                                            }
                                        });
                                    }

                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        Log.e("VerifyPhoneActivity", "onError: " + throwable.getMessage());
                                    }
                                });
                            }
                            else {
                                Toast.makeText(this,
                                        "حصل خطأ ما, يرجي المحاولة مرة اخري B123",
                                        Toast.LENGTH_SHORT).show();
                            }
                            // Returning here skips the finish() below, so this screen stays open
                            // until the asynchronous callback finishes it.
                            return;
                        }
                    }
                    else {
                        Intent intent = new Intent(getApplicationContext(), RegisterActivity.class);
                        intent.putExtra("phoneNumber", phoneNumber);
                        startActivity(intent);
                    }
                    // Reached for the guest, customer-without-address and registration routes once
                    // the next screen has been started.
                    finish();
                } else
                    Log.e("VerifyPhoneActivity", "user not signed in: ");
            }

        } else if (result.getException() != null) {
            // On failure, an invalid-credentials exception is reported as an invalid code; any
            // other exception gets the generic message.
            CommonUtils.getLoadingDialog().dismiss();
            Throwable e = result.getException();
            String message;
            if (e instanceof FirebaseAuthInvalidCredentialsException) {
                message = "invalid code: ";
                runOnUiThread(this::showInvalidCodeMessage);
            } else {
                message = " " + e.getMessage();
                runOnUiThread(this::showGenericError);
            }
            Log.e("VerifyPhoneActivity", message);
            // Clearing the boxes lets the user type a new code, and the watcher submits again once
            // all six are filled.
            clearCodeFields();
        }

    }

    /**
     * Same request as sendVerificationCode, plus the token from onCodeSent, which asks Firebase to
     * send a new SMS. Results arrive on the same callbacks, so the next onCodeSent replaces
     * verificationId and resendToken. No new countdown is started here.
     */
    private void resendVerificationCode(String phoneNumber, PhoneAuthProvider.ForceResendingToken resendToken){
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(firebaseAuth)
                .setPhoneNumber(phoneNumber)
                .setTimeout(30L, TimeUnit.SECONDS)
                .setActivity(this)
                .setCallbacks(verificationCallbacks)
                .setForceResendingToken(resendToken).build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }

    /**
     * The countdown starts before the request, so the resend label runs from the moment Continue
     * is pressed. The 30-second timeout is how long Firebase waits for automatic SMS retrieval
     * before calling onCodeAutoRetrievalTimeOut.
     */
    private void sendVerificationCode(String phoneNumber) {
        Log.e("VerifyPhoneActivity", "sendCodeVerification: " + phoneNumber);
        startResendCountdown();
        // FirebaseAuth.getInstance() returns the same default instance that firebaseAuth holds.
        FirebaseAuth auth = FirebaseAuth.getInstance();
        PhoneAuthOptions options = PhoneAuthOptions.newBuilder(auth)
                .setActivity(this)
                .setPhoneNumber(phoneNumber)
                .setTimeout(30L, TimeUnit.SECONDS)
                .setCallbacks(verificationCallbacks)
                .build();
        PhoneAuthProvider.verifyPhoneNumber(options);
    }
    /**
     * Because the listener is registered with the activity, it is removed when the activity stops,
     * so a late result does not reach a stopped screen.
     */
    private void signInWithCredential(PhoneAuthCredential credential) {
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, this::handleSignInResult);
    }

    /**
     * Counts 60 seconds in 1-second ticks, showing the resend label followed by the whole seconds
     * left. For example, with 42500 ms left, integer division shows 42. When the timer finishes,
     * the plain label comes back, the view is enabled and the boxes are cleared.
     */
    private void startResendCountdown() {
        resendTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String timerText = getResources().getString(R.string.resend_code) + millisUntilFinished / 1000;
                resendCodeView.setText(timerText);
            }

            @Override
            public void onFinish() {
                resendCodeView.setText(getResources().getString(R.string.resend_code));
                resendCodeView.setEnabled(true);
                clearCodeFields();
            }
        };
        resendTimer.start();
    }

    /**
     * Hides the keyboard and shows the loading dialog, then builds the credential from
     * verificationId and the six digits. Any exception while building the credential or starting
     * sign-in shows a long toast and closes the screen.
     */
    private void verifyCode(String enteredCode) {
        try {
            CommonUtils.hideKeyboard(this);
            CommonUtils.showLoadingDialog(this);
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, enteredCode);
            signInWithCredential(credential);
        } catch (Exception e) {
            Toast.makeText(this,
                    "خطأ اثناء التفعيل, يرجي المحاولة مرة اخري او التواصل معنا",
                    Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * While the PIN panel is shown, back asks for confirmation in a dialog that cannot be
     * dismissed by tapping outside. Otherwise the default back behaviour closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (enterPhoneLayout.getVisibility() == View.GONE) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(VerifyPhoneActivity.this);
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage(getString(R.string.confirm_back));
            // The negative button carries the ok label and leads back to the phone step. The
            // positive button carries the cancel label and only closes the dialog.
            alertDialogBuilder.setNegativeButton(getResources().getString(R.string.ok),
                    (dialog, id) -> onBackDialogConfirmed(dialog, id));
            alertDialogBuilder.setPositiveButton(getResources().getString(R.string.cancel),
                    (dialog, id) -> dismissBackDialog(dialog, id));
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The locale is applied before the layout is inflated, so the views pick up the chosen
        // language's strings.
        CommonUtils.applyLocale(this);

        setContentView(R.layout.activity_verify_phone);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Preferences file named after the package plus a fixed suffix; handleSignInResult writes
        // the verified number into it.
        preferences = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.verify_phone));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        launchIntent = getIntent();
        // Later routing checks only whether the "guest" or "customer" strings are present; their
        // values are never compared.
        if (launchIntent.getExtras() != null) {
            guestFlag = launchIntent.getExtras().getString("guest");
            customerFlag = launchIntent.getExtras().getString("customer");
            totalPrice = launchIntent.getExtras().getInt("totalPrice", 0);
        }

        bindViews();

        firebaseAuth = FirebaseAuth.getInstance();

        // Shared by the first send and every resend, so it must exist before Continue can be
        // pressed. That is why it is assigned before the click listener is set below.
        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onCodeAutoRetrievalTimeOut(String s) {
                super.onCodeAutoRetrievalTimeOut(s);
                Log.e("VerifyPhoneActivity", "onCodeAutoRetrievalTimeOut: " + s);
                try{
                    CommonUtils.getLoadingDialog().dismiss();
                }catch (Exception e){

                }
                if (guestFlag != null) {
                    Intent intent = new Intent(getApplicationContext(), AddGuestAddressActivity.class);
                    intent.putExtra("phoneNumber", phoneNumber.split("\\+2")[1]);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("verifyFail", true);
                    startActivity(intent);
                }
                else if(customerFlag != null){
                    if(CartFragment.customerAddresses != null && CartFragment.customerAddresses.size() == 0){
                        Intent intent = new Intent(getApplicationContext(), AddEditAddressActivity.class);
                        intent.putExtra("checkout", "checkout");
                        intent.putExtra("verifyMark", "XX");
                        startActivityForResult(intent, 101);
                    }
                    else{
                        // Same checkout flow as in handleSignInResult, differing only in the "XX"
                        // suffix on the last name. A null address list ends in the error toast.
                        if(CartFragment.customerAddresses != null) {
                            ApiClient.queryCustomer(CartFragment.accessToken).subscribe(new Observer<QueryGraphCall>() {
                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onNext(QueryGraphCall client) {
                                    client.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                                        @Override
                                        public void onFailure(GraphError graphError) {
                                            Log.e("VerifyPhoneActivity", "onFailure: " + graphError.getMessage());
                                        }

                                        @Override
                                        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                            if (!response.hasErrors()) {
                                                if (response.data() != null) {
                                                    Storefront.Customer customer = response.data().getCustomer();
                                                    if(CartFragment.customerAddresses.size() > 0) {
                                                        AddressModel address = CartFragment.customerAddresses.get(0);
                                                        address.setFirstName(customer.getFirstName());
                                                        address.setLastName(customer.getLastName() + "XX");
                                                        address.setZipCode("12345");

                                                        ApiClient.createCheckout(VerifyPhoneActivity.this, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct,
                                                                CartFragment.threeQuarterMeterProduct, customer, address, phoneNumber, CartFragment.customerNote);
                                                        finish();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Log.e("VerifyPhoneActivity", "onError: " + throwable.getMessage());
                                }
                            });
                        }
                        else {
                            Toast.makeText(getApplicationContext(),
                                    "حصل خطأ ما, يرجي المحاولة مرة اخري B123",
                                    Toast.LENGTH_SHORT).show();
                        }
                        // Skips the finish() below; the asynchronous callback closes the screen
                        // after the checkout is requested.
                        return;
                    }
                }
                else {
                    // Registration has no unverified mode: it locks the number it is given and
                    // saves it on the customer. The sent code can still be typed, so the boxes stay.
                    return;
                }
                // Reached only on the guest route and on the customer route without saved
                // addresses.
                finish();
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                verificationId = s;
                resendToken = forceResendingToken;
                Log.e("VerifyPhoneActivity", "onCodeSent: " + s);
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
                signInWithCredential(phoneAuthCredential);
                Log.e("VerifyPhoneActivity", "onVerificationCompleted: " + phoneAuthCredential.getSmsCode());

                try{
                    // Shows the loading dialog with the application context. Any exception from
                    // showing it is ignored, so sign-in is unaffected.
                    CommonUtils.showLoadingDialog(getApplicationContext());
                }catch (Exception e){

                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                if(e instanceof FirebaseTooManyRequestsException){
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.try_again_later), Toast.LENGTH_SHORT).show();
                }
                try{
                    CommonUtils.getLoadingDialog().dismiss();
                }catch (Exception ignored){

                }
                if (guestFlag != null) {
                    Intent intent = new Intent(getApplicationContext(), AddGuestAddressActivity.class);
                    intent.putExtra("phoneNumber", phoneNumber.split("\\+2")[1]);
                    intent.putExtra("totalPrice", totalPrice);
                    intent.putExtra("verifyFail", true);
                    startActivity(intent);
                    finish();
                }
                else if(customerFlag != null){
                    // Empty address list: the address screen opens with the "BX" mark and this
                    // screen closes at once.
                    if(CartFragment.customerAddresses != null && CartFragment.customerAddresses.size() == 0){
                        Intent intent = new Intent(getApplicationContext(), AddEditAddressActivity.class);
                        intent.putExtra("checkout", "checkout");
                        intent.putExtra("verifyMark", "BX");
                        startActivityForResult(intent, 101);
                        finish();
                    }
                    else{
                        // Same asynchronous checkout as after sign-in, but with "BX" appended to
                        // the last name. This screen stays open until the callback calls finish().
                        if(CartFragment.customerAddresses != null) {
                            ApiClient.queryCustomer(CartFragment.accessToken).subscribe(new Observer<QueryGraphCall>() {
                                @Override
                                public void onComplete() {

                                }

                                @Override
                                public void onNext(QueryGraphCall client) {
                                    client.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                                        @Override
                                        public void onFailure(GraphError graphError) {
                                            Log.e("VerifyPhoneActivity", "onFailure: " + graphError.getMessage());
                                        }

                                        @Override
                                        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                            if (!response.hasErrors()) {
                                                if (response.data() != null) {
                                                    Storefront.Customer customer = response.data().getCustomer();
                                                    if(CartFragment.customerAddresses.size() > 0) {
                                                        AddressModel address = CartFragment.customerAddresses.get(0);
                                                        address.setFirstName(customer.getFirstName());
                                                        address.setLastName(customer.getLastName() + "BX");
                                                        address.setZipCode("12345");

                                                        ApiClient.createCheckout(VerifyPhoneActivity.this, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct,
                                                                CartFragment.threeQuarterMeterProduct, customer, address, phoneNumber, CartFragment.customerNote);
                                                        finish();
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }

                                @Override
                                public void onSubscribe(Disposable disposable) {

                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    Log.e("VerifyPhoneActivity", "onError: " + throwable.getMessage());
                                }
                            });
                        }
                        else {
                            Toast.makeText(getApplicationContext(),
                                    "حصل خطأ ما, يرجي المحاولة مرة اخري B123",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    // Registration has no unverified mode (it locks the number it is given and
                    // saves it on the customer), so it is not opened with this one.
                    if (!(e instanceof FirebaseTooManyRequestsException))
                        showGenericError();
                    finish();
                }

                // Logged after every branch, including those that already called finish().
                Log.e("VerifyPhoneActivity", "onVerificationFailed: " + e.getMessage());
            }
        };
        // Validates the phone box as the user types and keeps the Continue button in step with the
        // result.
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // Every edit first marks the number invalid. An empty box also shows the
                // empty-field error; a non-empty one clears the error until afterTextChanged
                // checks again.
                if (s == null || s.length() == 0) {
                    phoneNumberValid = false;
                    phoneInputLayout.setError(getResources().getString(R.string.empty_field_error_message));
                } else {
                    phoneInputLayout.setError(null);
                    phoneNumberValid = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a number that passes CommonUtils.isValidPhoneNumber is marked valid. At
                // exactly 11 characters the keyboard is also hidden.
                if (CommonUtils.isValidPhoneNumber(s.toString())) {
                    phoneNumberValid = true;
                    if(s.length()==11){
                        CommonUtils.hideKeyboard(VerifyPhoneActivity.this);
                    }
                    phoneInputLayout.setError(null);
                }

                // Runs after each edit, so Continue turns off as soon as the number stops passing
                // the check.
                continueButton.setEnabled(phoneNumberValid);

            }
        });
        continueButton.setOnClickListener(this::onContinueClicked);

        // One watcher is shared by all six boxes. It uses the focused view, not the edited one, to
        // tell which box changed.
        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //change the selection to next text box
                try {
                    // count is how many characters were just inserted, so deletions and
                    // multi-character pastes do not move focus. Each filled box hands focus to the
                    // next lower-numbered box and gets SingleLineTransformationMethod in place of
                    // any transformation the layout set. code1Input, the last box, has no branch,
                    // so focus stays there.
                    if (count == 1) {// one character was typed
                        // getCurrentFocus() can return null; requireNonNull turns that into the
                        // NullPointerException caught below.
                        if (Objects.requireNonNull(getCurrentFocus()).getId() == code6Input.getId()) {
                            code5Input.requestFocus();
                            code6Input.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                        } else if (Objects.requireNonNull(getCurrentFocus()).getId() == code5Input.getId()) {
                            code4Input.requestFocus();
                            code5Input.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                        } else if (Objects.requireNonNull(getCurrentFocus()).getId() == code4Input.getId()) {
                            code3Input.requestFocus();
                            code4Input.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                        } else if (Objects.requireNonNull(getCurrentFocus()).getId() == code3Input.getId()) {
                            code2Input.requestFocus();
                            code3Input.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                        } else if (Objects.requireNonNull(getCurrentFocus()).getId() == code2Input.getId()) {
                            code1Input.requestFocus();
                            code2Input.setTransformationMethod(SingleLineTransformationMethod.getInstance());
                        }
                    }

                    // Checked after every change, deletions included, so submission happens the
                    // moment the last empty box is filled, whatever the order.
                    if (allCodeFieldsFilled()) {
                        // Digits are joined from code6Input down to code1Input, matching typing
                        // order. Typing 1, 2, 3, 4, 5, 6 fills code6Input with 1 and code1Input
                        // with 6, giving "123456".
                        String newPin = code6Input.getText().toString() + code5Input.getText().toString() + code4Input.getText().toString()
                                + code3Input.getText().toString() + code2Input.getText().toString() + code1Input.getText().toString();
                        verifyCode(newPin);
                    }

                } catch (NullPointerException e) {
                    // Recovery when no view has focus: back to the phone step with cleared boxes
                    // and a stopped countdown, plus a long error toast.
                    enterPhoneLayout.setVisibility(View.VISIBLE);
                    clearCodeFields();
                    enterPinLayout.setVisibility(View.GONE);
                    cancelResendTimer();
                    Toast.makeText(getApplicationContext(),
                            "خطأ اثناء التفعيل, يرجي المحاولة مرة اخري",
                            Toast.LENGTH_LONG).show();
                }

            }

            public void afterTextChanged(Editable s) {
            }
        };
        // The same watcher instance is added to every box; focus, not the watcher, tells the boxes
        // apart.
        code1Input.addTextChangedListener(textWatcher);
        code2Input.addTextChangedListener(textWatcher);
        code3Input.addTextChangedListener(textWatcher);
        code4Input.addTextChangedListener(textWatcher);
        code5Input.addTextChangedListener(textWatcher);
        code6Input.addTextChangedListener(textWatcher);
        // Resend taps go through onResendClicked, which waits for a token from onCodeSent.
        resendCodeView.setOnClickListener(this::onResendClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the countdown keeps its callbacks from updating the views of a destroyed
        // screen.
        cancelResendTimer();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back key, including the confirmation dialog on
        // the PIN step.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The locale is applied again on each resume, so returning to this screen keeps the chosen
        // language.
        CommonUtils.applyLocale(this);

        // Passing 0 for both animations turns off the transition for this screen.
        overridePendingTransition(0, 0);
    }
}
