/*
 * Shows one product and keeps the cart, wish list and view counts in shared preferences. onCreate
 * reads the saved id lists and the cart, opens the loading dialog and subscribes
 * ProductDetailsSubscriber to fetchProduct. That subscriber and ProductQueryCallback set product,
 * the stock fields and the views. Clicks then change cartQuantity, cartItems and wishlistIds, and
 * each change is written back at once as JSON under the same keys other screens read. onResume
 * reads the cart again and sets the add button to match it.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.FabricModelAdapter;
import app.adapter.ProductImageSlideAdapter;
import app.adapter.ReviewAdapter;
import app.categories.ClothesVariantsSheet;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.elritro.onlinefabrics.models.FabricModelsCards;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.models.ProductReviewModel;
import com.elritro.onlinefabrics.models.ProductVariantSize;
import com.elritro.onlinefabrics.models.RelatedModel;
import com.elritro.onlinefabrics.models.VideoModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rd.PageIndicatorView;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shop.ApiClient;

/**
 * One product: images, prices, stock, the length or size choice, cart, wish list and video. The
 * query callbacks (ProductDetailsSubscriber, ProductQueryCallback) fill the screen through the
 * package-private members below. It never sets RESULT_OK, so SearchResultActivity resumes paging.
 */
public class ProductDetailsActivity extends AppCompatActivity
        implements ProductImageSlideAdapter.OnSlideClickListener, FabricModelAdapter.FabricClickListener {

    /**
     * The cart as saved under "cartProducts", reloaded in onCreate and onResume.
     */
    static List<CartItemQuantity> cartItems;
    /**
     * The id from the "productId" extra; cart lines are matched to this product by comparing it
     * with their product ID strings.
     */
    String productId;
    /**
     * Null until the query callbacks set it; onResume checks for that before using it.
     */
    ProductModel product;
    SharedPreferences preferences;
    FirebaseDatabase database;
    /**
     * Both lists are JSON string arrays in preferences; a missing key gives an empty list.
     */
    List<String> viewedProductIds;
    List<String> wishlistIds;
    boolean isInWishlist;
    /**
     * Title words that skip the fabric mock-ups. Nothing fills it, so no title is banned.
     */
    List<String> mockUpBannedWords = new ArrayList<>();
    /**
     * Stock total and per-size counts filled in by the callbacks; quantities goes to the size
     * sheet as is.
     */
    double totalQuantity;
    ArrayList<Integer> quantities = new ArrayList<>();
    /**
     * Stock for a product without sizes, as the callbacks set it; changeQuantity bounds
     * cartQuantity by it.
     */
    double availableQuantity;
    /**
     * Set to totalQuantity cut to an int when the size sheet opens, e.g. 7.75 becomes 7.
     */
    public int inventoryFlag;
    boolean retried;
    boolean ignoreUpdates;
    boolean inCart;
    boolean soldByMeter;
    /**
     * Starts at 1 and moves in steps of 0.25 or 1, depending on soldByMeter.
     */
    double cartQuantity = 1;
    /**
     * Set by the callbacks; the video button reads it at click time.
     */
    VideoModel selectedVideo;
    Dialog progressDialog;

    View loadingView, contentLayout, errorView, bottomBar, cardsContainer;
    TextView titleView, skuView, priceView, oldPriceView, discountView, descriptionView, availabilityText,
            unitLabel, outOfStockLabel, fabricNotice, quantityView;
    ImageView stockIcon, slowSaleBadge, videoButton, wishlistButton, increaseButton, decreaseButton;
    Button addToCartButton, buyNowButton;
    RecyclerView relatedRecycler;
    ReviewAdapter relatedAdapter;
    List<ProductReviewModel> relatedProducts = new ArrayList<>();
    LoopingViewPager imagePager;
    PageIndicatorView pageIndicator;
    DiscreteScrollView imageScroller, cardsScrollView;
    InfiniteScrollAdapter<?> infiniteAdapter;
    List<FabricModelsCards> fabricCards = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.prepareActivity(this);
        setContentView(R.layout.activity_product_details);
        Toolbar toolbar = findViewById(R.id.toolbar_ProductDetailsActivity);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.title_activity_product_details));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initViews();

        // Preferences must be set before readIdList and loadCart, which read from them.
        preferences = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);
        database = FirebaseDatabase.getInstance();
        productId = getIntent().getStringExtra("productId");
        viewedProductIds = readIdList("viewedProductsIds");
        wishlistIds = readIdList("wishListProducts");
        loadCart();

        CommonUtils.showLoadingDialog(this);
        // Taken only once showLoadingDialog has run.
        progressDialog = CommonUtils.getLoadingDialog();
        // The subscriber keeps this activity and fills the screen when the product arrives.
        ApiClient.fetchProduct(productId).subscribe(new ProductDetailsSubscriber(this));
    }

    private void initViews() {
        loadingView = findViewById(R.id.loading_ProductDetailsActivity);
        contentLayout = findViewById(R.id.content_ProductDetailsActivity);
        errorView = findViewById(R.id.tvError_ProductDetailsActivity);
        bottomBar = findViewById(R.id.bottomBar_ProductDetailsActivity);
        cardsContainer = findViewById(R.id.cardsContainer_ProductDetailsActivity);
        titleView = findViewById(R.id.tvTitle_ProductDetailsActivity);
        skuView = findViewById(R.id.tvSku_ProductDetailsActivity);
        priceView = findViewById(R.id.tvPrice_ProductDetailsActivity);
        oldPriceView = findViewById(R.id.tvOldPrice_ProductDetailsActivity);
        discountView = findViewById(R.id.tvDiscount_ProductDetailsActivity);
        descriptionView = findViewById(R.id.tvDescription_ProductDetailsActivity);
        availabilityText = findViewById(R.id.tvAvailability_ProductDetailsActivity);
        unitLabel = findViewById(R.id.tvUnit_ProductDetailsActivity);
        outOfStockLabel = findViewById(R.id.tvOutOfStock_ProductDetailsActivity);
        fabricNotice = findViewById(R.id.tvFabricNotice_ProductDetailsActivity);
        quantityView = findViewById(R.id.tvCartQuantity_ProductDetailsActivity);
        stockIcon = findViewById(R.id.ivStock_ProductDetailsActivity);
        slowSaleBadge = findViewById(R.id.ivSlowSale_ProductDetailsActivity);
        videoButton = findViewById(R.id.ivVideo_ProductDetailsActivity);
        wishlistButton = findViewById(R.id.ivWishList_ProductDetailsActivity);
        increaseButton = findViewById(R.id.ivIncreaseQuantity_ProductDetailsActivity);
        decreaseButton = findViewById(R.id.ivDecreaseQuantity_ProductDetailsActivity);
        addToCartButton = findViewById(R.id.btnAddToCart_ProductDetailsActivity);
        buyNowButton = findViewById(R.id.btnBuyNow_ProductDetailsActivity);
        relatedRecycler = findViewById(R.id.rvRelated_ProductDetailsActivity);
        imagePager = findViewById(R.id.vpImages_ProductDetailsActivity);
        pageIndicator = findViewById(R.id.pageIndicator_ProductDetailsActivity);
        imageScroller = findViewById(R.id.dsvImages_ProductDetailsActivity);
        cardsScrollView = findViewById(R.id.dsvCards_ProductDetailsActivity);

        // Quantities are shown through an Arabic-locale NumberFormat here and in every other place
        // this screen writes them.
        quantityView.setText(NumberFormat.getInstance(new Locale("ar")).format(cartQuantity));
        increaseButton.setOnClickListener(v -> changeQuantity(true));
        decreaseButton.setOnClickListener(v -> changeQuantity(false));
        addToCartButton.setOnClickListener(v -> addToCart(false));
        buyNowButton.setOnClickListener(v -> addToCart(true));
        wishlistButton.setOnClickListener(v -> toggleWishlist());
        // selectedVideo is read on click, not when the listener is set, so the button uses
        // whatever video the callbacks chose last.
        videoButton.setOnClickListener(v -> startActivity(new Intent(this, ProductVideoActivity.class)
                .putExtra("link", selectedVideo.getLink())));
    }

    private List<String> readIdList(String key) {
        String json = preferences.getString(key, null);
        return json == null ? new ArrayList<>()
                : new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }

    private void loadCart() {
        String json = preferences.getString("cartProducts", null);
        // A missing key gives a new empty cart; the static list is replaced, not merged.
        cartItems = json == null ? new ArrayList<>()
                : new Gson().fromJson(json, new TypeToken<List<CartItemQuantity>>() {
        }.getType());
    }

    private void saveCart() {
        // The whole cart is written each time; apply writes to disk in the background.
        preferences.edit().putString("cartProducts", new Gson().toJson(cartItems)).apply();
    }

    void retryLoad() {
        // Starts a fresh fetch for the same id with a new subscriber.
        ApiClient.fetchProduct(productId).subscribe(new ProductDetailsSubscriber(this));
    }

    /**
     * Image URLs in the description HTML, as GalleryActivity finds them.
     */
    List<String> extractImageUrls(String html) {
        String regex = "https?:/(?:/[^/]+)+\\.(?:jpg|gif|png)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        // A set, so a URL found twice is kept once.
        Set<String> urls = new HashSet<>();

        while (matcher.find()) {
            urls.add(matcher.group());
        }

        // The order comes from the HashSet, not from the HTML.
        return new ArrayList<>(urls);
    }

    /**
     * Swaps the size suffix after the last '_' (as GalleryActivity.changeQuality strips it) for
     * the given one, e.g. "a_large.jpg" with "medium@2x.progressive" gives
     * "a_medium@2x.progressive.jpg". A URL without an extension after its last '/' gives null.
     */
    String buildImageUrl(String url, String quality) {
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot < slash) {
            return null;
        }
        int underscore = url.lastIndexOf('_');
        // Without an '_' after the last '/', the suffix goes before the extension: "a/b.jpg" with
        // "q" gives "a/b_q.jpg".
        int end = underscore > slash ? underscore : dot;
        return url.substring(0, end) + "_" + quality + url.substring(dot);
    }

    String resolveImageUrl(String url) {
        return CommonUtils.prepareImageUrl(url);
    }

    /**
     * The fabric tile for the mock-up cards, scaled to 300 px wide so the cards' canvases stay
     * small.
     */
    Bitmap prepareCardBitmap(Bitmap fabric) {
        int width = 300;
        // The height keeps the aspect ratio in integer math, e.g. a 1200×900 tile becomes 300×225;
        // Math.max keeps a very wide tile at least 1 px tall, since 1000×2 would give 0.
        return Bitmap.createScaledBitmap(fabric, width, Math.max(1, fabric.getHeight() * width / fabric.getWidth()), true);
    }

    /**
     * Opens the size sheet with this product's sizes already in the cart. In-stock sizes are
     * listed when the stock total is not zero.
     */
    void setupClothesVariants() {
        ArrayList<ProductVariantSize> sizes = new ArrayList<>();
        for (CartItemQuantity item : cartItems) {
            // Only lines of this product that carry a size are collected, so the sheet opens with
            // the sizes already chosen.
            if (item.getProductID().equals(productId) && item.getProductVariantSize() != null) {
                sizes.add(item.getProductVariantSize());
            }
        }
        inventoryFlag = (int) totalQuantity;
        // The step buttons are hidden because counts are set per size in the sheet from here on.
        increaseButton.setVisibility(View.GONE);
        decreaseButton.setVisibility(View.GONE);
        ClothesVariantsSheet sheet = new ClothesVariantsSheet(sizes);
        sheet.setAvailableQuantities(quantities);
        sheet.show(getSupportFragmentManager(), "ClothesVariantsSheet");
    }

    public List<ProductModel.ProductVariantModel> getVariants() {
        return product.getVariants();
    }

    /**
     * Replaces this variant's cart line with one of the given quantity; zero leaves none. A
     * sold-out size comes with the title suffix "Zero" and quantity 0.
     */
    public void addVariantToCart(int quantity, String title, String variantId, int index) {
        // Every line with this variant id is removed, so repeated lines collapse into the one
        // added below.
        cartItems.removeIf(item -> item.getVariantId().toString().equals(variantId));
        if (quantity > 0) {
            for (ProductModel.ProductVariantModel variant : product.getVariants()) {
                if (variant.getID().toString().equals(variantId)) {
                    // The price is the variant's own price as a double; the sheet's quantity is
                    // used for both the line and its size record.
                    cartItems.add(new CartItemQuantity(productId, variant.getID(), quantity, variant.getPrice().doubleValue(),
                            product, new ProductVariantSize(title, quantity)));
                }
            }
        }
        saveCart();
    }

    /**
     * The size sheet's total; with nothing chosen the product is not in the cart.
     */
    public void setCartQuantity(boolean inCart, int total) {
        quantityView.setText(NumberFormat.getInstance(new Locale("ar")).format(total));
        // E.g. inCart true with total 0 still sets R.string.add_to_cart on the button.
        setInCart(inCart && total > 0);
    }

    /**
     * In the cart, the add button opens the cart instead.
     */
    void setInCart(boolean inCart) {
        this.inCart = inCart;
        addToCartButton.setText(inCart ? R.string.go_to_cart : R.string.add_to_cart);
    }

    void updateWishlistIcon(boolean inWishlist) {
        wishlistButton.setImageResource(inWishlist ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
    }

    /**
     * Fabric is chosen in 0.25 m steps, everything else by the piece.
     */
    void setSoldByMeter(boolean soldByMeter) {
        this.soldByMeter = soldByMeter;
    }

    void showFabricNotice() {
        fabricNotice.setVisibility(View.VISIBLE);
    }

    /**
     * Counts one more view of this product's type in "relatedModelArrayList", which HomeFragment
     * reads to pick the top products. The review list (relatedProducts) has no source here.
     */
    void loadRelatedProducts(String numericId) {
        String json = preferences.getString("relatedModelArrayList", null);
        // A missing key gives an empty list.
        ArrayList<RelatedModel> relatedModels = json == null ? new ArrayList<>()
                : new Gson().fromJson(json, new RelatedProductsTypeToken(this).getType());
        boolean counted = false;
        for (RelatedModel model : relatedModels) {
            // Every entry whose title equals the product type is incremented, e.g. a saved count
            // of 3 for that type becomes 4; a type not yet listed is added with count 1.
            if (model.getTitle() != null && model.getTitle().equals(product.getType())) {
                model.setNumber(model.getNumber() + 1);
                counted = true;
            }
        }
        if (!counted) {
            relatedModels.add(new RelatedModel(product.getType(), 1));
        }
        preferences.edit().putString("relatedModelArrayList", new Gson().toJson(relatedModels)).apply();
    }

    /**
     * Steps the quantity as CartFragment does: stock below zero has no limit, zero stock takes no
     * more, and TeamPass may go one over the stock. It never goes below 1.
     */
    private void changeQuantity(boolean increase) {
        // By the meter, an increase goes 1 → 1.25 → 1.5.
        double step = soldByMeter ? 0.25 : 1;
        if (increase) {
            if (availableQuantity == 0) {
                return;
            }
            // With TeamPass, a stock of 5 gives a limit of 6: 5.75 can step to 6, but 6 cannot
            // step to 6.25.
            double max = availableQuantity + (preferences.getBoolean("TeamPass", false) ? 1 : 0);
            if (availableQuantity > 0 && cartQuantity + step > max) {
                // The toast states the stock cut to an int, not the TeamPass limit.
                Toast.makeText(this, "الكمية المتاحة " + NumberFormat.getInstance(new Locale("ar")).format((int) availableQuantity) + "  فقط ", Toast.LENGTH_SHORT).show();
                return;
            }
            cartQuantity += step;
        } else if (cartQuantity > 1) {
            cartQuantity -= step;
        }
        quantityView.setText(NumberFormat.getInstance(new Locale("ar")).format(cartQuantity));
    }

    /**
     * Adds the chosen quantity of the first variant, or opens the size sheet for products with
     * sizes. A product already in the cart opens the cart.
     */
    private void addToCart(boolean buyNow) {
        if (inCart) {
            startActivity(new Intent(this, CartActivity.class));
            return;
        }
        // The "hasVariants" tag marks products chosen by size.
        if (Arrays.asList(product.getTags()).contains("hasVariants")) {
            setupClothesVariants();
            return;
        }
        // Only the first variant is used for products without sizes.
        ProductModel.ProductVariantModel variant = product.getVariants().get(0);
        cartItems.add(new CartItemQuantity(productId, variant.getID(), cartQuantity, variant.getPrice().doubleValue(), product, null));
        saveCart();
        // From here the add button opens the cart, so a second tap adds no further line until
        // onResume finds no line for this product.
        setInCart(true);
        if (buyNow) {
            startActivity(new Intent(this, CartActivity.class));
        }
    }

    private void toggleWishlist() {
        if (isInWishlist) {
            // List.remove(Object) drops the first matching id.
            wishlistIds.remove(productId);
        } else {
            wishlistIds.add(productId);
        }
        isInWishlist = !isInWishlist;
        // The whole list is saved on each toggle.
        preferences.edit().putString("wishListProducts", new Gson().toJson(wishlistIds)).apply();
        updateWishlistIcon(isInWishlist);
    }

    @Override
    public void onSlideClick(View view, int slidePosition, List<String> slides) {
        Bundle bundle = new Bundle();
        // Copied into an ArrayList because putStringArrayList takes that type.
        bundle.putStringArrayList("images", new ArrayList<>(slides));
        bundle.putInt("currentPosition", slidePosition);
        startActivity(new Intent(this, GallaryViewActivity.class).putExtra("bundle", bundle));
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
        // prepareActivity runs again on every resume, not only in onCreate.
        CommonUtils.prepareActivity(this);
        // The cart may have changed on the cart screen; the in-cart state follows it.
        loadCart();
        if (product != null) {
            // Any cart line with this product id counts; before the product has loaded, the button
            // is left as it is.
            setInCart(cartItems.stream().anyMatch(item -> item.getProductID().equals(productId)));
        }
    }
}
