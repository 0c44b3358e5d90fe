/*
 * Collects a first name, last name, email and password for a new store account; the phone number
 * comes in through the launching intent's extras. Text watchers give live error hints on each
 * field. On the register button, validateInputs checks all four fields again before
 * registerAccount passes the data to ApiClient.createCustomer and subscribes a RegisterCallback.
 * The form is locked while the request runs, and the callback chain later calls showRegisterError
 * to unlock it, or saveCredentials before moving to the home screen. The valid flags are shared
 * between the watchers and validateInputs, which resets them on every submit.
 */
package com.elritro.onlinefabrics.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import shop.ApiClient;

import com.google.android.material.textfield.TextInputLayout;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

public class RegisterActivity extends AppCompatActivity {
    private SharedPreferences preferences;
    private EditText firstNameField;
    private TextInputLayout firstNameLayout;
    private EditText lastNameField;
    private TextInputLayout lastNameLayout;
    private EditText emailField;
    private EditText mobileNumberField;
    private TextInputLayout emailLayout;
    private EditText passwordField;
    private TextInputLayout passwordLayout;
    private Button registerButton;
    /**
     * The watchers set these flags, but validateInputs clears and recomputes all four on each
     * submit, so only its own result decides whether a request is sent.
     */
    private boolean firstNameValid;
    private boolean lastNameValid;
    private boolean emailValid;
    private boolean passwordValid;
    /**
     * Set only from the phoneNumber intent extra; it stays null when the activity starts without
     * extras, and that null is what createCustomer then receives.
     */
    private String phoneNumber;

    private void initViews() {
        firstNameLayout = findViewById(R.id.tilFirstName_RegisterActivity);
        firstNameField = findViewById(R.id.etFirstName_RegisterActivity);
        firstNameField.requestFocus();
        lastNameLayout = findViewById(R.id.tilLastName_RegisterActivity);
        lastNameField = findViewById(R.id.etLastName_RegisterActivity);
        emailLayout = findViewById(R.id.tilEmail_RegisterActivity);
        emailField = findViewById(R.id.etEmail_RegisterActivity);
        passwordLayout = findViewById(R.id.tilPassword_RegisterActivity);
        passwordField = findViewById(R.id.etPassword_RegisterActivity);
        mobileNumberField = findViewById(R.id.etMobileNumber_RegisterActivity);
        registerButton = findViewById(R.id.btnRegister_VerifyPhoneActivity);
    }

