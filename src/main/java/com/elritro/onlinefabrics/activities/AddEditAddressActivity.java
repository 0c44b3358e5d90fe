/*
 * Collects a shipping address for the logged-in customer and saves it with the Shopify Storefront
 * API, in one of three modes picked from the intent: editing an address, adding one during
 * checkout, or adding one on its own. In the add modes, choosing a governorate sets the save
 * listener, which calls loginWithToken; ConnectionSubscriber and CustomerQueryCallback then fetch
 * the customer, build the create mutation and hand it to createAddress, which starts checkout or
 * closes the screen. In edit mode fillFields sets the save listener, and submitAddress builds an
 * update mutation that updateAddress sends. Network callbacks post their toasts and navigation
 * with runOnUiThread.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import adapter.StringSpinnerAdapter;
import shop.ApiClient;
import shop.ShopifyClient;

import com.google.android.material.textfield.TextInputLayout;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.models.AddressModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphResponse;
import com.shopify.graphql.support.ID;

public class AddEditAddressActivity extends AppCompatActivity {

    /**
     * Package-private so CustomerQueryCallback can read this and the other unmodified input fields
     * when it builds the create mutation.
     */
    EditText address1Input;
    EditText address2Input;
    EditText cityInput;
    EditText phoneInput;
    EditText notesInput;
    private AddressModel addressModel;
    /**
     * Static field holding the English name of the chosen governorate, taken from goverEN at the
     * spinner's position; isFormValid treats null as no choice yet.
     */
    public static String selectedGovernorate;
    private Button saveButton, cancelButton;
    private String address1, address2, city, province, phone;
    private String addressId;
    private String[] governorates;
    private EditText phone2Input;
    private String phoneNumber;
    private TextInputLayout phoneLayout;
    /**
     * Starts true, so a phone filled from preferences (field disabled, no watcher) never blocks
     * saving. With the watcher, any non-empty change sets it false, and only afterTextChanged
     * seeing a valid number sets it back to true.
     */
    private boolean phoneValid = true;
    private Spinner provinceSpinner;
    private String checkoutData;
    // Appended to the customer's last name on the checkout's address when the phone is unverified.
    private String verifyMark = "";
    /**
     * Customer access token read in setupMode; when it is null, loginWithToken and submitAddress
     * show an error toast instead of calling the server.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.prepareActivity(this);
        setContentView(R.layout.activity_add_edit_address);

        // Loaded before setupMode because setupProvinceSpinner and fillFields fill the spinner
        // from it; goverAR and goverEN are read by the same index.
        governorates = getResources().getStringArray(R.array.goverAR);
        // Views must be bound before setupMode and setupListeners, which set text, visibility and
        // listeners on them.
        bindViews();
        setupMode();
        setupListeners();
    }

    private void bindViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        phoneLayout = findViewById(R.id.tiPhone_AddEditAddressActivity);
        address1Input = findViewById(R.id.etAddress1_AddEditAddressActivity);
        address2Input = findViewById(R.id.etAddress2_AddEditAddressActivity);
        cityInput = findViewById(R.id.etCity_AddEditAddressActivity);
        phoneInput = findViewById(R.id.etPhone_AddEditAddressActivity);
        phone2Input = findViewById(R.id.etPhone2_AddEditGuestAddressActivity);
        provinceSpinner = findViewById(R.id.spinnerProvince);
        saveButton = findViewById(R.id.btnSave_AddEditAddressActivity);
        cancelButton = findViewById(R.id.btnCancel_AddEditAddressActivity);
        notesInput = findViewById(R.id.etNotes_AddEditAddressActivity);
    }

    private void setupMode() {
        // Same preferences file that CustomerQueryCallback reads the email and password from when
        // the token no longer finds a customer.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", null);
        phoneNumber = sharedPreferences.getString("phoneNumber", null);

        // An addressModel extra means edit mode. A checkout extra means adding during checkout,
        // which hides cancel and relabels save as continue. Anything else is a plain add.
        if (getIntent().getExtras() != null && getIntent().hasExtra("addressModel")) {
            // Edit Mode
            getSupportActionBar().setTitle(getResources().getString(R.string.edit_address));
            setupPhoneValidation();
            populateFromModel();
        } else if (getIntent().getExtras() != null && getIntent().hasExtra("checkout")) {
            // Add Mode
            getSupportActionBar().setTitle(getResources().getString(R.string.add_address));
            setupPhoneValidation();
            cancelButton.setVisibility(View.GONE);
            saveButton.setText(getResources().getString(R.string._continue));
            checkoutData = getIntent().getExtras().getString("checkout");
            // Defaults to an empty mark, so the last name stays unchanged when the caller passes
            // none.
            verifyMark = getIntent().getExtras().getString("verifyMark", "");
            setupProvinceSpinner();
        } else {
            getSupportActionBar().setTitle(getResources().getString(R.string.add_address));
            setupPhoneValidation();
            setupProvinceSpinner();
        }
    }

    private void populateFromModel() {
        // In edit mode the model's values are copied into fields and then into the inputs; its ID
        // becomes the address ID that the update mutation targets.
        addressModel = (AddressModel) getIntent().getExtras().getSerializable("addressModel");
        addressId = addressModel.getmID().toString();
        phone = addressModel.getPhone();
        city = addressModel.getCity();
        address2 = addressModel.getAddress2();
        address1 = addressModel.getAddress1();
        province = addressModel.getProvince();
        fillFields(addressId, phone, city, address2, address1, province);
    }

    private void setupListeners() {
        // Shared watcher for the three address fields; every change re-evaluates the form and
        // enables or disables save.
        TextWatcher tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                saveButton.setEnabled(isFormValid());
            }
            @Override
            public void afterTextChanged(Editable editable) {}
        };

        address1Input.addTextChangedListener(tw);
        address2Input.addTextChangedListener(tw);
        cityInput.addTextChangedListener(tw);

        cancelButton.setOnClickListener(this::onCancelClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.prepareActivity(this);
        overridePendingTransition(0, 0);
    }

    /**
     * Notes and the second phone are optional and the phone text itself is not checked, only
     * phoneValid. Example: all three fields filled but no governorate picked gives false.
     */
    private boolean isFormValid() {
        String address1 = address1Input.getText().toString();
        String address2 = address2Input.getText().toString();
        String city = cityInput.getText().toString();
        boolean isAddress1Valid = !address1.isEmpty();
        boolean isAddress2Valid = !address2.isEmpty();
        boolean isCityValid = !city.isEmpty();
        boolean isProvinceSelected = selectedGovernorate != null;

        return isAddress1Valid && isAddress2Valid && isCityValid && isProvinceSelected && phoneValid;
    }


    public void setupPhoneValidation() {
        // A saved number is shown read-only and gets no watcher, so phoneValid keeps its initial
        // true.
        if (phoneNumber != null) {
            phoneInput.setText(phoneNumber);
            phoneInput.setEnabled(false);
        } else {
            phoneInput.setText("");
            phoneInput.setEnabled(true);
            phoneInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() == 0) {
                        phoneLayout.setError(getResources().getString(R.string.empty_field_error_message));
                    } else {
                        phoneValid = false;
                        phoneLayout.setError(null);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Validity is decided here, after the change is applied, so an invalid number
                    // keeps phoneValid false from onTextChanged and shows the invalid-number
                    // error.
                    if (!CommonUtils.isValidPhoneNumber(s.toString())) {
                        phoneLayout.setError(getString(R.string.Invalid_mobile_number));
                    } else {
                        phoneValid = true;

                        // Once a valid number reaches 11 characters the keyboard is hidden.
                        if (s.length() == 11)
                            CommonUtils.hideKeyboard(AddEditAddressActivity.this);

                        phoneLayout.setError(null);
                    }
                }

            });
        }
    }

    private void setupProvinceSpinner() {
        // Unlike fillFields, this adapter ends with a placeholder entry after all governorates,
        // which the selection listener ignores.
        StringSpinnerAdapter provinceAdapter = new StringSpinnerAdapter(this, R.layout.spinner_item);
        provinceAdapter.addAll(governorates);
        provinceAdapter.add("المحافظه");
        provinceSpinner.setAdapter(provinceAdapter);
        provinceSpinner.setSelection(provinceAdapter.getCount()); // Default to the placeholder entry
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking the placeholder leaves selectedGovernorate and the save listener
                // untouched, so save has no click listener from here until a real governorate is
                // chosen.
                if (provinceSpinner.getSelectedItem() == "المحافظه")
                    return;
                // Position maps to the English array because the adapter lists goverAR in the same
                // order, with the placeholder after both arrays' entries.
                selectedGovernorate = getResources().getStringArray(R.array.goverEN)[provinceSpinner.getSelectedItemPosition()];
                saveButton.setEnabled(isFormValid());
                // Replaced on every selection; the click rechecks all required fields, since save
                // may be enabled while the phone is still empty.
                saveButton.setOnClickListener(v -> {
                    if (phoneValid) {
                        if (phoneInput.getText().toString().isEmpty() || cityInput.getText().toString().isEmpty() || address1Input.getText().toString().isEmpty() || address2Input.getText().toString().isEmpty() || provinceSpinner.getSelectedItem() == "Province")
                            runOnUiThread(() -> Toast.makeText(AddEditAddressActivity.this, getResources().getString(R.string.Please_enter_all_fields), Toast.LENGTH_SHORT).show());
                        else
                            loginWithToken(token, selectedGovernorate);
                    }
                });
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Package-private and final because AccessTokenCallback calls it again with a fresh token
     * after the first lookup finds no customer.
     */
    final void loginWithToken(String token, String goverEN) {
        if (token != null) {
            // ConnectionSubscriber receives the query call and enqueues it; the token travels with
            // it so the create mutation uses the same token that found the customer.
            ApiClient.queryCustomer(token).subscribe(new ConnectionSubscriber(this, goverEN, token));
        } else {
            Toast.makeText(getApplicationContext(), "حدث خطأ ما, يرجي المحاولة مرة اخري", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Called from CustomerQueryCallback with the found customer and a ready create mutation. The
     * second phone is read here, while the mutation itself was built without it.
     */
    final void createAddress(Storefront.Customer customer, Storefront.MutationQuery mutationQuery) {
        String phone2Full = "";
        // Only a second phone of exactly 11 characters is appended to the checkout address line;
        // for example, a 10-character entry is dropped.
        if (phone2Input.getText() != null && phone2Input.getText().length() == 11)
            phone2Full = " رقم اخر: " + phone2Input.getText();
        // Copy kept so the callback lambda can capture an effectively final value.
        String finalPhone2Full = phone2Full;
        ShopifyClient.client.mutateGraph(mutationQuery).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onFailure(GraphError error) {
                // One message for this exact connection error text and another for any other
                // failure.
                if (error.getMessage().equals("Failed to execute GraphQL http request")) {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "فشل إنشاء العنوان بسبب انقطاع الاتصال بالسيرفر", Toast.LENGTH_SHORT).show());

                } else {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "فشل إنشاء العنوان بالرجاء المحاوله مره أخره", Toast.LENGTH_SHORT).show());
                }
            }


            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                if (!response.hasErrors())
                    runOnUiThread(() -> {
                        // With checkout data, the new address becomes the shipping address and
                        // checkout starts; otherwise the screen closes. This address includes the
                        // second phone and the fixed zip and country. Its phone comes from the
                        // field, which shows the number saved in preferences when there is one;
                        // after a failed or timed-out verification the last name carries its mark.
                        if (checkoutData != null) {
                            // Built from the inputs at response time rather than from the server's
                            // reply.
                            AddressModel selectedShippingAddress = new AddressModel(address1Input.getText().toString() + finalPhone2Full, address2Input.getText().toString(), cityInput.getText().toString(), "12345", selectedGovernorate,
                                    phoneInput.getText().toString(),
                                    customer.getFirstName(), customer.getLastName() + verifyMark, "Egypt", customer.getId());

                            // Cart contents, the size products and the note come from
                            // CartFragment's static fields, so that fragment must have filled them
                            // before this screen opens.
                            ApiClient.startCheckout(AddEditAddressActivity.this, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct, CartFragment.threeQuarterMeterProduct,
                                    customer, selectedShippingAddress, phoneInput.getText().toString(), CartFragment.customerNote);

                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.address_added_successfully), Toast.LENGTH_SHORT).show();
                            onBackPressed();
                        }
                    });

                else {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "حدث خطأ ما, يرجي المحاولة مرة اخري", Toast.LENGTH_LONG).show());
                }
            }

        });

    }

    private void updateAddress(Storefront.MutationQuery mutationQuery) {
        // On success, a toast is shown and the screen closes; any GraphQL error gives the update
        // failure toast.
        ShopifyClient.client.mutateGraph(mutationQuery).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onFailure(GraphError error) {
                if (error.getMessage().equals("Failed to execute GraphQL http request")) {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "فشل تعديل العنوان بسبب انقطاع الاتصال بالسيرفر", Toast.LENGTH_SHORT).show());

                } else {
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "فشل تعديل العنوان بالرجاء المحاوله مره أخره", Toast.LENGTH_SHORT).show());
                }
            }


            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                if (!response.hasErrors())
                    runOnUiThread(() -> {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.address_updated_successfully), Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    });
                else
                    runOnUiThread(() -> Toast.makeText(getApplicationContext(), "فشل تعديل العنوان بالرجاء المحاوله مره أخره", Toast.LENGTH_SHORT).show());

            }

        });

    }

    /**
     * Edit-mode submit: needs both the token and the address ID, otherwise only an error toast
     * appears. Unlike the create path, the names and zip are sent empty, and the second phone is
     * appended to address1 here.
     */
    private void submitAddress(String token, String id, String governorate) {
        String secondPhone = "";
        if (phone2Input.getText() != null && phone2Input.getText().length() == 11)
            secondPhone = " رقم اخر: " + phone2Input.getText();
        if (token != null && id != null) {
            Storefront.MailingAddressInput mailingAddressInput = new Storefront.MailingAddressInput()
                    .setFirstName("")
                    .setLastName("")
                    .setPhone(phoneInput.getText().toString())
                    .setCity(cityInput.getText().toString())
                    .setCountry("Egypt")
                    .setCompany(notesInput.getText().toString())
                    .setZip("")
                    .setProvince(governorate)
                    .setAddress1(address1Input.getText().toString() + secondPhone)
                    .setAddress2(address2Input.getText().toString());

            Storefront.MutationQuery mutation;
            // Updates the address with this ID for the token's customer and asks for address1,
            // address2 and company back, plus any user errors' field and message.
            mutation = Storefront.mutation(mutationQuery ->
                    mutationQuery.customerAddressUpdate(token, new ID(id), mailingAddressInput,
                            (Storefront.CustomerAddressUpdatePayloadQuery mutationResponse) ->
                                    mutationResponse.customerAddress(customerPayload -> {
                                        customerPayload.address1().address2().company();
                                    }).userErrors(errors -> {
                                        errors.field().message();
                                    })
                    )
            );

            updateAddress(mutation);

        } else
            Toast.makeText(getApplicationContext(), "حدث خطأ ما, يرجي المحاولة مرة اخري", Toast.LENGTH_LONG).show();

    }

    /**
     * Edit-mode setup: fills the inputs and a spinner with no placeholder, then sets the save
     * listener with the address ID. The phone set here replaces the number setupPhoneValidation
     * showed, while the field keeps the enabled state set there.
     */
    private void fillFields(String id, String phone, String city, String address2, String address1, String province) {
        phoneInput.setText(phone);
        cityInput.setText(city);
        address1Input.setText(address1);
        address2Input.setText(address2);

        StringSpinnerAdapter provinceAdapter = new StringSpinnerAdapter(this, R.layout.spinner_item);
        provinceAdapter.addAll(governorates);
        provinceSpinner.setAdapter(provinceAdapter);
        String[] englishProvinces = getResources().getStringArray(R.array.goverEN);

        // The stored province is an English name, so its index in goverEN selects the same row of
        // the Arabic list. If nothing matches, the spinner keeps its first item.
        for (int i = 0; i < englishProvinces.length; i++) {
            if (englishProvinces[i].equals(province)) {
                provinceSpinner.setSelection(i);
                break;
            }
        }
        // Without a placeholder, every selection is a real governorate, so the position maps
        // straight into goverEN.
        provinceSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedGovernorate = getResources().getStringArray(R.array.goverEN)[provinceSpinner.getSelectedItemPosition()];
                saveButton.setEnabled(isFormValid());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The address ID is bound here, so onSaveClicked can pass it to submitAddress.
        saveButton.setOnClickListener(view -> onSaveClicked(id, view));
    }

    /**
     * Rechecks the required fields at click time, because save can be enabled before the phone
     * field is filled. As in the add modes, an invalid typed phone (marked on its field) is not
     * saved.
     */
    private void onSaveClicked(String id, View view) {
        if (phoneInput.getText().toString().isEmpty() || cityInput.getText().toString().isEmpty() || address1Input.getText().toString().isEmpty() || address2Input.getText().toString().isEmpty() || provinceSpinner.getSelectedItem() == "Province")
            runOnUiThread(() -> Toast.makeText(AddEditAddressActivity.this, getResources().getString(R.string.Please_enter_all_fields), Toast.LENGTH_SHORT).show());
        else if (phoneValid) {
            submitAddress(token, id, selectedGovernorate);
        }
    }

    /**
     * Cancel is hidden in checkout mode; elsewhere it leaves the screen without saving.
     */
    private void onCancelClicked(View view) {
        onBackPressed();
    }
}
