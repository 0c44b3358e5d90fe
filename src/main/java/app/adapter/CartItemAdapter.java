/*
 * Binds a list of cart entries to rows in a RecyclerView. Each row shows the product's first
 * image, its title (plus the chosen variant size when one is set), the first variant's price with
 * an optional struck-through old price and discount label, and the quantity as a locale-formatted
 * number. The holder forwards taps on the delete, increase and decrease icons, and on the product
 * image, to a CartItemListener set through setListener. The adapter never changes the list itself,
 * so whoever handles those callbacks must update items and notify the adapter.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.CartItemViewHolder> {

    /**
     * Used only to read the meter label string; the other strings come from the holder's item view
     * context.
     */
    private final Context context;
    /**
     * Stored as passed, not copied; every position indexes straight into it, so callers must
     * notify the adapter after changing it.
     */
    private final List<CartItemQuantity> items;
    /**
     * Null until setListener is called; each click handler checks it at click time, so a listener
     * set later also reaches holders created earlier.
     */
    private CartItemListener listener;


    public CartItemAdapter(Context context, List<CartItemQuantity> items) {
        this.context = context;
        this.items = items;

    }

    @Override
    public CartItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing parent with attachToRoot false lets the row's layout params apply, while the
        // RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_item, parent, false);
        return new CartItemViewHolder(view);

    }

    @Override
    public void onBindViewHolder(CartItemViewHolder holder, int position) {

        // When the product is null, nothing in the row is set, since the whole body sits inside
        // this check.
        ProductModel productModel = items.get(position).getProduct();

        if (productModel != null) {
            // A null or empty image array leaves the image view untouched; it is neither loaded
            // nor cleared.
            if (productModel.getImages() != null && productModel.getImages().length > 0) {
                if (productModel.getImages()[0] != null) {
                    String imageUrl = CommonUtils.getImageUrl(productModel.getImages()[0]);

                    // Shows the placeholder while loading and the error drawable on failure, with
                    // a quarter-size thumbnail first; RESOURCE caches only the decoded result on
                    // disk.
                    Glide.with(holder.itemView)
                            .load(imageUrl)
                            .thumbnail(0.25f)
                            .apply(new RequestOptions().placeholder(R.drawable.loaginggif)
                                    .error(R.drawable.ic_image_gray_24dp)
                                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                    .priority(Priority.HIGH).dontAnimate()
                                    .dontTransform())
                            .into(holder.productImage);
                } else {
                    // Cancels any pending load on this recycled view and removes its drawable.
                    Glide.with(holder.itemView).clear(holder.productImage);
                }
            }
            if (items.get(position).getProductVariantSize() != null){
                // Example: title "Shirt" with size "XL" gives "Shirt - XL " with a trailing space.
                // Max lines is only set on this branch.
                holder.title.setMaxLines(2);
                holder.title.setText(productModel.getTitle() + " - " + items.get(position).getProductVariantSize().getSize() + " ");

            }else
                holder.title.setText(productModel.getTitle());

            String oldPrice = null, newPrice = null;
            // Only the first variant is read. The discount branch needs a non-null old price
            // strictly above the price; old 200 with price 200 compares to 0 and takes the plain
            // branch.
            if (productModel.getVariants() != null) {

                if (productModel.getVariants().get(0).getOldPrice() != null && productModel.getVariants().get(0).getOldPrice().compareTo(productModel.getVariants().get(0).getPrice()) > 0) {

                    //old price
                    oldPrice = NumberFormat.getInstance(new Locale("ar")).format(productModel.getVariants().get(0).getOldPrice())
                            + holder.itemView.getContext().getResources().getString(R.string.egp);
                    // The strike-through is ORed into the existing paint flags so other flags
                    // survive, and the plain branch clears it again because holders are reused.
                    holder.oldPrice.setText(oldPrice);
                    //new price
                    holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    newPrice = NumberFormat.getInstance(new Locale("ar")).format(productModel.getVariants().get(0).getPrice()) + holder.itemView.getContext().getResources().getString(R.string.egp);

                    // Made visible again because the plain branch hides it on rows that may be
                    // recycled into this one.
                    holder.price.setVisibility(View.VISIBLE);
                    holder.price.setText(newPrice);
                    //discount
                    float currentPrice = productModel.getVariants().get(0).getPrice().floatValue();
                    float oldVariantPrice = productModel.getVariants().get(0).getOldPrice().floatValue();

                    // Example: old 300, price 200 gives 100 × 100 / 300 = 33.33, so the label shows
                    // 34 %, because ceil rounds any fraction up; old 200, price 150 gives exactly
                    // 25. Multiplying before dividing keeps a whole percentage such as 30 exact.
                    float difference = oldVariantPrice - currentPrice;
                    float percentage = difference * 100 / oldVariantPrice;

                    int roundedPercentage = Math.round(((int) Math.ceil(percentage)));
                    String formattedDiscount = NumberFormat.getInstance(new Locale("ar")).format(roundedPercentage);
                    // Label text is the discount string resource, a space, the number formatted
                    // for the "ar" locale, and " %".
                    String discount = holder.itemView.getContext().getResources().getString(R.string.discount_percentage) + " " + formattedDiscount + " %";

                    holder.discount.setText(discount);
                    holder.discount.setVisibility(View.VISIBLE);
                } else {

                    // Without a discount the single price goes into the oldPrice view, without the
                    // strike-through a recycled row may carry, and the price view is made
                    // INVISIBLE, so it keeps its space in the layout.
                    holder.price.setVisibility(View.INVISIBLE);
                    holder.oldPrice.setVisibility(View.VISIBLE);
                    holder.oldPrice.setPaintFlags(holder.oldPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                    newPrice = NumberFormat.getInstance(new Locale("ar")).format(productModel.getVariants().get(0).getPrice()) + holder.itemView.getContext().getResources().getString(R.string.egp);
                    holder.oldPrice.setText(newPrice);
                    // GONE, unlike the INVISIBLE price, so the discount label frees its space.
                    holder.discount.setVisibility(View.GONE);
                }
            }
            Log.e("TAG", "onBindViewHolder: price" + newPrice + " " + oldPrice);

            // Titles starting with the fixed prefix string show the meter unit label and the
            // meterPrice view; all other rows hide both. Only meterPrice's visibility is set here.
            if (productModel.getTitle().startsWith("قماش")) {
                String meterPrice = context.getResources().getString(R.string.meter);
                holder.quantityType.setText(meterPrice);
                holder.quantityType.setVisibility(View.VISIBLE);
                holder.meterPrice.setVisibility(View.VISIBLE);
            } else {
                holder.quantityType.setVisibility(View.GONE);
                holder.meterPrice.setVisibility(View.GONE);
            }

            // Formatted with the same "ar" locale NumberFormat as the prices.
            String quantity = NumberFormat.getInstance(new Locale("ar")).format(items.get(position).getQuantity());
            holder.quantity.setText(quantity);
        }

    }

    @Override
    public int getItemCount() {
        // Counts every entry, including those with a null product.
        return items.size();
    }

    public void setListener(CartItemListener listener) {
        this.listener = listener;
    }

    /**
     * Delete, increase and decrease receive the adapter position at click time. The product click
     * receives the product ID converted to a string.
     */
    public interface CartItemListener {
        void onDeleteItem(int position);
        void onProductClick(String productId);

        void onIncreaseQuantity(int position);

        void onDecreaseQuantity(int position);
    }

    /**
     * An inner class, so its click handlers read the adapter's current items and listener fields.
     */
    public class CartItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final ImageView productImage;
        private final TextView title;
        private final TextView price;
        private final TextView oldPrice;
        private final TextView quantityType;
        private final TextView quantity;
        private final TextView discount;
        private final TextView meterPrice;

        public CartItemViewHolder(View view) {
            super(view);

            productImage = view.findViewById(R.id.ivProductImage_CartItem);
            title = view.findViewById(R.id.tvProductTitle_CartItem);
            // The three icons are kept only as locals; this holder handles their clicks and
            // onClick tells them apart by view id.
            ImageView deleteItem = view.findViewById(R.id.ivDelete_CartItem);
            price = view.findViewById(R.id.tvPrice_CartItem);
            oldPrice = view.findViewById(R.id.tvOldPrice_CartItem);
            quantityType = view.findViewById(R.id.tvQuantityType_CartItem);
            ImageView increaseButton = view.findViewById(R.id.ivIncreaseQuantity_CartItem);
            quantity = view.findViewById(R.id.tvQuantity_CartItem);
            discount = view.findViewById(R.id.tvDiscount_CartItem);
            meterPrice = view.findViewById(R.id.tvMeterPrice_CartItem);
            ImageView decreaseButton = view.findViewById(R.id.ivDecreaseQuantity_CartItem);

            deleteItem.setOnClickListener(this);
            increaseButton.setOnClickListener(this);
            decreaseButton.setOnClickListener(this);

            //set product listener
            productImage.setOnClickListener(view1 -> {

                if (listener != null) {
                    // NO_POSITION shows up while the row is being removed or the adapter has
                    // pending changes, so that click is dropped.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    listener.onProductClick(items.get(getAdapterPosition()).getProductID().toString());
                }
            });
        }

        @Override
        public void onClick(View view) {

            // Every branch re-checks the listener, the position and a non-null product before
            // calling back, so taps on rows without a product do nothing.
            if (view.getId() == R.id.ivDelete_CartItem) {
                if (listener != null) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION || items.get(getAdapterPosition()).getProduct() == null)
                        return;
                    listener.onDeleteItem(getAdapterPosition());
                }
            } else if (view.getId() == R.id.ivIncreaseQuantity_CartItem) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION && items.get(getAdapterPosition()).getProduct() != null) {
                    listener.onIncreaseQuantity(getAdapterPosition());
                }
            } else if (view.getId() == R.id.ivDecreaseQuantity_CartItem) {
                if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION && items.get(getAdapterPosition()).getProduct() != null) {
                    listener.onDecreaseQuantity(getAdapterPosition());
                }
            }

        }
    }
}
