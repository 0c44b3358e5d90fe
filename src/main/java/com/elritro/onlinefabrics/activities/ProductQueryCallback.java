/*
 * Handles the result of the product query that ProductDetailsSubscriber enqueues. onResponse wraps
 * the returned node as a ProductModel on the activity, posts populateProductDetails to the main
 * thread and dismisses the progress dialog. onFailure retries once through the activity's retried
 * flag, which it shares with the subscriber's onError. populateProductDetails fills the activity's
 * views and state from that product and saves the recently viewed list. It then schedules
 * loadMockUpImages half a second later and starts the related-products load. These methods read
 * and write fields on the activity, reached through subscriber.activity, so they share state with
 * the activity and its other helpers.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.ProductImageSlideAdapter;
import app.adapter.ReviewAdapter;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.elritro.onlinefabrics.models.FabricModelsCards;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;
import com.yarolegovich.discretescrollview.DSVOrientation;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

class ProductQueryCallback implements GraphCall.Callback<Storefront.QueryRoot> {

    /**
     * Links back to the activity, whose fields hold the product, the stored lists and the view
     * references used below.
     */
    final ProductDetailsSubscriber subscriber;

    ProductQueryCallback(ProductDetailsSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    /**
     * Predicate for anyMatch over viewedProductIds; pid must be non-null, since equals is called
     * on it.
     */
    private boolean isViewedProductId(String pid) {
        return pid.equals(subscriber.activity.productId);
    }

    /**
     * Predicate for anyMatch over the static cartItems: an item counts as in the cart when its
     * product ID equals the viewed productId, and a null product ID would throw.
     */
    private boolean matchesCartItem(CartItemQuantity cart) {
        return cart.getProductID().equals(subscriber.activity.productId);
    }

    /**
     * Predicate for anyMatch over wishlistIds, with the same non-null requirement on pid as
     * isViewedProductId.
     */
    private boolean matchesProductId(String pid) {
        return pid.equals(subscriber.activity.productId);
    }

    /**
     * Chooses between two mock-up sources. If the product type equals a fixed Arabic type string
     * and the title holds no banned word, the first product image is loaded as a bitmap through
     * Glide into a CardImageTarget carrying the given drawable ids. For any other product, image
     * URLs are taken from the description HTML and added to fabricCards, and the adapter is then
     * set on the main thread.
     */
    private void loadMockUpImages(int[] images) {

        boolean hasBannedProductType = false;
        // Case-sensitive substring match against the title; the first banned word found ends the
        // scan.
        for (int x = 0; x < subscriber.activity.mockUpBannedWords.size(); x++) {
            Log.e("ProductDetailsActivity", "mockUpBannedWords.get(x): " + subscriber.activity.mockUpBannedWords.get(x));
            if (subscriber.activity.product.getTitle().contains(subscriber.activity.mockUpBannedWords.get(x))) {
                hasBannedProductType = true;
                break;
            }
        }

        // getType() must be non-null here, as equals is called on it.
        if (subscriber.activity.product.getType().equals("اقمشة") && !hasBannedProductType) {
            // Needs at least one image and no noMockUp tag, and only the first image is loaded. A
            // matching-type product that fails this check gets no mock-up at all, because it never
            // reaches the description branch.
            if (subscriber.activity.product.getImages() != null
                    && subscriber.activity.product.getImages().length > 0
                    && !Arrays.asList(subscriber.activity.product.getTags()).contains("noMockUp")) {
                Log.e("RERERER", CommonUtils.prepareImageUrl(Arrays.asList(subscriber.activity.product.getImages()).get(0)));
                Glide.with(subscriber.activity.getApplicationContext())
                        .asBitmap()
                        .load(CommonUtils.prepareImageUrl(Arrays.asList(subscriber.activity.product.getImages()).get(0)))
                        .into(new CardImageTarget(ProductQueryCallback.this, images));
            }
        } else {
            List<String> matches = subscriber.activity.extractImageUrls(subscriber.activity.product.getDescription());
            ArrayList<String> processedUrls = new ArrayList<>();

            // Shuffling happens before the new cards are appended, so only the cards already in
            // the list are reordered. With three existing cards and two usable description URLs,
            // the three come in random order, followed by the two in description order.
            Collections.shuffle(subscriber.activity.fabricCards);
            if (matches.size() > 0) {
                for (int i = 0; i < matches.size(); i++) {
                    String processedUrl = subscriber.activity.buildImageUrl(matches.get(i), "medium@2x.progressive");
                    // A null from buildImageUrl skips that match, so it neither adds a card nor
                    // counts toward posting the adapter.
                    if (processedUrl != null) {
                        processedUrls.add(processedUrl);
                        subscriber.activity.fabricCards.add(new FabricModelsCards(0, false, false, null, processedUrl));
                    }
                    // The adapter is posted after the last match when any match gave a URL.
                    if (i == matches.size() - 1 && !processedUrls.isEmpty()) {
                        subscriber.activity.runOnUiThread(new SetAdapterRunnable(ProductQueryCallback.this));
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread, posted from onResponse. A null product or a null title leaves the
     * screen in its loading state with the generic title; otherwise the views, counters and stored
     * lists are filled from the product. The final sold-out check runs for any non-null product,
     * with or without a title.
     */
    private void populateProductDetails() {
        if (subscriber.activity.product != null) {
            if (subscriber.activity.product.getTitle() != null) {
                try {
                    // intValue drops the fraction, so a price of 149.99 is logged as 149. Any
                    // exception, such as one from an empty variant list, is swallowed so the page
                    // still fills.
                    Bundle viewItem = new Bundle();
                    viewItem.putInt(FirebaseAnalytics.Param.VALUE, subscriber.activity.product.getVariants().get(0).getPrice().intValue());
                    viewItem.putString(FirebaseAnalytics.Param.CURRENCY, "EGP");
                    FirebaseAnalytics.getInstance(subscriber.activity.getApplicationContext()).logEvent(FirebaseAnalytics.Event.VIEW_ITEM, viewItem);
                } catch (Exception ignored) {
                }

                // totalQuantity is added to, not reset, and quantities gets one entry per variant
                // in order. Variants with 3 and 4 available, starting from 0, give totalQuantity 7
                // and quantities [3, 4].
                for (int i = 0; i < subscriber.activity.product.getVariants().size(); i++) {
                    subscriber.activity.totalQuantity = subscriber.activity.totalQuantity + subscriber.activity.product.getVariants().get(i).getQuantityAvailable();
                    subscriber.activity.quantities.add(subscriber.activity.product.getVariants().get(i).getQuantityAvailable());
                }

                // Only the first variant's stock drives the low-stock messages below. This get(0)
                // is outside any try, so an empty variant list throws here.
                subscriber.activity.availableQuantity = subscriber.activity.product.getVariants().get(0).getQuantityAvailable();

                if (subscriber.activity.getSupportActionBar() != null) {
                    subscriber.activity.getSupportActionBar().setTitle(subscriber.activity.product.getTitle());
                    subscriber.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                // Setting i to the tag count ends the loop, so setupClothesVariants runs at most
                // once even if the tag repeats.
                if (subscriber.activity.product.getTags().length > 0) {
                    for (int i = 0; i < subscriber.activity.product.getTags().length; i++) {
                        if (subscriber.activity.product.getTags()[i].equals("hasVariants")) {
                            Log.e("ProductDetailsActivity", "Clothes Start");
                            subscriber.activity.setupClothesVariants();
                            i = subscriber.activity.product.getTags().length;
                        }
                    }
                }
                // One-time read of the Videos node, handled asynchronously by VideosValueListener,
                // which receives this callback so it can reach the activity.
                subscriber.activity.database.getReference("Videos").addListenerForSingleValueEvent(new VideosValueListener(this));
                subscriber.activity.loadingView.setVisibility(View.GONE);
                subscriber.activity.contentLayout.setVisibility(View.VISIBLE);
                subscriber.activity.bottomBar.setVisibility(View.VISIBLE);

                // Checked before the list changes, so a product already in the list is neither
                // re-added nor moved.
                boolean isViewed = subscriber.activity.viewedProductIds.stream().anyMatch(this::isViewedProductId);

                // The first slowSale tag shows the badge with a fixed drawable and ends the loop.
                if (subscriber.activity.product.getTags() != null && subscriber.activity.product.getTags().length > 0) {
                    for (int i = 0; i < subscriber.activity.product.getTags().length; i++) {
                        if (subscriber.activity.product.getTags()[i].equals("slowSale")) {
                            Random random = new Random();
                            int slowSaleImage = random.nextInt(2 - 1) + 1;
                            subscriber.activity.slowSaleBadge.setImageResource(R.drawable.slowsaledeal3);
                            subscriber.activity.slowSaleBadge.setVisibility(View.VISIBLE);
                            i = subscriber.activity.product.getTags().length;
                        }
                    }
                }

                // Keeps a full list at five entries. With [a, b, c, d, e], viewing f appends it
                // and drops index 0, giving [b, c, d, e, f]. After each change the list is saved
                // as JSON under viewedProductsIds.
                if (!isViewed) {
                    if (subscriber.activity.viewedProductIds.size() == 5) {
                        subscriber.activity.viewedProductIds.add(subscriber.activity.productId);
                        subscriber.activity.viewedProductIds.remove(0);
                    } else {
                        subscriber.activity.viewedProductIds.add(subscriber.activity.productId);
                    }
                    subscriber.activity.preferences.edit().putString("viewedProductsIds", new Gson().toJson(subscriber.activity.viewedProductIds)).apply();
                }

                // cartItems is static on ProductDetailsActivity; a null or empty list counts as
                // not in cart, without running the match.
                if (ProductDetailsActivity.cartItems != null && ProductDetailsActivity.cartItems.size() > 0) {
                    boolean isInCart = ProductDetailsActivity.cartItems.stream().anyMatch(this::matchesCartItem);
                    subscriber.activity.setInCart(isInCart);
                } else {
                    subscriber.activity.setInCart(false);
                }

                subscriber.activity.isInWishlist = subscriber.activity.wishlistIds.stream().anyMatch(this::matchesProductId);

                subscriber.activity.updateWishlistIcon(subscriber.activity.isInWishlist);
                subscriber.activity.titleView.setText(subscriber.activity.product.getTitle());

                // A title starting with a fixed Arabic prefix marks a product sold by the meter.
                // The low-stock limit is 5 by default, HomeActivity.stockQtyLimit when that is
                // non-zero, and 50 when the TeamPass preference is true, because that check comes
                // last. With a limit of 5, a stock of 3 shows the count, while 0 or 5 and above
                // show nothing.
                if (subscriber.activity.product.getTitle().startsWith("قماش")) {
                    subscriber.activity.setSoldByMeter(true);
                    String unitText = subscriber.activity.getResources().getString(R.string.meter);
                    subscriber.activity.stockIcon.setVisibility(View.VISIBLE);
                    int limit = 5;
                    if (HomeActivity.stockQtyLimit != 0) {
                        limit = HomeActivity.stockQtyLimit;
                    }
                    if (subscriber.activity.preferences.getBoolean("TeamPass", false)) {
                        limit = 50;
                    }
                    if (subscriber.activity.availableQuantity >= 1 && subscriber.activity.availableQuantity < limit) {
                        subscriber.activity.availabilityText.setVisibility(View.VISIBLE);
                        // The cast to int drops any fraction before the count is formatted with
                        // Arabic-locale digits.
                        subscriber.activity.availabilityText.setText(" متوفر " + NumberFormat.getInstance(new Locale("ar")).format((int) subscriber.activity.availableQuantity) + " متر فقط ");
                    }
                    // A title that also contains a second fixed word hides the stock icon that was
                    // just made visible.
                    if (subscriber.activity.product.getTitle().contains("ستائر")) {
                        subscriber.activity.stockIcon.setVisibility(View.GONE);
                    }
                    subscriber.activity.unitLabel.setText(unitText);
                    subscriber.activity.unitLabel.setVisibility(View.VISIBLE);
                } else {
                    // For other products the low-stock text appears only at a stock of 1 or 2. A
                    // stock of 2 shows the formatted count, and a stock of 1 shows a fixed
                    // single-item text.
                    if (subscriber.activity.availableQuantity >= 1 && subscriber.activity.availableQuantity < 3) {
                        subscriber.activity.availabilityText.setVisibility(View.VISIBLE);
                        if (subscriber.activity.availableQuantity > 1)
                            subscriber.activity.availabilityText.setText(" متوفر " + NumberFormat.getInstance(new Locale("ar")).format((int) subscriber.activity.availableQuantity) + " قطعة فقط ");
                        if (subscriber.activity.availableQuantity == 1)
                            subscriber.activity.availabilityText.setText("- اخر قطعة!");
                    }
                    subscriber.activity.setSoldByMeter(false);
                    subscriber.activity.stockIcon.setVisibility(View.GONE);
                    subscriber.activity.unitLabel.setVisibility(View.GONE);
                }
                // Concatenating with an empty string turns the SKU into text, so a null SKU shows
                // as the word null.
                String skuWithPrefix = "" + subscriber.activity.product.getSKU();

                subscriber.activity.skuView.setText(skuWithPrefix);

                // The price and old price both come from the first variant, each formatted with
                // Arabic-locale digits and followed by the currency string.
                String priceText = NumberFormat.getInstance(new Locale("ar")).format((subscriber.activity.product.getVariants().get(0).getPrice())) + subscriber.activity.getString(R.string.egp);
                subscriber.activity.priceView.setText(priceText);

                Log.e("PriceIssue", "old = " + subscriber.activity.product.getVariants().get(0).getOldPrice() + "new= " + subscriber.activity.product.getVariants().get(0).getPrice());
                // The old price is shown struck through only when it is present; otherwise
                // oldPriceView is left unchanged.
                if (subscriber.activity.product.getVariants().get(0).getOldPrice() != null) {
                    String oldText = NumberFormat.getInstance(new Locale("ar")).format((subscriber.activity.product.getVariants().get(0).getOldPrice())) + subscriber.activity.getString(R.string.egp);
                    subscriber.activity.oldPriceView.setText(oldText);
                    subscriber.activity.oldPriceView.setPaintFlags(subscriber.activity.oldPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
                if (subscriber.activity.product.getVariants().get(0).getPrice() != null && subscriber.activity.product.getVariants().get(0).getOldPrice() != null) {
                    float price = subscriber.activity.product.getVariants().get(0).getPrice().floatValue();
                    float oldPrice = subscriber.activity.product.getVariants().get(0).getOldPrice().floatValue();
                    // The percentage is rounded up. Price 66.5 with old price 100 gives 33.5,
                    // shown as 34; price 75 with old price 100 gives 25. Multiplying before
                    // dividing keeps a whole percentage such as 30 exact.
                    String text = subscriber.activity.getResources().getString(R.string.discount_percentage) + " " + NumberFormat.getInstance(new Locale("ar")).format(Math.round((int) Math.ceil((oldPrice - price) * 100 / oldPrice))) + " %";
                    subscriber.activity.discountView.setText(text);
                } else {
                    subscriber.activity.discountView.setVisibility(View.GONE);
                }

                // Flag 0 is HtmlCompat's legacy mode, which separates block elements in the
                // description with blank lines.
                subscriber.activity.descriptionView.setText(HtmlCompat.fromHtml(subscriber.activity.product.getDescription(), 0));

                subscriber.activity.relatedRecycler.setHasFixedSize(true);
                subscriber.activity.relatedRecycler.setLayoutManager(new LinearLayoutManager(subscriber.activity, LinearLayoutManager.HORIZONTAL, false));
                // The adapter is bound to the activity's relatedProducts list before
                // loadRelatedProducts is called at the end of this method.
                subscriber.activity.relatedAdapter = new ReviewAdapter(subscriber.activity.relatedProducts);
                subscriber.activity.relatedRecycler.setAdapter(subscriber.activity.relatedAdapter);


                // Each image goes through resolveImageUrl, and the slider flags depend on the
                // title. Any of four fixed words gives (true, false, true) plus the fabric notice.
                // Otherwise, the fabric word with one image gives (true, true, true), with two or
                // more images gives (true, false, true), and any other title gives (true, false,
                // false). The four-word check runs first, so it wins when a title matches both.
                if (subscriber.activity.product.getImages() != null && subscriber.activity.product.getImages().length > 0) {
                    ArrayList<String> imageUrls = new ArrayList<>();
                    for (int i = 0; i < Arrays.asList(subscriber.activity.product.getImages()).size(); i++) {
                        imageUrls.add(subscriber.activity.resolveImageUrl(Arrays.asList(subscriber.activity.product.getImages()).get(i)));
                    }

                    ProductImageSlideAdapter imagesAdapter;

                    if (subscriber.activity.product.getTitle().contains("فتافيت")
                            || subscriber.activity.product.getTitle().contains("كافيار")
                            || subscriber.activity.product.getTitle().contains("جليتر")
                            || subscriber.activity.product.getTitle().contains("قشر سمك")) {

                        imagesAdapter = new ProductImageSlideAdapter(subscriber.activity, imageUrls, true, false, true);
                        subscriber.activity.showFabricNotice();
                    } else if (subscriber.activity.product.getTitle().contains("قماش") && imageUrls.size() < 2) {
                        imagesAdapter = new ProductImageSlideAdapter(subscriber.activity, imageUrls, true, true, true);
                    } else if (subscriber.activity.product.getTitle().contains("قماش") && imageUrls.size() > 1) {
                        imagesAdapter = new ProductImageSlideAdapter(subscriber.activity, imageUrls, true, false, true);
                    } else {
                        imagesAdapter = new ProductImageSlideAdapter(subscriber.activity, imageUrls, true, false, false);
                    }

                    subscriber.activity.imagePager.setAdapter(imagesAdapter);
                    imagesAdapter.setListener(subscriber.activity);
                    // The count is read from the pager after its adapter is set, so it reflects
                    // the new images.
                    subscriber.activity.pageIndicator.setCount(subscriber.activity.imagePager.getIndicatorCount());
                }
                // The page-change listener and the horizontal orientation are set even when the
                // product has no images.
                subscriber.activity.imagePager.setIndicatorPageChangeListener(new PageChangeListener(this));
                subscriber.activity.imageScroller.setOrientation(DSVOrientation.HORIZONTAL);

                // MockUp Functionality
                int[] images = {
                        R.drawable.b5,
                        R.drawable.b2,
                        R.drawable.b3,
                        R.drawable.b4,
                        R.drawable.b1,
                        R.drawable.b6,
                        R.drawable.b7,
                        R.drawable.b8,
                        R.drawable.b9,
                        R.drawable.b11,
                        R.drawable.b12,
                        R.drawable.b14,
                        R.drawable.b15,
                        R.drawable.b16,
                        R.drawable.b17,
                        R.drawable.b18,
                        R.drawable.b19,
                        R.drawable.b20,
                        R.drawable.b21,
                        R.drawable.b22,
                        R.drawable.b23,
                        R.drawable.b24,
                        R.drawable.b25,
                        R.drawable.b26,
                        R.drawable.b27,
                        R.drawable.b28,
                        R.drawable.b29,
                        R.drawable.b30,
                        R.drawable.b31,
                        R.drawable.b32,
                        R.drawable.b33,
                        R.drawable.b36,
                        R.drawable.b37,
                        R.drawable.b35
                };

                // A Handler built with no looper uses the current thread's looper, here the main
                // one, so loadMockUpImages runs on the main thread no sooner than 500 ms later.
                Handler handler = new Handler();
                handler.postDelayed(() -> loadMockUpImages(images), 500);

                if (subscriber.activity.product != null && subscriber.activity.product.getTitle() != null) {
                    try {
                        String url = subscriber.activity.product.getID().toString();
                        String[] idParts = url.split("/");
                        String targetId = idParts[4];
                        subscriber.activity.loadRelatedProducts(targetId);
                    } catch (Exception ignored) {
                    }
                }

            } else {
                if (subscriber.activity.getSupportActionBar() != null) {
                    subscriber.activity.getSupportActionBar().setTitle(subscriber.activity.getResources().getString(R.string.title_activity_product_details));
                    subscriber.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                }
                subscriber.activity.loadingView.setVisibility(View.VISIBLE);
                subscriber.activity.contentLayout.setVisibility(View.GONE);
                subscriber.activity.bottomBar.setVisibility(View.GONE);
            }
            try {
                // If the first variant is not for sale, both buy buttons are disabled and the
                // out-of-stock label is shown. An empty variant list throws here and is ignored.
                if (subscriber.activity.product.getVariants().get(0) != null
                        && !subscriber.activity.product.getVariants().get(0).isAvailableForSale()) {
                    subscriber.activity.addToCartButton.setEnabled(false);
                    subscriber.activity.buyNowButton.setEnabled(false);
                    subscriber.activity.outOfStockLabel.setVisibility(View.VISIBLE);
                }
            } catch (Exception ignored) {
            }
        } else {
            // No product at all: the same loading state as a missing title, and no sold-out check.
            if (subscriber.activity.getSupportActionBar() != null) {
                subscriber.activity.getSupportActionBar().setTitle(subscriber.activity.getResources().getString(R.string.title_activity_product_details));
                subscriber.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            subscriber.activity.loadingView.setVisibility(View.VISIBLE);
            subscriber.activity.contentLayout.setVisibility(View.GONE);
            subscriber.activity.bottomBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(GraphError error) {
        Log.e("ProductDetailsActivity", "onFailure: " + error.getMessage());
        // The first failure retries. If retryLoad throws, the content is shown instead, and so it
        // is on a second failure.
        if (!subscriber.activity.retried) {
            // The flag is set before retryLoad, so a failure of the retried call takes the else
            // branch; ProductDetailsSubscriber.onError reads and sets the same flag.
            subscriber.activity.retried = true;
            try {
                subscriber.activity.retryLoad();
            } catch (Exception ignored) {
                // The view change is posted with runOnUiThread, as in onResponse, instead of being
                // made directly from the callback.
                subscriber.activity.runOnUiThread(new ShowContentRunnable(this));
            }
        } else {
            subscriber.activity.runOnUiThread(new ShowContentRunnable(this));
        }
    }

    /**
     * Only an error-free response with data is used, and its node must be a Storefront.Product or
     * the cast throws. The product field is set on the callback's thread before population is
     * posted to the main thread. The progress dialog is dismissed in every case, and an errored
     * response gets no retry.
     */
    @Override
    public void onResponse(final GraphResponse<Storefront.QueryRoot> response) {
        if (!response.hasErrors() && response.data() != null) {
            subscriber.activity.product = new ProductModel((Storefront.Product) response.data().getNode());
            subscriber.activity.runOnUiThread(this::populateProductDetails);
        }
        subscriber.activity.progressDialog.dismiss();
    }
}
