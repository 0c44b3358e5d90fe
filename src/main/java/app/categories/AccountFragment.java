/*
 * Shows the shop's account screen. With no "token" in the shared preferences it shows a
 * login/register panel; with one, it shows the customer's cards and a sign-out button. onAttach
 * opens the preferences first, because bindViews, run from onViewCreated, reads the "TeamPass"
 * flag from them. onViewCreated then wires each card and button to the activity it starts. Each
 * onResume checks the token again and, when one is present, asks ApiClient for the customer and
 * writes the first and last name once the Shopify graph call answers.
 */
package app.categories;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import shop.ApiClient;

import io.reactivex.disposables.Disposable;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ChangePasswordActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.LoginActivity;
import com.elritro.onlinefabrics.activities.MyAddressesActivity;
import com.elritro.onlinefabrics.activities.MyOrderDetailsActivity;
import com.elritro.onlinefabrics.activities.MyOrdersActivity;
import com.elritro.onlinefabrics.activities.MyWishListActivity;
import com.elritro.onlinefabrics.activities.ReturnPolicy;
import com.elritro.onlinefabrics.activities.ReviewsActivity;
import com.elritro.onlinefabrics.activities.VerifyPhoneActivity;
import com.elritro.onlinefabrics.utils.MyApplication;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;

import im.crisp.client.ChatActivity;

import io.reactivex.Observer;

public class AccountFragment extends Fragment {
    private Toolbar toolbar;
    private LinearLayout loginRegisterLayout;
    private LinearLayout customerAccountLayout;
    private Button loginButton, registerButton, signOutButton;
    private CardView ordersCard, wishListCard, addressesCard, helpCard;
    private CardView reviewsCard, returnPolicyCard;
    private CardView trackerCard;
    private CardView generatorCard;
    private EditText trackerInput;
    private ImageView trackerButton;
    private TextView customerNameText;
    /**
     * Opened in onAttach and read by bindViews, onResume and signOut; it holds the session token
     * and the "TeamPass" flag.
     */
    private SharedPreferences preferences;
    private TextView changePasswordText;
    private Spinner mockupSpinner;


    /**
     * Removes every key, the token included, so the next onResume here finds no token and shows
     * the login/register panel.
     */
    private void clearPreferences() {
        preferences.edit().clear().apply();
    }


    private void bindViews(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        loginButton = view.findViewById(R.id.btnLogin_AccountFragment);
        registerButton = view.findViewById(R.id.btnRegister_AccountFragment);
        customerNameText = view.findViewById(R.id.tvCustomerName_AccountFragment);
        loginRegisterLayout = view.findViewById(R.id.llLoginRegister_AccountFragment);
        signOutButton = view.findViewById(R.id.btnSignOut_AccountFragment);
        customerAccountLayout = view.findViewById(R.id.ll_customer_account_data);
        addressesCard = view.findViewById(R.id.cvMyAddresses_CustomerAccountData);
        ordersCard = view.findViewById(R.id.cvMyOrders_CustomerAccountData);
        wishListCard = view.findViewById(R.id.cvMyWishList_CustomerAccountData);
        helpCard = view.findViewById(R.id.cvHelp_CustomerAccountData);
        reviewsCard = view.findViewById(R.id.cvReviews_CustomerAccountData);
        returnPolicyCard = view.findViewById(R.id.cvReturn_CustomerAccountData);
        trackerCard = view.findViewById(R.id.cvTracker_CustomerAccountData);
        generatorCard = view.findViewById(R.id.cvGenerator_CustomerAccountData);
        trackerInput = view.findViewById(R.id.trackerEt);
        trackerButton = view.findViewById(R.id.trackerBtn);
        mockupSpinner = view.findViewById(R.id.spinnerIm);

        // Tracker and generator cards start hidden and are shown only when "TeamPass" is stored as
        // true; a missing key reads as false.
        trackerCard.setVisibility(View.GONE);
        generatorCard.setVisibility(View.GONE);

        if (preferences.getBoolean("TeamPass", false)) {
            trackerCard.setVisibility(View.VISIBLE);
            generatorCard.setVisibility(View.VISIBLE);
        }
        changePasswordText = view.findViewById(R.id.tvChangePassword);

        // Create an ArrayAdapter using the string array and a default spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getActivity(),
                R.array.type_array, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Apply the adapter to the spinner
        mockupSpinner.setAdapter(adapter);

        // Maps the shared MyApplication.sequence value back to a spinner row: 0 gives row 0, 8
        // gives row 1 and 4 gives row 2. Any other value leaves the adapter's default selection.
        if (MyApplication.sequence == 0)
            mockupSpinner.setSelection(0);

        else if (MyApplication.sequence == 8)
            mockupSpinner.setSelection(1);

        else if (MyApplication.sequence == 4)
            mockupSpinner.setSelection(2);

        mockupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // Reverse of the mapping above, so picking row 1 stores 8 and a later bindViews
                // selects row 1 again; a position beyond 2 leaves the stored value unchanged.
                if (position == 0)
                    MyApplication.sequence = 0;

                else if (position == 1)
                    MyApplication.sequence = 8;

                else if (position == 2)
                    MyApplication.sequence = 4;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
    }


    private void openLogin(View view) {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }


    private void openVerifyPhone(View view) {
        startActivity(new Intent(getContext(), VerifyPhoneActivity.class));
    }


