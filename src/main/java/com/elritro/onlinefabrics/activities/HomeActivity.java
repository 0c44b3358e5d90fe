/*
 * Runs the app's main screen, where a bottom navigation bar swaps four tab fragments inside one
 * container. onCreate wires the views, persisted preferences, deep links, payment results,
 * realtime-database reads and remote settings. setupFirebaseListeners fills static coupon, chip
 * and settings fields, instance lists of home content and SharedPreferences keys, and pushes flash
 * sales through the static HomeListener. loadPaginationHome gathers home items, and once one
 * arrives a background thread hands off to the Storefront collection loader. Cart contents move
 * between SharedPreferences and the static cartItems list on resume and pause, and onStop uses
 * that list to arm or cancel a delayed cart reminder.
 */
package com.elritro.onlinefabrics.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.categories.AccountFragment;
import app.categories.CategoriesFragment;
import app.categories.HomeFragment;

import shop.ApiClient;
import shop.ShopRepository;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.managers.CartNotificationBroadcastReceiver;
import com.elritro.onlinefabrics.models.BannerChips;
import com.elritro.onlinefabrics.models.BannerModel;
import com.elritro.onlinefabrics.models.CartCouponModel;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.elritro.onlinefabrics.models.CollectionCouponModel;
import com.elritro.onlinefabrics.models.CollectionModel;
import com.elritro.onlinefabrics.models.FlashSaleModel;
import com.elritro.onlinefabrics.models.HomeFirebaseModel;
import com.elritro.onlinefabrics.models.ProductDiscreteModel;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.models.TextBannerModel;
import com.elritro.onlinefabrics.models.TimeLimitCouponRef;
import com.elritro.onlinefabrics.models.TopBannerModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.elritro.onlinefabrics.utils.CrispWorker;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import im.crisp.client.ChatActivity;
import im.crisp.client.Crisp;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Host activity for the tab fragments and the static state they read. Because many fields are
 * static, a value written here, such as a remote-config flag or a coupon list, stays visible to
 * other classes and outlives this instance until it is overwritten.
 */
