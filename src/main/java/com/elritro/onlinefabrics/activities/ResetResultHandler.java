package com.elritro.onlinefabrics.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.elritro.onlinefabrics.R;

import callbacks.ResetResultListener;

class ResetResultHandler implements ResetResultListener {
  /**
   * Hold a reference to the current screen (a ChangePasswordActivity) so we can
   * finish it once a response arrives.
   */
  final ChangePasswordActivity activity;
  final String                 email;

  ResetResultHandler(ChangePasswordActivity activity, String email) {
    this.activity = activity;
    this.email    = email;
  }

  private void showEmailError(String  message) {
    activity.emailLayout.setError(message);
  }

  private void showToast(String message) {
    Toast.makeText(activity.getApplicationContext(),
                   message,
                   Toast.LENGTH_SHORT
    ).show();
  }

  private static void restoreSubmitButton(ChangePasswordActivity activity) {
    activity.toggleSubmit();
  }

  /**
   * Success handler - runs on UI thread so we can safely interact with views.
   */
  private void onResetSuccess(String email) {
    Toast
      .makeText(activity.getApplicationContext(),
                activity.getResources().getString(R.string.check_your_email),
                Toast.LENGTH_SHORT
      )
      .show();

    // Send the e‑mail back to the parent activity if it wants it.
    Intent result = new Intent();
    result.putExtra("userEmail", email);
    activity.setResult(Activity.RESULT_OK, result);

    // Clean up – goes back to the parent activity.


    activity.finish();
  }

  /**
   * Success callback - this is the reset e‑mail accepted.
   * We forward the work to the UI thread.
   */
  @Override
  public void onSuccess(int code) {
    // Hop onto the UI thread – we need to show a toast and close the activity.
    activity.runOnUiThread(() -> onResetSuccess(email));
  }

  /**
   * Error callback - triggered when the request fails.
   * We look at the message to decide how to show it:
   *
   * • If it mentions "customer" or "invalid", the error is about the e‑mail
   *   address – we show that under the input field.
   * • Otherwise we display a generic toast with the message.
   *
   * All view work is posted to the UI thread.
   */

  @Override
  public void onError(String error) {
    // Lower-case so the checks ignore case.
    String lower = error.toLowerCase();

    // If the error looks like it’s about the e‑mail,
    // show that message under the input field.
    if (lower.contains("customer") || lower.contains("invalid")) {
      activity.runOnUiThread(() -> showEmailError(error));
    } else {
      // Otherwise, show a simple toast.
      activity.runOnUiThread(() -> showToast(error));
    }
    // In either case we must re‑enable the submit button so the user can try again.
    activity.runOnUiThread(() -> restoreSubmitButton(activity));
  }
}
