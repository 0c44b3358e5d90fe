/*
 * Shows the products of one store collection in a grid, loaded page by page from the Storefront
 * API through ApiClient, with sort options, sub-collection chips, a flash sale row and a
 * time-limited coupon bar. onCreate reads the collection gid from the intent, builds the views and
 * requests the first page. ProductsFetchCallback and CollectionQueryCallback then write the
 * results back into this activity's package-visible fields: products, cursor, hasNextPage,
 * loading, fetchedCount and shownCount. Scrolling, sorting and chip changes reuse that same paging
 * state, so every reset must clear all of it together. Coupon state is shared with HomeActivity's
 * static lists: onPause stores a visible coupon and onStart restores its countdown.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.BannerAdapter;
import app.adapter.FlashSaleAdapter;
import app.adapter.ProductMockAdapter;
import app.categories.HomeFragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shop.ApiClient;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.BannerChips;
import com.elritro.onlinefabrics.models.Collection;
import com.elritro.onlinefabrics.models.CollectionCouponModel;
import com.elritro.onlinefabrics.models.FlashSaleModel;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.models.TimeLimitCouponRef;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.Storefront;

import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class CollectionProductsActivity extends AppCompatActivity implements ProductMockAdapter.OnProductClickListener, BannerAdapter.BannerClickListener {

    private RecyclerView bannersRecycler, productsRecycler;
    RecyclerView flashSaleRecycler;
    private ChipGroup chipGroup;
    private BannerAdapter bannerAdapter;
    ProductMockAdapter productsAdapter;
    /**
     * After onCreate this holds at most the one flash sale that matches this collection. The
     * adapter is bound to this same list object in initViews.
     */
    public List<FlashSaleModel> flashSales = new ArrayList<>();
    public FlashSaleAdapter flashSaleAdapter;
    /**
     * products is what the grid shows. unavailableProducts and fabricProducts collect products
     * held back by the stock rules in CollectionQueryCallback until the last page arrives.
     */
    ArrayList<ProductModel> products, unavailableProducts = new ArrayList<>(), fabricProducts = new ArrayList<>();

    /**
     * Every fetch, including paging, passes both the sort key and reverseSort, so later pages keep
     * the same order.
     */
    Storefront.ProductCollectionSortKeys sortKeys = Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT;

    boolean reverseSort = false;
    private Collection collection;
    /**
     * Span count that the Change View menu item cycles through 1, 2 and 3. It starts at 2 to match
     * the GridLayoutManager made in onCreate.
     */
    private int gridColumns = 2;
    /**
     * Minimum number of shown products one load round must fetch. CollectionQueryCallback keeps
     * requesting pages until fetchedCount reaches it or there are no more pages.
     */
    int pageSize = 6;
    /**
     * Number of products already handed to the adapter. It is passed to updateProducts as the
     * start of the newly added range.
     */
    int shownCount;
    /**
     * cursor is the cursor of the last product edge received, and it is null before the first
     * page. collectionId is the numeric tail of the collection gid, used to match chips, coupons
     * and flash sales.
     */
    String cursor, collectionId;
    private String handle;
    /**
     * selectedCollectionId is the full gid whose products are fetched and accepted.
     * defaultCollectionId keeps the gid from the intent, so that clearing every chip can return to
     * it.
     */
    String selectedCollectionId, defaultCollectionId;
    LinearLayout loadingView;
    /**
     * loading blocks overlapping page requests. hasNextPage comes from the page info of the latest
     * response.
     */
    boolean loading, hasNextPage = true;
    /**
     * Shown products fetched in the current load round, summed over chained pages. It is reset to
     * 0 before each new round.
     */
    int fetchedCount;
    RecyclerView.LayoutManager gridLayoutManager;
    int lastDayCouponShown = 0;
    int lastHourCouponShown = 0;
    private boolean couponShown;
    LinearLayout cartCouponLayout;
    private TextView couponTextView;
    String couponTitle;
    private TextView couponCodeView;
    private TextView couponTimeView;
    String couponCode;
    TranslateAnimation couponAnimation;
    private List<String> savedCouponCodes = new ArrayList<>();
    SharedPreferences prefs;
    /**
     * couponEndMillis is the wall-clock end time set when a countdown starts. CouponCountDownTimer
     * updates couponRemainingMillis on each tick, and onPause uses it to build a new stored coupon
     * entry.
     */
    long couponEndMillis = 0;
    long couponRemainingMillis = 0;

    /**
     * Binds the views and prepares the coupon bar, which starts hidden. The flash sale adapter is
     * bound to flashSales now, before onCreate fills that list.
     */
    private void initViews() {
        bannersRecycler = findViewById(R.id.rvCollectionBanners_CollectionProductsActivity);
        chipGroup = findViewById(R.id.banner_chips);
        productsRecycler = findViewById(R.id.rvCollectionProducts_CollectionProductsActivity);
        loadingView = findViewById(R.id.llLoadingCollectionProducts_CollectionProductsActivity);
        flashSaleRecycler = findViewById(R.id.collectionFlashSale);
        flashSaleAdapter = new FlashSaleAdapter(flashSaleRecycler, false);
        flashSaleAdapter.setFlashSales(flashSales);
        couponTextView = findViewById(R.id.couponText);
        couponCodeView = findViewById(R.id.couponCode);
        couponTimeView = findViewById(R.id.couponTime);
        cartCouponLayout = findViewById(R.id.cart_coupon_item_Collection);
        cartCouponLayout.setVisibility(View.GONE);
        // Slides the bar in from 200 pixels above its place, once, over 1.5 seconds. fillAfter
        // keeps the bar at the end position.
        couponAnimation = new TranslateAnimation(0, 0, -200, 0);
        couponAnimation.setDuration(1500);
        couponAnimation.setRepeatCount(0);
        couponAnimation.setFillAfter(true);

    }


    /**
     * Formats milliseconds as H:MM:SS, as M:SS below one hour or as SS below one minute; minutes
     * are unpadded when there are no hours. Example: 3,725,000 ms is 3725 s, which gives 1 hour, 2
     * minutes and 5 seconds, so 1:02:05. 125,000 ms gives 2:05, and 5,000 ms gives 05.
     */
    final String formatCountdown(long countdownInms) {
        long seconds = countdownInms / 1000;
        String timeString;
        long hours = seconds / 3600;
        long minutes = (seconds / 60) % 60;
        if (minutes > 60) minutes -= 60;
        seconds = seconds % 60;
        String secondsStr = Integer.toString((int) seconds);
        String paddedSeconds = secondsStr.length() >= 2 ? secondsStr.substring(0, 2) : '0' + secondsStr;
        String minutesStr = Long.toString(minutes);
        String paddedMinutes = minutesStr.length() >= 2 ? minutesStr.substring(0, 2) : '0' + minutesStr;

        timeString = "" + hours + ":" + paddedMinutes + ":" + paddedSeconds;


        if (hours == 0) {
            if (minutes != 0) timeString = "" + minutes + ":" + paddedSeconds;
            else timeString = "" + paddedSeconds + "";
        }
        return timeString;


    }

    /**
     * Reads the Firebase Realtime Database clock offset once. It then stores local time plus that
     * offset on each flash sale as its server timestamp and hands the list to the adapter again. A
     * cancelled read is ignored.
     */
    private void syncServerTime() {
        FirebaseDatabase.getInstance().getReference().child(".info/serverTimeOffset").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                long offset = (Long) dataSnapshot.getValue();
                long estimatedServerTime = new Date().getTime() + offset;


                if (flashSales != null && flashSales.size() > 0) {
                    for (int i = 0; i < flashSales.size(); i++) {
                        flashSales.get(i).setServerTimestamp(estimatedServerTime);
                        if (flashSaleAdapter != null) {
                            flashSaleAdapter.setFlashSales(flashSales);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {

            }


        });
    }


    /**
     * Shows the loading view and starts an asynchronous page query for the given collection gid.
     * Results arrive later through ProductsFetchCallback and CollectionQueryCallback. newProducts
     * is a one-element array so that the callback can write the page's count into it.
     * reloadProducts and switchCollection pass a null cursor to start over.
     */
    final int fetchCollectionProducts(final String id, String cursor, Storefront.ProductCollectionSortKeys sortKeys, boolean reverse) {
        final int[] newProducts = {0};
        Log.e("CollectionProductsActiv", "getCollectionProducts: " + id);
        loadingView.setVisibility(View.VISIBLE);

        ApiClient.queryCollectionProducts(id, cursor, sortKeys, reverse).subscribe(new ProductsFetchCallback(this, id, newProducts, sortKeys, reverse));
        return newProducts[0];
    }

    /**
     * Records the coupon's end as now plus time milliseconds, which onPause stores. It then starts
     * a timer that updates timeText every second and hides the coupon bar at the end.
     */
    public void startCouponCountdown(int time, TextView timeText) {
        long currentTime = System.currentTimeMillis();
        couponEndMillis = currentTime + time;
        new CouponCountDownTimer(CollectionProductsActivity.this, time, 1000, timeText).start();
    }

    /**
     * Shows at most one coupon per calendar day, and only before 22:00. It shuffles the shared
     * HomeActivity.collectionCoupons list in place, then takes the first entry that is valid,
     * belongs to this collection and has a code not already stored in prefs. That code is saved so
     * later calls skip it, the day and hour are recorded, and a countdown starts. The default of
     * today minus one lets the first call pass the day check.
     */
    public void showCartCoupon() {
        ArrayList<CollectionCouponModel> couponModelsList = HomeActivity.collectionCoupons;
        Collections.shuffle(couponModelsList);
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_YEAR);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        lastDayCouponShown = prefs.getInt("lastDayCartCouponShowed", today - 1);
        if (lastDayCouponShown != today && hour < 22) {
            Gson gson = new Gson();
            String jsonCoupons = prefs.getString("savedCouponsArray", null);
            if (jsonCoupons == null) {
                savedCouponCodes = new ArrayList<>();
            } else {
                // A stored value that Gson cannot parse is treated as having no saved codes.
                try {
                    Type type = new TypeToken<List<String>>() {
                    }.getType();
                    savedCouponCodes = gson.fromJson(jsonCoupons, type);
                } catch (Exception ex) {
                    savedCouponCodes = new ArrayList<>();
                }
            }
            for (int i = 0; i < couponModelsList.size(); i++) {
                String time = couponModelsList.get(i).getTime();
                if (savedCouponCodes.contains(couponModelsList.get(i).getCode()) == false && couponModelsList.get(i).isValid() == true && couponModelsList.get(i).getCollectionId().equals(collectionId)) {

                    // time is the coupon's duration in hours. For "3" this gives 3 × 3,600,000 =
                    // 10,800,000 ms.
                    startCouponCountdown((Integer.valueOf(time)) * 60 * 60 * 1000, couponTimeView);
                    savedCouponCodes.add(couponModelsList.get(i).getCode());
                    prefs.edit().putString("savedCouponsArray", new Gson().toJson(savedCouponCodes)).apply();
                    prefs.edit().putInt("lastDayCartCouponShowed", today).apply();
                    prefs.edit().putInt("lastHourCartCouponShowed", hour).apply();
                    couponCode = couponModelsList.get(i).getCode();
                    couponTitle = couponModelsList.get(i).getTitle();
                    couponCodeView.setText(couponModelsList.get(i).getCode());
                    couponTextView.setText(couponModelsList.get(i).getTitle());
                    // couponShown limits the slide-in animation to the first time the bar appears.
                    if (!couponShown) {
                        couponShown = true;
                        try {
                            cartCouponLayout.setVisibility(View.VISIBLE);
                            cartCouponLayout.startAnimation(couponAnimation);
                        } catch (Exception ex) {
                        }
                    }
                    // Tapping the bar copies this coupon's code to the clipboard and confirms with
                    // a toast.
                    final String code = couponModelsList.get(i).getCode();
                    cartCouponLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            android.content.ClipData clip = android.content.ClipData
                                    .newPlainText("winedCoupon", code);
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.coupon_code_copied_successfully), Toast.LENGTH_SHORT).show();

                        }
                    });

                    // Stops after the first matching coupon.
                    return;
                }
            }


        }
    }

    /**
     * Opens the product details with the product id and the full gid of the collection currently
     * shown, which may be a chip's sub-collection.
     */
    @Override
    public void onProductSelected(String productId) {
        Intent intent = new Intent(getApplicationContext(), ProductDetailsActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("collectionId", selectedCollectionId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.prepareActivity(this);
        setContentView(R.layout.activity_collection_products);
        setSupportActionBar(findViewById(R.id.toolbar));
        initViews();
        // CollectionQueryCallback reads the TeamPass flag from this preferences file. The file
        // also holds the saved coupon codes and the last coupon day.
        prefs = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);

        if (getIntent().getExtras() != null) {
            selectedCollectionId = getIntent().getExtras().getString("collectionId");
        }
        // The collectionId extra is required, because the split below uses it without a null
        // check.
        defaultCollectionId = selectedCollectionId;
        // the numeric collection id is the last part of "gid://shopify/Collection/<id>"
        collectionId = selectedCollectionId.split("/")[4];
        handle = collectionId;
        Log.e("CollectionProductsActiv", "collectionId: " + collectionId);
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();


        setupBannerChips(collectionId);
        bannersRecycler.setHasFixedSize(true);
        bannersRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        // Banner width comes from the full screen width in pixels.
        bannerAdapter = new BannerAdapter(metrics.widthPixels);
        bannersRecycler.setAdapter(bannerAdapter);
        bannerAdapter.setListener(this);


        products = new ArrayList<>();
        productsRecycler.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(this, 2);


        productsRecycler.setLayoutManager(gridLayoutManager);
        productsAdapter = new ProductMockAdapter(products);
        productsRecycler.setAdapter(productsAdapter);


        // Requests the first page; the scroll listener below fetches the rest.
        fetchCollectionProducts(selectedCollectionId, null, sortKeys, reverseSort);
        flashSaleRecycler.setVisibility(View.GONE);
        // The flash sale row is shown only if HomeFragment's list has an entry whose id equals
        // this collection's numeric id. The first such entry is copied into flashSales.
        if (flashSaleAdapter != null && HomeFragment.flashSaleList != null && HomeFragment.flashSaleList.size() > 0) {
            for (int i = 0; i < HomeFragment.flashSaleList.size(); i++) {
                if (HomeFragment.flashSaleList.get(i).getId().equals(collectionId)) {
                    Log.e("CollectionProductsActiv", "FlashSales : visible");
                    flashSales.clear();
                    flashSales.add(HomeFragment.flashSaleList.get(i));
                    flashSaleRecycler.setVisibility(View.VISIBLE);
                    flashSaleRecycler.setHasFixedSize(true);
                    flashSaleRecycler.setLayoutManager(new LinearLayoutManager(this));

                    flashSaleRecycler.setAdapter(flashSaleAdapter);
                    break;
                }
            }
        }


        productsAdapter.setOnProductClickListener(this);


        // Runs on every scroll state change. Banners stay visible only while the list is at the
        // very top, and only when the collection has banners. Any state change also requests the
        // next page if one exists and none is loading; CollectionQueryCallback clears loading
        // again.
        productsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (collection != null && collection.getBanners() != null && collection.getBanners().size() > 0) {
                    if (recyclerView.computeVerticalScrollOffset() == 0) {
                        bannersRecycler.setVisibility(View.VISIBLE);
                    } else {
                        bannersRecycler.setVisibility(View.GONE);
                    }
                }


                if (hasNextPage && !loading) {
                    loading = true;
                    // A new load round starts here, so the pageSize count starts again from zero.
                    fetchedCount = 0;
                    fetchCollectionProducts(selectedCollectionId, cursor, sortKeys, reverseSort);
                }
            }
        });


        try {
            // nextInt(4) + 1 ranges from 1 to 4, so three calls in four schedule showCartCoupon
            // three seconds later.
            if (new Random().nextInt(4) + 1 != 2) new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showCartCoupon();
                }
            }, 3000);
        } catch (Exception ex) {
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.collection_product_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Menu items are matched by their title text, so the titles in the menu resource must equal
     * these case strings exactly. Each sort case sets sortKeys and reverseSort and reloads from
     * the first page. CREATED and PRICE each appear twice, once ascending and once reversed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) onBackPressed();

        if (item.getTitle() != null && item.getTitle().toString() != null)
            switch (item.getTitle().toString()) {
                case "MANUAL": {
                    reverseSort = false;
                    sortKeys = Storefront.ProductCollectionSortKeys.MANUAL;
                    reloadProducts();
                    break;
                }
                case "COLLECTION_DEFAULT": {
                    reverseSort = false;
                    sortKeys = Storefront.ProductCollectionSortKeys.COLLECTION_DEFAULT;
                    reloadProducts();
                    break;
                }
                case "الاقدم": {
                    reverseSort = false;
                    sortKeys = Storefront.ProductCollectionSortKeys.CREATED;
                    reloadProducts();
                    break;
                }
                case "الاحدث": {
                    reverseSort = true;
                    sortKeys = Storefront.ProductCollectionSortKeys.CREATED;
                    reloadProducts();
                    break;
                }
                case "الاكثر سعرا": {
                    reverseSort = true;
                    sortKeys = Storefront.ProductCollectionSortKeys.PRICE;
                    reloadProducts();
                    break;
                }
                case "الاقل سعرا": {
                    reverseSort = false;
                    sortKeys = Storefront.ProductCollectionSortKeys.PRICE;
                    reloadProducts();
                    break;
                }
                // Cycles the span count 2 → 3 → 1 → 2. Moving to 3 columns also requests the next
                // page from the current cursor.
                case "Change View": {
                    if (gridColumns == 3)
                        gridColumns = 1;
                    else
                        gridColumns++;
                    if (gridColumns == 3)
                        fetchCollectionProducts(selectedCollectionId, cursor, sortKeys, reverseSort);

                    ((GridLayoutManager) gridLayoutManager).setSpanCount(gridColumns);
                    break;
                }
                case "TITLE": {
                    reverseSort = false;
                    sortKeys = Storefront.ProductCollectionSortKeys.TITLE;
                    reloadProducts();
                    break;
                }
                case "ID": {
                    reverseSort = false;
                    sortKeys = Storefront.ProductCollectionSortKeys.ID;
                    reloadProducts();
                    break;
                }
                case "الاكثر مبيعا": {
                    reverseSort = false;
                    sortKeys = Storefront.ProductCollectionSortKeys.BEST_SELLING;
                    reloadProducts();
                    break;
                }
            }

        return super.onOptionsItemSelected(item);
    }

    /**
     * If the coupon bar is visible, saves the coupon in HomeActivity.timeLimitCoupons so that
     * onStart can restore it. An existing entry for this collection gets couponEndMillis and the
     * current code and title. Otherwise a new entry is appended with an end time of now plus the
     * last tick's remaining time. The loop appends only when it reaches the last index without a
     * match, and the else branch covers an empty list.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (cartCouponLayout.getVisibility() == View.VISIBLE) {
            Log.e("CPRR", "cart_coupon_item_Collection.getVisibility");
            if (HomeActivity.timeLimitCoupons.size() > 0) {

                for (int i = 0; i < HomeActivity.timeLimitCoupons.size(); i++) {

                    if (HomeActivity.timeLimitCoupons.get(i).getCollectionId().equals(collectionId)) {
                        Log.e("CPRR", "editttttttttttttt");
                        HomeActivity.timeLimitCoupons.get(i).setEndMillis(couponEndMillis);
                        HomeActivity.timeLimitCoupons.get(i).setCode(couponCode);
                        HomeActivity.timeLimitCoupons.get(i).setTitle(couponTitle);
                        HomeActivity.timeLimitCoupons.get(i).setActivity("CollectionProducts");
                        break;
                    } else if (i == HomeActivity.timeLimitCoupons.size() - 1) {
                        Log.e("CPRR", "addd 1");
                        Log.e("CPRR", "millis" + couponRemainingMillis);
                        Log.e("CPRR", "sysmillis" + System.currentTimeMillis());
                        HomeActivity.timeLimitCoupons.add(new TimeLimitCouponRef(couponCode, couponTitle, collectionId, System.currentTimeMillis() + couponRemainingMillis, "CollectionProducts"));
                        break;
                    }
                }
            } else {
                Log.e("CPRR", "add new");
                Log.e("CPRR", "millis" + couponRemainingMillis);
                Log.e("CPRR", "sysmillis" + System.currentTimeMillis());
                HomeActivity.timeLimitCoupons.add(new TimeLimitCouponRef(couponCode, couponTitle, collectionId, System.currentTimeMillis() + couponRemainingMillis, "CollectionProducts"));
            }
        }

    }

    /**
     * Resyncs the flash sales to server time each time the screen comes to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.prepareActivity(this);
        overridePendingTransition(0, 0);
        syncServerTime();
    }

    /**
     * Restores a coupon that onPause stored for this collection and this screen, restarting its
     * countdown from the time left, but only when more than one minute remains. Example: an end
     * time 90,000 ms ahead of now is above 60,000, so the timer starts at 90,000 ms. With 40,000
     * ms left, nothing is restored.
     */
    @Override
    protected void onStart() {
        super.onStart();
        for (int i = 0; i < HomeActivity.timeLimitCoupons.size(); i++) {
            Log.e("CPRR", "onStart for lloop");
            if (HomeActivity.timeLimitCoupons.get(i).getCollectionId().equals(collectionId) && HomeActivity.timeLimitCoupons.get(i).getActivity().equals("CollectionProducts")) {
                Log.e("CPRR", "onStart foundIT");
                if (System.currentTimeMillis() < HomeActivity.timeLimitCoupons.get(i).getEndMillis() - 60000) {
                    startCouponCountdown((int) (HomeActivity.timeLimitCoupons.get(i).getEndMillis() - System.currentTimeMillis()), couponTimeView);
                    Log.e("CPRR", "OnStart sysmillis" + System.currentTimeMillis());
                    Log.e("CPRR", "onStart secs for counter" + ((int) (HomeActivity.timeLimitCoupons.get(i).getEndMillis() - System.currentTimeMillis())) / 1000);

                    couponCodeView.setText(HomeActivity.timeLimitCoupons.get(i).getCode());
                    couponTextView.setText(HomeActivity.timeLimitCoupons.get(i).getTitle());
                    couponTitle = HomeActivity.timeLimitCoupons.get(i).getTitle();
                    couponCode = HomeActivity.timeLimitCoupons.get(i).getCode();
                    if (!couponShown) {
                        couponShown = true;
                        try {
                            cartCouponLayout.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                        }
                    }
                }
            } else if (!couponShown) {
                // Another collection's entry hides only a bar that this screen hasn't shown.
                cartCouponLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Adds one chip for each HomeActivity.collectionChips entry whose collectionId equals the
     * given numeric id. Each chip targets the gid built from its entry's own id. Checking a chip
     * colours it and switches the grid to that collection, while unchecking only restores the grey
     * colour.
     */
    public void setupBannerChips(String collectionId) {

        if (HomeActivity.collectionChips.size() > 0) {

            for (int i = 0; i < HomeActivity.collectionChips.size(); i++) {
                if (collectionId.equals(HomeActivity.collectionChips.get(i).getCollectionId())) {
                    BannerChips bannerChips = HomeActivity.collectionChips.get(i);
                    Chip chip = (Chip) getLayoutInflater().inflate(R.layout.item_chip_category, null, false);
                    chip.setText(bannerChips.getTitle());
                    String chipCollectionId = "gid://shopify/Collection/" + bannerChips.getId();
                    chipCollectionId = chipCollectionId.trim();
                    final String finalChipCollectionId = chipCollectionId;
                    chip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            Log.e("CollectionProductsActiv", "XXonCheckedChanged: " + isChecked);
                            if (isChecked) {
                                chip.setChipBackgroundColor(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getBaseContext(), R.color.colorPrimary)));


                                // An exception from the switch is swallowed, so
                                // selectedCollectionId is still updated below.
                                try {
                                    switchCollection(finalChipCollectionId);
                                } catch (Exception e1) {

                                }
                                // selectedCollectionId changes after the fetch has started. The
                                // response is appended only if its id equals selectedCollectionId
                                // when it arrives.
                                selectedCollectionId = finalChipCollectionId;


                            } else {
                                chip.setChipBackgroundColor(ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(getBaseContext(), R.color.colorGreyDark)));

                            }


                        }
                    });
                    chipGroup.addView(chip);

                }
            }


            // The group listener handles the case where no chip is left checked.
            chipGroup.setOnCheckedChangeListener(new ChipGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(ChipGroup group, int checkedId) {

                    // no chip checked: go back to the collection the screen was opened with
                    if (checkedId == View.NO_ID) {
                        try {
                            switchCollection(defaultCollectionId);
                        } catch (Exception e1) {

                        }
                        selectedCollectionId = defaultCollectionId;

                    }


                }
            });
        }
    }

    /**
     * Restarts paging for the shown collection with the current sort. It clears the cursor, all
     * three product lists and both counters, then fetches the first page.
     */
    public void reloadProducts() {
        cursor = null;
        unavailableProducts.clear();
        fabricProducts.clear();
        products.clear();
        shownCount = 0;
        fetchedCount = 0;
        fetchCollectionProducts(selectedCollectionId, cursor, sortKeys, reverseSort);
    }

    /**
     * Does the same reset as reloadProducts, but also clears the recycled view pool and fetches
     * the given gid instead of selectedCollectionId. Callers set selectedCollectionId themselves
     * afterwards.
     */
    public void switchCollection(String collectionID) {
        productsRecycler.getRecycledViewPool().clear();
        productsAdapter.notifyDataSetChanged();
        cursor = null;
        unavailableProducts.clear();
        fabricProducts.clear();
        products.clear();
        shownCount = 0;
        fetchedCount = 0;
        fetchCollectionProducts(collectionID, cursor, sortKeys, reverseSort);
    }
}
