/*
 * The product list is read live from the collection on every call, so its size decides both the
 * item count and which position is the trailing cell. onCreateViewHolder picks a layout by view
 * type, yet both kinds share ProductViewHolder, and binding the trailing cell sets only its click
 * handler. Both listeners are optional and are set after construction; a tap with no listener set
 * does nothing.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.CollectionModel;
import com.elritro.onlinefabrics.models.ProductModel;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * The product cards of one collection, followed by a "see all" cell. A card tap reports the
 * product, the last cell reports the collection.
 */
public class CollectionProductAdapter extends RecyclerView.Adapter<CollectionProductAdapter.ProductViewHolder> {

    private static final int TYPE_PRODUCT = 0, TYPE_SEE_ALL = 1;
    private final CollectionModel collection;
    private ProductClickListener productClickListener;
    private CollectionClickListener collectionClickListener;

    public CollectionProductAdapter(CollectionModel collection) {
        this.collection = collection;
    }

    public void setProductClickListener(ProductClickListener productClickListener) {
        this.productClickListener = productClickListener;
    }

    public void setCollectionClickListener(CollectionClickListener collectionClickListener) {
        this.collectionClickListener = collectionClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The one position equal to the product count is the extra cell. For example, with 4
        // products, positions 0 to 3 are cards and position 4 is "see all".
        return position == collection.getProducts().size() ? TYPE_SEE_ALL : TYPE_PRODUCT;
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_SEE_ALL ? R.layout.collection_see_all_item : R.layout.collection_product_item;
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SEE_ALL) {
            holder.itemView.setOnClickListener(v -> {
                if (collectionClickListener != null) collectionClickListener.onCollectionClick(collection);
            });
            return;
        }
        // Here the position is always below the product count, because the "see all" case returned
        // above.
        ProductModel product = collection.getProducts().get(position);
        holder.title.setText(product.getTitle());
        // With no images, no load is made, so the image view keeps whatever the recycled holder
        // showed before.
        if (product.getImages().length > 0) {
            Glide.with(holder.itemView).load(product.getImages()[0]).into(holder.image);
        }
        // The price is set only when there is at least one variant and a non-null price; otherwise
        // the text keeps the previous binding's value. The number is formatted for the Arabic
        // locale and followed by the currency string.
        if (!product.getVariants().isEmpty() && product.getPrice() != null) {
            holder.price.setText(NumberFormat.getInstance(new Locale("ar")).format(product.getPrice())
                    + holder.itemView.getResources().getString(R.string.egp));
        }
        // The lambda captures the product bound here, not the position, so a later list change
        // does not alter what this card reports.
        holder.itemView.setOnClickListener(v -> {
            if (productClickListener != null) productClickListener.onProductClick(product);
        });
    }

    @Override
    public int getItemCount() {
        // The extra one is the "see all" cell, so an empty collection still shows that cell alone.
        return collection.getProducts().size() + 1;
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title, price;

        public ProductViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage_CollectionProductItem);
            title = itemView.findViewById(R.id.tvTitle_CollectionProductItem);
            price = itemView.findViewById(R.id.tvPrice_CollectionProductItem);
        }
    }

    public interface ProductClickListener {
        void onProductClick(ProductModel product);
    }

    public interface CollectionClickListener {
        void onCollectionClick(CollectionModel collection);
    }
}
