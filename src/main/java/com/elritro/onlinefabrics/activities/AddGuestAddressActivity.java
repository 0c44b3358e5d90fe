/*
 * Collects a guest's delivery address and starts checkout. onCreate reads intent extras and stored
 * preferences, binds the views, and wires watchers that keep the continue button enabled only
 * while isFormValid passes for the current mode: normal, easy address or team. In easy-address
 * mode a background thread may look up the city from an IP service and preselect the governorate.
 * On continue, the form is checked again, the fields are locked and the address is built. Outside
 * team mode the address is then saved to preferences and a random guest customer is registered,
 * and the callback chain in the other classes finishes checkout; team mode creates a guest
 * checkout directly. Static fields carry the preferences, button, notes field and saved flag to
 * resumeGuestCheckout and to those callbacks.
 */
package com.elritro.onlinefabrics.activities;

import adapter.HintSpinnerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import shop.ApiClient;
import shop.ShopifyClient;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.models.AddressModel;
import com.elritro.onlinefabrics.models.ipcity.Response;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;

public class AddGuestAddressActivity extends AppCompatActivity {

   /**
    * Phone stored under "phoneNumber" in preferences. In team mode, or when nothing is stored and
    * the typed phone is valid, onContinueClick replaces it with "+2" plus the typed number, and it
    * becomes the phone for both the address and the customer.
    */
   private String savedPhone;
    /**
     * Static so showNetworkErrorToast and resumeGuestCheckout, which only get an Activity, can
     * reach it. It points at the button of the most recently created instance.
     */
    private static Button continueButton;
    private EditText address1Edit, firstNameEdit, lastNameEdit, address2Edit, cityEdit, phoneEdit, phone2Edit;
    /**
     * Static so resumeGuestCheckout can add its text to the office order note.
     */
    private static EditText notesEditText;
    Intent intent;

    LinearLayout mainLayout;
    /**
     * Texts of the checked radio buttons. CustomerQueryResultCallback puts both into the order
     * note as the source.
     */
    String howDidYouHear = "",howDidYouHearDetail="";

    RadioGroup sourceGroup,sourceDetailGroup;