    /**
     * When HomeActivity reports live chat as active, marks the Crisp chat as opened, starts it and
     * sets the pending count to zero. It then asks HomeFragment to refresh the chat badge.
     * Otherwise it hands a WhatsApp send link to whatever app handles ACTION_VIEW.
     */
    private void openWhatsApp(View view) {
        if (HomeActivity.liveChatActive) {
            HomeActivity.crispOpenedBefore = true;
            startActivity(new Intent(getActivity(), ChatActivity.class));
            HomeActivity.crispPendingCount = 0;
            HomeFragment.updateChatBadge();
        } else {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://api.whatsapp.com/send?phone=+200000000000"));
            startActivity(i);
        }
    }


    private void openOrders(View view) {
        startActivity(new Intent(getActivity(), MyOrdersActivity.class));
    }


    private void openWishList(View view) {
        startActivity(new Intent(getContext(), MyWishListActivity.class));
    }


    private void openReturnPolicy(View view) {
        startActivity(new Intent(getContext(), ReturnPolicy.class));
    }


    private void openReviews(View view) {
        startActivity(new Intent(getContext(), ReviewsActivity.class));
    }


    private void openAddresses(View view) {
        startActivity(new Intent(getContext(), MyAddressesActivity.class));
    }


    private void openChangePassword(View view) {
        startActivity(new Intent(getContext(), ChangePasswordActivity.class));
    }


    private void showSignOutMessage() {
        Toast.makeText(getContext(), getResources().getString(R.string.sign_out_message), Toast.LENGTH_SHORT).show();
    }


    /**
     * Clears the stored session, finishes the host activity and starts a new HomeActivity; the
     * sign-out toast is shown through the finishing activity's runOnUiThread.
     */
    private void signOut(View view) {
        clearPreferences();
        getActivity().finish();
        startActivity(new Intent(getActivity(), HomeActivity.class));
        getActivity().runOnUiThread(() -> showSignOutMessage());
    }


    @Override
    public void onAttach(@NonNull Context context) {
        // Set before super.onAttach so the preferences exist before any later lifecycle step
        // (onViewCreated, onResume) reads them; the file name is built from the app's package
        // name.
        preferences = context.getSharedPreferences(context.getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
        super.onAttach(context);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // The title is set only while the fragment is resumed and has an activity; toolbar was
        // already bound in onViewCreated, which runs before onResume.
        if (getActivity() != null && isResumed())
            toolbar.setTitle(getResources().getString(R.string.account));

        // A stored token means signed in; null (never saved, or cleared by signOut) shows the
        // login/register panel instead.
        String token = preferences.getString("token", null);
        if (token != null) {
            // show customer account data
            loginRegisterLayout.setVisibility(View.GONE);
            signOutButton.setVisibility(View.VISIBLE);
            customerAccountLayout.setVisibility(View.VISIBLE);

            // get customer name
            ApiClient.fetchCustomer(token).subscribe(new Observer<QueryGraphCall>() {
                @Override
                public void onError(Throwable t) {

                }


                @Override
                public void onComplete() {

                }


                @Override
                public void onNext(QueryGraphCall call) {
                    call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                        // Hides the change-password link and, only when both data and customer are
                        // present, shows "first last", e.g. first "A" and last "B" give "A B".
                        private void showCustomerName(GraphResponse<Storefront.QueryRoot> response) {
                            changePasswordText.setVisibility(View.GONE);
                            if (response.data() != null)
                                if (response.data().getCustomer() != null)
                                    customerNameText.setText(response.data().getCustomer().getFirstName() + " " + response.data().getCustomer().getLastName());
                        }


                        @Override
                        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                            // The response callback can arrive after the fragment has left its
                            // activity. The UI is touched only when hasErrors() is false and the fragment
                            // is still added. The update runs on the UI thread.
                            if (!response.hasErrors() && isAdded() && getActivity() != null) {
                                requireActivity().runOnUiThread(() -> showCustomerName(response));
                            }
                        }


                        @Override
                        public void onFailure(GraphError e) {
                            // Only logged; the name text keeps whatever it showed before.
                            Log.e("AccountFragment", "onFailure: " + e.getMessage());
                        }
                    });
                }


                @Override
                public void onSubscribe(Disposable disposable) {

                }
            });
        } else {
            loginRegisterLayout.setVisibility(View.VISIBLE);
            signOutButton.setVisibility(View.GONE);
            customerAccountLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run first: every listener set below uses fields that bindViews assigns.
        bindViews(view);

        // Only HomeActivity takes this toolbar as its action bar and turns on the options menu;
        // under any other host the toolbar is left alone.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
            setHasOptionsMenu(true);
        }

        loginButton.setOnClickListener(this::openLogin);

        registerButton.setOnClickListener(this::openVerifyPhone);

        ordersCard.setOnClickListener(this::openOrders);

        wishListCard.setOnClickListener(this::openWishList);

        returnPolicyCard.setOnClickListener(this::openReturnPolicy);

        reviewsCard.setOnClickListener(this::openReviews);

        addressesCard.setOnClickListener(this::openAddresses);

        changePasswordText.setOnClickListener(this::openChangePassword);

        // Starts hidden; showCustomerName hides it again when the name loads.
        changePasswordText.setVisibility(View.GONE);

        signOutButton.setOnClickListener(this::signOut);

        helpCard.setOnClickListener(this::openWhatsApp);

        trackerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trackingNumber = trackerInput.getText().toString();
                // More than four characters are required. "12345" opens MyOrderDetailsActivity
                // with HomeActivity.trackerPrefix + "12345" under the "statutsUrl" extra, while
                // "1234" or an empty field only shows a toast.
                if (trackingNumber.length() > 4) {
                    Intent intent = new Intent(getActivity(), MyOrderDetailsActivity.class);
                    intent.putExtra("statutsUrl", HomeActivity.trackerPrefix + trackingNumber);
                    startActivity(intent);
                } else
                    Toast.makeText(getActivity(), "يرجي ادخال رقم التتبع بشكل صحيح", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
