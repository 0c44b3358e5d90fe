package app.categories;

import app.adapter.BannerAdapter;
import app.adapter.BannerCollectionAdapter;
import app.adapter.BannerSliderAdapter;
import app.adapter.FlashSaleAdapter;
import app.adapter.HomeProductAdapter;
import app.adapter.ProductDiscreteAdapter;
import app.adapter.RoundDiscreteAdapter;
import app.adapter.ProductMockAdapter;
import app.adapter.TextBannerAdapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.PagerSnapHelper;

import shop.ApiClient;
import shop.ClickCounter;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.SearchResultActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.GalleryActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.models.BannerModel;
import com.elritro.onlinefabrics.models.FlashSaleModel;
import com.elritro.onlinefabrics.models.HomeFirebaseModel;
import com.elritro.onlinefabrics.models.ProductDiscreteModel;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.models.RelatedModel;
import com.elritro.onlinefabrics.models.TextBannerModel;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.QueryGraphCall;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;

import im.crisp.client.ChatActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

/**
 * One instance is both the data sink for HomeActivity (HomeListener) and the click listener for
 * the banner, slider, flash-sale, mock-product and product adapters. Because of this, every
 * callback below can run on the same object in any order that the activity and adapters choose.
 */
public class HomeFragment extends Fragment
        implements BannerAdapter.BannerClickListener,
        HomeActivity.HomeListener,
        BannerSliderAdapter.BannerClickListener,
        FlashSaleAdapter.FlashSaleClickListener,
        ProductMockAdapter.OnProductClickListener,
        HomeProductAdapter.ProductClickListener {

    /**
     * The main vertical list. It receives pages of home rows through appendCollections (first
     * page) and updateItems (later pages), and the shuffled banner list through addBanners.
     */
    private BannerCollectionAdapter bannersCollectionsAdapter;

    /**
     * The scroll listener asks this manager for the last visible row to decide when the next page
     * is due.
     */
    private LinearLayoutManager linearLayoutManager;
    /**
     * The flash-sale Timer reads its last visible position and asks it to smooth-scroll, so it
     * must exist before onFlashSalesLoaded starts the Timer.
     */
    SmoothScrollLayoutManager flashSaleLayoutManager;

    /**
     * The spinner row under the collections list. The scroll listener shows it while a page is
     * pending, and the collections adapter also receives it, through setLayout and updateItems.
     */
    private LinearLayout loadingBannersLayout;

    /**
     * There are three looping carousels. The productDiscrete pair is fed by onCircleClothesLoaded,
     * productDiscrete1 by onTopProductsLoaded and productDiscrete2 by onCircleFabricsLoaded.
     */
    DiscreteScrollView productDiscreteView;
    ProductDiscreteAdapter productDiscreteAdapter;
    DiscreteScrollView productDiscrete1View;
    RoundDiscreteAdapter productDiscrete1Adapter;
    DiscreteScrollView productDiscrete2View;
    RoundDiscreteAdapter productDiscrete2Adapter;
    /**
     * Shows the banners list. Auto-scroll is paused in onPause and in onBannersLoaded, and it is
     * resumed in onResume.
     */
    private LoopingViewPager viewPager;
    private BannerSliderAdapter bannerAdapter;
    private TextBannerAdapter textBannerAdapter;
    public RecyclerView flashSalesRecycler;
    public FlashSaleAdapter flashSalesAdapter;
    /**
     * Assigned only when a non-empty flash-sale list arrives. An empty list later leaves the
     * previous value here.
     */
    public static List<FlashSaleModel> flashSaleList;
    /**
     * Written by onFlashSaleSelected with the selected sale's id. Being static, it outlives this
     * fragment instance.
     */
    public static String selectedQuery = "";
    private Toolbar toolbar;
    /**
     * Static, so updateChatBadge can run without an instance. It stays null until the options menu
     * is created, and it shows the chat unread count, not cart contents.
     */
    public static TextView chatBadge;
    /**
     * The promo banner at the top. onTitleLoaded fills it or hides it.
     */
    private TextView topPromoText;
    private LinearLayout topPromoLayout;

    /**
     * featuredView shows one randomly chosen collection. relatedView is filled by loadTopProducts
     * and relatedView2 by loadDiscountedProducts.
     */
    private DiscreteScrollView featuredView, relatedView, relatedView2;
    /**
     * The InfiniteScrollAdapter wrappers make each carousel loop. The featured and related
     * wrappers are rebuilt each time their data is applied.
     */
    private InfiniteScrollAdapter<?> featuredWrapper;
    private InfiniteScrollAdapter<?> productDiscreteWrapper;
    private InfiniteScrollAdapter<?> productDiscrete1Wrapper;
    private InfiniteScrollAdapter<?> productDiscrete2Wrapper;
    private InfiniteScrollAdapter<?> relatedWrapper, relatedWrapper2;
    /**
     * These are created in bindViews, each with this fragment as its click listener.
     */
    private HomeProductAdapter featuredAdapter, relatedAdapter, relatedAdapter2;
    TextView featuredTitle;
    RelativeLayout featuredLayout, relatedLayout, relatedLayout2;
    /**
     * The saved ranking read from preferences in onFeaturedCollectionsLoaded, sorted by number
     * from highest to lowest. Its first titles choose the two related carousels.
     */
    ArrayList<RelatedModel> relatedModels = new ArrayList<>();
    private SharedPreferences preferences;
    private RecyclerView collectionsRecycler;

    /**
     * This list object is passed to BannerSliderAdapter's constructor in onViewCreated.
     * onBannersLoaded refills the same object instead of replacing it.
     */
    private final List<BannerModel> banners = new ArrayList<>();
    private RecyclerView textButtonsRecycler;
    private boolean isLoadingProducts = false, hasNextPage = true;
    int pageIndex = 0, slotIndex = 0, featuredSlot = 0;
    /**
     * Both loadTopProducts and loadDiscountedProducts overwrite this. It ends up holding the
     * cursor of the last edge in whichever response was processed most recently.
     */
    private String lastCursor;
    String collectionGid;
    /**
     * Kept so that syncServerTime, which runs on each resume, can stamp the current sales with the
     * server time.
     */
    private List<FlashSaleModel> flashSalesItems;
    /**
     * Each onFlashSalesLoaded with more than one sale replaces this Timer. onDestroyView cancels
     * it.
     */
    private Timer timerFlashSale;
    private Button reviewsButton, galleryButton;
    private List<String> tags = new ArrayList<>();

    /**
     * The prefix of homeItems handed to the collections adapter so far. It grows in paginationIncrement
     * steps.
     */
    private ArrayList<HomeFirebaseModel> loadedHomeItems = new ArrayList<>();

    /**
     * Gates the scroll listener. It is reset to false for every new batch of home items and set to
     * true once the remainder has been taken or nothing is left.
     */
    private boolean allItemsLoaded = false;
    /**
     * Every home row received so far, in arrival order, minus the banner entries removed in
     * onHomeItemsLoaded.
     */
    private ArrayList<HomeFirebaseModel> homeItems = new ArrayList<>();
    NestedScrollView nestedScroll;
    int scrollPosition = 0;
    /**
     * Starts at 0, so the first appendCollections call hands over the whole first page. After that
     * it always equals what the adapter has received.
     */
    int loadedItemCount;
    /**
     * Rebuilt from the latest batch only, because it is cleared at the start of every
     * onHomeItemsLoaded call.
     */
    ArrayList<BannerModel> bannerItems = new ArrayList<>();
    /**
     * These three lists are passed to the carousel adapters' constructors. The load callbacks
     * append to them and then notify, so items that arrive before the adapters exist are already
     * in the lists when the adapters are built.
     */
    ArrayList<ProductDiscreteModel> productDiscreteItems = new ArrayList<>();
    ArrayList<ProductDiscreteModel> productDiscrete1Items = new ArrayList<>();
    ArrayList<ProductDiscreteModel> productDiscrete2Items = new ArrayList<>();
    private ArrayList<TextBannerModel> textBannerItems = new ArrayList<>();

    /**
     * Lays out the text-banner buttons in two columns.
     */
    RecyclerView.LayoutManager gridLayoutManager;

    /**
     * Must run before any other code touches these views. onViewCreated calls it first. The three
     * HomeProductAdapters are created here, so the featured and related loaders need the view to
     * exist.
     */
    private void bindViews(View view) {
        textButtonsRecycler = view.findViewById(R.id.rvTextButtons);
        toolbar = view.findViewById(R.id.toolbar);
        viewPager = view.findViewById(R.id.viewPager);
        topPromoLayout = view.findViewById(R.id.topPromoLayout);
        topPromoText = view.findViewById(R.id.topPromoText);
        flashSalesRecycler = view.findViewById(R.id.rvFlashSales_HomeFragment);
        featuredTitle = view.findViewById(R.id.featuredtitle);
        nestedScroll = view.findViewById(R.id.nestedScrollView);
        featuredLayout = view.findViewById(R.id.featuredLayout);
        relatedLayout = view.findViewById(R.id.relatedLayout);
        relatedLayout2 = view.findViewById(R.id.relatedLayout2);
        featuredView = view.findViewById(R.id.rvFeaturedCollection);
        relatedView = view.findViewById(R.id.rvRelatedCollection);
        relatedView2 = view.findViewById(R.id.rvRelatedCollection2);
        loadingBannersLayout = view.findViewById(R.id.llLoadingBannersCollections_HomeFragment);
        featuredAdapter = new HomeProductAdapter();
        relatedAdapter = new HomeProductAdapter();
        relatedAdapter2 = new HomeProductAdapter();
        featuredAdapter.setListener(this);
        relatedAdapter.setListener(this);
        relatedAdapter2.setListener(this);

        reviewsButton = view.findViewById(R.id.reviewsButton);
        galleryButton = view.findViewById(R.id.galleryButton);
        // Each opens the gallery of one product's description images, as named in HomePage/Featured.
        reviewsButton.setOnClickListener(v -> startActivity(new Intent(getContext(), GalleryActivity.class)
                .putExtra("collectionId", ((HomeActivity) getActivity()).reviewsProductId)));
        // The product id is read from the activity when the button is tapped, not when it is
        // bound, so an id set later is still used. The cast assumes the host is HomeActivity.
        galleryButton.setOnClickListener(v -> startActivity(new Intent(getContext(), GalleryActivity.class)
                .putExtra("collectionId", ((HomeActivity) getActivity()).galleryProductId)));

        collectionGid = "Z2lkOi8vc2hvcGlmeS9Db2xsZWN0aW9uLzIzMDU5MTA3MDM3NQ==";

        collectionsRecycler = view.findViewById(R.id.rvBannersCollections_HomeFragment);


    }

    private void openBannerTarget(BannerModel banner) {
        Log.e("openBannerTarget", banner.getTopTitle() + banner.getId());
        String modifiedId;
        Intent intent;

        // An empty id would produce a bare gid prefix, so those banners are not clickable.
        if (!banner.getId().isEmpty()) {
            if (banner.getType().startsWith("p")) {
                modifiedId = ("gid://shopify/Product/" + banner.getId()).trim();
                intent = new Intent(getContext(), ProductDetailsActivity.class);
                intent.putExtra("productId", modifiedId);
                startActivity(intent);
            } else if (banner.getType().startsWith("c")) {
                modifiedId = ("gid://shopify/Collection/" + banner.getId()).trim();
                intent = new Intent(getContext(), CollectionProductsActivity.class);
                intent.putExtra("collectionId", modifiedId);
                startActivity(intent);
            }
        }
    }

    /**
     * Uses the same prefix rules as openBannerTarget, but takes a raw id and type, so flash sales
     * can be opened without building a BannerModel.
     */
    private void openTarget(String id, String type) {
        String modifiedId;
        Intent intent;

        if (!id.isEmpty()) {

            if (type.startsWith("p")) {
                modifiedId = ("gid://shopify/Product/" + id).trim();
                intent = new Intent(getContext(), ProductDetailsActivity.class);
                intent.putExtra("productId", modifiedId);
                startActivity(intent);
            } else if (type.startsWith("c")) {
                modifiedId = ("gid://shopify/Collection/" + id).trim();
                intent = new Intent(getContext(), CollectionProductsActivity.class);
                intent.putExtra("collectionId", modifiedId);
                startActivity(intent);
            }
        }
    }

    /**
     * Shows HomeActivity.crispPendingCount, capped at 99, so 150 displays "99". A count of 0 hides
     * the badge. Visibility is changed only when it differs. Nothing happens before the menu has
     * set chatBadge.
     */
    public static void updateChatBadge() {
        if (chatBadge != null) {
            if (HomeActivity.crispPendingCount == 0 && chatBadge.getVisibility() == View.GONE) {
                return;
            } else if (HomeActivity.crispPendingCount == 0) {
                chatBadge.setVisibility(View.GONE);
            } else {
                chatBadge.setText(String.valueOf(Math.min(HomeActivity.crispPendingCount, 99)));
                if (chatBadge.getVisibility() == View.VISIBLE) {
                    return;
                } else {
                    chatBadge.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Reads the Firebase .info/serverTimeOffset value once and adds it to the device clock to
     * estimate server time in milliseconds. For example, a device time of 1,000,000 with an offset
     * of -2,500 gives 997,500. Every current flash sale is then stamped with that value. Because
     * it runs on each resume, the estimate is refreshed whenever the screen returns.
     */
    private void syncServerTime() {
        FirebaseDatabase.getInstance().getReference().child(".info/serverTimeOffset").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The offset arrives as a boxed number, so it is cast from the snapshot's Object
                // value.
                long offset = (long) snapshot.getValue();
                long serverTimeMillisGMTPlus = new Date().getTime() + offset;

                // When no sales have loaded yet, nothing is stamped, and the stamp waits for the
                // next resume.
                if (flashSalesItems != null && flashSalesItems.size() > 0) {
                    for (int i = 0; i < flashSalesItems.size(); i++) {
                        flashSalesItems.get(i).setServerTimestamp(serverTimeMillisGMTPlus);
                        // The adapter receives the whole list on each pass of the loop, so the
                        // final pass sees every item stamped.
                        if (flashSalesAdapter != null) {

                            flashSalesAdapter.setFlashSales(flashSalesItems);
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
     * Fetches products of the given product type through ApiClient, enqueues the GraphQL call,
     * filters by stock and shuffles them. It then fills relatedAdapter on the UI thread. The
     * related carousel is made visible only when more than three products survive the filter.
     * onFeaturedCollectionsLoaded calls it with the highest-ranked saved title and a null cursor.
     */
    public void loadTopProducts(String selectedProductType, String cursor) {
        ApiClient.getTopProducts(selectedProductType, cursor)
                .subscribe(new Observer<QueryGraphCall>() {
                    @Override
                    public void onNext(QueryGraphCall call) {
                        // A null call from the observable is skipped, and no request is made.
                        if (call != null) {
                            call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                                @Override
                                public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                    if (!response.hasErrors() && response.data() != null) {
                                        // Taken from the response's page info before the edges are
                                        // processed.
                                        hasNextPage = response.data().getProducts().getPageInfo().getHasNextPage();

                                        isLoadingProducts = false;
                                        ArrayList<ProductModel> innerModels = new ArrayList<>();
                                        for (int i = 0; i < response.data().getProducts().getEdges().size(); i++) {
                                            lastCursor = response.data().getProducts().getEdges().get(i).getCursor();
                                            Storefront.Product product = response.data().getProducts().getEdges().get(i).getNode();
                                            ProductModel model = new ProductModel(product);

                                            // A product with several variants is kept only if
                                            // every variant has at least 2 in stock. For example,
                                            // variants with 5 and 2 are kept, while variants with
                                            // 5 and 1 are dropped.
                                            if (model.getVariants().size() > 1) {
                                                boolean quantityLess = false;
                                                for (int vi = 0; vi < model.getVariants().size(); vi++) {
                                                    if (model.getVariants().get(vi).getQuantityAvailable() < 2d) {
                                                        quantityLess = true;
                                                    }
                                                }

                                                if (!quantityLess) {
                                                    innerModels.add(model);
                                                }
                                            } else {
                                                // A single-variant product is kept if it has more
                                                // than 2 in stock or a negative count. So 3 is kept,
                                                // 2 is dropped and -1 is kept. This single-variant
                                                // rule rejects 2, although the multi-variant rule
                                                // accepts it.
                                                if ((model.getVariants().get(0).getQuantityAvailable() > 2d) || model.getVariants().get(0).getQuantityAvailable() < 0d) {
                                                    innerModels.add(model);
                                                    Log.e("HomeFragment", "XXXPRoductADD");
                                                }

                                            }


                                        }
                                        Collections.shuffle(innerModels);
                                        // A fragment that has left its activity has no UI thread
                                        // to post to, so the results are dropped.
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // The adapter is updated even for three or fewer
                                                                                    // products, but the layout is then not made visible.
                                                                                    relatedAdapter.updateProducts(innerModels, 0);
                                                                                    if (innerModels.size() > 3) {
                                                                                        relatedLayout.setVisibility(View.VISIBLE);
                                                                                        // A fresh wrapper is created each time, so the
                                                                                        // looping positions match the new list.
                                                                                        relatedWrapper = InfiniteScrollAdapter.wrap(relatedAdapter);
                                                                                        relatedView.setAdapter(relatedWrapper);
                                                                                        relatedView.setItemTransitionTimeMillis(200);
                                                                                        relatedView.setSlideOnFling(true);
                                                                                        relatedView.setItemTransformer(new ScaleTransformer.Builder()
                                                                                                .setMinScale(0.95f).build());
                                                                                    }

                                                                                }
                                                                            }
                                            );

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(GraphError error) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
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
     * Follows the same fetch, stock filter, shuffle and UI-thread steps as loadTopProducts, but
     * for the discounted-products query. It fills relatedAdapter2 and relatedLayout2, and it
     * leaves hasNextPage and isLoadingProducts untouched.
     */
    public void loadDiscountedProducts(String selectedProductType, String cursor) {
        ApiClient.getDiscountedProducts(selectedProductType, cursor)
                .subscribe(new Observer<QueryGraphCall>() {
                    @Override
                    public void onNext(QueryGraphCall call) {
                        if (call != null) {
                            call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                                @Override
                                public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                                    if (!response.hasErrors() && response.data() != null) {

                                        ArrayList<ProductModel> innerModels = new ArrayList<>();
                                        for (int i = 0; i < response.data().getProducts().getEdges().size(); i++) {
                                            lastCursor = response.data().getProducts().getEdges().get(i).getCursor();
                                            Storefront.Product product = response.data().getProducts().getEdges().get(i).getNode();
                                            ProductModel model = new ProductModel(product);

                                            if (model.getVariants().size() > 1) {
                                                boolean quantityLess = false;
                                                for (int vi = 0; vi < model.getVariants().size(); vi++) {
                                                    if (model.getVariants().get(vi).getQuantityAvailable() < 2d) {
                                                        quantityLess = true;
                                                    }
                                                }

                                                if (!quantityLess) {
                                                    innerModels.add(model);
                                                }
                                            } else {
                                                if ((model.getVariants().get(0).getQuantityAvailable() > 2d) || model.getVariants().get(0).getQuantityAvailable() < 0d) {
                                                    innerModels.add(model);
                                                }

                                            }


                                        }
                                        // Shuffled so that each visit shows the items in a
                                        // different order.
                                        Collections.shuffle(innerModels);
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    relatedAdapter2.updateProducts(innerModels, 0);
                                                                                    // More than three products are needed before the
                                                                                    // second related carousel is shown.
                                                                                    if (innerModels.size() > 3) {
                                                                                        relatedLayout2.setVisibility(View.VISIBLE);
                                                                                        relatedWrapper2 = InfiniteScrollAdapter.wrap(relatedAdapter2);
                                                                                        relatedView2.setAdapter(relatedWrapper2);
                                                                                        relatedView2.setItemTransitionTimeMillis(200);
                                                                                        relatedView2.setSlideOnFling(true);
                                                                                        relatedView2.setItemTransformer(new ScaleTransformer.Builder()
                                                                                                .setMinScale(0.95f).build());
                                                                                    }

                                                                                }

                                                                            }
                                            );

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(GraphError error) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onComplete() {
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
     * The click is counted under the banner's reference before navigating, so the count is
     * recorded even when the id is empty and nothing opens.
     */
    @Override
    public void onBannerClicked(BannerModel banner) {
        ClickCounter.incrementClicks(banner.getReference());

        openBannerTarget(banner);

    }

    /**
     * The id is passed unchanged, unlike openTarget, which adds the gid prefix.
     */
    @Override
    public void onProductSelected(String id) {
        Intent intent = new Intent(getActivity(), ProductDetailsActivity.class);
        intent.putExtra("productId", id);
        startActivity(intent);
    }

    /**
     * Collections.shuffle reorders the caller's list in place, and the shuffled items are then
     * copied into banners. Auto-scroll is paused and the adapter is set again so the pager rebinds
     * to the new contents. onResume restarts scrolling.
     */
    @Override
    public void onBannersLoaded(List<BannerModel> bannerModels) {
        banners.clear();
        Collections.shuffle(bannerModels, new Random());
        banners.addAll(bannerModels);
        bannerAdapter.notifyDataSetChanged();
        viewPager.pauseAutoScroll();
        viewPager.setAdapter(bannerAdapter);


    }

    /**
     * Appends the batch to homeItems, copies the batch's "banner" entries into bannerItems, then
     * removes half of them (rounded down) from homeItems, so that half is not shown as rows. For
     * example, 5 banners give splitIndex 2, and only 2 are removed. All 5 stay in bannerItems for
     * the adapter's banner slider. Any exception is swallowed, which can leave the lists partly
     * updated.
     */
    @Override
    public void onHomeItemsLoaded(ArrayList<HomeFirebaseModel> homeFirebaseModelList) {
        try {
            homeItems.addAll(homeFirebaseModelList);
            bannerItems.clear();
            // The scan covers only the new batch. For example, with 10 stored rows and a batch of
            // 6, indices 10 to 15 are checked.
            for (int i = homeItems.size() - homeFirebaseModelList.size(); i < homeItems.size(); i++) {
                if (homeItems.get(i).getViewType().equals("banner")) {
                    BannerModel bannerModel = new BannerModel();
                    bannerModel.setId(homeItems.get(i).getId());
                    bannerModel.setTitle(homeItems.get(i).getTitle());
                    bannerModel.setTopTitle(homeItems.get(i).getTopTitle());
                    bannerModel.setImage(homeItems.get(i).getImage());
                    bannerModel.setimageArray(homeItems.get(i).getimageArray());
                    bannerModel.setRvIndex(homeItems.get(i).getRvIndex());
                    bannerModel.setType(homeItems.get(i).getType());
                    bannerModel.setPath(homeItems.get(i).getPath());
                    bannerItems.add(bannerModel);
                }
            }
            Log.e("homeFirebaseModelListBEFORE", homeItems.size() + "");
            // Remove half of the items with viewType "banner" from the list

            int splitIndex = bannerItems.size() / 2;
            int itemsRemoved = 0;
            int i = homeItems.size() - 1;

            // The scan runs from the end of homeItems backwards and stops at index 1. The new
            // batch sits at the end and holds at least splitIndex banners at index 1 or later, so
            // every removal falls inside the new batch.
            while (itemsRemoved < splitIndex) {
                for (int j = i; j > 0; j--) {
                    if (itemsRemoved < splitIndex) {
                        if (homeItems.get(j).getViewType().equals("banner")) {
                            homeItems.remove(j);
                            itemsRemoved++;
                        }
                    }
                }
            }

            // The first page is taken from the first batch only: paginationIncrement entries, or all of
            // them when fewer. Later batches are left to the scroll listener's pages, which resume.
            if (loadedHomeItems.isEmpty()) {
                loadedHomeItems.addAll(homeItems.subList(0, Math.min(homeItems.size(), HomeActivity.paginationIncrement.intValue())));
            }
            allItemsLoaded = false;
            // Only the entries the adapter has not been handed yet are appended.
            bannersCollectionsAdapter.appendCollections(new ArrayList<>(loadedHomeItems.subList(loadedItemCount, loadedHomeItems.size())));
            // Records how many items the adapter has been handed. The scroll listener passes this
            // to updateItems as the start of the next batch.
            loadedItemCount = loadedHomeItems.size();

            // The banners are shuffled only after every batch banner has been copied, so the
            // removed half still takes part in the slider order.
            Collections.shuffle(bannerItems, new Random());

            bannersCollectionsAdapter.addBanners(bannerItems);

            Log.e("homeFirebaseModelListAfter", homeItems.size() + "");
        } catch (Exception e) {
        }

    }

    /**
     * The list is kept in flashSalesItems so syncServerTime can stamp it later. An empty list
     * hides and disables the strip. A non-empty list is also published through the static
     * flashSaleList. With more than one sale, a Timer advances the strip: first after 5 s, then
     * every 12 s. Each call replaces the running Timer with a new one.
     */
    @Override
    public void onFlashSalesLoaded(List<FlashSaleModel> flashSaleModelList) {
        flashSalesItems = flashSaleModelList;
        // An empty list hides the strip, while flashSalesItems still changes, so syncServerTime
        // stamps nothing.
        if (flashSaleModelList.size() == 0) {
            flashSalesRecycler.setVisibility(View.GONE);
            flashSalesRecycler.setEnabled(false);
        } else {

            flashSalesAdapter.setFlashSales(flashSaleModelList);
            flashSalesRecycler.setVisibility(View.VISIBLE);
            flashSaleList = flashSaleModelList;
            // A single sale does not need rotating, so no Timer is started.
            if (flashSaleModelList.size() > 1) {
                if (timerFlashSale != null) timerFlashSale.cancel();
                timerFlashSale = new Timer();
                timerFlashSale.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The strip is a view, so it is read and moved on the main thread.
                        flashSalesRecycler.post(() -> {
                            // Advances one card at a time and wraps around. With 4 sales, a last
                            // visible position of 1 scrolls to 2, and a last visible position of 3
                            // scrolls back to 0. If nothing is laid out, the position is -1, which
                            // is less than 3, so the strip scrolls to 0.
                            if (flashSaleLayoutManager.findLastVisibleItemPosition() < flashSalesAdapter.getItemCount() - 1) {

                                flashSaleLayoutManager.smoothScrollToPosition(flashSalesRecycler, new RecyclerView.State(), flashSaleLayoutManager.findLastVisibleItemPosition() + 1);

                            } else if (flashSaleLayoutManager.findLastVisibleItemPosition() == flashSalesAdapter.getItemCount() - 1) {
                                flashSaleLayoutManager.smoothScrollToPosition(flashSalesRecycler, new RecyclerView.State(), 0);

                            }
                        });

                    }
                }, 5000, 12000);
            }
        }
    }

    /**
     * A null title leaves the promo bar as it was. An empty title hides it. Any other text shows
     * the bar with that text.
     */
    @Override
    public void onTitleLoaded(String title) {
        if (title != null) {
            if (title.length() == 0) {
                topPromoLayout.setVisibility(View.GONE);
            } else {
                topPromoLayout.setVisibility(View.VISIBLE);
                topPromoText.setText(title);
            }
        }

    }

    /**
     * Exceptions from openTarget are swallowed. For example, a null id makes isEmpty throw, and
     * the tap is then ignored.
     */
    @Override
    public void onFlashSaleClick(FlashSaleModel flashSale) {

        try {
            openTarget(flashSale.getId(), flashSale.getType());
        } catch (Exception ignored) {
        }


    }

    /**
     * Only records the id in the static field. It does not navigate.
     */
    @Override
    public void onFlashSaleSelected(String id) {
        selectedQuery = id;
    }

    /**
     * The incoming list is shuffled in place and then appended, not swapped in, so repeated calls
     * add up. If the view is not built yet, the adapter is still null, and the items wait in
     * productDiscrete1Items until the adapter is constructed with that list.
     */
    @Override
    public void onTopProductsLoaded(ArrayList<ProductDiscreteModel> topProductsList) {
        Collections.shuffle(topProductsList);
        productDiscrete1Items.addAll(topProductsList);
        // Notify the adapter about new data being added
        if (productDiscrete1Adapter != null) {
            productDiscrete1Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Registers this fragment as the HomeActivity listener before any view exists. Callbacks can
     * therefore arrive before onViewCreated. Handlers that touch views directly rely on the views
     * already being bound. The preferences file name must match the one read in onFeaturedCollectionsLoaded.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        HomeActivity.setHomeListener(this);
        preferences = context.getSharedPreferences(context.getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the home menu, finds the chat item's custom action view and keeps its badge in the
     * static chatBadge. Taps on a custom action view do not reach onOptionsItemSelected by
     * themselves, so the click listener forwards them. This runs only after
     * setHasOptionsMenu(true) in onViewCreated.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.home_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem chatItem = menu.findItem(R.id.action_chat);
        View actionView = chatItem.getActionView();
        chatBadge = actionView.findViewById(R.id.cart_badge);
        // Shows any count that was already pending before the menu existed.
        updateChatBadge();
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOptionsItemSelected(chatItem);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    /**
     * Search opens SearchResultActivity. Chat marks chat as opened, starts ChatActivity, zeroes
     * the pending count and then refreshes the badge, which hides it. The super result is returned
     * in both cases.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            startActivity(new Intent(getContext(), SearchResultActivity.class));
        }
        if (item.getItemId() == R.id.action_chat) {
            HomeActivity.crispOpenedBefore = true;
            startActivity(new Intent(getActivity(), ChatActivity.class));
            HomeActivity.crispPendingCount = 0;
            updateChatBadge();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getActivity() != null) {
            viewPager.pauseAutoScroll();
        }
    }

    /**
     * The flash-sale Timer moves this view's strip, so it ends with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (timerFlashSale != null) timerFlashSale.cancel();
    }

    /**
     * Runs on every return to the screen. It restores the toolbar title, restarts the banner
     * slider and requests a fresh server-time offset for the flash sales.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null && isResumed()) {
            toolbar.setTitle(getResources().getString(R.string.home));
            viewPager.resumeAutoScroll();
            syncServerTime();
        }
    }

    /**
     * Wires every view in a fixed order. Views are bound first, the toolbar becomes the action bar
     * only when the host is HomeActivity, and then the flash-sale strip, banner slider,
     * collections list, three carousels and text grid are built. The pagination listener is added
     * last. Home callbacks that arrive earlier find adapters not yet created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        Log.e("OHNO", "= " + Runtime.getRuntime().maxMemory() / 1024L / 1024L);
        if (getActivity() != null && getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).setSupportActionBar(toolbar);
            ((HomeActivity) getActivity()).getSupportActionBar().setLogo(R.drawable.ic_launcher);
            setHasOptionsMenu(true);
        }
        // The width comes from the system display metrics, not the activity's configuration, and
        // it is passed to the collections adapter.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        flashSalesRecycler.setHasFixedSize(true);
        flashSaleLayoutManager = new SmoothScrollLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        flashSalesRecycler.setLayoutManager(flashSaleLayoutManager);
        flashSalesAdapter = new FlashSaleAdapter(flashSalesRecycler, true);
        flashSalesRecycler.setAdapter(flashSalesAdapter);
        flashSalesAdapter.setListener(this);
        // Makes the horizontal strip settle on one card per swipe, which the Timer's one-step
        // scrolling relies on.
        new PagerSnapHelper().attachToRecyclerView(flashSalesRecycler);
        // The slider adapter reads the banners list, which onBannersLoaded later refills.
        bannerAdapter = new BannerSliderAdapter(getContext(), banners, true);
        viewPager.setAdapter(bannerAdapter);
        bannerAdapter.setListener(this);
        viewPager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int position) {
            }

            @Override
            public void onIndicatorProgress(int position, float progress) {
            }
        });
        linearLayoutManager = new LinearLayoutManager(getContext());
        collectionsRecycler.setLayoutManager(linearLayoutManager);
        bannersCollectionsAdapter = new BannerCollectionAdapter(getContext(), displayMetrics.widthPixels);
        // The collections adapter is given the slider adapter, the activity, its own RecyclerView,
        // this fragment as listener and the loading layout before it is attached to the list.
        bannersCollectionsAdapter.setCallback(bannerAdapter);
        bannersCollectionsAdapter.setActivity(getActivity());
        bannersCollectionsAdapter.setRecyclerView(collectionsRecycler);
        bannersCollectionsAdapter.setCollectionListener(this);
        bannersCollectionsAdapter.setLayout(loadingBannersLayout);
        collectionsRecycler.setAdapter(bannersCollectionsAdapter);

        productDiscreteView = view.findViewById(R.id.rvProductDiscrete);
        productDiscreteAdapter = new ProductDiscreteAdapter(getContext(), productDiscreteItems);
        // InfiniteScrollAdapter makes the carousel loop, and getClosestPosition later maps a real
        // index to the nearest looping position.
        productDiscreteWrapper = InfiniteScrollAdapter.wrap(productDiscreteAdapter);
        productDiscreteView.setAdapter(productDiscreteWrapper);
        productDiscreteView.setItemTransitionTimeMillis(100);
        productDiscreteView.setSlideOnFling(true);
        // A minimum scale of 1.0 keeps side items full size, unlike the 0.95 used for the featured
        // and related carousels.
        productDiscreteView.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(1.0f).build());

        productDiscrete1View = view.findViewById(R.id.rvProductDiscrete1);
        productDiscrete1Adapter = new RoundDiscreteAdapter(getContext(), productDiscrete1Items);
        productDiscrete1Wrapper = InfiniteScrollAdapter.wrap(productDiscrete1Adapter);
        productDiscrete1View.setAdapter(productDiscrete1Wrapper);
        productDiscrete1View.setItemTransitionTimeMillis(250);
        productDiscrete1View.setSlideOnFling(true);
        productDiscrete1View.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(1.0f).build());

        productDiscrete2View = view.findViewById(R.id.rvProductDiscrete2);
        productDiscrete2Adapter = new RoundDiscreteAdapter(getContext(), productDiscrete2Items);
        productDiscrete2Wrapper = InfiniteScrollAdapter.wrap(productDiscrete2Adapter);
        productDiscrete2View.setAdapter(productDiscrete2Wrapper);
        productDiscrete2View.setItemTransitionTimeMillis(250);
        productDiscrete2View.setSlideOnFling(true);
        productDiscrete2View.setItemTransformer(new ScaleTransformer.Builder()
                .setMinScale(1.0f).build());

        // Two columns, so the text banners fill rows in pairs.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        textButtonsRecycler.setLayoutManager(gridLayoutManager);
        textBannerAdapter = new TextBannerAdapter(textBannerItems, getContext());
        textButtonsRecycler.setAdapter(textBannerAdapter);

        // Load the next page of home items once the last loaded item is reached
        collectionsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // This runs on scroll-state changes. When the layout manager reports the last loaded
            // index, the spinner is shown and the next page is appended 500 ms later. For example,
            // with paginationIncrement 10 and 25 home items, successive triggers grow loadedHomeItems from 10
            // to 20, and then to 25. The last step takes the remainder and sets allItemsLoaded, so
            // later triggers are ignored.
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The trigger is the last index handed to the adapter. After a page is added, that
                // index moves further down, so the same row does not fire twice.
                if (!allItemsLoaded && linearLayoutManager.findLastVisibleItemPosition() == loadedHomeItems.size() - 1) {
                    if (loadingBannersLayout.getVisibility() == View.GONE) {
                        loadingBannersLayout.setVisibility(View.VISIBLE);
                    }
                    // The Handler is created on the main thread here, so the delayed page work
                    // also runs on the main thread and can touch the views.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Equal sizes mean every stored row is already shown, so the spinner
                            // is hidden and further triggers are blocked.
                            if (homeItems.size() != loadedHomeItems.size()) {
                                // Pages are appended only while homeItems holds more than
                                // paginationIncrement entries.
                                if (homeItems.size() > HomeActivity.paginationIncrement) {
                                    int index = loadedHomeItems.size();
                                    int end = (int) (index + HomeActivity.paginationIncrement);
                                    if (end <= homeItems.size()) {
                                        for (; index < end; index++) {
                                            loadedHomeItems.add(homeItems.get(index));
                                        }
                                        // A full page hides the spinner here. The remainder path
                                        // instead leaves the spinner to updateItems, which
                                        // receives the layout.
                                        loadingBannersLayout.setVisibility(View.GONE);
                                    } else {
                                        allItemsLoaded = true;
                                        int total = homeItems.size();
                                        for (; index < total; index++) {
                                            loadedHomeItems.add(homeItems.get(index));
                                        }
                                    }
                                    // The adapter gets the whole loaded list plus the old count as
                                    // the start index, and the count then moves up to the new
                                    // size.
                                    bannersCollectionsAdapter.updateItems(loadedHomeItems, loadingBannersLayout, loadedItemCount);
                                    loadedItemCount = loadedHomeItems.size();
                                }
                            } else {
                                if (loadingBannersLayout.getVisibility() == View.VISIBLE) {
                                    loadingBannersLayout.setVisibility(View.GONE);
                                }
                                allItemsLoaded = true;
                            }
                        }
                    }, 500);
                }
            }
        });
    }

    /**
     * Follows the same pattern as onTopProductsLoaded for the second round carousel: the list is
     * shuffled in place, appended and then notified if the adapter exists.
     */
    @Override
    public void onCircleFabricsLoaded(ArrayList<ProductDiscreteModel> circleFabricsList) {
        Collections.shuffle(circleFabricsList);
        productDiscrete2Items.addAll(circleFabricsList);
        // Notify the adapter about new data being added
        if (productDiscrete2Adapter != null) {
            productDiscrete2Adapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends to the grid's list, so repeated calls add more buttons instead of replacing them.
     */
    @Override
    public void onTextBannersLoaded(ArrayList<TextBannerModel> textBannerList) {
        Log.e("onTextBannerLoaded: ", "onTextBannerLoaded: " + textBannerList.size() + textBannerList.get(0).getId());
        textBannerItems.addAll(textBannerList);
        if (textBannerAdapter != null) {
            textBannerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends without shuffling and then plays a short hint: 3 s after this call the carousel
     * slides to item 1, and at 4.5 s it slides back to item 0, each with a 1000 ms transition. The
     * transition is then set to 200 ms, replacing the 100 ms set in onViewCreated. Any failure
     * inside the delayed steps, for example once the view is gone, is swallowed.
     */
    @Override
    public void onCircleClothesLoaded(ArrayList<ProductDiscreteModel> circleClothesList) {

        productDiscreteItems.addAll(circleClothesList);
        try {
            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              try {
                                                  // getClosestPosition maps real index 1 to the
                                                  // nearest looping position, so the scroll is one
                                                  // short step, not a jump across the loop.
                                                  int secondPosition = productDiscreteWrapper.getClosestPosition(1);
                                                  productDiscreteView.setItemTransitionTimeMillis(1000);
                                                  productDiscreteView.smoothScrollToPosition(secondPosition);
                                                  productDiscreteView.setItemTransitionTimeMillis(200);
                                              } catch (Exception e) {
                                              }
                                          }
                                      }
                    , 3000);

            new Handler().postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                              try {
                                                  int startingPosition = productDiscreteWrapper.getClosestPosition(0);
                                                  productDiscreteView.setItemTransitionTimeMillis(1000);
                                                  productDiscreteView.smoothScrollToPosition(startingPosition);
                                                  productDiscreteView.setItemTransitionTimeMillis(200);
                                              } catch (Exception e) {
                                              }
                                          }
                                      }
                    , 4500);

        } catch (Exception e) {
        }
        // Notify the adapter about new data being added
        if (productDiscreteAdapter != null) {
            productDiscreteAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Chooses one of two collections at random, fetches 15 of its products and shows them as the
     * featured carousel. It then reads the saved ranking to start the two related-product queries,
     * and finally sets the reviews and gallery buttons' visibility. An exception anywhere before
     * the button step ends the rest of the try block, but the button step still runs.
     */
    @Override
    public void onFeaturedCollectionsLoaded(String firstCollectionId, String secondCollectionId) {
        try {
            int randomCollection;
            String collectionId;
            Random r = new Random();
            // nextInt(2) + 1 yields 1 or 2, so each of the two ids is chosen with equal odds: 1
            // picks the second id and 2 picks the first.
            randomCollection = r.nextInt(2) + 1;
            if (randomCollection == 1)
                collectionId = secondCollectionId;
            else
                collectionId = firstCollectionId;

            String collectionIdModified = ("gid://shopify/Collection/" + collectionId).trim();

            ApiClient.getCollectionProducts(collectionIdModified, 15).subscribe(new Observer<QueryGraphCall>() {


                @Override
                public void onNext(QueryGraphCall call) {
                    call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                        @Override
                        public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                            if (!response.hasErrors() && response.data() != null) {
                                // The node query returns a generic node, and it is cast to
                                // Collection. A null node means the collection was not found, and
                                // nothing is shown.
                                Storefront.Collection collection = (Storefront.Collection) response.data().getNode();
                                if (collection != null) {
                                    ArrayList<ProductModel> innerModels = new ArrayList<>();
                                    for (Storefront.ProductEdge collectionEdge : collection.getProducts().getEdges()) {
                                        ProductModel model = new ProductModel(collectionEdge, collection.getId().toString());
                                        innerModels.add(model);
                                    }

                                    if (getActivity() != null) {
                                        getActivity().runOnUiThread(() -> showCollection(collection, innerModels));
                                    }
                                }
                            }
                        }



                        // Runs on the UI thread. The title is framed with dashes, the products are
                        // shuffled and a new looping wrapper is built, so each visit can show a
                        // different order.
                        private void showCollection(Storefront.Collection collection, ArrayList<ProductModel> innerModels) {
                            featuredLayout.setVisibility(View.VISIBLE);
                            featuredTitle.setText(" — "+collection.getTitle()+ " — ");
                            Collections.shuffle(innerModels);
                            featuredAdapter.updateProducts(innerModels, 0);
                            featuredWrapper = InfiniteScrollAdapter.wrap(featuredAdapter);
                            featuredView.setAdapter(featuredWrapper);
                            featuredView.setItemTransitionTimeMillis(200);
                            featuredView.setSlideOnFling(true);
                            featuredView.setItemTransformer(new ScaleTransformer.Builder()
                                    .setMinScale(0.95f).build());
                        }

                        @Override
                        public void onFailure(GraphError error) {
                        }
                    });
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onError(Throwable error) {
                }
            });

            // This opens the same preferences file as onAttach, this time through the activity,
            // which is null once the fragment is detached.
            Context context = getActivity();
            if (context != null) {
                SharedPreferences sharedPrefs = context.getSharedPreferences(
                        context.getPackageName() + "Ver4.3", Context.MODE_PRIVATE);

                if (sharedPrefs != null) {
                    String relatedModelsJson = sharedPrefs.getString("relatedModelArrayList", null);

                    // With nothing saved, the ranking starts empty.
                    if (relatedModelsJson == null) {
                        relatedModels = new ArrayList<>();
                    } else {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<RelatedModel>>() {
                        }.getType();
                        relatedModels = gson.fromJson(relatedModelsJson, type);
                    }
                    // Sorts by number from highest to lowest. For example, numbers 3, 9 and 5
                    // become 9, 5, 3, so index 0 is the top entry.
                    Collections.sort(relatedModels, (a, b) -> Integer.compare(b.getNumber(), a.getNumber()));
                    Log.e("RelatedRelated", relatedModels.toString());
                    if (relatedModels.size() > 10)
                        relatedModels.subList(0, 10);

                    // With three or more entries, the top title feeds loadTopProducts. The
                    // discounted carousel uses the second title if it differs from the first, or
                    // else the third title if that differs. For titles A, A, B,
                    // loadDiscountedProducts receives B. For A, A, A, no discounted query is made.
                    if (relatedModels.size() > 2) {
                        // Make sure titles are not null
                        if (relatedModels.get(0).getTitle() != null) {
                            loadTopProducts(relatedModels.get(0).getTitle(), null);
                        }
                        if (relatedModels.get(1).getTitle() != null && relatedModels.get(0).getTitle() != null) {
                            if (!relatedModels.get(0).getTitle().equals(relatedModels.get(1).getTitle())) {
                                loadDiscountedProducts(relatedModels.get(1).getTitle(), null);
                                Log.e("RelatedRelated2", relatedModels.get(1).getTitle());
                            } else if (!relatedModels.get(0).getTitle().equals(relatedModels.get(2).getTitle())) {
                                loadDiscountedProducts(relatedModels.get(2).getTitle(), null);
                                Log.e("RelatedRelated2", relatedModels.get(2).getTitle());
                            }
                        }
                    } else {
                        // With two or fewer entries, only the top carousel is requested. With no
                        // entries, get(0) throws, and the catch below ends the block without
                        // loading either carousel.
                        if (relatedModels.get(0).getTitle() != null) {
                            loadTopProducts(relatedModels.get(0).getTitle(), null);
                        }
                    }



                }
            }

        } catch (Exception ignored) {
        }
        // HomePage/Featured, which named the two collections, also says whether the reviews and
        // gallery buttons show.
        if (getActivity() instanceof HomeActivity) {
            // A single flag, galleryVisible, controls both buttons together.
            int galleryVisibility = ((HomeActivity) getActivity()).galleryVisible ? View.VISIBLE : View.GONE;
            // Posting to each button runs the change on the main thread, whichever thread
            // delivered this callback.
            reviewsButton.post(() -> reviewsButton.setVisibility(galleryVisibility));
            galleryButton.post(() -> galleryButton.setVisibility(galleryVisibility));
        }
    }

}