    RelativeLayout howDidYouLayout;
   /**
    * English governorate name taken from goverEN at the spinner's position, and null until one is
    * picked. It is static and onCreate does not reset it, so a later instance starts with the last
    * pick.
    */
   public static String governorate;
   /**
    * Set in onCreate. resumeGuestCheckout and CustomerQueryResultCallback read the saved guest
    * address through it, so an instance must have been created first.
    */
   static SharedPreferences preferences;
    String[]governorates;
    Spinner provinceSpinner;
    /**
     * Set by onContinueClick after a submit and cleared by resumeGuestCheckout, so each submit
     * allows one resume.
     */
    static boolean guestAddressSaved;
    String selectedItem;
    /**
     * Order value from the intent extras, sent only as the value of the analytics event.
     */
    int totalPrice = 0;
    private static void showPleaseWaitToast(Activity activity) {
        Toast.makeText(activity,
                "يرجي الانتظار ..",
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Also re-enables the continue button so the customer can submit again after a failure.
     */
    private static void showNetworkErrorToast(Activity activity) {
        Toast.makeText(activity,
                "حدث خطأ ما, يرجي المحاولة مرة اخري والتأكد من الاتصال بالانترنت",
                Toast.LENGTH_LONG).show();
        continueButton.setEnabled(true);
    }

    /**
     * Restarts a guest checkout from the address that onContinueClick saved as JSON under
     * "guestAddress". If that address is missing, or no submit happened since the last resume, it
     * shows the network error and returns. The order note is the cart note plus the notes field
     * with the office suffix, the same form the team path uses.
     */
    public static void resumeGuestCheckout(Activity activity) {
        // With no saved JSON, Gson receives null and returns null, which the check below catches.
        AddressModel address = new Gson().fromJson(preferences.getString("guestAddress", null), AddressModel.class);
        if (address == null || !guestAddressSaved) {
            activity.runOnUiThread(() -> showNetworkErrorToast(activity));
            return;
        }
        activity.runOnUiThread(() -> showPleaseWaitToast(activity));
        // Cleared before the checkout starts, so a repeated call shows the error instead of
        // creating a second checkout.
        guestAddressSaved = false;
        Toast.makeText(activity, activity.getResources().getString(R.string.please_wait), Toast.LENGTH_LONG).show();
        String orderNote = CartFragment.customerNote + " \n ---" + notesEditText.getText().toString() + "  -OFFICE";
        ApiClient.createGuestCheckout(activity, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct, CartFragment.threeQuarterMeterProduct, address, orderNote);
    }
    /**
     * Read from the "TeamPass" preference in onCreate. It switches the form to team mode and makes
     * the submit create a checkout directly.
     */
    static boolean teamPass;

    /**
     * Called from SessionTokenCallback after the access token arrives, before the customer is
     * fetched. The password is not kept: only the email and token are needed afterwards.
     */
    final void saveCredentials(String email, String password, String token) {
        // Each change is applied as its own asynchronous edit, and removing "password" clears any
        // value stored under that key.
        preferences.edit().putString("email", email).apply();
        preferences.edit().remove("password").apply();
        preferences.edit().putString("token", token).apply();
    }

    /**
     * Starts the registration chain. The call that ApiClient.createCustomer emits goes to
     * GuestRegisterCallback, which carries this activity, the email, password and phone to the
     * later callbacks.
     */
    private void registerGuest(String email, String password, String firstName, String lastName, String phone) {
        ApiClient.createCustomer(email, password, firstName, lastName, phone).subscribe(new GuestRegisterCallback(this, email, password, phone));
    }

    /**
     * Three modes. Normal needs first and last name, both address lines, city and governorate.
     * Easy address drops last name and address2. Team mode ignores showEasyAddress and adds
     * phoneValid. The phone is checked only in team mode.
     */
    private boolean isFormValid() {
        String firstName = firstNameEdit.getText().toString();
        String lastName = lastNameEdit.getText().toString();
        String address1 = address1Edit.getText().toString();
        String address2 = address2Edit.getText().toString();
        String city = cityEdit.getText().toString();

        boolean firstNameValid = !firstName.isEmpty();
        boolean lastNameValid = !lastName.isEmpty();
        boolean address1Valid = !address1.isEmpty();
        boolean address2Valid = !address2.isEmpty();
        boolean cityValid = !city.isEmpty();
        // governorate is static and not reset, so a pick made in an earlier instance also
        // satisfies this check.
        boolean governorateSelected = governorate != null;

        if (!teamPass && !HomeActivity.showEasyAddress) {
            return firstNameValid && lastNameValid && address1Valid
                    && address2Valid && cityValid && governorateSelected;
        }
        if (!teamPass && HomeActivity.showEasyAddress) {
            return firstNameValid && address1Valid && cityValid && governorateSelected;
        }
        // Team mode. phoneValid comes from the phone watcher, and this result is recomputed only
        // when another text field or the spinner changes.
        return firstNameValid && address1Valid && cityValid && governorateSelected && phoneValid;
    }

    /**
     * Sends the address mutation built by CustomerQueryResultCallback. Both callbacks are empty,
     * so its outcome is not reported and the checkout that follows does not wait for it.
     */
    final void runCustomerMutation(Storefront.Customer customer, Storefront.MutationQuery mutation) {
        ShopifyClient.client.mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
            }

            @Override
            public void onFailure(GraphError error) {
            }
        });
    }

    /**
     * Runs on the background thread started in onCreate, because it blocks on network I/O. It
     * reads one line of JSON from the URL in the "ipcity.url" system property, parses it into
     * Response, and acts only when the city is longer than two characters. Any exception, whether
     * from the network or from parsing, ends the lookup silently and no governorate is
     * preselected.
     */
    private void detectCityFromIp() {
        try {
            URL ipLookupUrl = new URL(System.getProperty("ipcity.url", "http://127.0.0.1:8090/"));
            URLConnection conn = ipLookupUrl.openConnection();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line = reader.readLine();

            Response response = new Gson().fromJson(line, Response.class);

            if (response != null && response.getLocation() != null && response.getLocation().getCity() != null
                    && response.getLocation().getCity().length() > 2) {
                locationFound = true;
                // cityName is assigned inside the log call, so the trimmed city is both logged and
                // stored here.
                Log.e("30SeptGov = ", cityName =  response.getLocation().getCity().trim());
                // Map city names
                if (cityName.equalsIgnoreCase("Tanta")) {
                    cityName = "Gharbia";
                } else if (cityName.equalsIgnoreCase("Al-'Ubur")) {
                    cityName = "Qalyubia";
                } else if (cityName.equalsIgnoreCase("Kafr ash Shaykh")) {
                    cityName = "Kafr el-Sheikh";
                } else if (cityName.equalsIgnoreCase("Banha")
                        || cityName.equalsIgnoreCase("Kafr Shukr")
                        || cityName.equalsIgnoreCase("Qalyub")) {
                    cityName = "Qalyubia";
                } else if (cityName.equalsIgnoreCase("Al Mansurah")) {
                    cityName = "Dakahlia";
                } else if (cityName.equalsIgnoreCase("Assiut")) {
                    cityName = "Asyut";
                } else if (cityName.equalsIgnoreCase("New Cairo")
                        || cityName.equalsIgnoreCase("Helwan")) {
                    cityName = "Cairo";
                } else if (cityName.equalsIgnoreCase("Itay al Barud")) {
                    cityName = "Beheira";
                } else if (cityName.equalsIgnoreCase("6th of October City")) {
                    cityName = "Giza";
                } else if (cityName.equalsIgnoreCase("Damanhur")) {
                    cityName = "Beheira";
                }

                // The spinner may only be changed on the UI thread, so the match is posted there.
                // It reads cityName, which this thread has already written.
                runOnUiThread(() -> selectMatchingGovernorate( response));
            }

            reader.close();
        } catch (Exception e) {
            // Ignore errors
        }
    }
    /**
     * Written by the lookup thread and read on the UI thread in selectMatchingGovernorate.
     */
    String cityName ="";
    /**
     * Set to true once the IP lookup yields a usable city.
     */
    boolean locationFound;
    /**
     * Fills the governorate spinner and attaches the spinner, phone and continue-button listeners.
     * onCreate calls it after bindViews so that all views exist.
     */
    private void setupListeners() {
        HintSpinnerAdapter provinceAdapter = new HintSpinnerAdapter(this, R.layout.spinner_item);
        provinceAdapter.addAll(governorates);
        // The hint entry goes after the governorate names, so positions 0 to governorates.length-1
        // line up with both goverAR and goverEN.
        provinceAdapter.add("المحافظه");

        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setPrompt("القاهرة");
        // Starts at the adapter's count, past the last governorate, so nothing is picked at first.
        // What the spinner shows there is up to HintSpinnerAdapter.
        provinceSpinner.setSelection(provinceAdapter.getCount());

        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (provinceSpinner.getSelectedItem() != "المحافظه") {
                    // goverAR and goverEN are used as parallel arrays: picking the third Arabic
                    // name stores the third English name, which becomes the address province.
                    governorate = getResources().getStringArray(R.array.goverEN)[provinceSpinner.getSelectedItemPosition()];
                    // While a submit is in progress the button stays disabled.
                    if (!submitting) continueButton.setEnabled(isFormValid());
                }
            }
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // Keeps phoneValid and the error on the phone field in step with the typed text.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable editable) {
                // phoneValid becomes true only here, and onTextChanged resets it to false on every
                // non-empty edit. So after each edit it reflects the current text.
                if (CommonUtils.isValidMobile(editable.toString().trim()))
                    phoneValid = true;
                else{
                    phoneLayout.setError(getString(R.string.Invalid_mobile_number));
                    return;
                }

                // A valid number of 11 characters, such as "01012345678", also hides the keyboard;
                // an invalid number has already returned above.
                if (editable.length()== 11){
                    CommonUtils.hideKeyboard(AddGuestAddressActivity.this);
                }
                phoneLayout.setError(null);
            }
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence == null || charSequence.length() == 0){
                    phoneLayout.setError(getResources().getString(R.string.empty_field_error_message));
                    return;
                }
                phoneValid = false;
                phoneLayout.setError(null);
            }
        });

        continueButton.setOnClickListener(this::onContinueClick);
    }

    TextInputLayout phoneLayout, lastNameLayout, address2Layout, phone2Layout, notesLayout;

    /**
     * Finds every form view and must run after setContentView. It puts HomeActivity.firstNameHint
     * on the first-name field, so onCreate sets that hint before calling it.
     */
    private void bindViews() {
        address1Edit = findViewById(R.id.etAddress1_AddEditGuestAddressActivity);
        address2Edit = findViewById(R.id.etAddress2_AddEditGuestAddressActivity);
        cityEdit     = findViewById(R.id.etCity_AddEditGuestAddressActivity);
        phoneEdit    = findViewById(R.id.etPhone_AddEditGuestAddressActivity);
        phone2Edit   = findViewById(R.id.etPhone2_AddEditGuestAddressActivity);
        provinceSpinner  = findViewById(R.id.spinnerProvince);
        continueButton   = findViewById(R.id.btnContinue_AddEditGuestAddressActivity);
        notesEditText    = findViewById(R.id.etNotes_AddEditGuestAddressActivity);
        notesLayout = findViewById(R.id.notes_AddEditGuestAddressActivity);

        firstNameEdit    = findViewById(R.id.etFirstName_AddGuestAddressActivity);
        firstNameEdit.setHint(HomeActivity.firstNameHint);
        firstNameEdit.requestFocus();

        lastNameEdit     = findViewById(R.id.etLastName_AddGuestAddressActivity);

        lastNameLayout   = findViewById(R.id.tilLastName_AddGuestAddressActivity);

        address2Layout   = findViewById(R.id.tilAddress2_AddEditGuestAddressActivity);
        phone2Layout     = findViewById( R.id.inputPhone2);

        mainLayout       = findViewById(R.id.LLmain);

        phoneLayout      = findViewById(R.id.etPhoneTextInputLayout);
        howDidYouLayout= findViewById(R.id.howdidyouRL);

        sourceGroup=findViewById(R.id.radio_group);
        sourceDetailGroup=findViewById(R.id.radio_group2);

        // Team mode hides the source questions and the second address line, and shows the order
        // notes that the team checkout adds to its note.
        if (teamPass) {
            howDidYouLayout.setVisibility(View.GONE);
            address2Edit.setVisibility(View.GONE);
            notesEditText.setVisibility(View.VISIBLE);
            notesLayout.setVisibility(View.VISIBLE);
            mainLayout.refreshDrawableState();
        }
    }

    /**
     * submitting stops the watchers from re-enabling the button after a submit. verifyFailed comes
     * from the "verifyFail" extra. phoneValid records whether the phone text passed
     * CommonUtils.isValidMobile.
     */
    boolean submitting, verifyFailed, phoneValid;

    @Override
     protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

         // Applied before the layout is set, and again in onResume.
         CommonUtils.prepareActivity(this);
         setContentView(R.layout.activity_add_guest_address);
         // Must come before bindViews, which puts this hint on the field. Easy mode asks for one
         // full name, which onContinueClick later splits.
         HomeActivity.firstNameHint = HomeActivity.showEasyAddress ? "الاسم":"الاسم الاول";

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getResources().getString(R.string.add_address));
        };

         intent = getIntent();
         // Extras are optional. Without them the total stays 0, verifyFailed stays false and
         // phoneNumber stays empty.
         if (intent.getExtras()!=null) {
             totalPrice = intent.getExtras().getInt("totalPrice",0);
             verifyFailed = intent.getExtras().getBoolean("verifyFail", false);
             phoneNumber = intent.getExtras().getString("phoneNumber", "");
         }
        governorates = getResources().getStringArray(R.array.goverAR);
         // The preference file name is built from the package name plus a version suffix. The
         // callbacks read "guestAddress" from this same file through the static field.
         preferences = getSharedPreferences(getPackageName()+"Ver4.3", MODE_PRIVATE);
         teamPass = preferences.getBoolean("TeamPass", false);
         savedPhone = preferences.getString("phoneNumber", "");
         bindViews();
         Log.e("AddGuestAddressActivity", "onCreate: " + savedPhone );

         // A stored phone is shown read-only. After a failed verification the intent's number
         // replaces it and editing is allowed again, because that check runs second.
         if (savedPhone != null && !savedPhone.isEmpty()){
              phoneEdit.setText(savedPhone);
            phoneEdit.setEnabled(false);
        }if (verifyFailed && phoneNumber!=null && !phoneNumber.isEmpty()){
              phoneEdit.setText(phoneNumber);
            phoneEdit.setEnabled(true);
        }
        // One watcher, shared by the text fields, recomputes isFormValid on every change.
        TextWatcher formWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.e("AddGuestAddressActivity", "onTextChanged: " + isFormValid());
                if(!submitting)continueButton.setEnabled(isFormValid());
            }
            public void afterTextChanged(Editable s) {}
        };

         firstNameEdit.addTextChangedListener(formWatcher);
        lastNameEdit.addTextChangedListener(formWatcher);
         address1Edit.addTextChangedListener(formWatcher);
        address2Edit.addTextChangedListener(formWatcher);
         cityEdit.addTextChangedListener(formWatcher);
        // Source answers are kept as the checked button's text, not its id.
        sourceGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = findViewById(checkedId);
               howDidYouHear = checkedRadioButton.getText().toString();
            }
        });
        sourceDetailGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // This will get the radiobutton that has changed in its check state
                RadioButton checkedRadioButton = findViewById(checkedId);
               howDidYouHearDetail = checkedRadioButton.getText().toString();
            }
        });         setupListeners();
         // Easy address, which is never used in team mode, hides the last name and the second
         // address line, the same fields isFormValid stops checking.
         if (HomeActivity.showEasyAddress && !teamPass) {
             lastNameEdit.setVisibility(View.GONE);
             lastNameLayout.setVisibility(View.GONE);
             address2Layout.setVisibility(View.GONE);

             // With a stored phone, the second phone field is hidden too.
             if (savedPhone != null  && !savedPhone.isEmpty()) {
              phone2Layout.setVisibility(View.GONE);
            }
            // Without auto detection onCreate ends here. Otherwise the IP lookup runs on a new
            // thread.
            if (!HomeActivity.autoDetectCity)return;
             new Thread(new Runnable() {
                 public void run() {
                     try {detectCityFromIp(); }catch (Exception e){

                     }
                 }
             }).start();        }
    }


    /**
     * Phone from the "phoneNumber" extra, used to pre-fill the field after a failed verification.
     */
    String phoneNumber= "";


    /**
     * Runs on the UI thread. It selects the first goverEN entry that equals cityName, ignoring
     * case, and through the spinner listener that sets governorate. When the last entry is reached
     * with no match, the read of index 100 sits inside a try; if it throws, the raw city from the
     * response goes to Crashlytics as a custom key, a log line and the recorded exception.
     */
    private void selectMatchingGovernorate(Response response) {
        String[] matchingArray = getResources().getStringArray(R.array.goverEN);
        for (int index = 0; index < matchingArray.length; index++) {
            if (matchingArray[index].equalsIgnoreCase(cityName)){
                provinceSpinner.setSelection(index);
                break;
            }else if (index == matchingArray.length - 1){// Last Item we will Call Exception
                try {
                    String kfr = matchingArray[100];
                }catch (Exception e){
                    com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance();
                    crashlytics.setCustomKey("City = ", response.getLocation().getCity());
                    crashlytics.log( "City = "+ response.getLocation().getCity() );
                    crashlytics.recordException(e);
                }
            }
        }
    }

    /**
     * Checks the phone and the form for the active mode, locks the fields, builds the address and
     * starts either registration or a direct checkout.
     */
    private void onContinueClick(View view) {

        Log.d("AddGuestAddressActivity", "onItemSelected: " + governorate);
        Log.d("AddGuestAddressActivity", "onItemSelected: " + selectedItem);
        Log.d("AddGuestAddressActivity", "phone: " + phoneEdit.getText().toString());
        // Checked again here because a pre-filled phone never went through the watcher. This only
        // ever sets phoneValid to true.
        if ((CommonUtils.isValidMobile(phoneEdit.getText().toString().trim()))) {
            phoneValid = true;
        }else {
            phoneLayout.setError(getString(R.string.Invalid_mobile_number));
        }


    // The form is rejected only if all three groups hold. A mode group counts as true when its
    // mode is off (the easy form is off in team mode, as in isFormValid), so with both modes off
    // the first group decides alone. The spinner's hint means no governorate was picked here.
    if(     ((verifyFailed && !phoneValid) || cityEdit.getText().toString().isEmpty()
                || address1Edit.getText().toString().isEmpty()||address2Edit.getText().toString().isEmpty() || provinceSpinner.getSelectedItem() == "المحافظه")

                //teamPass
                    && ( !(teamPass)|| phoneEdit.getText().toString().isEmpty()
            || cityEdit.getText().toString().isEmpty()
                || address1Edit.getText().toString().isEmpty() || provinceSpinner.getSelectedItem() == "المحافظه"
                    ||!phoneValid|| firstNameEdit.getText().toString().isEmpty())


                && ( !(HomeActivity.showEasyAddress && !teamPass)|| phoneEdit.getText().toString().isEmpty()
                || cityEdit.getText().toString().isEmpty()
                || address1Edit.getText().toString().isEmpty()
                || provinceSpinner.getSelectedItem() == "المحافظه"
                || (verifyFailed && !phoneValid)||firstNameEdit.getText().toString().isEmpty())){

        runOnUiThread(this::showIncompleteToast);
            return;
        }

         // The fields are locked and submitting is set so that the watchers cannot re-enable the
         // button during the asynchronous registration.
         firstNameEdit.setEnabled(false);
        lastNameEdit.setEnabled(false);
         provinceSpinner.setEnabled(false);
        address1Edit.setEnabled(false);
         address2Edit.setEnabled(false);
        cityEdit.setEnabled(false);
         continueButton.setEnabled(false);
         submitting = true;
        // Any analytics failure is caught here, so it does not stop the submit.
        try {
            Bundle params = new Bundle();
            params.putInt(FirebaseAnalytics.Param.VALUE, totalPrice);
            params.putString(FirebaseAnalytics.Param.CURRENCY, "EGP");
            FirebaseAnalytics.getInstance(this)
                    .logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, params);
            AppEventsLogger.newLogger(getApplicationContext()).logEvent(AppEventsConstants.EVENT_NAME_ADDED_PAYMENT_INFO);
        } catch (Exception e) {

        }
         Toast.makeText(this, "يرجي الانتظار ..", Toast.LENGTH_SHORT).show();
        // A second phone is used only when it is exactly 11 characters long. It is then added to
        // address1 after a label; otherwise nothing is added.
        String phone2 = phone2Edit.getText() != null && phone2Edit.getText().length() == 11 ? " رقم اخر: " + phone2Edit.getText() : "";
         // Team mode, and a valid phone typed where none is stored, take the phone from the
         // field: "01012345678" becomes "+201012345678".
         if (teamPass || savedPhone.isEmpty() && phoneValid) savedPhone = "+2" + phoneEdit.getText().toString();

        String firstName = firstNameEdit.getText().toString().trim(), lastName = lastNameEdit.getText().toString().trim();

        // Easy mode splits the single name field. "Ahmed Ali Hassan" gives firstName "Ahmed" and
        // lastName " Ali Hassan", with a leading space. A single word becomes the last name and
        // firstName takes a fixed placeholder. An empty field gives the placeholder with an empty
        // last name.
        if (HomeActivity.showEasyAddress && !teamPass){
            String nameParts[] = firstName.isEmpty() ? new String[0] : firstName.split("\\s+");
            if (nameParts.length >=2 ){
                firstName = nameParts[0];
                lastName ="";
                for (int i = 1; i < nameParts.length; i++){
                    lastName +=" "+ nameParts[i];
                }
            }else{lastName = firstName; firstName = "أ "; }
        }

        String addressLastName;
        // A failed verification marks the last name with "XX" and uses the field's phone, which
        // starts as the intent's and must be valid, with "+2" in front.
        if (verifyFailed) {addressLastName = stripSymbols(lastName) + "XX";
    savedPhone =  "+2"+phoneEdit.getText().toString();}
        else {addressLastName = stripSymbols(lastName);}

        // address1 also carries address2 and any second phone, while address2 is kept on its own
        // as well. The zip "12345" and the country "Egypt" are fixed.
        AddressModel address = new AddressModel(address1Edit.getText().toString() + " " + address2Edit.getText().toString() + phone2, address2Edit.getText().toString(), cityEdit.getText().toString(), "12345", governorate,
                 savedPhone, stripSymbols(firstName), addressLastName, "Egypt", null);
        try {

            // Outside team mode the address is saved first, because the registration callbacks and
            // resumeGuestCheckout read it back from preferences.
            if (!teamPass) {
                preferences.edit().putString("guestAddress", new Gson().toJson(address)).apply();
                Toast.makeText(this, getResources().getString(R.string.please_wait), Toast.LENGTH_LONG).show();
                 if (verifyFailed) {
                     // Every submit registers a new customer. The email is "guest", then 12 random
                     // characters, then a fixed domain, and the password is 12 random characters.
                     // The password reaches the token request through GuestRegisterCallback.
                     registerGuest("guest" + randomString(12) + "@shop.example", randomString(12),
                             stripSymbols(firstName), stripSymbols(lastName) + "XX", savedPhone);
                 }else {
                     registerGuest("guest" + randomString(12) + "@shop.example", randomString(12),
                             stripSymbols(firstName), stripSymbols(lastName), savedPhone);
                 }

            } else{
                // Team mode skips registration and creates the guest checkout at once. Its note is
                // the cart note plus the notes field and the office suffix.
                ApiClient.createGuestCheckout(this, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct, CartFragment.threeQuarterMeterProduct,
                        address, CartFragment.customerNote + " \n ---" + notesEditText.getText().toString() + "  -" + "OFFICE");

            }
        } catch (Exception e) {
            runOnUiThread(this::showSaveErrorToast);
        }
        // Set even when the try block failed; resumeGuestCheckout also requires the saved address.
        guestAddressSaved = true;
    }

    /**
     * Removes the characters - + . ^ : , / and turns each backslash into a space; for example
     * "Al-Sayed, Jr." becomes "AlSayed Jr". The result is not trimmed.
     */
    String stripSymbols(String str) {
        String str1 = str.replaceAll("[-+.^:,/]","");
        str1 = str1.replace("\\"," ");
        return str1;
    }

    /**
     * Draws each character uniformly with SecureRandom from 36 lowercase letters and digits, so a
     * length of 12 allows 36^12 strings.
     */
    private static String randomString(int length) {
        String alphabet = "0123456789qwertyuiopasdfghjklzxcvbnm", output = "";
        SecureRandom random = new SecureRandom();
        for (int i = 0; i < length; i++ )
            output += alphabet.charAt(random.nextInt(alphabet.length()));
        return output;
    }

    private void showIncompleteToast() {
        Toast.makeText(getBaseContext(), getResources().getString(R.string.Please_enter_all_fields), Toast.LENGTH_SHORT).show();
    }

    /**
     * Also re-enables the button so that the submit can be repeated.
     */
    private void showSaveErrorToast() {
        Toast.makeText(getBaseContext(), "حدث خطأ ما, يرجي المحاولة مرة اخري والتأكد من الاتصال بالانترنت", Toast.LENGTH_LONG).show();
        continueButton.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, with the transition animation turned off.
        CommonUtils.prepareActivity(this);
        overridePendingTransition(0, 0);
    }
}
