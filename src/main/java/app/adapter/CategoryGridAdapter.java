/*
 * Shows a list of category models in a RecyclerView with two row kinds: a plain tile with an image
 * and title, and a titled horizontal carousel. getItemViewType picks the carousel when the model's
 * viewType is "cards", and onBindViewHolder casts the holder to match. Each bind of a carousel row
 * creates a new list and CategoryCarouselAdapter, wraps it for endless scrolling, and fills it
 * asynchronously through loadCategories from the CategoriesGrid child under the row's stored
 * database path. Two delayed posts then slide the carousel forward one item and back. Taps on
 * either row kind send the tapped model to the CategoryClickListener.
 */
package app.adapter;

import android.app.Activity;
import android.os.Handler;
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
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.CategoryGridModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridAdapter extends RecyclerView.Adapter {

    /**
     * The two view types returned by getItemViewType.
     */
    private static final int TYPE_CATEGORY = 1;
    private static final int TYPE_CARDS = 2;

    /**
     * Stored as passed; every position indexes straight into it.
     */
    private final List<CategoryGridModel> categories;
    /**
     * Handed to each carousel adapter this class creates.
     */
    private Activity activity;
    /**
     * Null until setListener is called; both holders check it on each tap.
     */
    private CategoryClickListener listener;

    public CategoryGridAdapter(List<CategoryGridModel> categories, Activity activity) {
        this.categories = categories;
        this.activity = activity;
    }


    /**
     * Loads entries under path, ordered by "index", into categoriesModelsFeatured and refreshes
     * carouselAdapter as each one is added. The result arrives later, not before this method
     * returns.
     */
    public void loadCategories(String path, ArrayList<CategoryGridModel> categoriesModelsFeatured, CategoryCarouselAdapter carouselAdapter) {

        // Reads the node once and stops listening. orderByChild sorts the children by their
        // "index" value, so the loop adds them in that order.
        FirebaseDatabase.getInstance().getReference(path).orderByChild("index").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                Log.e("CategoryGridAdapter", "getCategoriesGrid: ");

                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // A child is kept only when id and image are strings and index is a Long,
                    // which is how the database returns whole numbers. Any other child is skipped
                    // without notice.
                    if (snapshot.child("id").getValue() != null && snapshot.child("id").getValue() instanceof String
                            && snapshot.child("image").getValue() instanceof String && snapshot.child("index").getValue() instanceof Long) {
                        // getValue maps the child into the model. hasSubCateg and viewType are
                        // then set explicitly, and only when present with the right type;
                        // otherwise the mapped value stays.
                        CategoryGridModel categoriesModel = snapshot.getValue(CategoryGridModel.class);

                        if(snapshot.child("hasSubCateg") != null && snapshot.child("hasSubCateg")
                                .getValue(Boolean.class) != null){
                            categoriesModel.setHasSubCateg(snapshot.child("hasSubCateg")
                                    .getValue(Boolean.class));
                        }

                        if(snapshot.child("viewType") != null && snapshot.child("viewType")
                                .getValue(String.class) != null){
                            Log.e("CategoryGridAdapter", "onDataChangeXXXX : "+ snapshot.child("viewType").getValue(String.class));
                            categoriesModel.setViewType(snapshot.child("viewType")
                                    .getValue(String.class));
                        }

                        // The node's full database path is stored as the model's ref, so a
                        // carousel row built from this model can later read the CategoriesGrid
                        // list beneath it.
                        String ref = snapshot.getRef().getPath().toString();
                        categoriesModel.setRef(ref);

                        categoriesModelsFeatured.add(categoriesModel);
                        // Notifies once per added child, so the carousel redraws in full after
                        // each item instead of once at the end.
                        carouselAdapter.notifyDataSetChanged();

                    }
                }
                }

        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The match is exact and case-sensitive; a null or any other viewType gives the plain
        // tile.
        return categories.get(position).getViewType() != null &&
                categories.get(position).getViewType().equals("cards")?
                TYPE_CARDS : TYPE_CATEGORY;
    }

    public void setListener(CategoryClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants, which are the only values
        // getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        View view = null;
        if (viewType == TYPE_CATEGORY) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_grid_item, parent, false);
            holder = new CategoryViewHolder(view);
        }
        else if (viewType == TYPE_CARDS){
            view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.featured_collection_layout, parent, false);
            holder = new FeaturedViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Uses the holder's own view type, so the cast always matches the layout that
        // onCreateViewHolder inflated for it.
        if (holder.getItemViewType() == TYPE_CATEGORY) {
            CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
            if (categories.get(position).getImage() != null) {
                Glide.with(categoryViewHolder.itemView)
                        .load(CommonUtils.getImageUrl(categories.get(position).getImage()))
                        .thumbnail(0.25f)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loadingloading)
                                .error(R.drawable.ic_image_gray_24dp)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .priority(Priority.HIGH).dontAnimate()
                                .dontTransform())
                        .into(categoryViewHolder.image);
            } else {
                // With no image, any pending load on the recycled view is cancelled and its
                // drawable removed.
                Glide.with(categoryViewHolder.itemView).clear(categoryViewHolder.image);
            }
            // A null title leaves the text view as it was.
            if (categories.get(position).getTitle() != null)
                categoryViewHolder.title.setText(categories.get(position).getTitle());
        }
        else if (holder.getItemViewType() == TYPE_CARDS){

            Log.e("CategoryGridAdapter", "getItemViewType: cursor Iam Here ");
            Log.e("CategoryGridAdapter", "getItemViewType: URL cursor " + categories.get(position).getRef());
            FeaturedViewHolder featuredViewHolder = (FeaturedViewHolder) holder;
            // A new list and adapter on every bind, so rebinding a carousel row queries the
            // database again.
            ArrayList<CategoryGridModel> categoryGridModelArrayList = new ArrayList<>();

            featuredViewHolder.title.setText(categories.get(position).getTitle());

            CategoryCarouselAdapter carouselAdapter = new CategoryCarouselAdapter(categoryGridModelArrayList, activity);
            // Example: a ref of "X" gives the path "X/CategoriesGrid".
            String path = categories.get(position).getRef() + "/CategoriesGrid";
            loadCategories(path, categoryGridModelArrayList, carouselAdapter);

            //featured collection
           final InfiniteScrollAdapter scrollAdapter = InfiniteScrollAdapter.wrap(carouselAdapter);

            featuredViewHolder.carousel.setAdapter(scrollAdapter);
            // 200 ms applies to user flings. The delayed scrolls switch to 1000 ms for a slower
            // slide and then restore 200.
            featuredViewHolder.carousel.setItemTransitionTimeMillis(200);
            featuredViewHolder.carousel.setSlideOnFling(true);
            featuredViewHolder.carousel.setItemTransformer(new ScaleTransformer.Builder()
                            .setMinScale(1.0f)
                            .build());

            try {
                // A Handler built without a Looper uses the calling thread's looper, here the main
                // thread. The carousel moves to item 1 after 3 seconds and back to item 0 after 4
                // seconds. Any exception inside either runnable is dropped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int currentItem = scrollAdapter.getClosestPosition(1);
                            featuredViewHolder.carousel.setItemTransitionTimeMillis(1000);
                            featuredViewHolder.carousel.smoothScrollToPosition(currentItem);
                            featuredViewHolder.carousel.setItemTransitionTimeMillis(200);
                        } catch (Exception e) {

                        }
                    }
                }, 3000);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int currentItem = scrollAdapter.getClosestPosition(0);
                            featuredViewHolder.carousel.setItemTransitionTimeMillis(1000);
                            featuredViewHolder.carousel.smoothScrollToPosition(currentItem);
                            featuredViewHolder.carousel.setItemTransitionTimeMillis(200);
                        } catch (Exception e) {
                        }
                    }
                }, 4000);
            } catch (Exception e) {
            }
        }
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {

        private final ImageView image;
        private final TextView title;

        public CategoryViewHolder(View view) {
            super(view);

            image = view.findViewById(R.id.ivCategoryImage_CategoryGridItem);
            title = view.findViewById(R.id.tvCategoryTitle_CategoryGridItem);
            // The whole tile is the tap target.
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            if (listener != null) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCategoryClick(categories.get(getAdapterPosition()));
                }
            }
        }

    }

    public class FeaturedViewHolder extends RecyclerView.ViewHolder {

        private DiscreteScrollView carousel;
        private TextView title;

        public FeaturedViewHolder(View view) {
            super(view);
            carousel = view.findViewById(R.id.rvFeaturedCollection);
            title = view.findViewById(R.id.featuredtitle);
            // The whole row, title included, is a tap target that reports the row's own model.
            itemView.setOnClickListener(v -> onItemClick(v));
        }

        private void onItemClick(View v) {
            if (listener != null) {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onCategoryClick(categories.get(getAdapterPosition()));
                }
            }
        }

    }

    /**
     * Receives the model itself rather than its position.
     */
    public interface CategoryClickListener {
        void onCategoryClick(CategoryGridModel category);
    }


}
