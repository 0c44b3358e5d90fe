/*
 * Displays a searchable list of product cards by filtering a full product list against the current
 * search text into filteredProducts, which is the list that binding, counting and clicks all read.
 * New data arrives through updateProducts, and new search text arrives when an observed
 * SelectedOptions notifies update; both rerun filterProducts and refresh the view. Each card loads
 * the first image with Glide and shows the title, an out-of-stock label and either a sale layout
 * or a plain price, all taken from the first variant. Item clicks pass the product ID string to a
 * ProductClickListener, and each observer update reports the filtered count to a CountListener.
 */
package app.adapter;

import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.SearchResultActivity;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.models.SelectedOptions;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> implements Observer {

    /**
     * Rebuilt as a new list on every filterProducts call; onBindViewHolder, getItemCount and
     * onItemClicked all index into it rather than into products.
     */
    public ArrayList<ProductModel> filteredProducts = new ArrayList<>();
    /**
     * Null until updateProducts runs, and filterProducts iterates it, so updateProducts has to be
     * called before any SelectedOptions update arrives.
     */
    private ArrayList<ProductModel> products;
    private ProductClickListener clickListener;
    /**
     * Starts as a fresh instance and is replaced by the observed SelectedOptions when update
     * fires; its search text drives filterProducts.
     */
    private SelectedOptions selectedOptions = new SelectedOptions();
    private CountListener countListener;

    /**
     * True for any text Double.parseDouble accepts, such as "4021" or "12.5"; it decides whether
     * the search text is also matched against SKUs.
     */
    public static boolean isNumeric(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.product_item2, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {

        ProductModel product = filteredProducts.get(position);

        // Only the first image is shown. A null first entry clears the view so that a recycled
        // holder does not keep the last product's picture; a null or empty image array leaves the
        // view untouched.
        if (product.getImages() != null && product.getImages().length > 0)
            if (product.getImages()[0] != null) {
                String imgURL = CommonUtils.getImageUrl(product.getImages()[0]);
                // Glide shows a quarter-size thumbnail first, a placeholder while loading and an
                // error drawable on failure, and it caches the decoded resource on disk.
                com.bumptech.glide.Glide.with(holder.itemView).load(imgURL)
                        .thumbnail(0.25f)
                        .apply(
                                new RequestOptions()
                                        .placeholder(R.drawable.loaginggif)
                                        .error(R.drawable.ic_image_gray_24dp)
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .priority(Priority.HIGH)
                                        .dontAnimate()
                                        .dontTransform()
                        )
                        .into(holder.productImage);
            } else com.bumptech.glide.Glide.with(holder.itemView).clear(holder.productImage);

        holder.titleView.setText(product.getTitle());
        if (product.getVariants() != null) {

            // Availability and every price value come from the first variant only.
            if (product.getVariants().get(0) != null
                    && !product.getVariants().get(0).isAvailableForSale())
                holder.unavailableLabel.setVisibility(View.VISIBLE);
            else holder.unavailableLabel.setVisibility(View.GONE);

            // The sale layout is used only when the old price is strictly higher. An equal or
            // lower old price takes the plain-price branch; a null first variant shows no price.
            if (product.getVariants().get(0) != null && product.getVariants().get(0).getOldPrice() != null &&
                    product.getVariants().get(0).getOldPrice().compareTo(product.getVariants()
                            .get(0).getPrice()) > 0) {

                // create a formatter for oldPriceView number based on locale
                String oldPriceVal = NumberFormat.getInstance(new Locale("ar"))
                        .format(product.getVariants().get(0).getOldPrice()) +
                        holder.itemView.getContext().getResources().getString(R.string.egp);

                holder.oldPriceView.setText(oldPriceVal);
                // OR-ing keeps the view's existing paint flags and adds strike-through to mark the
                // old price.
                holder.oldPriceView.setPaintFlags(holder.oldPriceView.getPaintFlags()
                        | Paint.STRIKE_THRU_TEXT_FLAG);

                // create a formatter for priceView number based on locale
                String priceVal = NumberFormat.getInstance(new Locale("ar"))
                        .format(product.getVariants().get(0).getPrice()) +
                        holder.itemView.getContext().getResources().getString(R.string.egp);

                holder.priceView.setVisibility(View.VISIBLE);
                holder.priceView.setText(priceVal);

                // calculate percentage discount
                float priceValF = product.getVariants().get(0).getPrice().floatValue();
                float oldPriceValF = product.getVariants().get(0).getOldPrice().floatValue();

                // Old 200 and price 150 give (50 / 200) * 100 = 25. Ceil rounds any fraction up,
                // so old 300 and price 200 give 33.33, shown as 34. Multiplying before dividing
                // keeps a whole percentage such as 30 exact.
                priceValF = (oldPriceValF - priceValF) * 100 / oldPriceValF;
                // Math.ceil returns a whole-valued double, Math.round turns it into a long, and
                // the cast gives the int that is shown.
                int discountVal = (int) Math.round(Math.ceil(priceValF));

                // create a formatter for number based on locale
                String discountValFormatted = holder.itemView.getContext()
                        .getResources().getString(R.string.discount_percentage) + " "
                        + NumberFormat.getInstance(new Locale("ar")).format(discountVal) + " %";


                holder.discountView.setText(discountValFormatted);
                holder.discountView.setVisibility(View.VISIBLE);
            } else if (product.getVariants().get(0) != null) {

                // In the plain layout priceView is hidden and oldPriceView carries the current
                // price instead.
                holder.priceView.setVisibility(View.GONE);

                // create a formatter for priceView number based on locale
                String priceVal = NumberFormat.getInstance(new Locale("ar"))
                        .format(product.getVariants().get(0).getPrice()) +
                        holder.itemView.getContext().getResources().getString(R.string.egp);

                holder.oldPriceView.setVisibility(View.VISIBLE);
                // Clearing the flags removes any strike-through that the sale branch left on a
                // recycled holder.
                holder.oldPriceView.setPaintFlags(0);
                holder.oldPriceView.setText(priceVal);

                holder.discountView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return filteredProducts.size();
    }

    public void setClickListener(ProductClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Replaces the source list and refilters. filterProducts already posts a full change notice; a
     * positive insertedPosition adds an insert notice for that position, while 0 or below posts a
     * second full change.
     */
    public void updateProducts(ArrayList<ProductModel> products, int insertedPosition) {
        this.products = products;
        filterProducts();
        if (insertedPosition > 0) notifyItemInserted(insertedPosition);
        else notifyDataSetChanged();
    }

    public void setCountListener(CountListener countListener) {
        this.countListener = countListener;
    }

    /**
     * filters products by matching the search criteria against title and sku
     */
    public void filterProducts() {
        // filteredProducts is reassigned rather than cleared, so a reference taken earlier from
        // this public field keeps its old contents.
        filteredProducts = new ArrayList<>();
        ArrayList<ProductModel> list = new ArrayList<>();
        for (ProductModel product : products) {

            // The search text is lowercased and then reduced to a stem for the Arabic checks
            // below.
            String selectedOptionsSearchCriteria = selectedOptions.getSearchCriteria().toLowerCase();

            String stem = selectedOptionsSearchCriteria;
            boolean endingMatched = false;

            // A leading two-letter ال or أل prefix is cut, so "القطن" is searched as "قطن".
            if (stem.startsWith("ال") || stem.startsWith("أل")) {
                Log.e("k : ", stem.substring(2));
                stem = stem.substring(2);
            }

            // A leading ا or أ that is left is dropped too.
            if (stem.startsWith("ا") || stem.startsWith("أ")) {
                Log.e("k : ", selectedOptionsSearchCriteria.substring(1));
                if (!stem.isEmpty()) stem = stem.substring(1);
            }


            // When the text ends in ة or ه, the stem's last letter is swapped for each of the two,
            // and the raw title is checked for either spelling without lowercasing. Either hit
            // sets endingMatched, which skips the general title check below; after this block the
            // stem ends in ة.
            if (selectedOptionsSearchCriteria.endsWith("ة") ||
                    selectedOptionsSearchCriteria.endsWith("ه")) {

                stem = stem.substring(0, stem.length() - 1) + "ه";

                Log.e("s", stem);

                if (product.getTitle().contains(stem)) {
                    Log.e("s", stem);
                    Log.e("i", "1");
                    list.add(product);
                    endingMatched = true;
                }

                stem = stem.substring(0, stem.length() - 1) + "ة";
                if (product.getTitle().contains(stem)) {
                    Log.e("s", stem);
                    Log.e("i", "2");
                    list.add(product);
                    endingMatched = true;
                }
            }

            // Text that parses as a number and is longer than three characters is also looked up
            // as a substring of the SKU, so "12345" matches the SKU "AB-12345-X".
            if (isNumeric(selectedOptionsSearchCriteria) && selectedOptionsSearchCriteria.length() > 3) {
                if (product.getSKU().contains(selectedOptionsSearchCriteria))
                    list.add(product);
            }

            // The general match requires the lowercased title to contain either the stem or the
            // full lowercased text. Empty text matches every title, since contains("") is true.
            if (!endingMatched && ( product.getTitle().toLowerCase().contains(stem) ||
                    product.getTitle().toLowerCase().contains(selectedOptionsSearchCriteria))) {
                list.add(product);
            }

        }
        filteredProducts.addAll(list);
        Log.d("ab", "updateList: " + filteredProducts.toString());
        notifyDataSetChanged();

        // Each pass ends by resetting the static searchStatus field on SearchResultActivity to 0.
        SearchResultActivity.searchStatus = 0;
    }

    @Override
    public void update(Observable o, Object arg) {
        // Only a SelectedOptions notification refilters, but the count listener is told the
        // filtered size on every update, whatever the observable is.
        if (o instanceof SelectedOptions) {
            selectedOptions = (SelectedOptions) o;
            filterProducts();
        }
        if (countListener != null) countListener.onCountChanged(filteredProducts.size());
    }

    public interface ProductClickListener {
        void onProductSelected(String id);
    }

    public interface CountListener {
        void onCountChanged(int productsCount);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private final ImageView productImage;
        private final TextView titleView;
        private final TextView unavailableLabel;
        private final TextView priceView;
        private final TextView oldPriceView;
        private final TextView discountView;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            this.productImage = itemView.findViewById(R.id.ivImage_ProductItem);
            this.titleView = itemView.findViewById(R.id.tvTitle_ProductItem);
            this.priceView = itemView.findViewById(R.id.tvPrice_ProductItem);
            this.oldPriceView = itemView.findViewById(R.id.tvOldPrice_ProductItem);
            this.discountView = itemView.findViewById(R.id.tvDiscount_ProductItem);
            this.unavailableLabel = itemView.findViewById(R.id.outofstock);

            itemView.setOnClickListener(v -> onItemClicked(v));
        }

        private void onItemClicked(View v) {
            // getAdapterPosition returns NO_POSITION while the holder has no bound position, for
            // example right after removal; the click is dropped in that case.
            if (clickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                clickListener.onProductSelected(filteredProducts.get(getAdapterPosition()).getID().
                        toString());
        }
    }
}
