/*
 * Shows a two-column grid of images found in a product's description HTML. onCreate starts
 * loadProduct, which gets a product query from ApiClient for the intent's id and enqueues it.
 * Image URLs are pulled from the description, each is rewritten by changeQuality, and they are
 * added to the shared imageUrls list on the UI thread before the adapter is notified. One flag
 * allows a single reload after a failure.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.GalleryAdapter;

import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shop.ApiClient;

import io.reactivex.disposables.Disposable;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.ProductModel;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.QueryGraphCall;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Observer;

public class GalleryActivity extends AppCompatActivity {
    private ProductModel product;
    String productId;
    RecyclerView recyclerView;
    /**
     * The adapter holds this same list object, so URLs are added in place and notifyDataSetChanged
     * picks them up.
     */
    ArrayList<String> imageUrls = new ArrayList<>();
     GalleryAdapter adapter;
    /**
     * Either failure path sets it and nothing clears it, so at most one reload happens per
     * activity.
     */
    boolean retried;

    /**
     * Collects http or https links ending in .jpg, .gif or .png in any letter case; anything after
     * the extension, such as a query string, is not matched. The HashSet drops duplicates, so the
     * returned order need not follow the HTML.
     */
    private ArrayList<String> extractImageUrls(String html) {
        String regex = "https?:/(?:/[^/]+)+\\.(?:jpg|gif|png)";
        Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(html);
        Set<String> urls = new HashSet<>();

        while (matcher.find()) {
            String url = matcher.group();
            urls.add(url);
        }

        return new ArrayList<>(urls);
    }

    /**
     * Cuts at the last underscore anywhere in the URL and puts ".jpg" in its place, so
     * ".../photo_100x100.png" becomes ".../photo.jpg". If no underscore is found past index 0, the
     * URL comes back unchanged.
     */
    public String changeQuality(String dirtyUrl){
        String newUrl;

        int index =  dirtyUrl.length() - 1;

        while ((index > 0) && (dirtyUrl.charAt(index) != '_')){
            index--;
        }
        if (index <= 0) {
            return dirtyUrl;
        }

        newUrl = dirtyUrl.subSequence(0, index) + ".jpg";
        Log.e("TAG", "Changequality: "+newUrl );

        return newUrl;
    }
    public void loadProduct(){
       productId = getIntent().getExtras().getString("collectionId");
        ApiClient.fetchProduct(("gid://shopify/Product/"+ productId).trim()).subscribe(
                new Observer<QueryGraphCall>() {

                    @Override
                    public void onComplete() {

                    }


                    @Override
                    public void onNext(QueryGraphCall query) {
                        // The observer only gets the call object, and enqueue runs it
                        // asynchronously; view work in the callback is posted to the UI thread.
                        query.enqueue(new com.shopify.buy3.GraphCall.Callback<Storefront.QueryRoot>() {
                            @Override
                            public void onFailure(GraphError e) {
                                Log.e("TAG", "onFailure: "+e.getMessage() );
                                // One more try, as on the product details screen.
                                if (!retried) {
                                    retried = true;
                                    loadProduct();
                                }
                            }

                            @Override
                            public void onResponse(com.shopify.buy3.GraphResponse<Storefront.QueryRoot> response) {
                                // A response that has errors or no data is dropped without a
                                // retry.
                                if (!response.hasErrors()) {
                                    if(response.data()!=null){
                                        product = new ProductModel((Storefront.Product) response.data().getNode());
                                        String htmlText = product.getDescription();
                                        List<String> descriptionUrls = extractImageUrls(htmlText);

                                        GalleryActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                for(int i = 0; i<descriptionUrls.size();i++){
                                                    imageUrls.add(changeQuality(descriptionUrls.get(i)));
                                                }
                                                adapter.notifyDataSetChanged();
                                            }
                                        });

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
                        // An error from the observable itself also uses up the single retry.
                        if (!retried) {
                            retried = true;
                            loadProduct();
                        }
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_gallery);
        recyclerView = findViewById(R.id.rvGalary);
        // The request is asynchronous, so the adapter assigned below is in place before the
        // UI-thread post reads it.
        loadProduct();
        adapter = new GalleryAdapter(this, imageUrls);

         GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setAdapter( adapter);
        recyclerView.setLayoutManager(layoutManager);
    }
}
