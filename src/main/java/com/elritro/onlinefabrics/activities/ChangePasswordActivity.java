package com.elritro.onlinefabrics.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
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

public class ChangePasswordActivity extends AppCompatActivity {

    // Timestamp of the last valid button click – used to prevent spam‑tapping.
    private long lastClickTime = 0L;
    private Button submitButton;
    private EditText emailField;
    private SharedPreferences prefs;
    // The layout that holds the email field – we set its error text.
    TextInputLayout emailLayout;

    /**
     * Wires up the view fields from the layout file.
     */
    private void initViews() {
        emailLayout  = findViewById(R.id.tilEmail_ResetPasswordActivity);
        emailField   = findViewById(R.id.etEmail_ResetPasswordActivity);
        submitButton = findViewById(R.id.btnSubmit_ResetPasswordActivity);
    }

    /**
     * Handles the click event for the Submit button.
     * <p>
     * 1️⃣  Prevents rapid double‑taps using a 1 s cooldown.<br>
     * 2️⃣  Disables the button while the request is in flight.<br>
     * 3️⃣  Validates the e‑mail field and sends the reset request.<br>
     */

    private void onSubmitClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime <= 1000) return;   // spam filter
        lastClickTime = now;

        // Pre‑fill the e‑mail field with any saved address.
        String storedEmail = prefs.getString("email", null);
        if (storedEmail != null) {
            emailField.setText(storedEmail);
        }

        // Disable the button so the user can’t click again while we wait.
        toggleSubmit();

        // Grab the e‑mail from input.
        String email = emailField.getText().toString();

        // Simple validation – empty check, then format check.
        if (!CommonUtils.isNotEmpty(email)) {
            emailLayout.setError(getResources().getString(R.string.field_cannot_be_empty));
        } else if (!CommonUtils.isValidEmail(email)) {
            emailLayout.setError(getResources().getString(R.string.invalid_email));
        } else {
            // All good – hit the API and let ResetResultHandler deal with the response.
            ShopRepository.getInstance().recoverPassword(
                    email,
                    new ResetResultHandler(this, email)
            );
            return;   // nothing else to do for this click
        }

        // If we got to this point, validation failed – re‑enable the button.
        toggleSubmit();
    }

    /**
     * Programmatically enable/disable the submit button.
     */

    final void toggleSubmit() {
        submitButton.setEnabled(!submitButton.isEnabled());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.prepareActivity(this);
        setContentView(R.layout.activity_reset_password);  // inflate our layout
        // Grab the shared preferences file (used to pre‑fill the e‑mail).
        prefs = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);

        // ── Toolbar ───────────────────────────────────────────
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.reset_password));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Wire up the e‑mail field and submit button.
        initViews();

        // Submit button
        submitButton.setOnClickListener(v -> onSubmitClick(v));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();

        CommonUtils.prepareActivity(this);
        overridePendingTransition(0, 0);
    }

}
