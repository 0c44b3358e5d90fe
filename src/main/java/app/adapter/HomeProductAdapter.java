/*
 * Shows product cards with an image, title, stock badge and prices, and reports the id of a tapped
 * product to a listener. updateProducts swaps in a new list and refreshes either one inserted row
 * or the whole list. onBindViewHolder then reads the product at the position and takes
 * availability and prices from its first variant. Card and image sizes in the view holder, and the
 * row cap in getItemCount, depend on the layoutManager, width and height fields.
 */
package app.adapter;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class HomeProductAdapter extends RecyclerView.Adapter<HomeProductAdapter.ProductViewHolder> {

    private ArrayList<ProductModel> products;
    private ProductClickListener listener;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Width and height in pixels, used by the view holder to size cards and images; a height of 0
     * keeps the image height from the layout.
     */
    private int width, height;


    /**
     * The list is replaced by reference, not copied. A positive newItemPos notifies a single
     * insertion at that index, while 0 or a negative value triggers a full refresh; any exception
     * thrown here is caught and ignored.
     */
    public void updateProducts(ArrayList<ProductModel> update, int newItemPos) {
      try{


        products = update;
        if (newItemPos > 0) {
            notifyItemInserted(newItemPos);
        } else {
            notifyDataSetChanged();
        }

               }catch (Exception ignore){}
    }

    public HomeProductAdapter() {
        this.products = new ArrayList<>();
    }

    /**
     * The product id is turned into a String with toString before it is passed on; with no
     * listener, the tap is dropped.
     */
    private void onItemClicked(int pos, View v) {
        if (listener != null) {
            listener.onProductSelected(products
                    .get(pos)
                    .getID()
                    .toString());
        }
    }

    @Override
    public int getItemCount() {
        // A vertical grid shows at most 10 products, so 25 loaded products give 10 rows; any other
        // layout manager, or none, shows the whole list.
        if (layoutManager instanceof GridLayoutManager &&
                ((GridLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL) {
            return Math.min(products.size(), 10);
        } else {
            return products.size();
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ProductViewHolder(
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.product_item4, parent, false));
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {

        ProductModel product = products.get(position);

        // A missing or empty image array leaves the view untouched, while a null first entry
        // clears it. The memory cache is skipped, so each bind reads from the disk cache or the
        // network.
        if (product.getImages() != null && product.getImages().length > 0) {
            if (product.getImages()[0] != null) {
                String imageUrl = CommonUtils.formatImageUrl(product.getImages()[0]);
                Glide.with(holder.itemView)
                     .load(imageUrl)
                     .thumbnail(0.25f)
                     .apply(new RequestOptions()
                                .placeholder(R.drawable.loaginggif)
                                .error(R.drawable.ic_image_gray_24dp)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).priority(Priority.HIGH)
                        .dontAnimate().dontTransform())
                        .skipMemoryCache(true)
		                  .into(holder.image);
            } else {
                Glide.with(holder.itemView)
                     .clear(holder.image);
            }
        }

        holder.itemView.setOnClickListener(v -> onItemClicked(position, v));
        holder.title.setText(product.getTitle());

        // A title containing the fixed word followed by a space has every occurrence of it removed
        // and gets center-crop; other titles are shown unchanged with fit-center.
        if((product.getTitle()).contains("قماش ")){
            holder.title.setText(
                    product.getTitle().replace("قماش ", ""));
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else{
            holder.title.setText(product.getTitle());
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // Only the first variant drives the stock badge and the prices. INVISIBLE keeps the
        // badge's space in the layout.
        if (product.getVariants() != null) {
            if (product.getVariants().get(0) != null) {
                if (!product
                        .getVariants()
                        .get(0)
                        .isAvailableForSale()) {
                    holder.outOfStock.setVisibility(View.VISIBLE);
                } else {
                    holder.outOfStock.setVisibility(View.INVISIBLE);
                }
            } else {
                holder.outOfStock.setVisibility(View.INVISIBLE);
            }
            // The discount block runs only when an old price exists and is strictly greater than
            // the current price. A null first variant has no price to show.
            if (product.getVariants().get(0) != null && product
                    .getVariants()
                    .get(0)
                    .getOldPrice() != null && product
                    .getVariants()
                    .get(0)
                    .getOldPrice()
                    .compareTo(product
                                       .getVariants()
                                       .get(0)
                                       .getPrice()) > 0) {
                // Old and current prices are formatted for the "ar" locale and followed by the
                // currency string from resources; the old price is struck through.
                String oldPrice = NumberFormat
                        .getInstance(new Locale("ar"))
                                          .format(product
                                                          .getVariants()
                                                          .get(0)
                                                          .getOldPrice()) +
                        holder.itemView
                                .getContext()
                                .getResources()
                                .getString(R.string.egp);

                holder.oldPrice.setText(oldPrice);
                holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


                String price = NumberFormat
                        .getInstance(new Locale("ar"))
                                       .format(product
                                                       .getVariants()
                                                       .get(0)
                                                       .getPrice()) +
                        holder.itemView
                                .getContext()
                                .getResources()
                                .getString(R.string.egp);

                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(price);

                // The discount is (old − current) / old × 100, rounded up. For example, old 300
                // and current 199 give 33.67, shown as 34 %. Multiplying before dividing keeps a
                // whole percentage such as 30 exact.
                float currentPriceFloat = product.getVariants().get(0).getPrice().floatValue();
                float oldPriceFloat = product.getVariants().get(0).getOldPrice().floatValue();
                float discount = (oldPriceFloat - currentPriceFloat) * 100.0f / oldPriceFloat;
                float discountNearestInt = (float) Math.ceil(discount);
                String discountFinal = holder.itemView.getContext().getResources().getString(R.string.discount_percentage) + " "+
                                        NumberFormat.getInstance(new Locale("ar")).format(Math.round(discountNearestInt)) + " %";

                holder.discount.setText(discountFinal);
                holder.discount.setVisibility(View.VISIBLE);


            } else if (product.getVariants().get(0) != null) {
                holder.price.setVisibility(View.GONE);
                holder.oldPrice.setVisibility(View.VISIBLE);
                holder.oldPrice.setPaintFlags(0);
                String price = NumberFormat
                        .getInstance(new Locale("ar"))
                                       .format(product
                                                       .getVariants()
                                                       .get(0)
                                                       .getPrice()) +
                        holder.itemView
                                .getContext()
                                .getResources()
                                .getString(R.string.egp);

                holder.oldPrice.setText(price);
                holder.discount.setVisibility(View.GONE);
            }
        }
    }

    public void setListener(ProductClickListener listener) {
        this.listener = listener;
    }

    public interface ProductClickListener {
        void onProductSelected(String productId);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
            private final TextView title;
            private final TextView price;
            private final TextView oldPrice;
            private final TextView discount;
            private final TextView outOfStock;

        public ProductViewHolder(View v) {
            super(v);
            this.image = v.findViewById(R.id.ivImage_ProductItem);
            this.title = v.findViewById(R.id.tvTitle_ProductItem);
            this.price = v.findViewById(R.id.tvPrice_ProductItem);
            this.oldPrice = v.findViewById(R.id.tvOldPrice_ProductItem);
            this.discount = v.findViewById(R.id.tvDiscount_ProductItem);
            this.outOfStock = v.findViewById(R.id.outofstock);

            // The class-name check matches only LinearLayoutManager itself, so a GridLayoutManager
            // is skipped. Card width is width / 2.8 when horizontal and width / 2.1 when vertical;
            // for example, 1080 gives 385 and 514.
            if (layoutManager != null &&
                    layoutManager
                            .getClass()
                            .getSimpleName()
                            .equals(LinearLayoutManager.class.getSimpleName())) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();

                ViewGroup.LayoutParams params = v.getLayoutParams();
                if (orientation == RecyclerView.HORIZONTAL) {
                    params.width = (int) (width / 2.8);
                } else {
                    params.width = (int) (width / 2.1);
                }
            }
            // Image height is height / 4.6; for example, 2300 gives 500 pixels.
            if (height > 0) {
                image
                        .getLayoutParams()
                        .height = (int) (height / 4.6);
            }
        }
    }
}
