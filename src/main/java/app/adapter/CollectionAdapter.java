/*
 * Shows one collection as a row that holds a horizontally scrolling two-row product grid, and
 * turns clicks in that grid into activity launches. Each bind builds a fresh
 * CollectionProductAdapter for the bound collection and registers this adapter as both its product
 * and its collection click listener. Product clicks open ProductDetailsActivity with the product
 * and collection IDs as strings. Collection clicks open CollectionProductsActivity with the
 * collection ID. The collection used for a product click is whichever one was bound last.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.models.CollectionModel;
import com.elritro.onlinefabrics.models.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.CollectionViewHolder>
        implements CollectionProductAdapter.ProductClickListener,
        CollectionProductAdapter.CollectionClickListener {

    private final Context context;
    /**
     * Set in onBindViewHolder and read by onProductClick for the collectionId extra, so it stays
     * null until the first bind.
     */
    CollectionModel currentCollection;
    /**
     * Only the constructor adds to this list, so the adapter always shows exactly one row.
     */
    private final List<CollectionModel> collections = new ArrayList<>();

    public CollectionAdapter(Context context,CollectionModel collection) {
        this.context = context;
        collections.add(collection);
    }


    @Override
    public void onProductClick(ProductModel product) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("productId", product.getID().toString());
        intent.putExtra("collectionId", currentCollection.getID().toString());
        context.startActivity(intent);

    }

    @Override
    public void onCollectionClick(CollectionModel collection) {
        // open CollectionProductsActivity for the clicked collection
        Intent intent = new Intent(context, CollectionProductsActivity.class);
        intent.putExtra("collectionId", collection.getID().toString());
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(@NonNull CollectionViewHolder holder, int position) {
        Log.e("CollectionProductsViewHolder", "onBindViewHolder");
        currentCollection = collections.get(position);
        // Declares that the inner list's own size does not depend on its adapter's contents.
        holder.productsRecycler.setHasFixedSize(true);
        // A new child adapter is built on every bind, so a recycled row's grid is rebound to the
        // current collection's products.
        CollectionProductAdapter productAdapter = new CollectionProductAdapter(currentCollection);
        // With HORIZONTAL orientation the span count of 2 sets two rows, and the grid scrolls
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager
                (holder.itemView.getContext(), 2, RecyclerView.HORIZONTAL, false);
        holder.productsRecycler.setLayoutManager(layoutManager);

        holder.productsRecycler.setAdapter(productAdapter);

        // set product click listener -> onProductClick
        productAdapter.setProductClickListener(this);

        productAdapter.setCollectionClickListener(this);
    }

    @NonNull
    @Override
    public CollectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CollectionViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.collection_products_item, parent, false));
    }


    @Override
    public int getItemCount() {
        return collections.size();
    }

    public class CollectionViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView productsRecycler;

        public CollectionViewHolder(@NonNull View itemView) {
            super(itemView);

            this.productsRecycler = itemView.findViewById(R.id.rvProducts_CollectionProductsItem);
        }
    }

}
