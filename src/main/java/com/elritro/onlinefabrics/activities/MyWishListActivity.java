/*
 * Shows the products saved in the user's wish list as a two-column grid and opens a product's
 * detail screen when one is tapped. onCreate reads a JSON array of product IDs from the same
 * preferences file MyOrdersActivity uses. showProducts then resolves each ID through
 * ShopRepository before handing the list to a ProductMockAdapter.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.ProductMockAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shop.ShopRepository;

import com.google.gson.Gson;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyWishListActivity extends androidx.appcompat.app.AppCompatActivity implements ProductMockAdapter.OnProductClickListener {
    private RecyclerView recyclerView;
    private ProductMockAdapter adapter;
    private ArrayList<ProductModel> products;
    private SharedPreferences preferences;

    /**
     * Appends one ProductModel per ID in list order, e.g. IDs ["a","b"] give two grid cells. An
     * empty ID list clears products and still binds an empty adapter.
     */
    private void showProducts(List<String> list) {
        if (list.size() > 0) {
            for (String id : list) {
                ProductModel product = ShopRepository.getInstance().getProduct(id);
                products.add(product);
            }
        } else {
            products.clear();
        }
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Width comes from the system display metrics, the full screen width in pixels, and is
        // handed to the adapter together with the layout manager.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // The layout params read above are set back unchanged.
        recyclerView.setLayoutParams(params);

        adapter = new ProductMockAdapter(manager, displayMetrics.widthPixels, products);

        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        recyclerView.refreshDrawableState();

        adapter.setOnProductClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.rvWishedProducts_MyWishListActivity);
    }

    @Override
    public void onProductSelected(final String productId) {
        Intent intent = new Intent(getApplicationContext(), ProductDetailsActivity.class);
        // The detail screen receives only the product ID, under the "productId" key.
        intent.putExtra("productId", productId);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are applied before the layout is inflated and again in onResume.
        CommonUtils.applyActivitySettings(this);
        setContentView(R.layout.activity_my_wish_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_wishlist));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        initRecyclerView();
        preferences = getSharedPreferences(getPackageName()+"Ver4.3", MODE_PRIVATE);
        products =new ArrayList<ProductModel>();
        recyclerView.setHasFixedSize(true);

        // When no value is stored, an empty list results; otherwise Gson parses the string as a
        // list of IDs, e.g. ["12","34"].
        List<String> wishListProducts = preferences.getString("wishListProducts", null) == null ? new ArrayList<String>()
                : new Gson().fromJson(preferences.getString("wishListProducts", null), new com.google.gson.reflect.TypeToken<List<String>>() {
        }.getType());
        showProducts(wishListProducts);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.applyActivitySettings(MyWishListActivity.this);
        overridePendingTransition(0, 0);
    }
}
