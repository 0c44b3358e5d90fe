/*
 * Shows category cards, each an image and a title, in a RecyclerView row and opens a screen when a
 * card is tapped. onBindViewHolder loads the image with Glide and sets a click listener that
 * passes the bound position to onCategoryClick. onCategoryClick looks the model up in the same
 * list and calls openCategory. openCategory builds an Intent on the activity held from the
 * constructor, so both the list and the activity must stay valid while rows can be tapped.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ClothesCategoriesActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.models.CategoryGridModel;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.util.List;

/**
 * The carousel of a "cards" row in the category grid. A tap opens either the subcategory screen
 * or the collection's products, depending on isHasSubCateg.
 */
public class CategoryCarouselAdapter extends RecyclerView.Adapter<CategoryCarouselAdapter.CategoryViewHolder> {
    /**
     * Kept as the caller's own list, so bind and click positions index into it; changes to it need
     * a matching notify call on the adapter.
     */
    private final List<CategoryGridModel> categories;
    private Activity activity;

    public CategoryCarouselAdapter(List<CategoryGridModel> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params, while RecyclerView does the attaching itself.
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_discrete_item, parent, false));
    }

    /**
     * The position is the one captured when the row was bound; the view argument is not read.
     */
    private void onCategoryClick(int position, View v) {
            openCategory(categories.get(position));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {


        // A null image clears any pending load and whatever a recycled row still shows. Otherwise
        // the URL goes through CommonUtils.formatCategoryImageUrl, and a quarter-size thumbnail
        // appears before the full image.
        if (categories.get(position).getImage() != null) {
            Glide.with(holder.itemView)
                    .load(CommonUtils.formatCategoryImageUrl(categories.get(position).getImage()))
                    .thumbnail(0.25f)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.loadingloading)
                            .error(R.drawable.ic_image_gray_24dp)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .dontTransform())
                    .into(holder.imageView);
        } else {
            Glide.with(holder.itemView).clear(holder.imageView);
        }
        // Both branches set the title only when it is non-null, so a null title leaves whatever
        // text the view already holds.
        if (categories.get(position).getViewType() != null) {
            categories.get(position).getViewType();
            if (categories.get(position).getTitle() != null) {
                holder.titleView.setText(categories.get(position).getTitle());
            }
        } else {
            if (categories.get(position).getTitle() != null) {
                holder.titleView.setText(categories.get(position).getTitle());
            }
        }


        holder.itemView.setOnClickListener(v -> onCategoryClick(position, v));

    }


    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void openCategory(CategoryGridModel category) {
        Intent intent;
        String id;
        if (category.isHasSubCateg()) {
            intent = new Intent(activity, ClothesCategoriesActivity.class);
            intent.putExtra("path", category.getRef());
            id = category.getTitle();
            intent.putExtra("title", id);


        } else {
            id = ("gid://shopify/Collection/" + category.getId()).trim();
            intent = new Intent(activity, CollectionProductsActivity.class);
            intent.putExtra("collectionId", id);

        }
        activity.startActivity(intent);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;
        private final TextView subtitleView;
        private final TextView titleView;


        public CategoryViewHolder(@NonNull View itemView) {

            super(itemView);

            imageView = itemView.findViewById(R.id.ivImage_ProductItem);
            titleView = itemView.findViewById(R.id.tvBottomTitle);
            subtitleView = itemView.findViewById(R.id.tvTopTitle);
            // This adapter never uses the layout's top title, so it is hidden once per holder
            // rather than on each bind.
            subtitleView.setVisibility(View.GONE);


        }

    }

}