public class HomeActivity extends AppCompatActivity
        implements BottomNavigationView.OnNavigationItemSelectedListener {
    LinearLayout homeLayout;
    NestedScrollView scrollView;
    LinearLayout splashLayout;
    /**
     * Set by the first back press on the home tab and cleared two seconds later by
     * resetBackPressed. A second press inside that window finishes the activity.
     */
    private boolean backPressedOnce = false;
    /**
     * Switched to true by the delayed runnable in showCartCoupon at the moment the coupon box is
     * made visible, so other screens can tell that a cart coupon is on display.
     */
    public static boolean couponVisible = false;
    /**
     * Hold the title and code of the coupon most recently shown by showCartCoupon. They stay null
     * until a coupon is picked.
     */
    public static String couponTitle, couponCode;
    /**
     * Chat token. onCreate reads it from preferences, or generates a random 12-character one when
     * none is saved, then writes it back so later launches reuse the same token.
     */
    public static String crispTokenId;
    public static boolean showEasyAddress = false;
    public static boolean showHomeCoupon = false;
    public static boolean useFractionWithVariants = false;

    private BottomNavigationView bottomNavigation;
    AlertDialog passwordDialog = null;
    /**
     * Page size for home items. loadPaginationHome replaces it from the database key
     * incrementNumber and falls back to 4 when that read yields null.
     */
    public static Long paginationIncrement = 4L;
    /**
     * Slides the coupon box up from 250 px below its place to its final position over 1.5 s.
     * fillAfter keeps the box at the end position once the slide is over.
     */
    TranslateAnimation couponBoxAnimation;
    private TranslateAnimation couponTextAnimation;
    private TextView couponText, couponCodeView, couponTimeView;
    RelativeLayout cartCouponItem;
    LinearLayout cartCouponItemLayout;
    /**
     * Flattened list of chips from HomePage/CollectionChips. Each entry keeps the key of the
     * section it came from, and the list is cleared before every refill.
     */
    public static ArrayList<BannerChips> collectionChips = new ArrayList<>();
    /**
     * Cart-page coupons read from the root CartCoupons node. showCartCoupon shuffles this list in
     * place and picks from it.
     */
    public static ArrayList<CartCouponModel> cartCoupons = new ArrayList<>();
    public static ArrayList<CollectionCouponModel> collectionCoupons = new ArrayList<>();
    public static ArrayList<TimeLimitCouponRef> timeLimitCoupons = new ArrayList<>();
    /**
     * Tracker prefix read from the database. It stays empty until that read succeeds with a
     * string.
     */
    public static String trackerPrefix = "";
    /**
     * Live-chat switch from HomePage/Featured. It falls back to true when that value is absent or
     * not a boolean.
     */
    public static boolean liveChatActive = true;
    public static String firstNameHint = "";
    public static String productAnimationType;
    public static boolean productAnimationEnabled;
    /**
     * Stock threshold. Its default of 5 holds until remote config fetches successfully and
     * replaces it with the cast long value.
     */
    static int stockQtyLimit = 5;

    public static boolean largerProductImage = false;
    public static boolean hideProductDiscountPerc = false;
    public static boolean hideBeforePrice = false;
    public static boolean autoDetectCity = false;
    public static boolean allowCrispNotifications = false;
    /**
     * Process-wide flag set by a correct team password. While it is true, taps on the home tab no
     * longer count toward opening the password dialog.
     */
    public static boolean teamPassUnlocked;
    public static boolean crispOpenedBefore = false;
    public static String crispLastMessage = "";
    /**
     * Count of pending chat messages. onResume resets it to zero when it opens the chat from a
     * goToCrisp extra.
     */
    public static int crispPendingCount = 0;

    boolean pendingAction;
    boolean justInstalled;
    boolean secondLaunch;
    boolean hasTeamPass;
    public static long sessionStartMillis;
    SharedPreferences prefs;
    /**
     * Set only after a new-order result is handled in onCreate. While it is set, onStop does not
     * arm the abandoned-cart reminder.
     */
    boolean orderPlaced;
    String topPromoText;

    /**
     * Filled by the HomePage/Featured read. They stay null until that snapshot passes all of its
     * type checks.
     */
    public String featuredCollection, featuredCollectionTwo, reviewsProductId, galleryProductId;

    public boolean galleryVisible;

    static boolean animationPlayed = false;


    /**
     * Slider banners, appended in index order as the Slider read returns. Entries with missing or
     * mistyped fields are left out.
     */
    List<BannerModel> banners;
    private List<CollectionModel> collections, collectionsSecond, collectionsThird;
    private List<TopBannerModel> topBanners;
    private List<BannerModel> homeBanners, promoBanners, chipBanners;

    private DatabaseReference firebaseRef;

    /**
     * Shared cart list. It is reloaded from the cartProducts preference in onResume and onPause,
     * and it can become null when that preference is absent at pause time.
     */
    public static List<CartItemQuantity> cartItems;

    /**
     * Persisted flag, so the rating prompt is decided at most once per install. The flag is stored
     * whether or not the dialog is actually shown.
     */
    private boolean rateDialogShown;
    /**
     * Running flash sales that match today's date. The list is cleared on every database change
     * and refilled asynchronously after the server-time lookups return.
     */
    private List<FlashSaleModel> flashSales;
    /**
     * Badges on the cart and account tabs. They are stored statically so other screens can update
     * the counts.
     */
    public static BadgeDrawable cartBadge;
    public static BadgeDrawable accountBadge;

    /**
     * Counts taps on the home tab while the team pass is locked. Each tap schedules
     * showAdminPasswordDialog two seconds later, and that check resets the count unless it has
     * reached 8.
     */
    private int adminTapCount;

    /**
     * Team password to compare against. It comes from the TeamPassCode/password node, or from
     * preferences in onResume, and it is null when neither provides a string.
     */
    String teamPassCode;
    /**
     * Permissions requested with request code 10 once the team pass is active.
     */
    private final String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Reports true only when every entry in storagePermissions is granted. With the single entry
     * here, the result is simply the state of READ_EXTERNAL_STORAGE.
     */
    private boolean hasStoragePermission() {
        for (String perm : storagePermissions) {
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Shows the tab fragment identified by tag inside the container. An existing fragment with
     * that tag is reused, so the new instance passed in is only added the first time that tag is
     * seen; otherwise it is discarded.
     */
    private void showFragment(Fragment fragment, String tag, MenuItem menuItem) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction ft = manager.beginTransaction();
        // The primary navigation fragment is the tab shown last, because each call marks the
        // fragment it shows as primary. Hiding it first leaves exactly one tab visible.
        Fragment oldFragment = manager.getPrimaryNavigationFragment();
        if (oldFragment != null) ft.hide(oldFragment);
        Fragment mfragment = manager.findFragmentByTag(tag);

        // First visit to this tab: the fragment is added to the container. Later visits only
        // unhide it, so its state and views survive tab switches.
        if (mfragment == null) {
            ft.add(R.id.llContainer_HomeActivity, fragment, tag);
            mfragment = fragment;
        } else ft.show(mfragment);

        menuItem.setChecked(true);
        ft.setPrimaryNavigationFragment(mfragment);
        ft.setReorderingAllowed(true);
        // Commits synchronously, so the fragment is in place before the method returns, and the
        // commit is allowed even after the state has been saved, where a normal commit would
        // throw.
        ft.commitNowAllowingStateLoss();
    }

    /**
     * Binds the views and builds both coupon animations. It must run after setContentView and
     * before any code touches the coupon views or bottomNavigation. The coupon box starts hidden
     * until showCartCoupon reveals it.
     */
    private void initViews() {
        homeLayout = findViewById(R.id.llHome_HomeActivity);
        scrollView = findViewById(R.id.nestedScrollView);
        splashLayout = findViewById(R.id.llSplash_HomeActivity);
        bottomNavigation = findViewById(R.id.bnvHomeNavigation_HomeActivity);
        couponText = findViewById(R.id.couponText);
        couponCodeView = findViewById(R.id.couponCode);
        couponTimeView = findViewById(R.id.couponTime);
        cartCouponItem = findViewById(R.id.cart_coupon_item);
        cartCouponItemLayout = findViewById(R.id.cart_coupon_itemLL);
        cartCouponItem.setVisibility(View.GONE);

        couponBoxAnimation = new TranslateAnimation(0.0f, 0.0f, 250.0f, 0.0f);
        couponBoxAnimation.setDuration(1500);
        couponBoxAnimation.setRepeatCount(0);
        couponBoxAnimation.setFillAfter(true);

        // Runs 1,250 ms per pass with two reversed repeats, so three passes in all, and holds its
        // final frame afterwards.
        couponTextAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 0.0f);
        couponTextAnimation.setDuration(1250);
        couponTextAnimation.setRepeatCount(2);
        couponTextAnimation.setFillAfter(true);
        couponTextAnimation.setRepeatMode(Animation.REVERSE);
    }

    private void resetBackPressed() {
        backPressedOnce = false;
    }

    /**
     * Handles the OK button of the team password dialog. The typed text is trimmed and compared
     * with teamPassCode. A null teamPassCode matches nothing, so the dialog stays open with an
     * error.
     */
    private void checkTeamPassword(final EditText etPassword, final TextInputLayout tilPassword, View view) {
        Log.e("HomeActivity", "onNavigationItemSelected");

        if (!TextUtils.isEmpty(etPassword.getText())
                && etPassword.getText().toString().trim().equals(teamPassCode)) {
            teamPassUnlocked = true;
            // Persisting the flag lets onCreate restore the team pass on later launches through
            // hasTeamPass.
            prefs.edit().putBoolean("TeamPass", teamPassUnlocked).apply();
            try {
                Drawable logoDrawable = getDrawable(R.drawable.ic_launcher);
                // Tints the launcher logo with a translucent overlay as a visible sign of team
                // mode. Any failure here, such as a missing action bar, is swallowed so that
                // unlocking still completes.
                logoDrawable.setColorFilter(Color.parseColor("#500026FF"), PorterDuff.Mode.SRC_ATOP);
                getSupportActionBar().setLogo(logoDrawable);
                if (!hasStoragePermission()) {
                    ActivityCompat.requestPermissions(this, storagePermissions, 10);
                }
            } catch (Exception ignored) {
            }
            // Saving the accepted code lets onResume restore teamPassCode even before the database
            // read arrives.
            prefs.edit().putString("TeamPassCode", teamPassCode).apply();
            passwordDialog.dismiss();
            passwordDialog = null;
        } else {
            // An empty field gets the empty-field message. Any other mismatch gets a fixed
            // wrong-password text, and the dialog stays open because the button handler never
            // dismisses it on failure.
            if (TextUtils.isEmpty(etPassword.getText()))
                tilPassword.setError(getResources().getString(R.string.empty_field_error_message));
            else {
                if (etPassword.getText().toString().trim().equals(teamPassCode)) return;
                tilPassword.setError("كلمة مرور خاطئة");
            }
        }
    }

    /**
     * Cancel handler. Clearing passwordDialog lets showAdminPasswordDialog build a fresh dialog on
     * the next unlock attempt.
     */
    private void dismissPasswordDialog(View view) {
        passwordDialog.dismiss();
        passwordDialog = null;
    }

    /**
     * Runs two seconds after each home-tab tap. Example: eight quick taps inside two seconds mean
     * the first delayed check already sees a count of 8 and opens the dialog. Fewer taps let that
     * check reset the count to 0, so the taps must land within the window.
     */
    private void showAdminPasswordDialog() {
        // With exactly two taps counted, the home scroll view jumps to the top before the count is
        // reset.
        if (adminTapCount == 2 && scrollView != null)
            scrollView.scrollTo(0, 0); // Jump to top

        if (adminTapCount >= 8) {
            // The null check keeps a single dialog at a time, since later delayed checks also see
            // a count of 8 or more.
            if (passwordDialog == null) {
                passwordDialog = new AlertDialog.Builder(this).create();
                View view = getLayoutInflater().inflate(R.layout.admin_password_dialog, null, false);
                EditText etPassword = view.findViewById(R.id.etPassword_AdminPasswordDialog);
                TextInputLayout tilPassword = view.findViewById(R.id.tilPassword_AdminPasswordDialog);
                passwordDialog.setView(view);
                // Not cancelable, so the dialog only closes through the OK path on a correct
                // password or through the cancel button.
                passwordDialog.setCancelable(false);
                etPassword.addTextChangedListener(new PasswordTextWatcher(this, tilPassword));
                passwordDialog.setMessage("يرجي ادخال كلمة المرور");
                // The buttons are declared with null listeners here and given real click handlers
                // after show(). getButton returns null before show(), and a handler set directly
                // on a Button replaces the default auto-dismiss, so a wrong password leaves the
                // dialog open.
                passwordDialog.setButton(
                        AlertDialog.BUTTON_POSITIVE,
                        getResources().getString(R.string.ok), (DialogInterface.OnClickListener) null);
                passwordDialog.setButton(
                        AlertDialog.BUTTON_NEGATIVE,
                        getResources().getString(R.string.cancel),
                        (DialogInterface.OnClickListener) null);
                passwordDialog.show();
                Button okButton = passwordDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                okButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                okButton.setOnClickListener(V -> {
                    checkTeamPassword(etPassword, tilPassword, V);
                });
                Button cancelButton = passwordDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                cancelButton.setTextColor(getResources().getColor(R.color.colorGrey));
                cancelButton.setOnClickListener(V -> {
                    dismissPasswordDialog(V);
                });
            }
        } else {
            // Below 8 taps the streak is dropped, so a new sequence of taps must start again from
            // zero.
            adminTapCount = 0;
        }
    }

    /**
     * Starts every database read behind the home screen. Most of them are one-shot reads, but
     * FlashSale stays subscribed. Results land in static fields, instance lists, preferences or
     * the HomeListener, and no caller waits for them; each arrives whenever its callback fires.
     */
    private void setupFirebaseListeners() {
        // Fills teamPassCode from the database so that checkTeamPassword has a value to compare
        // against.
        firebaseRef
                .child("TeamPassCode/password").addListenerForSingleValueEvent(new TeamPassCodeListener());
        firebaseRef.child("HomePage").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Re-queries Slider ordered by each entry's index child. Only entries with string
                // id, type and image and a Long numberOfClicks are mapped; any entry missing one
                // of them is skipped.
                dataSnapshot.child("Slider").getRef()
                        .orderByChild("index").addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(@NonNull final DataSnapshot dataSnapshot) {
                        for (DataSnapshot bannerSnapshot :
                                dataSnapshot.getChildren()) {
                            if (!((bannerSnapshot.child("id").getValue() instanceof String)
                                    && (bannerSnapshot.child("type").getValue() instanceof String)
                                    && (bannerSnapshot.child("image").getValue() instanceof String)
                                    && (bannerSnapshot.child("numberOfClicks").getValue() instanceof Long))) {
                                continue;
                            }
                            BannerModel bannerModel = bannerSnapshot.getValue(BannerModel.class);
                            if (bannerModel != null) {
                                // The stored reference lets later code write back to this banner's
                                // own node, for example its click count.
                                bannerModel.setReference(bannerSnapshot.getRef());
                                banners.add(bannerModel);
                                // Preloads the banner image into Glide's cache so that the slider
                                // can show it without waiting for the download.
                                Glide.with(getApplicationContext())
                                        .load(bannerModel.getImage())
                                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                        .preload();
                            }
                        }
                    }

                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("HomeActivity", "onCancelled: " + databaseError.getMessage());
                    }
                });

                // A persistent listener on sales whose running flag is true, so this callback runs
                // again on every change to that set. Each sale must carry all eight typed fields
                // before it is mapped.
                firebaseRef.child("FlashSale")
                        .orderByChild("running")
                        .equalTo(true)
                        .addValueEventListener(new ValueEventListener() {
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                // Cleared on each change. Sales that still match are appended
                                // again once their server-time lookups complete.
                                flashSales.clear();
                                for (DataSnapshot saleSnapshot :
                                        dataSnapshot.getChildren()) {
                                    if (!((saleSnapshot.child("id").getValue() instanceof String)
                                            && (saleSnapshot.child("type").getValue() instanceof String)
                                            && (saleSnapshot.child("title").getValue() instanceof String)
                                            && (saleSnapshot.child("start").getValue() instanceof String)
                                            && (saleSnapshot.child("end").getValue() instanceof String)
                                            && (saleSnapshot.child("running").getValue() instanceof Boolean)
                                            && (saleSnapshot.child("valid").getValue() instanceof Boolean)
                                            && (saleSnapshot.child("image").getValue() instanceof String))) {
                                        continue;
                                    }
                                    final FlashSaleModel flashSaleModel = saleSnapshot
                                            .getValue(FlashSaleModel.class);
                                    if (flashSaleModel != null) {
                                        flashSaleModel.setReference(saleSnapshot.getRef());
                                        // Both valid and running must be true. The query already
                                        // filters on running, so valid is the check that decides
                                        // here.
                                        if (flashSaleModel.isValid()
                                                && flashSaleModel.isRunning()) {
                                            // Looks up the gap between the device clock and the
                                            // server clock. Local time plus that offset gives the
                                            // server time stored on the sale. Example: a device
                                            // 2,000 ms behind reads an offset of 2000.
                                            firebaseRef
                                                    .getRef()
                                                    .child(".info/serverTimeOffset")
                                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                                        public void onDataChange(
                                                                DataSnapshot snapshot) {
                                                            try {
                                                                long offset = (Long) snapshot
                                                                        .getValue();
                                                                long serverTimestamp = new Date()
                                                                        .getTime()
                                                                        + offset;
                                                                flashSaleModel.setServerTimestamp(
                                                                        serverTimestamp);
                                                                String reference =
                                                                        String.valueOf(
                                                                                saleSnapshot.child(
                                                                                        "id")
                                                                                        .getValue());
                                                                // day and month must be Long values that fit in an
                                                                // int. A missing or non-Long value throws, the
                                                                // exception is swallowed by the catch below, and the
                                                                // sale is skipped.
                                                                int day = Math
                                                                        .toIntExact(
                                                                                (Long) saleSnapshot.child(
                                                                                        "day")
                                                                                        .getValue());

                                                                int month = Math
                                                                        .toIntExact(
                                                                                (Long) saleSnapshot.child(
                                                                                        "month")
                                                                                        .getValue());

                                                                Calendar calendar = Calendar
                                                                        .getInstance(
                                                                                TimeZone
                                                                                        .getDefault());

                                                                // Calendar.MONTH is zero-based, so one is added to
                                                                // compare with the stored month. Example: stored
                                                                // month 3 and day 20, today March 15 gives 3 == 3
                                                                // and 15 <= 20, so the sale is kept; on April 1 it
                                                                // is not.
                                                                int currentMonth = 
                                                                        calendar.get(
                                                                                Calendar.MONTH)
                                                                                + 1;

                                                                int currentDay = 
                                                                        calendar.get(
                                                                                Calendar.DAY_OF_MONTH);

                                                                if (currentMonth == month
                                                                        && currentDay <= day) {
                                                                    // The sale is added before the listener is told. The
                                                                    // listener then gets this sale's id and the whole
                                                                    // list gathered so far, once per matching sale.
                                                                    flashSales
                                                                            .add(
                                                                                    flashSaleModel);

                                                                    homeListener
                                                                            .onFlashSaleSelected(
                                                                                    reference);

                                                                    homeListener
                                                                            .onFlashSalesLoaded(
                                                                                    flashSales);

                                                                }
                                                            } catch (Exception ignored) {
                                                            }
                                                        }

                                                        public void onCancelled(
                                                                DatabaseError databaseError) {
                                                        }
                                                    });
                                        }
                                    }
                                }
                            }

                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });

                // Coupons for Cart page
                firebaseRef.child("CartCoupons").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onCancelled(DatabaseError databaseError) {
                    }

                    public void onDataChange(DataSnapshot dataSnapshot) {
                        // Each child of CartCoupons becomes one CartCouponModel, in the snapshot's
                        // key order. The list is rebuilt from empty, so coupons removed from the
                        // database disappear from it.
                        cartCoupons.clear();
                        for (DataSnapshot couponSnapshot :
                                dataSnapshot.getChildren()) {
                            CartCouponModel cartCouponModel = couponSnapshot.getValue(CartCouponModel.class);
                            cartCoupons.add(cartCouponModel);
                        }
                    }
                });
                firebaseRef.child("CollectionCoupons").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onCancelled(DatabaseError databaseError) {
                    }

                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        collectionCoupons.clear();
                        for (DataSnapshot couponSnapshot :
                                dataSnapshot.getChildren()) {
                            CollectionCouponModel collectionCouponModel =
                                    couponSnapshot.getValue(CollectionCouponModel.class);
                            collectionCoupons.add(collectionCouponModel);
                        }
                    }
                });

                // Chips
                dataSnapshot.child("CollectionChips").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }

                    @Override
                    public void onDataChange(@NonNull DataSnapshot snapshotChips) {
                        collectionChips.clear();
                        for (DataSnapshot sectionSnapshot :
                                snapshotChips.getChildren()) {
                            // The section key is copied onto every chip below it. Example:
                            // CollectionChips/summer/0 with id "12" and title "Cotton" yields
                            // BannerChips("summer", "12", "Cotton").
                            String section = sectionSnapshot.getKey();
                            for (DataSnapshot chipSnapshot : sectionSnapshot.getChildren()) {
                                String id = chipSnapshot.child("id").getValue(String.class);
                                String name = chipSnapshot.child("title").getValue(String.class);
                                collectionChips.add(new BannerChips(section, id, name));
                            }
                        }

                    }
                });
                // HomeDiscreteRV children are each read again through their own reference, and
                // each result is appended to topProducts. The final order therefore follows the
                // order in which those callbacks arrive.
                dataSnapshot
                        .child("HomeDiscreteRV")
                        .getRef()
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            public void onDataChange(
                                    DataSnapshot snapshot) {
                                Log.e(
                                        "HomeActivity",
                                        "getTopTitle: "
                                                + snapshot.getChildrenCount());

                                for (DataSnapshot itemSnapshot :
                                        snapshot.getChildren()) {
                                    itemSnapshot.getRef()
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                public void onDataChange(
                                                        @NonNull DataSnapshot snapshot) {
                                                    ProductDiscreteModel discreteProductModel =
                                                            snapshot.getValue(
                                                                    ProductDiscreteModel
                                                                            .class);
                                                    // Keeps the node's database path on the model so
                                                    // that later code can address the same entry.
                                                    discreteProductModel.setPath(
                                                            snapshot.getRef().getPath().toString());
                                                    Log.e(
                                                            "HomeActivity",
                                                            "getTopTitle: "
                                                                    + discreteProductModel
                                                                    .getTopTitle());
                                                    Log.e(
                                                            "HomeActivity",
                                                            "getTopTitle: "
                                                                    + discreteProductModel
                                                                    .getBottomTitle());
                                                    topProducts.add(
                                                            discreteProductModel);
                                                }

                                                public void onCancelled(DatabaseError databaseError) {
                                                }
                                            });
                                }
                            }

                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });

                // Same per-child pattern as HomeDiscreteRV: each CircleDiscreteFabrics child is
                // re-read and appended to circleFabrics with its path.
                dataSnapshot
                        .child("CircleDiscreteFabrics")
                        .getRef()
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            public void onDataChange(
                                    @NonNull
                                            DataSnapshot dataSnapshot) {
                                for (DataSnapshot itemSnapshot :
                                        dataSnapshot.getChildren()) {
                                    itemSnapshot.getRef()
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                public void onDataChange(
                                                        @NonNull DataSnapshot snapshot) {
                                                    ProductDiscreteModel discreteProductModel =
                                                            snapshot.getValue(
                                                                    ProductDiscreteModel
                                                                            .class);
                                                    discreteProductModel.setPath(
                                                            snapshot.getRef().getPath().toString());
                                                    circleFabrics.add(
                                                            discreteProductModel);
                                                }

                                                public void onCancelled(DatabaseError databaseError) {
                                                }
                                            });
                                }
                            }

                            public void onCancelled(DatabaseError databaseError) {

                            }
                        });
                // Each CircleDiscreteClothes child is re-read and appended to circleClothes with
                // its path, in the order the callbacks arrive.
                dataSnapshot
                        .child("CircleDiscreteClothes")
                        .getRef()
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            public void onDataChange(
                                    @NonNull DataSnapshot dataSnapshot) {
                                for (DataSnapshot itemSnapshot :
                                        dataSnapshot.getChildren()) {
                                    itemSnapshot.getRef()
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                public void onDataChange(
                                                        @NonNull DataSnapshot snapshot) {
                                                    ProductDiscreteModel discreteProductModel =
                                                            snapshot.getValue(
                                                                    ProductDiscreteModel
                                                                            .class);
                                                    discreteProductModel.setPath(
                                                            snapshot.getRef().getPath().toString());
                                                    circleClothes.add(discreteProductModel);
                                                }

                                                public void onCancelled(DatabaseError databaseError) {
                                                }
                                            });
                                }
                            }

                            public void onCancelled(DatabaseError databaseError) {
                            }
                        });
                // Each TextBanners child is re-read and appended to textBanners with its path, in
                // the order the callbacks arrive.
                dataSnapshot
                        .child("TextBanners")
                        .getRef()
                        .addListenerForSingleValueEvent(new ValueEventListener() {
                            public void onDataChange(
                                    @NonNull DataSnapshot dataSnapshot) {
                                for (DataSnapshot itemSnapshot :
                                        dataSnapshot.getChildren()) {
                                    itemSnapshot.getRef()
                                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                                public void onDataChange(
                                                        @NonNull DataSnapshot snapshot) {
                                                    TextBannerModel textBannerModel =
                                                            snapshot.getValue(
                                                                    TextBannerModel
                                                                            .class);
                                                    textBannerModel.setPath(
                                                            snapshot.getRef().getPath().toString());
                                                    textBanners.add(textBannerModel);
                                                }

                                                public void onCancelled(@NonNull DatabaseError databaseError) {
                                                }
                                            });
                                }
                            }

                            public void onCancelled(@NonNull DatabaseError databaseError) {
                            }
                        });

                // Home items are loaded last, from inside this callback, because
                // loadPaginationHome needs the HomePage snapshot to reach its PaginationHome
                // child.
                loadPaginationHome(dataSnapshot);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                Log.e("HomeActivity", "onCancelled: " + databaseError.getMessage());
            }
        });
        // Listens on TopPromoText/text and then reads that node's own text child, so the value
        // used sits at TopPromoText/text/text. A missing or non-string value leaves topPromoText
        // unchanged.
        firebaseRef
                .child("TopPromoText/text")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.child("text").getValue() != null)
                            if (snapshot.child("text").getValue() instanceof String) {
                                topPromoText = (String) snapshot.child("text").getValue();

                                Log.e("TopPromoText", topPromoText);
                            }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("HomeActivity", "onCancelled: " + databaseError.getMessage());
                    }
                });

        // Nested path as with the promo text: the prefix sits at TrackerPerfix/text/text, and only
        // a string value replaces the empty default.
        firebaseRef
                .child("TrackerPerfix/text")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.child("text").getValue() != null)
                            if (snapshot.child("text").getValue() instanceof String) {
                                trackerPrefix = (String) snapshot.child("text").getValue();
                            }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("HomeActivity", "onCancelled: " + databaseError.getMessage());
                    }
                });
        // All seven listed fields must be present with the given types, or none of the values are
        // taken. The three policy and review strings are persisted to preferences, while the ids
        // and the gallery flag stay in memory.
        firebaseRef.child("HomePage/Featured")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.child("collection").getValue() != null
                                && snapshot.child("collection").getValue() instanceof String
                                && snapshot.child("galleryproduct").getValue() != null
                                && snapshot.child("galleryproduct").getValue() instanceof String
                                && snapshot.child("returnpolicyText").getValue() != null
                                && snapshot.child("returnpolicyText").getValue() instanceof String
                                && snapshot.child("returnpolicynumber").getValue() != null
                                && snapshot.child("returnpolicynumber").getValue() instanceof String
                                && snapshot.child("reviewsurl").getValue() != null
                                && snapshot.child("reviewsurl").getValue() instanceof String
                                && snapshot.child("reviewsproduct").getValue() != null
                                && snapshot.child("reviewsproduct").getValue() instanceof String
                                && snapshot.child("reviewsgalleryvisible").getValue() != null
                                && snapshot.child("reviewsgalleryvisible").getValue() instanceof Boolean) {
                            String returnPolicyText = (String) snapshot.child("returnpolicyText")
                                    .getValue();
                            String returnPolicyNumber = (String) snapshot.child("returnpolicynumber")
                                    .getValue();
                            String reviewsUrl = (String) snapshot.child("reviewsurl").getValue();
                            prefs.edit().putString("returnpolicyText", returnPolicyText).apply();
                            prefs.edit().putString("returnpolicynumber", returnPolicyNumber).apply();
                            prefs.edit().putString("reviewsurl", reviewsUrl).apply();
                            featuredCollection = (String) snapshot.child("collection").getValue();
                            // collection2 is not among the checked fields, so
                            // featuredCollectionTwo is null when that child is absent.
                            featuredCollectionTwo = (String) snapshot.child("collection2").getValue();
                            reviewsProductId = (String) snapshot.child("reviewsproduct").getValue();
                            galleryProductId = (String) snapshot.child("galleryproduct").getValue();
                            galleryVisible = (Boolean) snapshot.child("reviewsgalleryvisible").getValue();
                            // Unboxing a missing or non-boolean livechatactive throws, and the
                            // catch then leaves live chat on.
                            try {
                                liveChatActive = (Boolean) snapshot.child("livechatactive").getValue();
                            } catch (Exception e) {
                                liveChatActive = true;
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("HomeActivity", "onCancelled: " + databaseError.getMessage());
                    }
                });
        // The limit is read at FreeShippingLimit/freeshipping/freeshipping. It is stored only when
        // it is a Long above 100; for example 250 is saved and 80 is ignored. toIntExact throws
        // for values outside the int range, and that case is ignored as well.
        firebaseRef.child("FreeShippingLimit/freeshipping")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.child("freeshipping").getValue() != null
                                && snapshot.child("freeshipping").getValue() instanceof Long) {
                            try {
                                if (Math.toIntExact((Long) snapshot.child("freeshipping")
                                        .getValue()) > 100)
                                    prefs
                                            .edit()
                                            .putInt("FreeShippingLimit",
                                                    Math.toIntExact(
                                                            (Long) snapshot.child(
                                                                            "freeshipping")
                                                                    .getValue()))
                                            .apply();
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("HomeActivity", "onCancelled: " + databaseError.getMessage());
                    }
                });
        // Reads the bulk-discount settings at BulkDiscount/BulkDiscount. They are persisted only
        // after the five type checks and the four range checks below all pass.
        firebaseRef.child("BulkDiscount/BulkDiscount")
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    public void onDataChange(@NonNull DataSnapshot snapshot) {
                        if (snapshot.child("text").getValue() instanceof String
                                && snapshot.child("visibilityLimit").getValue() instanceof Long
                                && snapshot.child("start").getValue() instanceof Long
                                && snapshot.child("word").getValue() instanceof String
                                && snapshot.child("visible").getValue() instanceof Boolean) {
                            String bulkDiscountText = (String) snapshot.child("text").getValue();
                            String bulkDiscountWord = (String) snapshot.child("word").getValue();
                            boolean bulkDiscountVisible =
                                    (Boolean) snapshot.child("visible").getValue();
                            int visibilityLimit =
                                    Math.toIntExact((Long) snapshot.child("visibilityLimit").getValue());
                            int bulkDiscountStart =
                                    Math.toIntExact((Long) snapshot.child("start").getValue());
                            Log.e(
                                    "BulkDiscount",
                                    bulkDiscountText
                                            + "    "
                                            + visibilityLimit
                                            + "  "
                                            + bulkDiscountVisible);
                            // Guards against placeholder data. Example: text of 25 characters,
                            // limit 3, a word of 4 letters and a start of 500 is saved, while a
                            // start of 300 rejects the whole set and keeps the old preferences.
                            if (bulkDiscountText.length() > 10
                                    && visibilityLimit > 1
                                    && bulkDiscountWord.length() > 1
                                    && bulkDiscountStart > 300) {
                                prefs
                                        .edit()
                                        .putInt("bulkDiscount_visibilityLimit",
                                                visibilityLimit)
                                        .apply();
                                prefs
                                        .edit()
                                        .putString("bulkDiscount_text", bulkDiscountText)
                                        .apply();
                                prefs
                                        .edit()
                                        .putBoolean("bulkDiscount_visible",
                                                bulkDiscountVisible)
                                        .apply();
                                prefs
                                        .edit()
                                        .putInt("bulkDiscount_start", bulkDiscountStart)
                                        .apply();
                                prefs
                                        .edit()
                                        .putString("bulkDiscount_word", bulkDiscountWord)
                                        .apply();
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                        Log.e("HomeActivity", "onCancelled: " + databaseError.getMessage());
                    }
                });
    }

    /**
     * Formats a duration as h:mm:ss, dropping the hour and minute parts when they are zero.
     * Example: 3,725,000 ms gives 3725 s, that is 1 h 2 min 5 s, shown as "1:02:05"; 65,000 ms
     * gives "1:05"; 9,000 ms gives "09". Hours are not wrapped at 24.
     */
    final String formatTime(long millis) {
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long mins = (totalSeconds / 60) % 60;
        if (mins > 60) mins -= 60;
        long secs = totalSeconds % 60;
        String ssecs = Long.toString(secs);
        String sminutes = Long.toString(mins);
        // Pads a single digit with a leading zero, so seconds and minutes always show two
        // characters in the full form.
        ssecs = (ssecs.length() >= 2) ? ssecs.substring(0, 2) : "0" + ssecs;
        sminutes = (sminutes.length() >= 2) ? sminutes.substring(0, 2) : "0" + sminutes;
        String stringSecs = hours + ":" + sminutes + ":" + ssecs;
        // Without hours, the minutes are printed unpadded. With zero minutes as well, only the
        // padded seconds remain.
        if (hours == 0) {
            stringSecs = (mins != 0) ? mins + ":" + ssecs : ssecs + "";
        }
        return stringSecs;
    }

    /**
     * Schedules the chat worker only when remote config allows chat notifications and the user has
     * opened the chat before; otherwise the method does nothing.
     */
    @SuppressLint("WrongConstant")
    private void scheduleCrispWork() {
        if (!allowCrispNotifications) return;
        if (crispOpenedBefore) {
            WorkManager workManager = WorkManager.getInstance(getApplicationContext());
            Constraints workConstraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build();
            // Runs CrispWorker every 50 minutes, and only while a network connection is available.
            PeriodicWorkRequest uploadWorkRequest = new PeriodicWorkRequest.Builder(
                    CrispWorker.class, 50, TimeUnit.MINUTES)
                    .addTag("Crisp").build();
            // KEEP leaves an existing "Crisp" schedule untouched. Repeated calls from every
            // onPause therefore do not restart the 50-minute period.
            workManager.enqueueUniquePeriodicWork("Crisp", ExistingPeriodicWorkPolicy.KEEP, uploadWorkRequest);
        }
    }

    /**
     * Registers the receiver of home data. The field is static, so one listener serves every
     * instance and stays set until it is replaced.
     */
    public static void setHomeListener(HomeListener listener) {
        homeListener = listener;
    }

    /**
     * Null until setHomeListener is called. The flash-sale callback calls it inside a try block
     * that swallows exceptions, so a call made while it is null is dropped.
     */
    static HomeListener homeListener;

    /**
     * Callbacks through which this activity hands loaded home-screen content to its listener. In
     * this file only the flash-sale callbacks are invoked: each matching sale first reports its
     * id, then the full list gathered so far.
     */
    public interface HomeListener {
        void onBannersLoaded(List<BannerModel> bannerList);

        void onFlashSalesLoaded(List<FlashSaleModel> flashSales);

        void onFlashSaleSelected(String flashSaleId);

        void onTitleLoaded(String title);

        void onHomeItemsLoaded(ArrayList<HomeFirebaseModel> items);

        void onFeaturedCollectionsLoaded(String firstCollectionId, String secondCollectionId);

        void onTopProductsLoaded(ArrayList<ProductDiscreteModel> topProducts);

        void onCircleFabricsLoaded(ArrayList<ProductDiscreteModel> circleFabrics);

        void onTextBannersLoaded(ArrayList<TextBannerModel> textBannersList);

        void onCircleClothesLoaded(ArrayList<ProductDiscreteModel> circleClothes);
    }

    /**
     * Signs the customer in again from the saved token. Without a token nothing happens. The
     * stored email and password are passed along to the callback and may be null.
     */
    public void reloginWithToken() {
        String password = prefs.getString("password", null);
        String token = prefs.getString("token", null);
        String user = prefs.getString("email", null);
        if (token != null) {
            Log.e("getEmailUsingToken", "OldTokenNonNull");
            ApiClient.getCustomerByToken(token).subscribe(new TokenLoginCallback(
                    this, user, password));
        }
    }

    /**
     * Hands off to the shared repository to load the collections. HomeCollectionsCallback receives
     * this activity and carries on from there. It is reached from the background thread started in
     * loadPaginationHome.
     */
    public void displayHomePage() {
        Log.e("displayHomePage", "displayHomePage");
        ShopRepository.getInstance().loadCollections(new HomeCollectionsCallback(this));
    }

    /**
     * Home items gathered by loadPaginationHome. Its size is polled by the waiting thread to
     * decide when the home page can be shown.
     */
    ArrayList<HomeFirebaseModel> homeItems = new ArrayList<>();

    /**
     * From the isRandomSort setting. true makes loadPaginationHome read the items in the
     * snapshot's own order instead of ordering by rvIndex.
     */
    boolean randomSort = false;

    /**
     * Lists filled by the HomeDiscreteRV, CircleDiscreteFabrics, CircleDiscreteClothes and
     * TextBanners reads in setupFirebaseListeners. They keep growing in callback order.
     */
    ArrayList<ProductDiscreteModel> topProducts = new ArrayList<>();
    ArrayList<ProductDiscreteModel> circleFabrics = new ArrayList<>();
    ArrayList<ProductDiscreteModel> circleClothes = new ArrayList<>();
    ArrayList<TextBannerModel> textBanners = new ArrayList<>();

    /**
     * Reads HomePage/PaginationHome. The children incrementNumber and isRandomSort are settings,
     * and every other child is one home item. After choosing how to read the items, it starts a
     * thread that waits for the first item and then calls displayHomePage.
     */
    void loadPaginationHome(DataSnapshot dataSnapshot) {
        dataSnapshot.child("PaginationHome").getRef().addListenerForSingleValueEvent(new ValueEventListener() {
            public void onCancelled(DatabaseError databaseError) {
            }

            public void onDataChange(DataSnapshot pagSnapshot) {
                for (DataSnapshot pag : pagSnapshot.getChildren()) {
                    // The keys are compared one by one, so the settings can appear in any position
                    // among the children.
                    if (pag.getRef().getKey().equals("incrementNumber"))
                        paginationIncrement = pag.getValue(Long.class);
                    if (pag.getRef().getKey().equals("isRandomSort")) {
                        randomSort = pag.getValue(Boolean.class);
                        Log.e("HomeActivity", "FirestData IsWhatRandom : " + pag.getValue(Boolean.class));
                    }
                }
                // Restores the default page size of 4 when the incrementNumber read produced null.
                if (paginationIncrement == null) paginationIncrement = 4L;
                // Unordered path: each child is re-read through its own reference. The two
                // settings keys are skipped when their callbacks return.
                if (randomSort) {
                    for (DataSnapshot pag : pagSnapshot.getChildren()) {
                        pag.getRef().addListenerForSingleValueEvent(new ValueEventListener() {
                            public void onCancelled(DatabaseError databaseError) {
                            }

                            public void onDataChange(DataSnapshot snapshot2) {
                                if (!snapshot2.getKey().equals("incrementNumber")
                                        && !snapshot2.getKey().equals("isRandomSort")) {
                                    final HomeFirebaseModel item = snapshot2
                                            .getValue(HomeFirebaseModel.class);
                                    if (item.getViewType().equals("collection"))
                                        item.setId(("gid://shopify/Collection/" +
                                                item.getId()).trim());
                                    else if (item.getViewType().equals("banner") && item
                                            .isHasSubCateg())
                                        item.setPath(snapshot2.getRef().getPath().toString());
                                    homeItems.add(item);

                                    // Preloads the item image into Glide's cache. The second
                                    // diskCacheStrategy call replaces the first, so AUTOMATIC is
                                    // the strategy in effect.
                                    Glide.with(
                                                            getApplicationContext())
                                                    .load(item.getImage())
                                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                            .preload();

                                }
                            }
                        });
                    }
                } else {
                    // Ordered path: the children are fetched sorted by rvIndex and then re-read
                    // one by one. Since each re-read is asynchronous, homeItems grows in the order
                    // the callbacks complete.
                    dataSnapshot
                            .child("PaginationHome")
                            .getRef()
                            .orderByChild("rvIndex")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                public void onCancelled(
                                        DatabaseError databaseError) {
                                }

                                public void onDataChange(
                                        DataSnapshot snapshot) {
                                    for (DataSnapshot snapshot2 :
                                        snapshot.getChildren()) {
                                        snapshot2.getRef()
                                                .orderByChild("rvIndex")
                                                .addListenerForSingleValueEvent(new ValueEventListener() {
                                                    @Override
                                                    public void onCancelled(
                                                            @NonNull DatabaseError databaseError) {

                                                    }

                                                    public void onDataChange(
                                                            DataSnapshot snapshot3) {
                                                        // The settings keys come back in this query too and
                                                        // are skipped, so only real items are mapped and
                                                        // added.
                                                        if (!snapshot3.getKey().equals("incrementNumber")
                                                                && !snapshot3.getKey().equals("isRandomSort")) {
                                                            final HomeFirebaseModel item = snapshot3
                                                                    .getValue(HomeFirebaseModel.class);
                                                            if (item.getViewType().equals("collection"))
                                                                item.setId(("gid://shopify/Collection/" +
                                                                        item.getId()).trim());
                                                            else if (item.getViewType().equals("banner") && item
                                                                    .isHasSubCateg())
                                                                item.setPath(snapshot3.getRef().getPath().toString());
                                                            homeItems.add(item);

                                                            Glide.with(
                                                                                    getApplicationContext())
                                                                            .load(item.getImage())
                                                                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                                            .preload();
                                                        }
                                                    }
                                                });
                                    }
                                }
                            });
                }
                // Waits until the first home item has arrived
                new Thread(
                        new Runnable() {
                            // Runs on its own thread and yields in a loop until a callback has
                            // added an item, then calls displayHomePage from that thread. If
                            // PaginationHome has no item children, it keeps yielding and
                            // displayHomePage is not called.
                            public void run() {
                                while (homeItems.size() <= 0) Thread.yield();
                                displayHomePage();
                            }
                        })
                        .start();
            }
        });
    }

    /**
     * Lets the hosted fragments reach the navigation bar, for example to switch tabs or read the
     * badges.
     */
    public BottomNavigationView getBottomNavigation() {
        return bottomNavigation;
    }

    /**
     * Starts a countdown that updates couponTimeView once a second.
     */
    public void startCouponTimer(int hours, TextView couponTimeView) {
        // The length is computed in int milliseconds. Example: a 6-hour coupon gives 6 × 60 × 60 ×
        // 1000 = 21,600,000 ms.
        HomeCouponCountDownTimer couponTimer = new HomeCouponCountDownTimer(this, hours * 60 * 60 * 1000, 1000, couponTimeView);
        couponTimer.start();
    }

    /**
     * Codes already shown on this device. The list is reloaded from the savedCouponsArray JSON in
     * each showCartCoupon call and written back whenever a new code is shown.
     */
    private List<String> shownCouponCodes = new ArrayList<>();
    /**
     * Makes sure the delayed reveal and the text animation are scheduled only once per activity
     * instance.
     */
    private boolean couponHandlerStarted;
    /**
     * Day of year and hour of the last coupon shown. showCartCoupon loads them from preferences to
     * rate-limit how often coupons appear.
     */
    int lastCouponDay = 0;
    int lastCouponHour = 0;

    /**
     * Shows one cart coupon that has not been shown before, picked at random, at most about once
     * per six-hour window. It records the code and the time, fills the coupon views, reveals the
     * box after a delay and makes a click copy the code.
     */
    public void showCartCoupon() {
        // Shuffling first makes the loop below pick a random eligible coupon rather than always
        // the first one stored.
        Collections.shuffle(cartCoupons);
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        // The default of yesterday makes the first call on a fresh install pass the check below.
        lastCouponDay = prefs.getInt("lastDayCartCouponShowed", dayOfYear - 1);
        lastCouponHour = prefs.getInt("lastHourCartCouponShowed", 0);
        // Example: a coupon shown on day 120 at hour 10 blocks calls until hour 16 of that day,
        // and hour 17 shows a new one. Any other day passes. With a last hour of 18 or later, the
        // rest of that day stays blocked.
        if (lastCouponDay == dayOfYear && hour <= (lastCouponHour + 6)) return;
        // A missing or unreadable JSON list starts the list of shown codes over as empty.
        if (prefs.getString("savedCouponsArray", null) == null)
            shownCouponCodes = new ArrayList<>();
        else try {
            shownCouponCodes = new Gson().fromJson(
                    prefs.getString("savedCouponsArray", null),
                    new TypeToken<List<String>>() {
                    }.getType());
        } catch (Exception e) {
            shownCouponCodes = new ArrayList<>();
        }
        // Takes the first coupon that is valid and whose code has not been shown yet. If every
        // coupon has been seen or is invalid, nothing changes.
        for (int i = 0; i < cartCoupons.size(); i++) {
            String time = cartCoupons.get(i).getTime();
            if (!shownCouponCodes.contains(cartCoupons.get(i).getCode())
                    && cartCoupons.get(i).isValid()) {
                // The coupon's time field is parsed as a whole number of hours for the countdown.
                startCouponTimer(Integer.valueOf(time), couponTimeView);
                shownCouponCodes.add(cartCoupons.get(i).getCode());
                // The code, the day and the hour are saved right away, so the coupon is not
                // repeated and the six-hour limit counts from now.
                prefs
                        .edit()
                        .putString("savedCouponsArray",
                                new Gson().toJson(shownCouponCodes))
                        .apply();
                prefs.edit().putInt("lastDayCartCouponShowed", dayOfYear).apply();
                prefs.edit().putInt("lastHourCartCouponShowed", hour).apply();
                couponCodeView.setText(cartCoupons.get(i).getCode());
                couponText.setText(cartCoupons.get(i).getTitle());
                couponTitle = cartCoupons.get(i).getTitle();
                couponCode = cartCoupons.get(i).getCode();
                // The box appears 3 s after the first pick and its text animation starts at 5 s.
                // Exceptions are swallowed in case the views are gone by then.
                if (!couponHandlerStarted) {
                    couponHandlerStarted = true;
                    new Handler()
                            .postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            try {
                                                couponVisible = true;
                                                cartCouponItem.setVisibility(View.VISIBLE);
                                                cartCouponItem.startAnimation(
                                                        couponBoxAnimation);
                                            } catch (Exception e) {
                                            }
                                        }
                                    },
                                    3000);
                    new Handler()
                            .postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                couponText.startAnimation(
                                                        couponTextAnimation);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }, 5000);
                }
                // The code is captured in a final local because the click listener runs later and
                // cannot read the loop index.
                final String code = cartCoupons.get(i).getCode();
                cartCouponItem.setOnClickListener(
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                // Copies the code to the clipboard, confirms it with a toast, then
                                // hides both the box and its layout.
                                ClipboardManager clipboard = (ClipboardManager) getSystemService(
                                        Context.CLIPBOARD_SERVICE);
                                ClipData clip = ClipData.newPlainText("winedCoupon", code);
                                clipboard.setPrimaryClip(clip);
                                Toast.makeText(
                                                getApplicationContext(),
                                                getResources()
                                                        .getString(
                                                                R.string
                                                                        .coupon_code_copied_successfully),
                                                Toast.LENGTH_SHORT)
                                        .show();
                                cartCouponItem.setVisibility(View.GONE);
                                cartCouponItemLayout.setVisibility(View.GONE);
                            }
                        });
                // Stops after the first coupon shown, so each call shows at most one.
                return;
            }
        }
    }

    /**
     * Opens the product that owns a variant id taken from a link. The whole URL is only used in
     * crash reports. Errors and empty responses are dropped without any message to the user.
     */
    void goToProductFromDeepLink(String variantId, String deepResult) {
        Log.e("TestingFBDeep goToProductFromFB:", variantId);
        // The observable emits a prepared Storefront query, which the onNext callback below runs
        // with enqueue.
        ApiClient.getProductByVariant(variantId).subscribe(new Observer<QueryGraphCall>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable disposable) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onNext(@Nullable QueryGraphCall response) {
                        if (response != null) {
                            response.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                                @Override
                                public void onResponse(@NonNull GraphResponse<Storefront.QueryRoot> result) {
                                    // Continues only for a response without errors whose products
                                    // and edges are present.
                                    if (!result.hasErrors() && result.data() != null) {
                                        if (result.data().getProducts() != null
                                                && result.data().getProducts().getEdges() != null) {
                                            try {
                                                // Takes the first product edge. An empty result
                                                // throws IndexOutOfBoundsException, which is handled
                                                // below.
                                                Storefront.Product product =
                                                        result.data().getProducts().getEdges().get(0).getNode();
                                                String id = new ProductModel(product).getID().toString();
                                                // The Graph callback does not run on the main
                                                // thread, so the activity start is posted to the UI
                                                // thread.
                                                runOnUiThread(() -> openProductDetails(id));
                                            } catch (IndexOutOfBoundsException e) {
                                                // Records the variant id and the URL as Crashlytics
                                                // keys and a log line, so links that resolve to no
                                                // product can be traced.
                                                FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                                                crashlytics.setCustomKey("goToProductFromFB2_VariantId", variantId);
                                                crashlytics.setCustomKey("goToProductFromFB2_URL", deepResult);
                                                crashlytics.log("goToProductFromFB2_URL " + deepResult + " - - " + "goToProductFromFB_VariantId " + variantId);
                                                crashlytics.recordException(e);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(@NonNull GraphError exception) {

                                }

                                // Ids of five characters or fewer are ignored, and no screen opens
                                // for them.
                                private void openProductDetails(String id) {
                                    if (id != null
                                            && id.length() > 5) {
                                        Intent intent =
                                                new Intent(getApplicationContext(),
                                                        ProductDetailsActivity.class);
                                        intent.putExtra("productId", id);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }
                }
        );
    }

    /**
     * Defers scheduling by one second after onPause. scheduleCrispWork exits early unless both
     * chat flags allow it.
     */
    void scheduleCrispWorkDelayed() {
        new Handler().postDelayed(() -> scheduleCrispWork(), 1000);
    }

    /**
     * Shows the rating prompt 7 s from now. Yes opens the store listing and, 7.5 s later, a
     * thank-you dialog whose button copies the coupon code THX25. No only dismisses the prompt.
     */
    void showRateDialog() {
        try {
            new Handler().postDelayed(
                    new Runnable() {
                        public void run() {
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(HomeActivity.this, R.style.AlertDialogStyle);
                            builder.setMessage(getString(R.string.rateus));
                            builder.setCancelable(false);
                            builder.setNegativeButton(
                                    getString(R.string.rateno), (dialog, id) -> dialog.dismiss());
                            builder.setPositiveButton(
                                    getString(R.string.rateyes),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog, int id) {
                                            // Tries the market scheme first. If no app can handle
                                            // it, the ActivityNotFoundException falls back to the
                                            // web listing.
                                            Intent intent = new Intent(
                                                    Intent.ACTION_VIEW,
                                                    Uri.parse
                                                            (
                                                                    "market://details?id=com.example.shop"));

                                            try {
                                                startActivity(intent);
                                            } catch (android.content.ActivityNotFoundException exception) {
                                                startActivity(new Intent(Intent.ACTION_VIEW,
                                                        Uri.parse(
                                                                "http://play.google.com"
                                                                        + "/store"
                                                                        + "/apps"
                                                                        + "/details?id"
                                                                        + "=com.example"
                                                                        + ".shop")));
                                            }
                                            try {
                                                new Handler()
                                                        .postDelayed(
                                                                new Runnable() {
                                                                    public void run() {
                                                                        AlertDialog.Builder
                                                                                builder =
                                                                                new AlertDialog.Builder(HomeActivity.this, R.style.AlertDialogStyle);

                                                                        builder
                                                                                .setMessage(
                                                                                        "شكراً علي تقييمك لـ "
                                                                                                + "فابريكا"
                                                                                                + " "
                                                                                                + "\uD83D"
                                                                                                + "\uDE0D"
                                                                                                + " \n "
                                                                                                + "استخدمي الكوبون THX25 \n واحصلي علي خصم \u06f2\u0665 ج"
                                                                                                + "نيه \uD83D\uDC9D");
                                                                        builder.setCancelable(false);

                                                                        builder
                                                                                .setPositiveButton(
                                                                                        "نسخ الكوبون",
                                                                                        (dialog, id) -> {
                                                                                            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                                                                                            ClipData clip = ClipData.newPlainText("Fabrika Coupon", "THX25");
                                                                                            clipboard.setPrimaryClip(clip);
                                                                                            Toast.makeText(HomeActivity.this, "تم نسخ الكوبون بنجاح", Toast.LENGTH_SHORT).show();
                                                                                        });
                                                                        AlertDialog
                                                                                dialog =
                                                                                builder.create();

                                                                        // show() may throw once the activity is finishing,
                                                                        // and that failure is swallowed. The getButton call
                                                                        // below then has no button to style.
                                                                        try {
                                                                            dialog.show();
                                                                        } catch (Exception e) {
                                                                        }
                                                                        dialog
                                                                                .getButton(DialogInterface.BUTTON_POSITIVE)
                                                                                .setBackgroundResource(
                                                                                        R.drawable
                                                                                                .button_background);
                                                                    }
                                                                },
                                                                7500);
                                            } catch (NullPointerException e) {
                                            }
                                        }
                                    });
                            // Not cancelable, so one of the two buttons must be chosen to close
                            // it.
                            AlertDialog rateDialog = builder.create();
                            try {
                                rateDialog.show();
                            } catch (Exception e) {
                            }
                            // The buttons exist only after show(), which is why they are styled
                            // after that call.
                            Button button =
                                    rateDialog.getButton(Dialog.BUTTON_POSITIVE);
                            button.setBackgroundResource(
                                    R.drawable.button_background);
                            Button button2 =
                                    rateDialog.getButton(Dialog.BUTTON_NEGATIVE);
                            button2.setTextColor(Color.GRAY);
                        }
                    },
                    7000);
        } catch (NullPointerException exception) {
        }
    }

    /**
     * Maps each tab to its fragment and shows it with the fragment's class name as tag. An unknown
     * item still returns true but changes nothing.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Fragment fragment;
        Class fragmentClass;
        if (item.getItemId() == R.id.home_navigation) {
            // While the team pass is locked, every home-tab tap counts toward the admin dialog and
            // schedules its check two seconds later.
            if (!teamPassUnlocked) {
                adminTapCount++;
                new Handler().postDelayed(this::showAdminPasswordDialog, 2000);
            }
            fragment = new HomeFragment();
            fragmentClass = HomeFragment.class;
        } else if (item.getItemId() == R.id.categories_navigation) {
            fragment = new CategoriesFragment();
            fragmentClass = CategoriesFragment.class;
        } else if (item.getItemId() == R.id.cart_navigation) {
            fragment = new CartFragment();
            fragmentClass = CartFragment.class;
        } else if (item.getItemId() == R.id.account_navigation) {
            fragment = new AccountFragment();
            fragmentClass = AccountFragment.class;
        } else return true;

        // A new fragment is built on every selection, but showFragment adds it only the first time
        // its tag is seen.
        showFragment(fragment, fragmentClass.getName(), item);
        return true;
    }

    /**
     * Forwards activity results to every fragment attached here, so a fragment that started an
     * activity receives the result even if it did not launch it through its own API.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager fm = getSupportFragmentManager();
        for (Fragment frag : fm.getFragments()) frag.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On any other tab, back returns to the home tab, menu item 0. On the home tab, a second press
     * within two seconds performs the default back action, which closes the activity.
     */
    @Override
    public void onBackPressed() {
        if (bottomNavigation.getSelectedItemId() != R.id.home_navigation) {
            showFragment(
                    new HomeFragment(),
                    HomeFragment.class.getName(),
                    bottomNavigation.getMenu().getItem(0));
        } else {
            if (backPressedOnce) super.onBackPressed();
            backPressedOnce = true;
            Toast.makeText(this, getString(R.string.back_again), Toast.LENGTH_SHORT).show();
            // Clears the flag after two seconds, so a later single press shows the hint again
            // instead of leaving.
            new Handler().postDelayed(this::resetBackPressed, 2000);
        }
    }

    /**
     * Sets up the screen in order: views, the Facebook SDK, deep links, preferences, the chat
     * token, the rate prompt, the payment result, the first tab, the database reads, relogin,
     * launch extras and remote config. initViews must come first, because the later steps use
     * bottomNavigation and the coupon views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.prepareActivity(this);
        setContentView(R.layout.activity_home);
        initViews();
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.fullyInitialize();
        Intent intent = getIntent();
        String action = intent.getAction();
        Uri data = intent.getData();
        // Example: a link ending "...?variant=12345678&x=1" gives "12345678", the text after
        // "variant=" up to the first '&'. Only ids longer than six characters open a product.
        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            if (data.toString().contains("variant=")) {
                String variantId = data.toString()
                        .substring(
                                data.toString().indexOf("variant=") + 8)
                        .split("&")[0];
                if (variantId != null
                        && variantId.length() > 6) goToProductFromDeepLink(variantId, data.toString());
            }
        }
        flashSales = new ArrayList<>();
        firebaseRef = FirebaseDatabase.getInstance().getReference();
        // All preferences of this activity live in one private file named after the package plus a
        // fixed suffix. Other classes must use the same name to share these keys.
        prefs = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);
        // Chooses the saved chat token or a new random one, and writes it back at once. The next
        // launch then finds it saved and keeps the same token.
        crispTokenId = prefs.getString(
                "crispTokenId",
                ApiClient.generateRandomString(12));
        crispLastMessage = prefs
                .getString("crispLastMessage", "");
        Crisp.setTokenID(crispTokenId);
        Log.e("6MARCH", "onCreate");
        prefs.edit().putString("crispTokenId", crispTokenId).apply();
        // secondLaunch reads false on the first launch only, because the flag is written true
        // right after.
        secondLaunch = prefs.getBoolean("secoundTime", false);
        justInstalled = prefs.getBoolean("justInstalled", false);
        crispOpenedBefore = prefs.getBoolean("crispOpenedBefore", false);
        // Marks whether the one-time cart-id migration in onResume has already run. It defaults to
        // true, so it runs once on a fresh read.
        firstUseAfterUpdate = prefs.getBoolean("firstUseAfterOctoberUpdate", true);
        if (!secondLaunch) {
            try {
                prefs.edit().putBoolean("secoundTime", true).apply();
            } catch (Exception ignored) {
            }
        }
        try {
            AppEventsLogger logger =
                    AppEventsLogger.newLogger(getApplicationContext());
            logger.logEvent("fb_mobile_activate_app");

        } catch (Exception ignored) {
        }
        // A device that already holds the team pass is asked again for storage access at launch if
        // it is still missing.
        hasTeamPass = prefs.getBoolean("TeamPass", false);
        if (hasTeamPass) if (!hasStoragePermission())
            ActivityCompat.requestPermissions(this, storagePermissions, 10);
        // Set elsewhere when an order is registered. It makes the payment result below show its
        // dialog only once.
        orderDialogPending = prefs.getBoolean("orderRegisterdShowDialog", false);
        rateDialogShown = prefs.getBoolean(
                "isRateDialogShowed",
                false);
        // The first launch stores a timestamp in seconds. On a launch more than 86,400 s, one day,
        // later, the prompt appears with probability one in three, because nextInt(3) + 1 is 1, 2
        // or 3 and only 2 shows it. The flag is then saved either way.
        if (!rateDialogShown) {
            long currentSeconds = System.currentTimeMillis() / 1000;
            long savedSeconds = prefs.getLong("seconds", 0);
            if (savedSeconds == 0) {
                prefs
                        .edit()
                        .putLong("seconds", currentSeconds)
                        .apply();
            } else if (currentSeconds - savedSeconds > 86400) {
                Random rand = new Random();
                int awardLike = rand.nextInt(3) + 1;
                if (awardLike == 2) showRateDialog();
                prefs
                        .edit()
                        .putBoolean("isRateDialogShowed", true)
                        .apply();
            }
        }
        // These lists are created fresh on each onCreate before the database callbacks that fill
        // them can fire.
        banners = new ArrayList<>();
        collections = new ArrayList<>();
        collectionsSecond = new ArrayList<>();
        collectionsThird = new ArrayList<>();
        topBanners = new ArrayList<>();
        homeBanners = new ArrayList<>();
        promoBanners = new ArrayList<>();
        chipBanners = new ArrayList<>();
        cartItems = new ArrayList<>();
        // Payment results arrive as the from_payment extra. They are handled only when the
        // pending-order flag is set, and that flag is cleared first so a recreated activity does
        // not show the dialog again.
        if (getIntent().getStringExtra("from_payment") != null) {
            if (orderDialogPending) {
                prefs.edit().putBoolean("orderRegisterdShowDialog", false).apply();
                if (getIntent().getStringExtra("from_payment").equals("newOrder")) {
                    String messageTitle;
                    int orderNumber = getIntent().getIntExtra("orderNumber", 0);
                    int orderPrice = getIntent().getIntExtra("orderPrice", 0);
                    String message =
                            "شكراً علي طلبك من فابريكا \u2665\uFE0F \n"
                                    + "تم تسجيل الطلب رقم " + orderNumber + "\n"
                                    + "بقيمة " + orderPrice + " جنيه بنجاح\uD83C\uDF39\n"
                                    + "سوف يصلك الطلب خلال 3 الي 5 ايام عمل\uD83C\uDF39";

                    // Removing the extra, clearing the cart and saving the empty list as JSON mean
                    // the finished order is not processed a second time.
                    getIntent().removeExtra("from_payment");
                    cartItems.clear();
                    prefs.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
                    AlertDialog.Builder registerNewOrder =
                            new AlertDialog.Builder(HomeActivity.this, R.style.AlertDialogStyle);
                    // The detailed message needs both the order number and the price to be
                    // non-zero; otherwise a generic thank-you is shown.
                    if (orderNumber != 0 && orderPrice != 0) {
                        messageTitle = message;
                    } else
                        messageTitle =
                                "شكراً لك علي طلبك من فابريكا \u2665\uFE0F\n"
                                        + "سوف تصلك رسالة SMS علي الرقم المسجل\n"
                                        + "يوم تسليم الطلب -  يمكنك متابعة الطلب من حسابي > طلباتي\n";
                    // The purchase event, with its price and the EGP currency, is logged only on
                    // devices without the team pass.
                    if (!hasTeamPass) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("value", orderPrice);
                        bundle.putString("currency", "EGP");
                        FirebaseAnalytics.getInstance(this)
                                .logEvent("purchase", bundle);
                    }
                    registerNewOrder.setMessage(messageTitle);
                    registerNewOrder.setPositiveButton("اغلاق", (dialog, id) -> dialog.dismiss());
                    registerNewOrder.setCancelable(false);
                    AlertDialog ordersDialog = registerNewOrder.create();
                    try {
                        ordersDialog.show();
                        ordersDialog
                                .getButton(DialogInterface.BUTTON_POSITIVE)
                                .setBackgroundResource(R.drawable.button_background);
                    } catch (Exception e) {
                    }
                    // Marks the account tab with a badge of 1, pointing to the new order.
                    accountBadge = bottomNavigation
                            .getOrCreateBadge(R.id.account_navigation);
                    accountBadge.setVisible(true);
                    accountBadge.setNumber(1);
                    accountBadge.setBackgroundColor(
                            ContextCompat.getColor(
                                    this, R.color.colorPrimary));
                    // Prevents onStop from arming the abandoned-cart reminder for the cart that
                    // was just cleared.
                    orderPlaced = true;
                    Calendar calendar = Calendar.getInstance();
                    prefs.edit().putInt("lastOrderDate", calendar.get(Calendar.DAY_OF_YEAR)).apply();
                } else if (getIntent().getStringExtra("from_payment").equals("falseOrder")) {
                    // A failed order only shows an alert. The cart and its preferences are left
                    // untouched.
                    AlertDialog.Builder alert = new AlertDialog.Builder(HomeActivity.this, R.style.AlertDialogStyle);
                    alert.setMessage("لم يتم تسجيل الطلب بنجاح! يرجي المحاولة مرة اخري");
                    alert.show();
                }
            }
        }
        // The first tab is shown before this activity becomes the selection listener, so this
        // initial display does not go through onNavigationItemSelected and counts no admin tap.
        showFragment(
                new HomeFragment(),
                HomeFragment.class.getName(),
                bottomNavigation.getMenu().getItem(0));
        bottomNavigation.setOnNavigationItemSelectedListener(this);
        bottomNavigation.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);
        // The database reads start after the views and the list fields are ready, because their
        // callbacks write into those fields.
        setupFirebaseListeners();
        reloginWithToken();

        if (getIntent().hasExtra("CollectionId")) {
            try {
                String collectionId = getIntent().getStringExtra("CollectionId");
                if (collectionId != null && collectionId.length() > 4) {
                    collectionId = ("gid://shopify/Collection/" + collectionId).trim();
                    Intent collection = new Intent(this
                            , CollectionProductsActivity.class);
                    collection.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    collection.putExtra("collectionId", collectionId);
                    startActivity(collection);
                }
            } catch (Exception ignored) {
            }
        } else if (getIntent().hasExtra("ProductId")) {
            try {
                String productId =
                        getIntent().getStringExtra("ProductId");
                if (productId != null
                        && productId.length() > 4) {
                    productId =
                            ("gid://shopify/Product/" + productId)
                                    .trim();
                    Intent product =
                            new Intent(this, ProductDetailsActivity.class);
                    product.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    product.putExtra("productId", productId);
                    startActivity(product);
                }
            } catch (Exception ignored) {
            }
        } else if (getIntent().hasExtra("Shake")) {
            // The Shake extra opens its activity directly, with no argument.
            startActivity(new Intent(this, ShakeActivity.class));
        }
        // Remote settings are fetched at most once an hour. On success they overwrite the static
        // display flags. On failure the current values stay, such as false for most flags and 5
        // for stockQtyLimit.
        FirebaseRemoteConfig remoteConfig =
                FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings remoteConfigSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(3600)
                        .build();
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings);
        remoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(HomeActivity.this, new OnCompleteListener<Boolean>() {
                    public void onComplete(@NonNull Task<Boolean> task) {
                        if (task.isSuccessful()) {
                            showEasyAddress = remoteConfig.getBoolean("showEasyAddress");
                            productAnimationType =
                                    remoteConfig.getString("ProductAnimation_Type");
                            productAnimationEnabled =
                                    remoteConfig.getBoolean("ProductAnimation_Enabled");
                            showHomeCoupon = remoteConfig.getBoolean("showHomeCoupon");
                            useFractionWithVariants = remoteConfig.getBoolean("useFractionWithVariants");
                            // The stock limit is fetched as a long and narrowed to an int.
                            stockQtyLimit = (int) remoteConfig.getLong("stockQtyLimit");
                            largerProductImage = remoteConfig.getBoolean("largerProductImage");
                            hideProductDiscountPerc = remoteConfig.getBoolean("hideProductDiscountPerc");
                            hideBeforePrice = remoteConfig.getBoolean("hideBeforePrice");
                            autoDetectCity = remoteConfig.getBoolean("autoDetectCity");
                            allowCrispNotifications = remoteConfig.getBoolean("allowCrispNotifications");
                        }
                    }
                });
    }

    /**
     * Handles links delivered to an instance that is already running, using the same variant
     * parsing and six-character minimum as onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        Uri data = intent.getData();

        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            if (data.toString().contains("variant=")) {
                String variantId = data.toString()
                        .substring(
                                data.toString().indexOf("variant=") + 8)
                        .split("&")[0];
                if (variantId != null
                        && variantId.length() > 6) goToProductFromDeepLink(variantId, data.toString());
            }
        }
    }

    /**
     * Cleared and persisted once the cart-id migration in onResume has run.
     */
    boolean firstUseAfterUpdate = true;

    /**
     * Reloads the cart from preferences and saves the chat state. It then queues the chat worker
     * check one second later.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // An absent cartProducts preference yields null here, which onStop checks for before
        // counting items.
        cartItems =
                new Gson().fromJson(prefs.getString("cartProducts", null),
                        new TypeToken<List<CartItemQuantity>>() {
                        }.getType());
        prefs
                .edit()
                .putBoolean("crispOpenedBefore", crispOpenedBefore)
                .apply();
        scheduleCrispWorkDelayed();
        prefs
                .edit()
                .putString("crispLastMessage", crispLastMessage)
                .apply();
    }

    /**
     * Passes the permission results to the superclass, which lets any fragments see them. The
     * activity does no handling of its own.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
    }

    /**
     * Rebuilds the cart list from preferences, runs the one-time id migration, refreshes
     * teamPassCode and the cart badge, and opens the chat when asked by the goToCrisp extra.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.prepareActivity(this);
        // With no saved cart the list starts empty. A parse failure anywhere in the try block
        // below also resets it to empty.
        if (prefs.getString("cartProducts", null) == null) cartItems = new ArrayList<>();
        else try {
            cartItems =
                    new Gson().fromJson(prefs.getString("cartProducts", null),
                            new TypeToken<List<CartItemQuantity>>() {
                            }.getType());
            // One-time migration. An id containing '=', the Base64 padding character, is treated
            // as Base64 and replaced in place by its decoded text. The list is then saved and read
            // back.
            if (firstUseAfterUpdate) {
                for (int i = 0; i < cartItems.size(); i++) {

                    Log.e("BEFORE PARSE PID=", cartItems.get(i).getProductID());
                    Log.e("BEFORE PARSE VID=", cartItems.get(i).getVariantId().toString());

                    if (cartItems.get(i).getProductID().contains("=")) {
                        Log.e(
                                "PARSING = ",
                                cartItems
                                        .get(i)
                                        .getProductID());
                        cartItems.get(i).setProductID(
                                new String(
                                        android.util.Base64.decode(
                                                cartItems
                                                        .get(i)
                                                        .getProductID(),
                                                android.util.Base64.DEFAULT)));
                    }
                    // Variant ids get the same decoding, and the decoded text is wrapped in a new
                    // ID.
                    if (cartItems.get(i).getVariantId().toString().contains("=")) {
                        cartItems.get(i).setVariantId(new ID(new String(android.util.Base64.decode(
                                cartItems
                                        .get(i)
                                        .getVariantId().toString(),
                                android.util.Base64.DEFAULT))));
                    }
                }
                prefs
                        .edit()
                        .putString("cartProducts", new Gson().toJson(cartItems))
                        .apply();
                cartItems =
                        new Gson().fromJson(
                                prefs.getString("cartProducts", null),
                                new TypeToken<List<CartItemQuantity>>() {
                                }.getType());

                // Persisting the flag stops the migration from running again on later resumes and
                // later launches.
                firstUseAfterUpdate = false;
                prefs.edit().putBoolean("firstUseAfterOctoberUpdate", firstUseAfterUpdate).apply();
            }
        } catch (Exception e) {
            cartItems = new ArrayList<>();
        }
        // The saved code is used when present. Otherwise the value from the database read, or
        // null, is kept.
        teamPassCode = prefs.getString("TeamPassCode", teamPassCode);
        // The badge shows the number of cart entries, for example 3 for three entries, and is
        // hidden when the cart is empty or null.
        int prevItemCount = cartItems != null ? cartItems.size() : 0;
        cartBadge = bottomNavigation.getOrCreateBadge(R.id.cart_navigation);
        if (prevItemCount >= 1) {
            cartBadge.setVisible(true);
            cartBadge.setNumber(prevItemCount);
            cartBadge.setBackgroundColor(
                    ContextCompat.getColor(
                            this, R.color.colorPrimary));
        } else cartBadge.setVisible(false);
        // Zero animation resources suppress the transition animation when returning to this
        // screen.
        overridePendingTransition(0, 0);

        // A notification extra can open the chat. The extra is removed first, so the next resume
        // does not open the chat again; the pending count is then reset and the home chat badge
        // refreshed.
        if (getIntent().getExtras() != null) {
            boolean action = getIntent().getExtras().getBoolean("goToCrisp", false);
            if (action) {
                getIntent().removeExtra("goToCrisp");
                Intent intent = new Intent(this, ChatActivity.class);
                startActivity(intent);
                crispPendingCount = 0;
                HomeFragment.updateChatBadge();
            }
        }
    }

    /**
     * Cancels any pending cart reminder, then arms a new one 45 minutes ahead when the cart holds
     * more than one entry and no order was placed. Example: stopping at 14:00 with 2 entries
     * schedules 14:45, while a single entry schedules nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        int notificationId = 45678;

        // The same request code and receiver produce a matching PendingIntent, so the cancel below
        // removes the alarm set by an earlier stop.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(),
                notificationId, new Intent(this, CartNotificationBroadcastReceiver.class),
                PendingIntent.FLAG_IMMUTABLE);

        alarmManager.cancel(pendingIntent);
        if (cartItems != null && !orderPlaced && cartItems.size() > 1) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());

            calendar.add(Calendar.MINUTE, 45);

            Intent myIntent = new Intent(getApplicationContext(), CartNotificationBroadcastReceiver.class);
            PendingIntent pendingIntent1 = PendingIntent.getBroadcast(getApplicationContext(),
                    notificationId, myIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarmManager2 = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            if (alarmManager2 != null) {
                // A one-shot RTC_WAKEUP alarm, so it can fire even while the device is asleep.
                alarmManager2.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent1);
            }
            // Subscribing to the CartAbandoned topic lets server messages target this device while
            // the reminder condition holds. Any other stop unsubscribes it.
            FirebaseMessaging.getInstance().subscribeToTopic("CartAbandoned");
        } else FirebaseMessaging.getInstance().unsubscribeFromTopic("CartAbandoned");
    }

    /**
     * Copied from the orderRegisterdShowDialog preference in onCreate. It must be true for the
     * payment-result dialog to appear.
     */
    private boolean orderDialogPending;

    private boolean isLoaded = false;

    /**
     * Keeps teamPassCode in step with the team password that the database holds; with none there,
     * no typed text matches it.
     */
    class TeamPassCodeListener implements ValueEventListener {
        @Override
        public void onDataChange(@NonNull DataSnapshot snapshot) {
            // A number or a map at that path is treated like a missing value and gives null.
            teamPassCode = snapshot.getValue() instanceof String ? (String) snapshot.getValue() : null;
        }

        @Override
        public void onCancelled(@NonNull DatabaseError databaseError) {
        }
    }
}
