/*
 * Receives the result of the password-recovery request for one email and moves the UI work to the
 * activity's main thread. Success shows a check-your-email toast and finishes
 * ResetPasswordActivity with RESULT_OK and the email in the userEmail extra. An error is shown
 * either under the email field or as a toast, and then the submit button is toggled back on.
 */
package com.elritro.onlinefabrics.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.elritro.onlinefabrics.R;

import callbacks.ResetResultListener;

class ResetPasswordCallback implements ResetResultListener {

    final String email;
    final ResetPasswordActivity activity;

    ResetPasswordCallback(ResetPasswordActivity activity, String email) {
        this.activity = activity;
        this.email = email;
    }

    private void showEmailError(String message) {
        activity.emailLayout.setError(message);
    }

    private void showToast(String message) {
        Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    private static void enableSubmitButton(ResetPasswordActivity activity) {
        activity.toggleSubmitButton();
    }

    private void finishWithEmail(String email) {
        Toast.makeText(activity.getApplicationContext(), activity.getResources().getString(R.string.check_your_email), Toast.LENGTH_SHORT).show();
        Intent data = new Intent();
        data.putExtra("userEmail", email);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();

    }

    @Override
    public void onSuccess(int code) {
        activity.runOnUiThread(() -> finishWithEmail(email));

    }

    @Override
    public void onError(String error) {
        String lowerError = error.toLowerCase();
        Runnable action;
        // An error whose lowercased text mentions customer or invalid, e.g. "Invalid email", is
        // treated as a problem with the entered address and shown under the field; any other error
        // goes to a toast.
        if (lowerError.contains("customer") || lowerError.contains("invalid"))
            action = () -> showEmailError(error);
        else
            action = () -> showToast(error);
        activity.runOnUiThread(action);
        // Posted after the message, this is the toggle that pairs with the one made in
        // onSubmitClicked before the request, so the button comes back on.
        activity.runOnUiThread(() -> enableSubmitButton(this.activity));

    }
}
