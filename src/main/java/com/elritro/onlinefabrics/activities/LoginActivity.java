package com.elritro.onlinefabrics.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import shop.ShopifyClient;

import com.google.android.material.textfield.TextInputLayout;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;

public class LoginActivity extends AppCompatActivity {

  private EditText emailField, passwordField;
  private TextInputLayout emailLayout, passwordLayout;
  /**
   * Shared preferences – the place where we store the user's email and token (never the password).
   */
  private SharedPreferences prefs;
  private TextView forgotPasswordText;

  private Button loginButton;
  private String token;
  private String email, password;

  private static void selectPayloadFields(Storefront.CustomerAccessTokenCreatePayloadQuery payload) {
    payload.customerAccessToken(token -> selectTokenFields(token)).userErrors(errors -> selectUserErrorFields(errors));
  }

  private static void addTokenCreate(Storefront.CustomerAccessTokenCreateInput credentials, Storefront.MutationQuery mutation) {
    mutation.customerAccessTokenCreate(credentials, payload -> selectPayloadFields(payload));
  }

  public void showMessage(String msg) {
    super.runOnUiThread(() -> showToast(msg));
  }

  private void showToast(String msg) {
    Toast.makeText(getApplicationContext(),
            msg,
            Toast.LENGTH_LONG
    ).show();
  }

  /**
   * Performs the actual login request.
   * We build a CustomerAccessTokenCreateInput with the e‑mail & password,
   * then send the mutation to Shopify.
   *
   * Once we get a response we handle it in the failure / success callbacks.
   */
  private void attemptLogin() {
    Storefront.CustomerAccessTokenCreateInput credentials =
            new Storefront.CustomerAccessTokenCreateInput(
                    email,
                    password
            );

    Storefront.MutationQuery mutation =
            Storefront.mutation(query -> addTokenCreate(credentials, query));

    executeMutation(mutation);
  }

  /**
   * Handles the exchange of a mutation with Shopify graph API and reports outcomes.
   * It receives a preconstructed mutation and sends it. When results arrive, they are emitted to the UI thread.
   */
  private void executeMutation(Storefront.MutationQuery mutation) {
    ShopifyClient.client.mutateGraph(mutation).enqueue(new com.shopify.buy3.GraphCall.Callback<Storefront.Mutation>() {
      @Override
      public void onFailure(final GraphError errors) {
        runOnUiThread(

                () -> this.fail(errors)
        );
      }

      private void handleResponse(com.shopify.buy3.GraphResponse<Storefront.Mutation> response) {
        Log.d("LoginActivity", "state: success");

        try {
          // Grab the token from the response object.

          token = response.data().getCustomerAccessTokenCreate().getCustomerAccessToken().getAccessToken();

          Log.d("LoginActivity", "token: received");

          // Save credentials for next launch.
          saveCredentials(token);

          // Signal that login succeeded
          onBackPressed();
        } catch (NullPointerException err) {
          Toast.makeText(LoginActivity.this,
                  getResources().getString(R.string.check_your_email_and_password),
                  Toast.LENGTH_SHORT
          ).show();
        }
      }

      @Override
      public void onResponse(com.shopify.buy3.GraphResponse<Storefront.Mutation> response) {
        runOnUiThread(
                () -> handleResponse(response)
        );
      }

      private void fail(GraphError error) {
        if (error.getMessage() != null) {
          showServerError(error.getMessage());
        }

        Log.d("LoginActivity", "fail: " + error.getMessage());
      }
    });
  }

  private static void selectTokenFields(Storefront.CustomerAccessTokenQuery token) {
    token.accessToken().expiresAt();
  }

  private static void selectUserErrorFields(Storefront.UserErrorQuery errors) {
    errors.field().message();
  }

  /**
   * Persists the logged‑in customer’s email and token locally. The password is not kept: one that
   * an earlier sign-in stored is removed.
   *
   * @param token The access token provided by Shopify.
   */
  private void saveCredentials(String token) {
    prefs.edit()
            .putString("email", email)
            .apply();
    prefs
            .edit()
            .remove("password")
            .apply();
    prefs
            .edit()
            .putString("token", token)
            .apply();
  }

  /**
   * Handles server‑side form validation errors.
   * If the message mentions "customer", it’s tied to the e‑mail field.
   */
  private void showServerError(String msg) {
    if (msg.toLowerCase().contains("customer")) {

      emailLayout.setError(msg);
    } else {
      // Show a general hint (e.g. wrong password).
      showMessage(msg);
    }
  }

