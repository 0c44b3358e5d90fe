/*
 * Builds a home feed that mixes two kinds of rows, chosen by each HomeFirebaseModel's view type. A
 * "collection" row shows a vertical nested list through CollectionAdapter. Every other row shows
 * two banners side by side through a nested BannerAdapter. Banners added with addBanners are
 * handed out in order, two per banner row, while items come from updateItems or appendCollections.
 * All nested RecyclerViews share one RecycledViewPool, and it is emptied at the end of every bind.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.BannerModel;
import com.elritro.onlinefabrics.models.HomeFirebaseModel;

import java.util.ArrayList;

import app.categories.HomeFragment;

public class BannerCollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity activity;
    private String tag = "BannerCollectionAdapter";
    private Context context;
    private ArrayList<HomeFirebaseModel> items = new ArrayList<>();
    private RecyclerView recyclerView;
    public boolean loading = false;
    private LinearLayout layout;
    private HomeFragment collectionListener;
    private final int screenWidth;

    private Boolean flag = true;
    private ArrayList<Integer> positions = new ArrayList<>();

    RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();

    /**
     * Replaces the item list and hides the given progress layout. A positive lastSize notifies a
     * single insertion at that index; for example, 4 tells the RecyclerView that item 4 is new.
     * Zero or less refreshes everything.
     */
    public void updateItems(ArrayList<HomeFirebaseModel> items, LinearLayout pgLayout, final int lastSize) {
        this.items = items;
        if(lastSize>0)
            notifyItemInserted(lastSize);
        else
            notifyDataSetChanged();
        pgLayout.setVisibility(View.GONE);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public BannerCollectionAdapter(Context context,int screenWidth) {
        this.screenWidth = screenWidth;
        this.context = context;
    }

    /**
     * Adds items without notifying the RecyclerView, so the caller has to trigger a refresh.
     */
    public void appendCollections(ArrayList<HomeFirebaseModel> newItems) {
        items.addAll(newItems);
        Log.e(tag, "onCollectionsBannersLoaded: " + items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "collection" gives type 1. Any other value, including
        // "Collection", makes a banner row.
        return items.get(position).getViewType().equals("collection") ? 1: 0;
    }

    /**
     * Banners are appended without a refresh, so only banner rows bound afterwards pick them up.
     */
    public void addBanners(ArrayList<BannerModel> banners) {
        this.banners.addAll(banners);
    }

    public void setCollectionListener(HomeFragment collectionListener) {
        this.collectionListener = collectionListener;
    }

    public BannerSliderAdapter callback;

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setCallback(BannerSliderAdapter callback) {
        this.callback = callback;
    }

    private ArrayList<BannerModel> banners = new ArrayList<>();
    // Index of the first banner of the pair shown by the banner row being bound
    private int pairOffset = -2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        RecyclerView rv;
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.banner_collection_item, parent, false);
            BannerPairViewHolder vh = new BannerPairViewHolder(view);
            holder = vh;
            rv = vh.pairRecycler;
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.collection_products_rvitem, parent, false);
            CollectionProductsViewHolder vh = new CollectionProductsViewHolder(view);
            holder = vh;
            rv = vh.productsRecycler;
        }
        // Both kinds of nested list draw recycled views from the same pool.
        rv.setRecycledViewPool(sharedPool);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Log.e("BannerCollectionViewHolder", "onBindViewHolder");
        if (holder.getItemViewType() == 0) {
            BannerPairViewHolder bannerViewHolder = (BannerPairViewHolder) holder;
            // The offset follows the row's rank among the banner rows, however often or in
            // whatever order rows are bound: the first banner row shows banners 0 and 1, the
            // second 2 and 3.
            pairOffset = -2;
            // Collection rows are not counted. For row types [1, 0, 1, 0], binding position 3
            // counts rows 1 and 3, which gives an offset of 2, so that row shows banners 2 and 3.
            for (int i = 0; i <= position; i++) if (getItemViewType(i) == 0) pairOffset += 2;
            // A pair is set only when both banners exist. With 5 banners the third banner row has
            // an offset of 4, and the fifth banner is never shown; a row without a pair shows none.
            if (pairOffset + 1 <= banners.size() - 1) {
                ArrayList<BannerModel> pairs = new ArrayList<>();
                pairs.add(banners.get(pairOffset));
                pairs.add(banners.get(pairOffset + 1));
                // Each bind creates a new two-column layout manager and a new adapter for this
                // row's pair.
                bannerViewHolder.pairRecycler.setLayoutManager(new GridLayoutManager(holder.itemView.getContext(), 2));
                BannerAdapter bannerAdapter = new BannerAdapter(screenWidth,pairs);
                bannerViewHolder.pairRecycler.setAdapter(bannerAdapter);
                // BannerAdapter does not override getItemViewType, so whatever position is passed,
                // this caps the pool at one recycled view of type 0.
                bannerViewHolder.pairRecycler.getRecycledViewPool().setMaxRecycledViews(bannerViewHolder.pairRecycler.getAdapter().getItemViewType(position), 1);
            } else bannerViewHolder.pairRecycler.setAdapter(null);
        } else {
            CollectionProductsViewHolder productsHolder = (CollectionProductsViewHolder) holder;
            productsHolder.productsRecycler.setHasFixedSize(true);
            productsHolder.productsRecycler.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
            // Each bind builds a new adapter from the item's collection model.
            CollectionAdapter productsAdapter = new CollectionAdapter(holder.itemView.getContext(), items.get(position).getCollectionModel());
            productsHolder.productsRecycler.setAdapter(productsAdapter);
            productsHolder.productsRecycler.getRecycledViewPool().setMaxRecycledViews(productsHolder.productsRecycler.getAdapter().getItemViewType(position), 1);
        }
        // Emptying the shared pool after every bind discards every recycled nested view, so the
        // nested lists create fresh views.
        sharedPool.clear();
    }

    public class BannerPairViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView pairRecycler;

        public BannerPairViewHolder(View itemView) {
            super(itemView);
            pairRecycler = itemView.findViewById(R.id.rvBanners_BannerCollectionItem);

        }
    }

    public class CollectionProductsViewHolder extends RecyclerView.ViewHolder {
        private final RecyclerView productsRecycler;

        public CollectionProductsViewHolder(View itemView) {
            super(itemView);
            productsRecycler = itemView.findViewById(R.id.rvCollectionProducts_BannerCollectionItem);
        }
    }

}
