/*
 * Handles the store's reply to the customer access-token request that follows a successful
 * sign-up. A reply with no errors and with data triggers a request to Firebase Installations for a
 * fresh installation token. Once that token arrives, it saves the credentials, opens HomeActivity
 * in place of the registration screen and shows a success toast. A failed request dismisses the
 * shared progress dialog and gives the form back with a generic error. It reaches RegisterActivity
 * and the email, phone and password kept in RegisterCallback through the tokenCallback chain.
 */
package com.elritro.onlinefabrics.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

import java.util.HashMap;
import java.util.Map;

class CustomerTokenMutationCallback implements GraphCall.Callback<Storefront.Mutation> {

    final CustomerTokenCallback tokenCallback;


    CustomerTokenMutationCallback(CustomerTokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    @Override
    public void onFailure(GraphError error) {
        Log.e("RegisterActivity", "" + error.getMessage());
        // The activity comes from the RegisterCallback at the root of the chain; the dialog and
        // form changes are posted with runOnUiThread because they touch views.
        RegisterActivity activity = tokenCallback.mutationCallback.callback.activity;
        activity.runOnUiThread(() -> {
            if (CommonUtils.getDialog() != null)
                CommonUtils.getDialog().dismiss();
            activity.showRegisterError(activity.getString(R.string.something_went_wrong));
        });
    }

    private void completeRegistration(String
                                              email, String phone, GraphResponse<Storefront.Mutation> r, String password, InstallationTokenResult result) {
        String token = result.getToken();
        Map<String, Object> values = new HashMap<>();
        values.put("email", email);
        values.put("phoneNumber", phone);
        values.put("token", token);
        String emailKey = email.replace(".", "*").replace("#", "^").replace("$", "?").replace("[", "!").replace("]", "%");
        if (CommonUtils.getDialog() != null)
            CommonUtils.getDialog().dismiss();

        // This is the store's customer access token, not the Firebase installation token, and it
        // is what saveCredentials keeps under the token key.
        String accessToken = r.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getAccessToken();
        tokenCallback.mutationCallback.callback.activity.saveCredentials(email, password, accessToken);
        Intent intent = new Intent(tokenCallback.mutationCallback.callback.activity.getApplicationContext(), HomeActivity.class);
        // NEW_TASK with CLEAR_TOP, together with finish() below, takes the registration screen off
        // the stack, so Back from HomeActivity does not return to the filled form.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tokenCallback.mutationCallback.callback.activity.startActivity(intent);
        tokenCallback.mutationCallback.callback.activity.finish();
        Toast.makeText(tokenCallback.mutationCallback.callback.activity.getApplicationContext(), tokenCallback.mutationCallback.callback.activity.getResources().getString(R.string.account_created_successfully), Toast.LENGTH_SHORT).show();
    }

    private void fetchInstallationToken(
            String email, String phone, GraphResponse<Storefront.Mutation> r,
            String password) {
        // getToken(true) forces a newly issued installation token instead of a cached one; the
        // rest of registration runs only in the success listener.
        FirebaseInstallations.getInstance()
                .getToken(true)
                .addOnSuccessListener(result -> completeRegistration(
                        email, phone, r, password, result));
    }

    @Override
    public void onResponse(GraphResponse<Storefront.Mutation> r) {
        // Only a reply with no GraphQL errors and with data moves on; any other reply leaves the
        // screen as it is.
        if (!r.hasErrors()) {
            if (r.data() != null) {
                Activity activity = tokenCallback.mutationCallback.callback.activity;
                RegisterCallback registerCallback = tokenCallback.mutationCallback.callback;
                // Copied into locals so the lambda below captures plain values instead of reaching
                // through the callback chain later.
                String email = registerCallback.email, phone = registerCallback.phone, password = registerCallback.password;
                // The Thread is used only as a Runnable: runOnUiThread calls its run() on the main
                // thread, so no new thread starts and the Firebase request begins from the UI
                // thread.
                activity
                        .runOnUiThread(new Thread(() ->
                                fetchInstallationToken(email, phone, r,
                                        password)));
            }
        }
    }

}