  /**
   * Quick client‑side validation of the login form.
   * <p>
   * • Checks that both email and password are not empty
   * • Checks that the email format and the password are valid.<br>
   *
   * @return true if all fields pass validation
   */
  private boolean validateInputs() {
    // The generic error message for empty fields.
    String empty = getResources().getString(R.string.empty_field_error_message);

    String email = emailField.getText().toString();
    String pass = passwordField.getText().toString();
    boolean hasEmail = false;
    boolean hasPass = false;

    // EMAIL CHECK
    if (email.isEmpty() || !CommonUtils.isValidEmail(email)) {
      hasEmail = false;
      if (email.isEmpty())
        emailLayout.setError(empty);
      else
        emailLayout.setError(getString(R.string.Invalid_email_address));
    } else {
      hasEmail = true;
      emailLayout.setError(null);
    }

    // PASSWORD CHECK
    boolean passValid = CommonUtils.isValidPassword(pass);
    if (pass.isEmpty() || !passValid) {
      hasPass = false;
      if (pass.isEmpty())
        passwordLayout.setError(empty);
      else
        passwordLayout.setError(
                getString(R.string.password_must_contains));

    } else {
      hasPass = true;
      passwordLayout.setError(null);
    }


    return (hasEmail && hasPass);
  }

  /**
   * Binds UI widgets defined in the layout to Java references.
   */
  private void bindViews() {
    emailLayout = findViewById(R.id.tilEmail_LoginActivity);
    emailField = findViewById(R.id.etEmail_LoginActivity);
    passwordLayout = findViewById(R.id.tilPassword_LoginActivity);
    passwordField = findViewById(R.id.etPassword_LoginActivity);
    forgotPasswordText = findViewById(R.id.tvForgetPassword_LoginActivity);
    loginButton = findViewById(R.id.btnLogin_LoginActivity);

  }

  /**
   * Opens the ResetPasswordActivity so the user can reset their password.
   */
  private void openResetPassword(View view) {
    Intent goToReset = new Intent(LoginActivity.this, ResetPasswordActivity.class);
    startActivity(goToReset);
  }

  /**
   * Handles a tap on the Login button.
   * Validates inputs before attempting a login request.
   */
  private void onLoginClick(View v) {
    // Retrieve current text from the fields.
    String emailIn = emailField.getText().toString();
    String passIn = passwordField.getText().toString();

    // Run client‑side validation ✅
    boolean inputsValid = validateInputs();

    // Only proceeding if all fields look good.✨
    if (inputsValid) {
      // Store the values for later use.

      email = emailIn;
      password = passIn;
      // Submit credentials to Shopify.
      attemptLogin();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
   CommonUtils.prepareActivity(this);

    setContentView(R.layout.activity_login);

    bindViews();

    // Get the shared preferences (this is where we’ll stash login data). 🗄️
    prefs
            = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);
    // Wire up the “Forgot password” button so it opens the reset screen. 🔗
    forgotPasswordText.setOnClickListener(v -> openResetPassword(v));

    // As the user types their email, we re‑run validation.
    emailField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
        String empty = getResources().getString(
                R.string.empty_field_error_message);
        // If the field is still blank, show a gentle reminder.
        if (s.length() == 0) {
          emailLayout.setError(empty);
        } else                             // Otherwise clear the hint.

          emailLayout.setError(null);
      }

      // Validate the whole form after each edit.
      @Override
      public void afterTextChanged(Editable s) {
        validateInputs();   // trigger the same logic used on click
      }
    });

    // After the user types their password, show a quick hint.

    passwordField.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start,
                                    int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start,
                                int before, int count) {
        String empty =
                getResources().getString(R.string.empty_field_error_message);
        // If the field is still blank, show a gentle reminder.
        if (s.length() == 0) {
          passwordLayout.setError(empty);  // Once they’ve typed something, clear the hint.

        } else
          passwordLayout.setError(null);
      }

      // Check the password rules whenever the user edits the field.
      @Override
      public void afterTextChanged(Editable s) {

        if (!CommonUtils.isValidPassword
                (s.toString())) {

          passwordLayout.setError(
                  getString(R.string.password_must_contains));


        } else passwordLayout.setError(null);
      }

    });

    // Log in button
    loginButton.setOnClickListener(v -> onLoginClick(v));
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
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
