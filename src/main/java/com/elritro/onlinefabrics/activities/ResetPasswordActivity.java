/*
 * Asks for an email address and requests a password-recovery email through ShopRepository. A tap
 * turns the submit button off, and a failed check turns it back on. After a valid submit the
 * button stays off until ResetPasswordCallback turns it back on for an error or finishes the
 * screen on success. emailLayout is package-visible so the callback can show errors on it.
 */
package com.elritro.onlinefabrics.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import shop.ShopRepository;

import com.google.android.material.textfield.TextInputLayout;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

public class ResetPasswordActivity extends AppCompatActivity {

    TextInputLayout emailLayout;
    private EditText emailField;
    private Button submitButton;

    private void initViews() {
        emailLayout = findViewById(R.id.tilEmail_ResetPasswordActivity);
        emailField = findViewById(R.id.etEmail_ResetPasswordActivity);
        submitButton = findViewById(R.id.btnSubmit_ResetPasswordActivity);
    }

    private void onSubmitClicked(View v) {
        // toggleSubmitButton flips the current state instead of setting it, so each toggle needs a
        // partner: this one pairs with the toggle below on a failed check, or with the one in
        // ResetPasswordCallback.onError.
        toggleSubmitButton();
        String email = emailField.getText().toString();
        String emailError = null;
        if (!CommonUtils.isNotEmpty(email)) {
            emailError = getResources().getString(R.string.field_cannot_be_empty);
        } else if (!CommonUtils.isValidEmail(email)) {
            emailError = getResources().getString(R.string.invalid_email);
        } else {
            // Returns early, so the button stays disabled while the request is pending and no
            // error is set on the layout here.
            ShopRepository.getInstance().recoverPassword(email, new ResetPasswordCallback(this, email));
            return;
        }
        emailLayout.setError(emailError);
        toggleSubmitButton();
    }

    final void toggleSubmitButton() {
        submitButton.setEnabled(!submitButton.isEnabled());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.prepareActivity(this);
        setContentView(R.layout.activity_reset_password);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.reset_password));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        submitButton.setOnClickListener(this::onSubmitClicked);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.prepareActivity(this);
        overridePendingTransition(0, 0);
    }
}
