package com.elritro.onlinefabrics.fragments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import app.adapter.CartItemAdapter;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.categories.AddressPickerDialog;
import app.categories.HomeFragment;

import shop.ApiClient;
import shop.ShopDataCache;
import shop.ShopRepository;

import io.reactivex.disposables.Disposable;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.badge.BadgeDrawable;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.AddEditAddressActivity;
import com.elritro.onlinefabrics.activities.AddGuestAddressActivity;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.activities.VerifyPhoneActivity;
import com.elritro.onlinefabrics.models.AddressModel;
import com.elritro.onlinefabrics.models.CartCouponModel;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.elritro.onlinefabrics.models.ProductModel;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.RetryHandler;
import com.shopify.buy3.Storefront;

import im.crisp.client.ChatActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

/**
 * Cart screen for the host activity. Cart state lives in static fields so the static nested
 * callbacks and other screens can reach it. The cart is saved as JSON under "cartProducts" and
 * reloaded whenever the fragment is shown.
 */
public class CartFragment extends Fragment implements CartItemAdapter.CartItemListener
        , SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Shared static cart list, replaced by a new list on every reload. Async callbacks hold
     * integer positions into it, so any removal shifts the items those positions point at; the
     * price, availability and stock callbacks therefore keep their item and look it up again.
     */
    public static List<CartItemQuantity> cartItems;
    private final List<ProductModel> cartProductList = new ArrayList<>();
    /**
     * showCartItems observes this and rebuilds the whole list, ignoring which product was set.
     */
    final MutableLiveData<ProductModel> productLiveData = new MutableLiveData<>();
    /**
     * All three reference products must be non-null before verifyAndCheckout checks stock. They
     * are passed to every checkout call.
     */
    public static ProductModel quarterMeterProduct;
    public static ProductModel halfMeterProduct;
    String halfMeterProductId;
    String threeQuarterMeterProductId;
    public static ProductModel threeQuarterMeterProduct;
    String quarterMeterProductId;
    private Toolbar toolbar;
    private RecyclerView cartRecyclerView;
    private CartItemAdapter cartAdapter;
    private LinearLayout emptyCartLayout;
    private LinearLayout cartContentLayout;
    private LinearLayout loadingCartLayout;
    private FrameLayout cartDetailsLayout;
    private AlertDialog noteDialog;
    private AlertDialog bulkNoteDialog;
    /**
     * Built in stages. It is reset to empty on checkout click, then replaced by the typed note
     * plus a separator line. QuantityResponseHandler then extends it with the per-item SKU summary
     * just before checkout starts.
     */
    public static String customerNote;
    AlertDialog messageDialog;
    private TextView totalPriceView;
    private TextView freeShippingView;
    private TextView bulkDiscountView;
    private int totalPrice;
    SharedPreferences preferences;
    public static ArrayList<AddressModel> customerAddresses;
    Button checkoutButton;
    /**
     * True from CheckoutResetTask until an activity result arrives or the cart reloads with items.
     */
    boolean checkoutPending;
    private ProgressBar checkoutProgressBar;
    private String phoneNumber;
    Context context;
    public static String accessToken;
    /**
     * Day of year of the last order, as stored under "lastOrderDate"; 0 means no order is
     * recorded.
     */
    int lastOrderDate;
    boolean orderedToday;
    /**
     * Throttle flags for the stock-limit toast and the removal dialog; removalMessageShown is
     * cleared on every resume.
     */
    boolean quantityMessageShown;
    boolean removalMessageShown;
    /**
     * Retry settings shared by every exponential backoff in this file. The first wait is
     * backoffDelaySeconds seconds and grows by the factor backoffMultiplier (2 s, then 4 s).
     * Retries are capped at maxRetries.
     */
    static int backoffDelaySeconds = 2;
    static int backoffMultiplier = 2;
    static int maxRetries = 2;

    /*for promo coupon Timer */

    int lastCouponDay = 0;
    /**
     * Day of year and hour of day when a coupon was last shown, read from preferences in
     * showCartCoupon.
     */
    int lastCouponHour = 0;

    LinearLayout couponLayout;
    TranslateAnimation couponEnterAnimation;
    private boolean couponAnimationStarted;
    private TranslateAnimation couponShakeAnimation;
    private TextView couponTitleText;
    private TextView couponTimeText;
    private TextView couponCodeText;
    /**
     * Codes already shown, saved as JSON under "savedCouponsArray"; a code in this list is not
     * picked again.
     */
    private List<String> savedCoupons = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Every key this screen uses (cart, token, phone, coupon and order markers) lives in this
        // file. Changing the name suffix opens a different, empty file.
        preferences = context.getSharedPreferences(context.getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cart, container, false);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {

            // The loading state stays up until showCartItems runs after a product refetch.
            loadingCartLayout.setVisibility(VISIBLE);
            cartDetailsLayout.setVisibility(GONE);
            //check if cart is empty or not
            String cartShopifyProductsString = preferences.getString("cartProducts", null);
            if (cartShopifyProductsString == null) {
                cartItems = new ArrayList<>();

            } else {
                // Items come back with their stored prices; each one is repriced by its own
                // request below.
                cartItems = new Gson().fromJson(cartShopifyProductsString, new TypeToken<List<CartItemQuantity>>() {
                }.getType());
                for (int i = 0; i < cartItems.size(); i++) {

                    // Prices are fetched off the main thread. ProductPriceCallback writes back to
                    // the item at index i and removes it if the price can't be read.
                    ApiClient.fetchProduct(cartItems.get(i).getProductID())
                            .subscribeOn(Schedulers.io())
                            .subscribe(new ProductPriceCallback(this, i));
                }
            }
            // Re-enables a checkout that CheckoutResetTask disabled. An empty cart leaves the
            // button as it was.
            if (cartItems.size() > 0 ) {
                checkoutButton.setEnabled(true);
                checkoutPending = false;
            }
            // Starts the availability check for every item; the visible list is built only when a
            // refetched product is handed back.
            refreshCartProducts();

            toggleEmptyState();

        }
    }
    /*
    * Method to update the total price and free shipping status.
    */
    final void updateTotals(){
        // Total is the sum of quantity × unit price, rounded to whole units: 2.5 × 120 + 1 × 45.4
        // = 345.4, shown as 345. A NullPointerException, for instance from getActivity() once
        // detached, ends the update silently.
        try {
            double totalCartPrice = 0;
            for (int i = 0; i < cartItems.size(); i++) {
                double sum = cartItems.get(i).getQuantity() * cartItems.get(i).getProductPrice();
                totalCartPrice += sum;
            }
            // totalPrice is passed to VerifyPhoneActivity when the phone still has to be verified.
            totalPrice = (int) Math.round(totalCartPrice);
            String formattedTotalPrice = (NumberFormat.getInstance(new Locale("ar")).format(Math.round(totalCartPrice))) + getActivity().getString(R.string.egp);
            totalPriceView.setText(formattedTotalPrice);
            int limitForFreeShipping = preferences.getInt("FreeShippingLimit",0);
            // A limit of 100 or less, including the default 0, hides the free-shipping line
            // altogether.
            if (limitForFreeShipping > 100) {
                if (totalCartPrice >= limitForFreeShipping) {
                    String message = " ✔️ " + getActivity().getString(R.string.free_shipping);
                    freeShippingView.setText(message);


                } else {
                    // An empty cart disables checkout here only when a free-shipping limit above
                    // 100 is set and not reached.
                    if (cartItems.size() == 0) {
                        checkoutButton.setEnabled(false);
                        freeShippingView.setText(null);
                        freeShippingView.setVisibility(GONE);

                    } else {
                        // The remaining amount is truncated: a limit of 500 and a total of 345.6
                        // show 154.
                        String message = " — " + getActivity().getString(R.string.remaining) + " " + NumberFormat.getInstance(new Locale("ar")).format((int) (limitForFreeShipping - totalCartPrice)) + getActivity().getString(R.string.egp) + getActivity().getString(R.string.for_free_shipping);
                        freeShippingView.setText(message);
                        freeShippingView.setVisibility(VISIBLE);

                    }

                }
            }else{
                freeShippingView.setVisibility(GONE);

            }
            boolean bulkDiscountMessageVisibility = preferences.getBoolean("bulkDiscount_visible", false);
            int visibilityStart = preferences.getInt("bulkDiscount_visibilityLimit", 0);
            int bulkDiscountStart = preferences.getInt("bulkDiscount_start", 0);
            // The bulk line needs the flag on, a visibility limit above 100 and a total at or
            // above that limit. The discount itself starts at bulkDiscount_start, which may be
            // higher.
            if (bulkDiscountMessageVisibility && visibilityStart > 100 && totalCartPrice >= visibilityStart) {
                bulkDiscountView.setVisibility(VISIBLE);
                String message;
                if (totalCartPrice >= bulkDiscountStart) {
                    // The bulk message overwrites the free-shipping text. bulkDiscountView gets no
                    // text here; tapping it opens the bulk note dialog set up in onResume.
                    message = " ✔️ " + getResources().getString(R.string.free_shipping) + "  —   ✔️ " + preferences.getString("bulkDiscount_word", "خصم الجملة");

                } else {
                    message = " ✔️ " + getResources().getString(R.string.free_shipping) + "   —   " + getResources().getString(R.string.remaining) + " " + NumberFormat.getInstance(new Locale("ar")).format((int) (bulkDiscountStart - totalCartPrice)) + " " + getActivity().getString(R.string.egp) + " لاضافة خصم الجملة ";

                }
                freeShippingView.setText(message);
                // Returning here keeps bulkDiscountView visible; every other path hides it below.
                return;
            }
            bulkDiscountView.setVisibility(GONE);

        }catch(NullPointerException e){
            //
        }

    }

    /**
     * Updates the shopping cart icon in the bottom navigation bar.
     * Displays the number of items in the cart if it's greater than 0.
     */
    private void updateCartBadge() {
        // Check if the current activity is the HomeActivity
        if (getActivity() instanceof HomeActivity) {
            // Access the badge for the navigation item with the ID "cart_navigation"
            BadgeDrawable cartBadge = ((HomeActivity) getActivity()).getBottomNavigation().getOrCreateBadge(R.id.cart_navigation);

            // Get the count of items in the cart (cartItems should be a list of cart item objects)
            int itemCount = cartItems.size();

            // Check if the cart has any items
            if (itemCount >= 1) {
                // Make the badge visible
                cartBadge.setVisible(true);

                // Display the number of items in the badge
                cartBadge.setNumber(itemCount);

                // Set the badge background color to the color primary (custom color)
                cartBadge.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary));
            } else {
                // If the cart is empty, hide the badge
                cartBadge.setVisible(false);
            }
        }
    }

    /**
     * Checks the number of items in the shopping cart and updates the visibility of the
     * empty cart message and the cart content layout accordingly.
     */
    private void toggleEmptyState() {
        // Called right after refreshCartProducts starts its requests, so this reflects the list as
        // loaded, before any async removal.
        if (cartItems.size() == 0) {
            // If the cart is empty:
            // - Display the empty cart message.
            emptyCartLayout.setVisibility(VISIBLE);

            // - Hide the cart content layout.
            cartContentLayout.setVisibility(GONE);
        } else {
            // If the cart is not empty:
            // - Hide the empty cart message.
            emptyCartLayout.setVisibility(GONE);

            // - Display the cart content layout.
            cartContentLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Fetches reference product details from the Shopify API based on product IDs.
     * Retrieves details for quarterMeterProduct, halfMeterProduct, and threeQuarterMeterProduct.
     * A product that fails to load stays null; verifyAndCheckout and the next resume request it again.
     */
    private void fetchReferenceProducts() {
        // Both sets are fixed product IDs, and HomeActivity.useFractionWithVariants selects the
        // second set. Results land in static fields, so one successful load serves every instance.
        quarterMeterProductId = "gid://shopify/Product/7691187126522";
        halfMeterProductId = "gid://shopify/Product/7691187192058";
        threeQuarterMeterProductId = "gid://shopify/Product/7691187224826";
        if (HomeActivity.useFractionWithVariants) {
            quarterMeterProductId = "gid://shopify/Product/7773024059642";
            halfMeterProductId = "gid://shopify/Product/7773024157946";
            threeQuarterMeterProductId = "gid://shopify/Product/7773024256250";
        }
        //Obtain and cache reference products quarter 
        ApiClient.fetchProduct(quarterMeterProductId)
                .subscribe(new Observer<QueryGraphCall>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(QueryGraphCall call) {
                        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                            @Override
                            public void onFailure(GraphError error) {
                                Log.e("get1EgpProduct", "FALSE" + "quarterMeterProduct");
                            }

                            @Override
                            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                if (!response.hasErrors()) {
                                    if (response.data() != null) {

                                        // Only an error-free response replaces the stored product.
                                        // Otherwise the previous value, possibly null, stays, and
                                        // verifyAndCheckout will request it again.
                                        quarterMeterProduct = new ProductModel((Storefront.Product) response.data().getNode());
                                        Log.e("get1EgpProduct", "TRUE" + "quarterMeterProduct");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
        //Obtain and cache reference products half 
        ApiClient.fetchProduct(halfMeterProductId)
                .subscribe(new Observer<QueryGraphCall>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(QueryGraphCall call) {
                        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                            @Override
                            public void onFailure(GraphError error) {
                                Log.e("get1EgpProduct", "FALSE" + "halfMeterProduct");
                            }

                            @Override
                            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                if (!response.hasErrors()) {
                                    if (response.data() != null) {

                                        halfMeterProduct = new ProductModel((Storefront.Product) response.data().getNode());
                                        Log.e("get1EgpProduct", "TRUE" + "halfMeterProduct");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
        //Obtain and cache reference products three quarter 
        ApiClient.fetchProduct(threeQuarterMeterProductId)
                .subscribe(new Observer<QueryGraphCall>() {
                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onNext(QueryGraphCall call) {
                        call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                            @Override
                            public void onFailure(GraphError error) {
                                Log.e("get1EgpProduct", "FALSE" + "threeQuarterMeterProduct");
                            }

                            @Override
                            public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                if (!response.hasErrors()) {
                                    if (response.data() != null) {

                                        threeQuarterMeterProduct = new ProductModel((Storefront.Product) response.data().getNode());
                                        Log.e("get1EgpProduct", "TRUE" + "threeQuarterMeterProduct");
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });

    }

    /**
     * Refreshes the cart with the latest product information fetched from the Shopify API.
     * Fetches product variants based on their IDs and updates the cart accordingly.
     * Removes any cart items that are no longer available for sale.
     */
    private void refreshCartProducts() {
        // Each item gets its own availability request, keyed by index. VariantResponseHandler
        // removes unavailable items and refetches the product for the rest.
        for (int k = 0; k < cartItems.size(); k++) {
            cartProductList.clear();
            ApiClient.fetchVariant(cartItems.get(k).getVariantId().toString())
                    .subscribe(new VariantAvailabilityCallback(this, k));

        }

        // showCartItems runs for each product handed to productLiveData while this fragment's
        // lifecycle is active.
        productLiveData.observe(this, this::showCartItems);

    }

    /**
     * Binds the views in the layout to their corresponding variables in the class.
     *
     * @param view The main view of the fragment containing all the views.
     */
    private void bindViews(View view) {
        // Toolbar
        toolbar = view.findViewById(R.id.toolbar);

        // Loading cart layout
        loadingCartLayout = view.findViewById(R.id.llLoadingCart_CartFragment);

        // Cart details layout
        cartDetailsLayout = view.findViewById(R.id.flCartDetails_CartFragment);

        // Empty cart layout
        emptyCartLayout = view.findViewById(R.id.llEmptyCart_CartFragment);

        // Cart content layout
        cartContentLayout = view.findViewById(R.id.llContentCart_CartFragment);

        // RecyclerView for cart products
        cartRecyclerView = view.findViewById(R.id.rvCartProducts_CartFragment);

        // Total price TextView
        totalPriceView = view.findViewById(R.id.tvTotalPrice_CartFragment);

        // Free shipping TextView
        freeShippingView = view.findViewById(R.id.tvFreeShipping_CartFragment);

        // Checkout button
        checkoutButton = view.findViewById(R.id.btnCheckout_CartFragment);

        // Checkout progress bar
        checkoutProgressBar = view.findViewById(R.id.pbLoadingPayment_CartFragment);

        // Bulk discount TextView
        bulkDiscountView = view.findViewById(R.id.bulkText);

        // Promo coupon item
        couponTitleText = view.findViewById(R.id.couponText); // coupon title
        couponCodeText = view.findViewById(R.id.couponCode); // coupon code
        couponTimeText = view.findViewById(R.id.couponTime); // coupon time
        couponLayout = view.findViewById(R.id.cart_coupon_item_CartFragment); // coupon item layout

        // Hide promo coupon item initially
        couponLayout.setVisibility(View.GONE); // coupon item layout

        // Coupon enter animation
        couponEnterAnimation = new TranslateAnimation(0, 0, -200.0f, 0);
        // The coupon card slides down from 200 px above its place over 1.5 s and keeps its final
        // position (fillAfter).
        couponEnterAnimation.setDuration(1500);
        couponEnterAnimation.setRepeatCount(0);
        couponEnterAnimation.setFillAfter(true);

        // Coupon shake animation
        couponShakeAnimation = new TranslateAnimation(0, 0, -20.0f, 0);
        // Shake: a 20 px bounce at 1.25 s per pass, repeated twice in reverse, so three passes
        // lasting 3.75 s in total.
        couponShakeAnimation.setDuration(1250);
        couponShakeAnimation.setRepeatCount(2);
        couponShakeAnimation.setFillAfter(true);
        couponShakeAnimation.setRepeatMode(Animation.REVERSE);
    }

    /**
     * Displays the contents of the shopping cart in the RecyclerView.
     * Binds the data to the RecyclerView, updates the totals, and manages the visibility of loading and details layouts.
     *
     * @param p The product whose update triggered the refresh (not used).
     */
    private void showCartItems(ProductModel p) {
        // Set up the RecyclerView
        cartRecyclerView.setHasFixedSize(true);
        // The adapter is rebuilt on every call and bound to the shared cartItems list itself, so
        // later removals show up after notifyDataSetChanged.
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Initialize the CartItemAdapter and bind the data to the RecyclerView
        cartAdapter = new CartItemAdapter(requireContext(), cartItems);
        cartRecyclerView.setAdapter(cartAdapter);
        cartAdapter.notifyDataSetChanged();
        // Set after binding; quantity, delete and product clicks route back to this fragment.
        cartAdapter.setListener(this);

        // Update the totals display
        updateTotals();

        // Hide the loading layout and show the cart details layout
        loadingCartLayout.setVisibility(GONE);
        cartDetailsLayout.setVisibility(VISIBLE);
    }


    /**
     * Handles the result of an activity launched for a result.
     * Resets UI elements after the result is received.
     *
     * @param requestCode The integer request code originally supplied to startActivityForResult().
     * @param resultCode  The integer result code returned by the child activity through its setResult().
     * @param data        An Intent, which can return result data to the caller.
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returning activity clears the pending checkout state, whatever its code or result.
        // Request code 101 is used for both phone verification and address entry.
        super.onActivityResult(requestCode, resultCode, data);
        checkoutProgressBar.setVisibility(GONE);
        checkoutButton.setEnabled(true);
        checkoutPending = false;
    }

    /**
     * Called when the note dialog is cancelled.
     * Encapsulates the logic to handle the cancellation of the note dialog.
     */
    private void onNoteDialogCancelled(DialogInterface d) {
        // This dialog is only shown when orderedToday is true, and verifyAndCheckout does nothing
        // in that state, so cancelling starts no checkout.
        verifyAndCheckout(accessToken);

    }

    /**
     * Opens the support chat in the HomeActivity.
     */
    private void openSupportChat(View view) {
        // Static chat state on HomeActivity is updated before HomeFragment refreshes its badge.
        HomeActivity.crispOpenedBefore = true;
        startActivity(new Intent(getActivity(), ChatActivity.class));
        HomeActivity.crispPendingCount = 0;
        HomeFragment.updateChatBadge();
    }

    /**
     * Dismisses the note dialog.
     */
    private void dismissNoteDialog(View view) {
        noteDialog.dismiss();
    }

    /**
     * Called when the checkout button is clicked.
     * Encapsulates the logic to handle the click event of the checkout button.
     */
    private void onCheckoutClicked(View view) {
        // Checkout is limited to one order per day unless TeamPass is set (see onResume).
        // Otherwise a dialog offering the support chat is shown instead.
        if (!orderedToday) {
            Toast.makeText(context, "يرجي الانتظار ..", Toast.LENGTH_LONG).show();
            // Reset before the stock check starts, because QuantityResponseHandler appends the SKU
            // summary to this field.
            customerNote = "";
            showOrderNoteDialog(accessToken);
            // Analytics errors are swallowed so they cannot block checkout.
            try {
                Bundle params = new Bundle();
                params.putString(FirebaseAnalytics.Param.CURRENCY, "EGP");
                FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, params);
            } catch (Exception e) {
                //
            }
        } else {
            View myViewNote = getLayoutInflater().inflate(R.layout.ordernote_dialog, null, false);
            AlertDialog.Builder alertDialogBuilderNote = new AlertDialog.Builder(getContext());
            alertDialogBuilderNote.setView(myViewNote);
            Button btnContact = myViewNote.findViewById(R.id.btn_contact);
            Button btnCancelNoteClick = myViewNote.findViewById(R.id.cancelNote);
            noteDialog = alertDialogBuilderNote.create();
            noteDialog.setOnCancelListener(dialog -> onNoteDialogCancelled(dialog));
            noteDialog.show();
            btnContact.setOnClickListener(v -> openSupportChat(v));
            btnCancelNoteClick.setOnClickListener(v -> dismissNoteDialog(v));
        }
    }

    /**
     * Called when the message dialog is cancelled.
     */
    private void onMessageDialogCancelled(String token, DialogInterface d) {
        verifyAndCheckout(token);
    }

    /**
     * Called when the note is submitted or when the note dialog is skipped.
     * Encapsulates the logic to handle both cases.
     */
    private void onNoteSubmitted(EditText noteEditText, String token, View view) {
        noteDialog.dismiss();
        // The typed note replaces customerNote and is followed by a separator line. A SKU summary
        // appended afterwards goes below it.
        if (noteEditText.getText().toString() != null) {
            customerNote = noteEditText.getText().toString();
            customerNote = customerNote + "\n------------------------------------\n\n";
        }
        verifyAndCheckout(token);
    }

    /**
     * Called when the note dialog is skipped.
     */
    private void onNoteSkipped(String token, View view) {
        noteDialog.dismiss();
        verifyAndCheckout(token);
    }


    /**
     * Formats the countdown time from milliseconds to a human-readable string.
     *
     * @param millis The total time in milliseconds.
     * @return The formatted countdown time as a string.
     */
    final String formatCountdown(long millis) {
        // Input is in milliseconds. 3,725,000 ms gives "1:02:05", 125,000 ms gives "2:05" and
        // 5,000 ms gives "05". Seconds are padded to two digits; hours are not.
        long second = millis / 1000;
        long hour = second / 3600;
        long min = (second / 60) % 60;
        if (min > 60) {
            min -= 60;
        }
        second = (int) (second % 60);
        String resultString;
        String secondString = Long.toString(second);
        if (secondString.length() >= 2) {
            secondString = secondString.substring(0, 2);
        } else {
            secondString = "0" + secondString;
        }
        String minString = Long.toString(min);
        if (minString.length() >= 2) {
            minString = minString.substring(0, 2);
        } else {
            minString = "0" + minString;
        }
        resultString = hour + ":" + minString + ":" + secondString;
        if (hour == 0) {
            if (min != 0) {
                resultString = min + ":" + secondString;
            } else {
                resultString = secondString + "";
            }
        }
        return resultString;
    }

    /**
     * Starts the checkout process.
     * Checks if the user's phone number is verified, prompts for phone verification if necessary,
     * and initiates the checkout process for guest users or registered customers.
     *
     * @param token The access token for authentication. Can be null for guest users.
     */
    final void startCheckout(String token) {
        // Checks run in order: a verified phone first, then a guest or customer address, then the
        // checkout call. Branches started with request 101 come back through onActivityResult.
        phoneNumber = preferences.getString("phoneNumber", "");
        Log.e("CartFragment", "startCheckOut: " + phoneNumber);
        if (phoneNumber.isEmpty()) {
            Log.e("CartFragment", "startCheckOut: verify phone");
            Intent verifyPhoneIntent = new Intent(requireActivity(), VerifyPhoneActivity.class);
            verifyPhoneIntent.putExtra("totalPrice", totalPrice);
            // A non-null token marks a signed-in customer; null means a guest.
            if (token != null) {
                verifyPhoneIntent.putExtra("customer", "addPhoneNumber");
            } else {
                verifyPhoneIntent.putExtra("guest", "guest");
            }
            startActivityForResult(verifyPhoneIntent, 101);
        } else {
            Gson gson = new Gson();
            String guestAddressString = preferences.getString("guestAddress", null);
            // Gson returns null for a null string, which sends a guest without a saved address to
            // address entry.
            AddressModel savedGuestAddress = gson.fromJson(guestAddressString, AddressModel.class);
            if (token == null && savedGuestAddress == null) {
                Log.e("CartFragment", "startCheckOut: phone verified, guest without Address");
                Intent addGuestAddressIntent = new Intent(requireContext(), AddGuestAddressActivity.class);
                addGuestAddressIntent.putExtra("guest", "addAddress");
                startActivity(addGuestAddressIntent);
            } else {
                if (token == null) {
                    Log.e("CartFragment", "startCheckOut: phone verified, guest with Address");
                    ApiClient.createGuestCheckout(requireActivity(), cartItems, quarterMeterProduct, halfMeterProduct, threeQuarterMeterProduct, savedGuestAddress, customerNote);
                } else {
                    Log.e("CartFragment", "startCheckOut: phone verified, customer");
                    // customerAddresses is null until the address fetch in onResume fills it. Null
                    // and an empty list both lead to address entry.
                    if (customerAddresses != null && customerAddresses.size() == 0) {
                        Log.e("CartFragment", "startCheckOut: phone verified, customer no address");
                        Intent addEditAddressIntent = new Intent(requireActivity(), AddEditAddressActivity.class);
                        addEditAddressIntent.putExtra("checkout", "checkout");
                        startActivityForResult(addEditAddressIntent, 101);
                    } else if (customerAddresses != null && customerAddresses.size() == 1) {
                        Log.e("CartFragment", "startCheckOut: phone verified, customer one address");
                        ApiClient.fetchCustomer(token).subscribe(new Observer<QueryGraphCall>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onNext(QueryGraphCall call) {
                                // FOR CUSTOMER
                                call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                                    @Override
                                    public void onFailure(GraphError error) {

                                        Log.e("CartFragment", "onFailure: " + error.getMessage());
                                    }

                                    @Override
                                    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                        if (!response.hasErrors()) {
                                            if (response.data() != null) {
                                                Storefront.Customer customer = response.data().getCustomer();
                                                AddressModel singleAddress = customerAddresses.get(0);
                                                singleAddress.setFirstName(customer.getFirstName());
                                                singleAddress.setLastName(customer.getLastName());
                                                // The customer's name from the store overrides the
                                                // saved address's name, and a fixed zip code is set
                                                // before checkout.
                                                singleAddress.setZipCode("12345");
                                                ApiClient.createCheckout(requireActivity(), cartItems, quarterMeterProduct, halfMeterProduct, threeQuarterMeterProduct, customer, singleAddress, phoneNumber, customerNote);
                                            }
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onSubscribe(Disposable disposable) {

                            }

                            @Override
                            public void onError(Throwable error) {
                                Log.e("CartFragment", "onError: " + error.getMessage());

                            }
                        });
                    } else if (customerAddresses != null) {
                        Log.e("CartFragment", "startCheckOut: phone verified, customer more than one address");
                        // The picker is given this fragment; onAddressSelected continues checkout
                        // with the chosen address.
                        AddressPickerDialog addressPickerDialog = new AddressPickerDialog(this);
                        addressPickerDialog.setCancelable(false);
                        addressPickerDialog.show(getActivity().getFragmentManager(), "");
                    } else {
                        Intent addEditAddressIntent = new Intent(requireActivity(), AddEditAddressActivity.class);
                        addEditAddressIntent.putExtra("checkout", "checkout");
                        startActivityForResult(addEditAddressIntent, 101);
                    }

                }
            }

        }
    }

    /**
     * Opens the guest address activity.
     * Initiates the activity to add a guest address for checkout.
     */
    final void openGuestAddressActivity() {
        Intent addGuestAddressIntent = new Intent(requireContext(), AddGuestAddressActivity.class);
        addGuestAddressIntent.putExtra("guest", "addAddress");
        startActivity(addGuestAddressIntent);
    }

    /**
     * Called when an address is selected from the address picker dialog.
     * Proceeds with the checkout process using the selected address.
     *
     * @param address The selected address.
     */
    public void onAddressSelected(AddressModel address) {
        Toast.makeText(getActivity(), "يرجي الانتظار ..", Toast.LENGTH_LONG).show();
        // Uses the static accessToken loaded in onResume. The selected AddressModel itself
        // receives the customer's name and the fixed zip code, so the caller's object is changed.
        ApiClient.fetchCustomer(accessToken).subscribe(new Observer<QueryGraphCall>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(QueryGraphCall call) {
                // FOR CUSTOMER
                call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                    @Override
                    public void onFailure(GraphError error) {

                    }

                    @Override
                    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                        // An error answer may carry no data at all.
                        if (response != null && response.data() != null) {
                            if (response.data().getCustomer() != null) {
                                Storefront.Customer customer = response.data().getCustomer();
                                address.setFirstName(customer.getFirstName());
                                address.setLastName(customer.getLastName());
                                address.setZipCode("12345");
                                ApiClient.createCheckout(requireActivity(), cartItems, quarterMeterProduct, halfMeterProduct, threeQuarterMeterProduct, customer, address, phoneNumber, customerNote);
                            }
                        }
                    }
                });
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable error) {

            }
        });
    }


    /**
     * Verifies the cart items and stock availability before proceeding with the checkout process.
     * If the reference products are loaded, it checks the stock of each item in the cart;
     * otherwise it reloads them and asks the user to retry.
     *
     * @param token The access token for the Shopify API call.
     */
    public void verifyAndCheckout(String token) {
        // When an order was already placed today, the whole check is skipped. The progress bar
        // hides itself after 3 s, whatever the outcome.
        if (!orderedToday) {
            checkoutProgressBar.setVisibility(VISIBLE);
            try {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkoutProgressBar.setVisibility(GONE);
                    }
                }, 3000);
            } catch (Exception e) {
                //
            }
            // Without all three reference products there is no stock check: they are requested
            // again and the user is asked to retry.
            if (quarterMeterProduct == null || halfMeterProduct == null || threeQuarterMeterProduct == null) {
                fetchReferenceProducts();
                Toast.makeText(getActivity(), "يرجي التأكد من الاتصال بالانترنت والمحاولة مرة اخري", Toast.LENGTH_SHORT).show();
            } else {
                // check stock of all singles
                for (int k = 0; k < cartItems.size(); k++) {
                    // Items without a variant ID get no request. Checkout itself starts from the
                    // response for the item last in the cart (see QuantityResponseHandler).
                    if (cartItems.get(k).getVariantId() != null) {
                        ApiClient.fetchVariant(cartItems.get(k).getVariantId().toString()).subscribe(new QuantityCheckCallback(this, k, token)); //Query Product
                    }
                }

            }
        }
    }

    /**
     * Starts a countdown timer for a promotional coupon.
     * Updates the TextView with the remaining time for the coupon validity.
     *
     * @param fullTime     The total time for the coupon validity in hours.
     * @param couponTimeView The TextView to display the remaining time.
     */
    public void startCouponTimer(int fullTime, TextView couponTimeView) {
        // fullTime is in hours: 24 gives 86,400,000 ms, ticking once a second. The product is
        // computed in int, so fullTime must stay at or below 596.
        new CouponCountdownTimer(this, (fullTime * 60 * 60) * 1000, 1000, couponTimeView).start();
    }

    /**
     * Displays the promo coupon in the shopping cart if conditions are met.
     * The coupon is shown once every six hours.
     * If the user has not seen the coupon in the last six hours, fetch and display a random promo coupon.
     */
    public void showCartCoupon() {

        // A host that is not a HomeActivity makes this cast throw; onViewCreated catches it.
        if ((HomeActivity) getActivity() != null) {
//            Get whole coupons from home to modify it randomly
            ArrayList<CartCouponModel> cartCoupons = HomeActivity.cartCoupons;
//            Shuffle array to change order
            Collections.shuffle(cartCoupons);
//            today time
            Calendar cal = Calendar.getInstance();
            int hourOfDay = cal.get(Calendar.HOUR_OF_DAY);
            int yearDay = cal.get(Calendar.DAY_OF_YEAR);
            // Defaulting to yesterday lets the very first visit pass the gate below.
            lastCouponDay = preferences.getInt("lastDayCartCouponShowed", yearDay - 1);
            lastCouponHour = preferences.getInt("lastHourCartCouponShowed", 0);
            // A coupon is shown again on a new day, or later the same day once the hour is more
            // than 6 past the last one. Shown at 9, the next one comes from 16 on.
            if (lastCouponDay != yearDay || hourOfDay > lastCouponHour + 6) {
                if (preferences.getString("savedCouponsArray", null) == null) {
                    savedCoupons = new ArrayList<>();
                } else {
                    try {
                        // A stored list that fails to parse falls back to empty, so codes already
                        // shown can be picked again.
                        savedCoupons = new Gson().fromJson(preferences.getString("savedCouponsArray", null), new TypeToken<List<String>>() {
                        }.getType());
                    } catch (Exception e) {
                        savedCoupons = new ArrayList<>();
                    }
                }
                for (int i = 0; i < cartCoupons.size(); i++) {
                    String couponTime = cartCoupons.get(i).getTime();
                    // Picks the first valid code not shown before; the shuffle makes that choice
                    // random.
                    if (!savedCoupons.contains(cartCoupons.get(i).getCode()) && cartCoupons.get(i).isValid()) {
                        // getTime must hold a whole number of hours. A non-numeric value throws
                        // before anything is stored, and onViewCreated catches it.
                        startCouponTimer(Integer.valueOf(couponTime), couponTimeText);
                        savedCoupons.add(cartCoupons.get(i).getCode());
                        // Code, day and hour are stored before display, so the gate holds even if
                        // the card never animates in.
                        preferences.edit().putString("savedCouponsArray", new Gson().toJson(savedCoupons)).apply();
                        preferences.edit().putInt("lastDayCartCouponShowed", yearDay).apply();
                        preferences.edit().putInt("lastHourCartCouponShowed", hourOfDay).apply();
                        couponCodeText.setText(cartCoupons.get(i).getCode());
                        couponTitleText.setText(cartCoupons.get(i).getTitle());
                        // Animations are scheduled once per fragment instance: the card enters
                        // after 3 s and the title shakes after 5 s.
                        if (!couponAnimationStarted) {
                            couponAnimationStarted = true;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        couponLayout.setVisibility(VISIBLE);
                                        couponLayout.startAnimation(couponEnterAnimation);
                                    } catch (Exception e) {
                                        //
                                    }
                                }
                            }, 3000);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        couponTitleText.startAnimation(couponShakeAnimation);
                                    } catch (Exception e) {
                                        //
                                    }
                                }
                            }, 5000);
                        }
                        // Gets a handle to the clipboard service.
                        final String finalCode = cartCoupons.get(i).getCode();
                        // Tapping the card copies the code to the clipboard as plain text.
                        couponLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("winedCoupon", finalCode);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(getActivity(), getResources().getString(R.string.coupon_code_copied_successfully), Toast.LENGTH_SHORT).show();
                            }
                        });
                        // At most one coupon is shown per call.
                        break;
                    }
                }
            }
        }
    }


    @Override
    public void onProductClick(String productId) {
        Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    /**
     * Decreases the quantity of a cart item.
     * If the quantity is greater than 1, decrements the quantity and updates the UI and totals.
     * If the quantity is 1, removes the item from the cart and updates the UI and totals.
     *
     * @param position The position of the cart item in the list.
     */
    @Override
    public void onDecreaseQuantity(int position) {
        // A quantity of 1 or less removes the item instead, which also shows the removal toast.
        // Sized items use their own decrement.
        if (cartItems.get(position).getQuantity() > 1.0) {
            if (cartItems.get(position).getProductVariantSize() != null) {
                cartItems.get(position).minQuantityClothes();
            } else {
                cartItems.get(position).minQuantity();
            }
            cartAdapter.notifyDataSetChanged();
            // Every quantity change is written back to preferences at once, so a reload shows the
            // same cart.
            preferences.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
            updateTotals();
            updateCartBadge();
        } else {
            removeCartItem(position);
        }
    }

    /**
     * Increases the quantity of a cart item.
     * If the quantity is less than or equal to the available stock, increments the quantity and updates the UI and totals.
     * If the quantity exceeds the available stock, displays a message indicating the maximum available quantity.
     *
     * @param position The position of the cart item in the list.
     */
    @Override
    public void onIncreaseQuantity(int position) {
        // Requires the item's product to have been set by a refetch handler. Stock is read from
        // the variant matching this item's variant ID, and is 0 if none matches.
        String variantId = cartItems.get(position).getVariantId().toString();
        double currentQuantity = cartItems.get(position).getQuantity();
        int quantityAvailable = 0;
        for (int j = 0; j < cartItems.get(position).getProduct().getVariants().size(); j++) {
            String productVariantId = cartItems.get(position).getProduct().getVariants().get(j).getID().toString();
            if (variantId.equals(productVariantId)) {
                quantityAvailable = cartItems.get(position).getProduct().getVariants().get(j).getQuantityAvailable();
            }
        }
        if (cartItems.get(position).getProductVariantSize() != null) {
            // Negative stock lets the quantity grow with no limit check. Zero stock blocks any
            // increase.
            if (quantityAvailable < 0) {
                cartItems.get(position).plusQuantityClothes(quantityAvailable);
                cartAdapter.notifyDataSetChanged();
                preferences.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
            } else if (quantityAvailable > 0) {
                // Sized items step by whole units: with quantity 3 and stock 3 the increase is
                // refused.
                if (currentQuantity + 1 <= quantityAvailable) {
                    Log.e("CartFragment", "productVariantIdInCartAdded");
                    cartItems.get(position).plusQuantityClothes(quantityAvailable);
                    cartAdapter.notifyDataSetChanged();
                    preferences.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
                } else {
                    if (!quantityMessageShown) {
                        // The toast is throttled; the flag clears after 1.5 s.
                        quantityMessageShown = true;
                        Toast.makeText(getActivity(), "الكمية المتاحة " + NumberFormat.getInstance(new Locale("ar")).format(quantityAvailable) + "  فقط ", Toast.LENGTH_SHORT).show();
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                quantityMessageShown = false;
                            }
                        }, 1500);
                    }
                    return;
                }
            } else {
                return;
            }
        } else {
            if (quantityAvailable < 0) {
                cartItems.get(position).plusQuantity();
                cartAdapter.notifyDataSetChanged();
                preferences.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
            } else if (quantityAvailable > 0) {
                // Other items are checked against a 0.25 step: stock 3 allows 2.75 → 3.0 but
                // refuses 3.0 → 3.25. TeamPass raises the limit by one.
                double quantityAfterAdd = currentQuantity + 0.25;
                int maxQuantityValueToAdd = quantityAvailable;
                boolean teamPass = preferences.getBoolean("TeamPass", false);
                if (teamPass) {
                    maxQuantityValueToAdd = quantityAvailable + 1;
                }
                if (quantityAfterAdd <= maxQuantityValueToAdd) {
                    cartItems.get(position).plusQuantity();
                    cartAdapter.notifyDataSetChanged();
                    preferences.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
                } else {
                    if (!quantityMessageShown) {
                        Toast.makeText(getActivity(), "الكمية المتاحة " + NumberFormat.getInstance(new Locale("ar")).format(quantityAvailable) + "  فقط ", Toast.LENGTH_LONG).show();
                        quantityMessageShown = true;
                    }
                    return;
                }
            } else {
                return;
            }
        }

        // Totals refresh only after a change; refused presses and zero stock return earlier.
        updateTotals();
    }

    /**
     * Removes an item from the cart.
     * Updates the cart in SharedPreferences, notifies the adapter, updates totals, and updates the cart badge.
     *
     * @param position The position of the cart item to be removed.
     */
    void removeCartItem(int position) {
        try {
            // Also called from network callbacks, so UI work is posted to the main looper while
            // the list change and save happen on the calling thread. An out-of-range position
            // throws and is swallowed, leaving the cart as it was.
            cartItems.remove(position);
            preferences.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, "تم ازالة بعض المنتجات من عربة التسوق", Toast.LENGTH_SHORT).show();
                    updateCartBadge();
                    if (cartAdapter != null) {
                        cartAdapter.notifyDataSetChanged();
                    }
                    updateTotals();
                }
            });
        } catch (Exception e) {
            //
        }
    }

    public void showOrderNoteDialog(String token) {
        // The stock check starts from the dialog: adding a note, skipping it and cancelling each
        // call verifyAndCheckout with this token.
        View myViewNote = getLayoutInflater().inflate(R.layout.note_dialog, null, false);
        AlertDialog.Builder alertDialogBuilderNote = new AlertDialog.Builder(getContext());
        alertDialogBuilderNote.setView(myViewNote);
        // This local EditText hides the static customerNote field; the submit lambda reads the
        // text from this view.
        EditText customerNote = myViewNote.findViewById(R.id.noteBody);
        Button btnAddNote = myViewNote.findViewById(R.id.addNote);
        Button btnCancelNote = myViewNote.findViewById(R.id.cancelNote);
        noteDialog = alertDialogBuilderNote.create();
        noteDialog.setOnCancelListener(dialog -> onMessageDialogCancelled(token, dialog));
        btnAddNote.setOnClickListener(view -> onNoteSubmitted(customerNote, token, view));
        btnCancelNote.setOnClickListener(view -> onNoteSkipped(token, view));
        noteDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume.
        preferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    /**
     * Called when the fragment is resumed.
     * Checks whether an order was already placed today, reloads the cart, the reference products
     * and the signed-in customer's addresses, and sets up the click listeners.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clearing this lets the removal dialog appear once per visit.
        removalMessageShown = false;
        Calendar cal = Calendar.getInstance();
        lastOrderDate = preferences.getInt("lastOrderDate", 0);
        // An order recorded on today's day of year blocks checkout unless TeamPass is set. Any
        // other state resets the stored marker to 0.
        if (lastOrderDate != 0 && lastOrderDate == cal.get(Calendar.DAY_OF_YEAR) && !preferences.getBoolean("TeamPass", false)) {
            orderedToday = true;
        } else {
            preferences.edit().putInt("lastOrderDate", 0).apply();
        }
        if (getActivity() != null && isResumed()) {
            toolbar.setTitle(getResources().getString(R.string.cart));
        }
        // Reloads the cart as if the fragment had just been shown.
        onHiddenChanged(false);
        preferences.registerOnSharedPreferenceChangeListener(this);
        // Reference products are requested on every resume, even when already loaded.
        fetchReferenceProducts();
        // The token decides the customer path; null means the guest path throughout checkout.
        accessToken = preferences.getString("token", null);
        if (accessToken != null && isResumed()) {
            Log.e("CartFragment", "onResume: customer token available");
            ApiClient.fetchCustomerAddresses(accessToken).subscribe(new Observer<QueryGraphCall>() {
                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(QueryGraphCall call) {
                    call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                        @Override
                        public void onFailure(GraphError error) {

                        }

                        @Override
                        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                            if (!response.hasErrors()) {
                                // The shared address cache is cleared before the refill so deleted
                                // addresses drop out. customerAddresses is then read back from the
                                // repository.
                                ShopDataCache.getInstance().getAddressMap().clear();
                                if (response.data() != null && response.data().getCustomer() != null) {
                                    for (Storefront.MailingAddressEdge edge : response.data().getCustomer().getAddresses().getEdges()) {
                                        AddressModel address = new AddressModel(edge);
                                        ShopDataCache.getInstance().getAddressMap().put(address.getmID().toString(), address);
                                    }
                                    customerAddresses = ShopRepository.getInstance().getAddresses();
                                }
                            }
                        }
                    }, null, RetryHandler.exponentialBackoff(backoffDelaySeconds, TimeUnit.SECONDS, backoffMultiplier)
                            .maxCount(maxRetries)
                            .whenResponse(new RetryHandler.Condition<GraphResponse<Storefront.QueryRoot>>() {
                                int attempts = 0;

                                @Override
                                public boolean check(GraphResponse<Storefront.QueryRoot> response) {
                                    boolean retry;
                                    // Retry while the response has errors or brings back no
                                    // customer.
                                    if (!response.hasErrors() && response.data() != null && response.data().getCustomer() != null) {
                                        retry = false;
                                    } else {
                                        retry = true;
                                    }
                                    if (maxRetries == attempts && retry) {
                                        call.cancel();
                                    }
                                    return retry;
                                }
                            })
                            .build());
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onError(Throwable error) {
                    Log.e("CartFragment", "onError: " + error.getMessage());
                }
            });
        }
        // Listeners are set on each resume, replacing the previous ones.
        bulkDiscountView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View bulkNoteView = getLayoutInflater().inflate(R.layout.bulknote_dialog, null, false);
                AlertDialog.Builder bulkNoteBuilder = new AlertDialog.Builder(getContext());
                ((TextView) bulkNoteView.findViewById(R.id.noteBody)).setText(preferences.getString("bulkDiscount_text", ""));
                bulkNoteBuilder.setView(bulkNoteView);
                bulkNoteDialog = bulkNoteBuilder.create();
                bulkNoteDialog.show();
            }
        });
        checkoutButton.setOnClickListener(view -> onCheckoutClicked(view));
    }

    /**
     * Called when a shared preference is changed, added, or removed.
     * Updates the cart items in the SharedPreferences if the "cartProducts" key is present.
     *
     * @param sharedPreferences The shared preferences instance.
     * @param key               The key of the shared preference item that was changed.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any key change, while a stored cart exists, rewrites it from the in-memory cartItems.
        // The list held here therefore wins over a cart written elsewhere.
        if (sharedPreferences.contains("cartProducts")) {
            preferences.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
        }
    }

    /**
     * Called when the fragment becomes visible to the user.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Called immediately after onCreateView has returned, but before any saved state has been restored into the view.
     * Binds the views, sets up the toolbar, and sometimes shows a promo coupon.
     *
     * @param view               The View returned by onCreateView.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // In HomeActivity the toolbar becomes the action bar; inside CartActivity it is hidden.
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
            setHasOptionsMenu(true);
        } else {
            if (getActivity() != null && getActivity() instanceof CartActivity) {
                toolbar.setVisibility(GONE);
            }
        }
        try {
            // Values run from 1 to 4, and 2 skips the coupon, so it is attempted on about three of
            // four views. Exceptions from showCartCoupon are swallowed here.
            int randomNumber = new Random().nextInt(4) + 1;
            if (randomNumber != 2){/*not always enable coupon*/
                showCartCoupon();
            }
        }catch (Exception e){
            //
        }
    }

    /**
     * Called when the user chooses to delete an item from the cart.
     * Removes the item from the cart.
     *
     * @param position The position of the item to be deleted in the list.
     */
    @Override
    public void onDeleteItem(int position) {
        Log.e("onDeleteProductClick", "" + position);
        removeCartItem(position);
    }

    /**
     * Callback for fetching the price of a product.
     * Updates the product's price in the shopping cart based on the API response.
     */
    static class ProductPriceCallback implements Observer<QueryGraphCall> {

        /**
         * Holds the fragment, the index the request was made for and the item at that index; the
         * price is written into that item, which removals and reloads leave in place.
         */
        private CartFragment fragment;
        private int position;
        private final CartItemQuantity item;
        ProductPriceCallback(CartFragment fragment, int position){
            this.fragment = fragment;
            this.position = position;
            this.item = cartItems.get(position);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(QueryGraphCall call) {
            call.enqueue(new ProductPriceResponseHandler(this));
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    /**
     * Handles the response for fetching product prices.
     * Updates the product's price in the shopping cart or removes the item if price fetch fails.
     */
    static class ProductPriceResponseHandler implements GraphCall.Callback<Storefront.QueryRoot> {

        private final ProductPriceCallback callback;

        ProductPriceResponseHandler(ProductPriceCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(GraphError error) {
        }

        @Override
        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
            if (!response.hasErrors()) {
                if (response.data() != null) {
                    try {
                        ProductModel productModel = new ProductModel((Storefront.Product) response.data().getNode());
                        double price = productModel.getPrice().doubleValue();
                        // Any exception removes the item, so a product that can't be read or
                        // priced leaves the cart.
                        callback.item.setProductPrice(price);
                        // Totals are redrawn on the main thread, since this runs in the network
                        // callback.
                        new Handler(Looper.getMainLooper()).post(new PriceTotalsUpdateTask(this));
                    } catch (Exception e) {
                        callback.fragment.removeCartItem(cartItems.indexOf(callback.item));
                    }
                }
            }

        }
    }

    /**
     * Runnable task to update the total price and free shipping information in the cart UI.
     * Executes the update on the main UI thread.
     */
    static class PriceTotalsUpdateTask implements Runnable {
        final ProductPriceResponseHandler handler;

        PriceTotalsUpdateTask(ProductPriceResponseHandler productPriceResponseHandler) {
            handler = productPriceResponseHandler;
        }

        @Override
        public void run() {
            handler.callback.fragment.updateTotals();
        }
    }

    /**
     * Callback for checking the availability of a variant in the shopping cart.
     * Handles the API response for checking variant availability.
     */
    static class VariantAvailabilityCallback implements Observer<QueryGraphCall> {

        /**
         * Per-item availability request, retried with backoff while the node is missing. The
         * item's position is looked up again when the answer arrives.
         */
        private CartFragment fragment;
        private int position;
        private final CartItemQuantity item;
        VariantAvailabilityCallback(CartFragment fragment, int position) {
            this.fragment = fragment;
            this.position = position;
            this.item = cartItems.get(position);
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(QueryGraphCall call) {
            /*FOR CUSTOMER*/
            call.enqueue(new VariantResponseHandler(this)
                    , null
                    , RetryHandler.exponentialBackoff(backoffDelaySeconds, TimeUnit.SECONDS, backoffMultiplier)
                            .maxCount(maxRetries)
                            .whenResponse(new VariantRetryPredicate(this, call))
                            .build());
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    /**
     * Handles the response for checking variant availability.
     * Removes the item from the cart if the variant is unavailable or quantity is insufficient.
     */
    static class VariantResponseHandler implements GraphCall.Callback<Storefront.QueryRoot> {

        private final VariantAvailabilityCallback callback;

        VariantResponseHandler(VariantAvailabilityCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(GraphError error) {

        }

        @Override
        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
            // A missing node, no sale availability or zero stock removes the item. Positive stock
            // at least equal to the cart quantity (one more with TeamPass) refetches the product.
            // Negative stock goes to ProductRemovalCallback.
            if (response.data() == null) {
                return;
            }
            // Items may have been removed, or the cart reloaded, since the request; an item no
            // longer in the cart is ignored.
            callback.position = cartItems.indexOf(callback.item);
            if (response.data().getNode() != null) {
                ProductModel.ProductVariantModel productVariantModel = new ProductModel().new ProductVariantModel((Storefront.ProductVariant) response.data().getNode());
                if (callback.position < 0) {
                    return;
                }
                if (productVariantModel.isAvailableForSale()) {
                    int quantity = productVariantModel.getQuantityAvailable();
                    double cartQuantity = 0.0;
                    if (cartItems.get(callback.position) != null) {
                        cartQuantity = cartItems.get(callback.position).getQuantity();
                    }
                    if (quantity > 0) {
                        if (quantity >= cartQuantity) {
                            ApiClient.fetchProduct(cartItems.get(callback.position).getProductID()).subscribe(new ProductRefetchCallback(this));
                        } else if (callback.fragment.preferences.getBoolean("TeamPass", false)) {
                            quantity = quantity + 1;
                            if (quantity >= cartQuantity) {
                                ApiClient.fetchProduct(cartItems.get(callback.position).getProductID()).subscribe(new ProductRefetchCallback(this));

                            } else {
                                callback.fragment.removeCartItem(callback.position);
                            }
                        } else {
                            callback.fragment.removeCartItem(callback.position);
                        }
                    } else if (quantity < 0) {
                        ApiClient.fetchProduct(cartItems.get(callback.position).getProductID()).subscribe(new ProductRemovalCallback(this));

                    } else {
                        callback.fragment.removeCartItem(callback.position);
                    }

                } else {
                    callback.fragment.removeCartItem(callback.position);
                }
            }else{
                callback.fragment.removeCartItem(callback.position);
            }

        }
    }

    /**
     * Callback for refetching an product in a shopping cart.
     * Handles the API response for refetching an product.
     */
    static class ProductRefetchCallback implements Observer<QueryGraphCall> {
        /**
         * Second step after the variant check: refetches the whole product, retrying until its
         * first variant is on sale.
         */
        final VariantResponseHandler handler;

        ProductRefetchCallback(VariantResponseHandler variantResponseHandler) {
            handler = variantResponseHandler;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(QueryGraphCall call) {
            call.enqueue(new ProductUpdateResponseHandler(this), null, RetryHandler.exponentialBackoff(backoffDelaySeconds, TimeUnit.SECONDS, backoffMultiplier).maxCount(maxRetries).whenResponse(new ProductUpdateRetryPredicate(this, call)).build());
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    /**
     * Handles the response for refetching a product.
     * Updates the product details in the cart or removes the item if unavailable.
     */
    static class ProductUpdateResponseHandler implements GraphCall.Callback<Storefront.QueryRoot> {
        final ProductRefetchCallback refetch;

        ProductUpdateResponseHandler(ProductRefetchCallback productRefetchCallback) {
            refetch = productRefetchCallback;
        }


        @Override
        public void onFailure(GraphError error) {

        }


        @Override
        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
            // An error answer may carry no data at all.
            if (response.data() == null) {
                return;
            }

            // Convert the fetched product to ProductModel
            ProductModel model = new ProductModel((Storefront.Product) response.data().getNode());

            // Iterate through cart items to find a match
            for (int i = 0; i < cartItems.size(); i++) {
                // Matches every cart item with this product ID, so one response can update several
                // lines of the same product.
                if (model.getID() != null && model.getID().toString().equals(cartItems.get(i).productID)) {
                    // Check if the variant of the product is available for sale
                    if (model.getVariants().get(0).isAvailableForSale()) {

                        // Sale availability is judged by the first variant only. The product is
                        // attached only to items whose variant it still contains.
                        for (int j = 0; j < model.getVariants().size(); j++) {
                            if (cartItems.get(i).getVariantId().toString().equals(model.getVariants().get(j).getID().toString())) {
                                // Update the product in the cart
                                cartItems.get(i).setProduct(model);

                                // update the UI
                                refetch.handler.callback.fragment.productLiveData.postValue(model);
                            }
                        }

                        // If the product has images, save the first image URI
                        if (model.getImages() != null && model.getImages().length > 0 && model.getImages()[0] != null) {
                            // The first image URL is saved under "randomCartProductImage"; the
                            // last matching product wins.
                            refetch.handler.callback.fragment.preferences.edit().putString("randomCartProductImage", model.getImages()[0]).apply();
                        }

                    } else {
                        // Remove the item from the cart
                        refetch.handler.callback.fragment.removeCartItem(i);
                    }
                }
            }

            // If this is the last cart item, update UI
            if (refetch.handler.callback.position == cartItems.size() - 1) {
                // Repeated for the last index even when no variant matched above.
                refetch.handler.callback.fragment.productLiveData.postValue(model);
            }
        }
    }

    /**
     *  Determines whether to retry the response for a product .
     **/
    static class ProductUpdateRetryPredicate implements RetryHandler.Condition<GraphResponse<Storefront.QueryRoot>> {
        /**
         * Retries until a cart item with this product ID has its first variant on sale. The call
         * is cancelled once attempts equals maxRetries and a retry is still needed.
         */
        int attempts;
        final ProductRefetchCallback refetch;
        final QueryGraphCall call;

        ProductUpdateRetryPredicate(ProductRefetchCallback callback, QueryGraphCall call) {
            refetch = callback;
            this.call = call;
            attempts = 0;
        }

        @Override
        public boolean check(GraphResponse<Storefront.QueryRoot> response) {
            boolean retry = true;
            if (response.data() == null) {
                return retry;
            }
            ProductModel model = new ProductModel((Storefront.Product) response.data().getNode());
            for (int i = 0; i < cartItems.size(); i++) {
                if (model.getID() != null && model.getID().toString().equals(cartItems.get(i).productID)) {
                    if (model.getVariants().get(0).isAvailableForSale()) {
                        retry = false;
                    }
                }
            }
            if (maxRetries == attempts && retry) {
                call.cancel();
            }
            return retry;
        }
    }

    /**
     * Callback for a product whose variant stock is not tracked.
     * Refetches the product and removes it from the cart if it is no longer available.
     */
    static class ProductRemovalCallback implements Observer<QueryGraphCall> {
        /**
         * Used when the variant reports negative stock. It does the same refetch as
         * ProductRefetchCallback, without the extra last-index update.
         */
        final VariantResponseHandler handler;

        ProductRemovalCallback(VariantResponseHandler variantResponseHandler) {
            handler = variantResponseHandler;

        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onNext(QueryGraphCall call) {
            call.enqueue(new ProductRemovalResponseHandler(this), null, RetryHandler.exponentialBackoff(backoffDelaySeconds, TimeUnit.SECONDS, backoffMultiplier).maxCount(maxRetries).whenResponse(new ProductRemovalRetryPredicate(this, call)).build());
        }

        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    /**
     * Handles the refetched product for a cart item whose stock is not tracked.
     * Updates the cart items list and the UI accordingly.
     */
    static class ProductRemovalResponseHandler implements GraphCall.Callback<Storefront.QueryRoot> {
        final ProductRemovalCallback removal;

        ProductRemovalResponseHandler(ProductRemovalCallback productRemovalCallback) {
            removal = productRemovalCallback;
        }

        @Override
        public void onFailure(GraphError error) {

        }


        @Override
        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
            if (response.data() == null) {
                return;
            }
            ProductModel model = new ProductModel((Storefront.Product) response.data().getNode());
            for (int i = 0; i < cartItems.size(); i++) {
                if (model.getID() != null && model.getID().toString().equals(cartItems.get(i).productID)) {
                    if (model.getVariants().get(0).isAvailableForSale()) {
                        for (int j = 0; j < model.getVariants().size(); j++) {
                            if (cartItems.get(i).getVariantId().toString().equals(model.getVariants().get(j).getID().toString())) {
                                // Update the cart item's product
                                cartItems.get(i).setProduct(model);

                                // Notify the fragment about the updated product
                                removal.handler.callback.fragment.productLiveData.postValue(model);
                            }
                        }
                        // Save the first product image in SharedPreferences (if available)
                        if (model.getImages() != null && model.getImages().length > 0 && model.getImages()[0] != null) {
                            removal.handler.callback.fragment.preferences.edit().putString("randomCartProductImage", model.getImages()[0]).apply();
                        }
                    } else {
                        // Remove the item from the cart if it's not available
                        removal.handler.callback.fragment.removeCartItem(i);
                    }
                }
            }

        }
    }

    /**
     * Determines whether to retry the refetch of a product whose stock is not tracked.
     */
    static class ProductRemovalRetryPredicate implements RetryHandler.Condition<GraphResponse<Storefront.QueryRoot>> {
        /**
         * Same retry rule as ProductUpdateRetryPredicate.
         */
        final ProductRemovalCallback removal;
        final QueryGraphCall call;
        int attempts;

        ProductRemovalRetryPredicate(ProductRemovalCallback callback, QueryGraphCall call) {
            removal = callback;
            this.call = call;
            attempts = 0;
        }


        @Override
        public boolean check(GraphResponse<Storefront.QueryRoot> response) {
            boolean retry = true;
            if (response.data() == null) {
                return retry;
            }
            ProductModel model = new ProductModel((Storefront.Product) response.data().getNode());
            for (int i = 0; i < cartItems.size(); i++) {
                if (model.getID() != null && model.getID().toString().equals(cartItems.get(i).productID)) {
                    if (model.getVariants().get(0).isAvailableForSale()) {
                        retry = false;
                    }
                }
            }
            if (maxRetries == attempts && retry) {
                call.cancel();
            }
            return retry;
        }
    }

    /**
     * Determines whether to retry the response for checking variant availability.
     */
    static class VariantRetryPredicate implements RetryHandler.Condition<GraphResponse<Storefront.QueryRoot>> {
        /**
         * Retries only while the node is missing; the parsed variant plays no part in the
         * decision.
         */
        int attempts;
        final VariantAvailabilityCallback callback;
        final QueryGraphCall call;

        VariantRetryPredicate(CartFragment.VariantAvailabilityCallback callback, QueryGraphCall call) {
            this.callback = callback;
            this.call = call;
            attempts = 0;
        }


        @Override
        public boolean check(GraphResponse<Storefront.QueryRoot> response) {
            boolean retry = true;
            if (response.data() != null && response.data().getNode() != null) {
                ProductModel.ProductVariantModel productVariantModel = new ProductModel().new ProductVariantModel((Storefront.ProductVariant) response.data().getNode());
                retry = false;
            }
            if (maxRetries == attempts && retry) {
                call.cancel();
            }
            return retry;
        }
    }

    /**
     * Callback for quantity check requests for different items in the cart.
     * Handles the API response to check if the quantity of an item is available.
     * Removes items with insufficient stock from the cart and initiates checkout after the last item.
     */
    static class QuantityCheckCallback implements Observer<QueryGraphCall> {

        /**
         * Holds the index, its item and the token; checkout is triggered from the response for
         * the item that is last in the cart when it arrives.
         */
        private CartFragment fragment;
        private int position;
        private final CartItemQuantity item;

        private String token;

        QuantityCheckCallback(CartFragment fragment, int position, String token) {
            this.fragment = fragment;
            this.position = position;
            this.item = cartItems.get(position);
            this.token = token;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(QueryGraphCall call) {
            if (call != null) {
                /*FOR CUSTOMER*/
                call.enqueue(new QuantityResponseHandler(this), null, RetryHandler.exponentialBackoff(backoffDelaySeconds, TimeUnit.SECONDS, backoffMultiplier).maxCount(maxRetries).whenResponse(new QuantityRetryPredicate(this, call)).build());

            }
        }


        @Override
        public void onSubscribe(Disposable disposable) {
        }

        @Override
        public void onError(Throwable error) {
        }
    }

    /**
     * Handles the response for quantity check requests.
     * Determines if the quantity of an item is available and takes appropriate action.
     */
    static class QuantityResponseHandler implements GraphCall.Callback<Storefront.QueryRoot> {

        private final QuantityCheckCallback callback;

        QuantityResponseHandler(QuantityCheckCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onFailure(GraphError error) {
            Log.e("CartFragment", "MOOO GraphError : " + error.getMessage());
        }

        @Override
        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
            // Earlier items may have been removed since the request: the item's position is
            // looked up again, and an item no longer in the cart is passed over.
            callback.position = cartItems.indexOf(callback.item);
            if (callback.position < 0) {
                return;
            }
            if (!response.hasErrors() && response.data() != null) {
                if (response.data().getNode() != null) {
                    ProductModel.ProductVariantModel productVariantModel = new ProductModel().new ProductVariantModel((Storefront.ProductVariant) response.data().getNode());
                    int quantityAvailable = productVariantModel.getQuantityAvailable();
                    double quantityRequested = cartItems.get(callback.position).getQuantity();
                    Log.e("CartFragment", "MOOO \u064e\u064e\u064e  \u064eQQQQ   " + quantityAvailable);
                    // Positive stock below the requested quantity removes the item (TeamPass
                    // allows one extra) and shows the limited-stock dialog once per visit.
                    if (quantityAvailable > 0) {
                        if (quantityAvailable >= quantityRequested || (callback.fragment.preferences.getBoolean("TeamPass", false) && quantityAvailable + 1 >= quantityRequested)) {
                            Log.e("CartFragment", "MOOO Add");
                        } else {
                            callback.fragment.removeCartItem(callback.position);
                            if (!callback.fragment.removalMessageShown) {
                                callback.fragment.removalMessageShown = true;
                                try {
                                    new Handler(Looper.getMainLooper()).post(new QuantityLimitDialogTask(this));
                                } catch (Exception e) {
                                    //
                                }
                            }
                        }
                    } else if (quantityAvailable != 0) {
                        // Negative, non-zero stock passes the check.
                        Log.e("CartFragment", "MOOO Add because is (-10000)");
                    } else {
                        // Zero stock shows the sold-out dialog, once per visit.
                        Log.e("CartFragment", "MOOO Remove because quantity is Zero");
                        if (!callback.fragment.removalMessageShown) {
                            callback.fragment.removalMessageShown = true;
                            try {
                                new Handler(Looper.getMainLooper()).post(new QuantityRemovedDialogTask(this));
                            } catch (Exception e) {
                                //
                            }
                        }
                    }
                } else {
                    Log.e("CartFragment", "response Node is Null");
                }
                // Only the response for the item last in the cart goes on to checkout, whatever
                // state the other responses are in.
                if (callback.position == cartItems.size() - 1) {
                    for (int i = 0; i < cartItems.size(); i++) {
                        if (cartItems.get(i).getProduct() != null) {
                            String sku = cartItems.get(i).getProduct().getSKU();
                            if (sku == null) {
                                sku = "N/A";
                            }
                            String name = cartItems.get(i).getProduct().getTitle();
                            if (name.startsWith("قماش")) {
                                name.replace("قماش ", "");
                            }
                            if (i == 0) {
                                // The summary opens with the item count, adds one line per item
                                // with SKU ("N/A" when missing) and quantity, and closes with " >>
                                // ". Items without a loaded product get no line, though the count
                                // includes them.
                                customerNote = customerNote + " <<  T =  {  " + cartItems.size() + "  }   ___ ";
                            }
                            customerNote = customerNote + " ║    [  " + sku + "  ]  ___  *(  " + cartItems.get(i).getQuantity() + "  )*   ║ ║ ║ " + System.getProperty("line.separator") + "\r\n";
                            if (i == cartItems.size() - 1) {
                                customerNote = customerNote + " >> ";
                            }
                        }
                    }
                    // TeamPass sends the user to guest address entry instead of starting checkout
                    // directly.
                    if (callback.fragment.preferences.getBoolean("TeamPass", false)) {
                        callback.fragment.openGuestAddressActivity();
                    } else {
                        try {
                            AppEventsLogger logger = AppEventsLogger.newLogger(callback.fragment.getActivity());
                            logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT);
                        } catch (Exception e) {
                            //
                        }
                        callback.fragment.startCheckout(callback.token);
                    }
                    // Runs after either hand-off and disables the button until an activity result
                    // or a reload with items enables it again.
                    callback.fragment.getActivity().runOnUiThread(new CheckoutResetTask(this));
                }
            } else {
                Log.e("CartFragment", "response has Error");
            }
        }
    }

    /**
     * Runnable task to display a dialog when an item's quantity is limited.
     * Shows a message to inform the user that some items have been removed due to insufficient stock.
     */
    static class QuantityLimitDialogTask implements Runnable {
        final QuantityResponseHandler handler;

        QuantityLimitDialogTask(QuantityResponseHandler quantityResponseHandler) {
            handler = quantityResponseHandler;
        }

        @Override
        public void run() {
            // Posted to the main looper; the dialog is kept in messageDialog.
            View dialogView = handler.callback.fragment.getLayoutInflater().inflate(R.layout.bulknote_dialog, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(handler.callback.fragment.getContext());
            TextView messageText = dialogView.findViewById(R.id.noteBody);
            messageText.setText("تم ازالة بعض المنتاج من عربة التسوق لعدم توفر الكمية المطلوبة, يرجي العودة في حالة الرغبة في تعديل الكمية");
            builder.setView(dialogView);
            handler.callback.fragment.messageDialog = builder.create();
            handler.callback.fragment.messageDialog.show();
        }
    }

    /**
     * Runnable task to display a dialog when an item's stock has run out.
     * Shows a message to inform the user that some items have been removed from the cart.
     */
    static class QuantityRemovedDialogTask implements Runnable {
        final QuantityResponseHandler handler;

        QuantityRemovedDialogTask(QuantityResponseHandler quantityResponseHandler) {
            handler = quantityResponseHandler;
        }

        @Override
        public void run() {
            View dialogView = handler.callback.fragment.getLayoutInflater().inflate(R.layout.bulknote_dialog, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(handler.callback.fragment.getContext());
            TextView messageText = dialogView.findViewById(R.id.noteBody);
            messageText.setText("تم ازالة بعض المنتاج من عربة التسوق لنفاذ كميتها");
            builder.setView(dialogView);
            handler.callback.fragment.messageDialog = builder.create();
            handler.callback.fragment.messageDialog.show();
        }
    }

    /**
     * Runnable task that runs after checkout has been started.
     * Disables the checkout button and marks the checkout as pending.
     */
    static class CheckoutResetTask implements Runnable {
        final QuantityResponseHandler handler;

        CheckoutResetTask(QuantityResponseHandler quantityResponseHandler) {
            handler = quantityResponseHandler;
        }

        @Override
        public void run() {
            // Re-enabled by onActivityResult, or by onHiddenChanged when the cart has items.
            handler.callback.fragment.checkoutButton.setEnabled(false);
            handler.callback.fragment.checkoutPending = true;
        }
    }

    /**
     * Helper class to determine whether to retry fetching product quantity data.
     * Determines if a retry should be attempted based on response errors or missing data.
     */
    static class QuantityRetryPredicate implements RetryHandler.Condition<GraphResponse<Storefront.QueryRoot>> {
        int attempts;
        final QuantityCheckCallback callback;
        final QueryGraphCall call;

        QuantityRetryPredicate(QuantityCheckCallback callback, QueryGraphCall call) {
            this.callback = callback;
            this.call = call;
            attempts = 0;
        }

        @Override
        public boolean check(GraphResponse<Storefront.QueryRoot> response) {
            // Every response is counted. With maxRetries 2, a first missing node retries and a
            // second missing node cancels the call.
            attempts += 1;
            boolean nodeIsNull = true;
            if (!response.hasErrors() && response.data() != null && response.data().getNode() != null) {
                nodeIsNull = false;
            }
            boolean retry = nodeIsNull;
            if (maxRetries == attempts && retry) {
                call.cancel();
            }
            return retry;
        }
    }



}