    /**
     * The text is read before validation, and the raw field text is what gets sent. The inputs and
     * button are disabled only after the request is started, so a second tap cannot send a
     * duplicate request while the first runs.
     */
    private void onRegisterClicked(View v) {
        String email = emailField.getText().toString();
        String firstName = firstNameField.getText().toString();
        String lastName = lastNameField.getText().toString();
        String password = passwordField.getText().toString();
        if (validateInputs()) {
            registerAccount(email, password, firstName, lastName, phoneNumber);
            firstNameField.setEnabled(false);
            lastNameField.setEnabled(false);
            emailField.setEnabled(false);
            passwordField.setEnabled(false);
            registerButton.setEnabled(false);
            // Short in-progress notice; the fields stay disabled until showRegisterError gives
            // them back or a finished registration leaves the screen.
            Toast.makeText(this, "جاري تسجيل الحساب..", Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows why the account wasn't created and gives the form back to correct and send again. */
    final void showRegisterError(String message) {
        CommonUtils.showMessage(this, message);
        firstNameField.setEnabled(true);
        lastNameField.setEnabled(true);
        emailField.setEnabled(true);
        passwordField.setEnabled(true);
        registerButton.setEnabled(true);
    }

    // The password is not kept: only the email and token are needed after registration.
    final void saveCredentials(String email, String password, String token) {
        // Three separate edits, each applied asynchronously, go to the preferences file opened in
        // onCreate, so onCreate must have run before the callback chain calls this.
        preferences.edit().putString("email", email).apply();
        preferences.edit().remove("password").apply();
        preferences.edit().putString("token", token).apply();
    }

    private void registerAccount(String email, String password, String firstName, String lastName, String phone) {
        // The returned observable emits the prepared customer-create call; RegisterCallback
        // enqueues it and carries the email, password and phone forward to the access-token step.
        ApiClient.createCustomer(email, password, firstName, lastName, phone)
                .subscribe(new RegisterCallback(this, email, password, phone));
    }

    private boolean validateInputs() {
        String emptyMessage = getResources().getString(R.string.empty_field_error_message);
        String email = emailField.getText().toString();
        // Hyphens, plus signs, dots, carets, colons and commas become spaces only for the name
        // check, e.g. "Anne-Marie" is checked as "Anne Marie", while onRegisterClicked still sends
        // the text as typed.
        String firstName = firstNameField.getText().toString().replaceAll("[-+.^:,]", " ");
        String lastName = lastNameField.getText().toString().replaceAll("[-+.^:,]", " ");

        String password = passwordField.getText().toString();
        // every field is checked again, so earlier results must not carry over
        firstNameValid = false;
        lastNameValid = false;
        emailValid = false;
        passwordValid = false;
        // Each field follows the same three-way pattern: a valid value sets its flag, a non-empty
        // invalid value shows the format error, and an empty value shows the empty-field message.
        // The error on a valid field is not cleared here; the watchers clear it as the user types.
        if (!email.isEmpty() && CommonUtils.isValidEmail(email)) {
            emailValid = true;
        } else if (!email.isEmpty()) {
            emailLayout.setError(getString(R.string.Invalid_email_address));
        } else {
            emailLayout.setError(emptyMessage);
        }
        if (!firstName.isEmpty() && CommonUtils.isValidName(firstName)) {
            firstNameValid = true;
        } else if (!firstName.isEmpty()) {
            firstNameLayout.setError(getString(R.string.Invalid_first_name));
        } else {
            firstNameLayout.setError(emptyMessage);
        }
        if (!lastName.isEmpty() && CommonUtils.isValidName(lastName)) {
            lastNameValid = true;
        } else if (!lastName.isEmpty()) {
            lastNameLayout.setError(getString(R.string.Invalid_last_name));
        } else {
            lastNameLayout.setError(emptyMessage);
        }
        // The format check runs even for an empty password, but the empty case still gets the
        // empty-field message because the isEmpty test comes first.
        boolean passwordFormatValid = CommonUtils.isValidPassword(password);
        if (!password.isEmpty() && passwordFormatValid) {
            passwordValid = true;
        } else if (!password.isEmpty()) {
            passwordLayout.setError(getString(R.string.password_must_contains));
        } else {
            passwordLayout.setError(emptyMessage);
        }
        // All four checks run before returning, so every bad field shows its error on the same
        // tap, not just the first one found.
        return firstNameValid && lastNameValid && emailValid && passwordValid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.prepareActivity(this);

        setContentView(R.layout.activity_register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.register));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        initViews();


        // The file name is the package name plus a fixed suffix; saveCredentials writes to this
        // same file.
        preferences = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);

        // Without extras, phoneNumber stays null and the mobile field stays editable; the submit
        // path uses phoneNumber, not the text of that field.
        if (getIntent().getExtras() != null) {
            String number = getIntent().getExtras().getString("phoneNumber");
            phoneNumber = number;

            mobileNumberField.setText(number);
            mobileNumberField.setEnabled(false);
        }
        // onTextChanged sets or clears the empty-field error, then afterTextChanged overwrites it
        // with the name-format result, so the format check decides the final error after each
        // edit. The watcher only ever sets firstNameValid to true; validateInputs is what clears
        // it.
        firstNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String errorMessage;
                if (s.length() == 0) {
                    errorMessage = getResources().getString(R.string.empty_field_error_message);
                } else {
                    errorMessage = null;
                }
                firstNameLayout.setError(errorMessage);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String error;
                if (!CommonUtils.isValidName(s.toString())) {
                    error = getResources().getString(R.string.Invalid_first_name);
                } else {
                    error = null;
                    firstNameValid = true;
                }
                firstNameLayout.setError(error);
            }
        });
        // Same two-step pattern as the first-name watcher, except onTextChanged also marks
        // lastNameValid true for any non-empty text; validateInputs recomputes the flag on submit
        // anyway.
        lastNameField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String errorMessage;
                if (s.length() == 0) {
                    errorMessage = getResources().getString(R.string.empty_field_error_message);
                } else {
                    errorMessage = null;
                    lastNameValid = true;

                }
                lastNameLayout.setError(errorMessage);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String error;
                if (!CommonUtils.isValidName(s.toString())) {
                    error = getResources().getString(R.string.Invalid_last_name);
                } else {
                    lastNameValid = true;
                    error = null;
                }
                lastNameLayout.setError(error);
            }
        });
        // Same two-step pattern: the empty check runs first, and isValidEmail in afterTextChanged
        // has the last word on the error shown.
        emailField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String errorMessage;
                if (s.length() == 0) {
                    errorMessage = getResources().getString(R.string.empty_field_error_message);
                } else {
                    errorMessage = null;
                }
                emailLayout.setError(errorMessage);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String error;
                if (!CommonUtils.isValidEmail(s.toString())) {
                    error = getResources().getString(R.string.Invalid_email_address);
                } else {
                    emailValid = true;
                    error = null;
                }
                emailLayout.setError(error);
            }
        });

        // Same two-step pattern for the password, with isValidPassword deciding the final error
        // after each edit.
        passwordField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String error;
                if (s.length() == 0) {
                    error = getResources().getString(R.string.empty_field_error_message);
                } else {
                    error = null;
                }
                passwordLayout.setError(error);
            }

            @Override
            public void afterTextChanged(Editable s) {
                String error;
                if (!CommonUtils.isValidPassword(s.toString())) {
                    error = getString(R.string.password_must_contains);
                } else {
                    passwordValid = true;
                    error = null;
                }
                passwordLayout.setError(error);
            }
        });
        registerButton.setOnClickListener(this::onRegisterClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like Back; the super call still runs, and its result is
        // returned.
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // prepareActivity runs again on every resume as well as in onCreate, and
        // overridePendingTransition(0, 0) turns off the transition animation.
        CommonUtils.prepareActivity(this);

        overridePendingTransition(0, 0);
    }

}
