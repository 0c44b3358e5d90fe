package com.elritro.onlinefabrics.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.elritro.onlinefabrics.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The team password field's watcher: an empty field shows the required-field error, any text
 * clears it. Checking the password is left to the dialog's OK button.
 */
class PasswordTextWatcher implements TextWatcher {
    final HomeActivity activity;
    final TextInputLayout passwordLayout;

    PasswordTextWatcher(HomeActivity activity, TextInputLayout passwordLayout) {
        this.activity = activity;
        this.passwordLayout = passwordLayout;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() == 0) {
            passwordLayout.setError(activity.getResources().getString(R.string.empty_field_error_message));
        } else {
            passwordLayout.setError(null);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
