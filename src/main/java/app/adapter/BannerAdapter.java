/*
 * Shows BannerModel entries as square tiles, each sized from the screen width. Each tile's image
 * is loaded with Glide: an animated GIF, a random pick among the banner's extra images, or the
 * banner's single image. Optional title and top title are shown or hidden. Tapping a tile calls
 * openBanner, which uses the banner's path, type and id to build an Intent for a categories,
 * product or collection screen. BannerCollectionAdapter builds one of these per banner row,
 * passing a two-banner list.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ClothesCategoriesActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.models.BannerModel;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.BannerViewHolder> {

    /**
     * Read by each holder to size its tile. With 1080 the tile is (int)(1080 / 2.05) = 526 pixels
     * on each side.
     */
    private final int screenWidth;
    private List<BannerModel> banners = new ArrayList<>();
    private BannerClickListener listener;

    public BannerAdapter(int screenWidth) {
        this.banners = new ArrayList<>();
        this.screenWidth = screenWidth;
    }

    /**
     * The list is used as given. BannerCollectionAdapter passes a fresh two-element list for each
     * row.
     */
    public BannerAdapter(int screenWidth, List<BannerModel> banners) {
        this.banners = banners;
        this.screenWidth=screenWidth;
    }

    public void openBanner(BannerModel banner, Context context) {
        if (!banner.getId().isEmpty()) {
            String id;
            Intent intent;
            if (banner.getPath() != null) {
                intent = new Intent(context, ClothesCategoriesActivity.class);
                intent.putExtra("path", banner.getPath());
                intent.putExtra("title", banner.getTopTitle());
            } else {
                if (banner.getType().startsWith("p")) {
                    id = "gid://shopify/Product/" + banner.getId();
                    // Trimming only removes whitespace at the end of the id, since the prefix has
                    // none.
                    id = id.trim();
                    intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("productId", id);

                } else if (banner.getType().startsWith("c")) {
                    id = "gid://shopify/Collection/" + banner.getId();
                    id = id.trim();
                    intent = new Intent(context, CollectionProductsActivity.class);
                    intent.putExtra("collectionId", id);
                } else {
                    // A type starting with neither "p" nor "c" opens nothing.
                    return;
                }
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @Override
    public void onBindViewHolder(BannerViewHolder holder, int position) {

        Log.e("BannerViewHolder", "onBindViewHolder");
        // A banner without an image clears the ImageView, so a recycled tile does not keep the
        // previous banner's picture. Its title views are left as they were.
        if (banners.get(position).getImage() != null) {
            // An empty title hides its TextView. getTitle and getTopTitle must not return null
            // here.
            if (banners.get(position).getTitle().length() < 1) {
                holder.titleText.setVisibility(View.GONE);
            } else holder.titleText.setVisibility(View.VISIBLE);
            if (banners.get(position).getTopTitle().length() < 1) {
                holder.topTitleText.setVisibility(View.GONE);} else holder.topTitleText.setVisibility(View.VISIBLE);
                holder.titleText.setText(banners.get(position).getTitle());
                holder.topTitleText.setText(banners.get(position).getTopTitle());
                // An image string without a "." has no extension and is not a GIF. For "a/b.GIF"
                // the extension is ".GIF", which matches case-insensitively.
                int startIndex = banners.get(position).getImage().lastIndexOf(".");

                if (startIndex >= 0 && banners.get(position).getImage().substring(startIndex).equalsIgnoreCase(".gif")) {
                    Glide.with(holder.itemView).asGif().load(banners.get(position).getImage())
                            .into(holder.imageView);
                } else {
                    // With more than one image, null and empty entries are removed from the list
                    // and the rest are shuffled, so each bind can show a different first image.
                    // When none is left, the banner's single image is shown.
                    if (banners.get(position).getimageArray().size() > 1) {
                        // Removing an entry shifts the next one into index i, so i-- makes the
                        // loop check that index again. For example, ["a", "", "b"] becomes ["a",
                        // "b"].
                        List<String> newImgs = banners.get(position).getimageArray();
                        for (int i = 0; i < newImgs.size(); i++) {
                            if (newImgs.get(i) == null || newImgs.get(i).isEmpty()) {
                                newImgs.remove(i);
                                i--;
                            }
                        }
                        Collections.shuffle(newImgs, new Random());

                        // Only this branch passes the chosen string through
                        // CommonUtils.getImageUrl. The single-image branch below loads getImage
                        // directly.
                        Glide.with(holder.itemView)
                                .load(CommonUtils.getImageUrl(newImgs.isEmpty() ? banners.get(position).getImage() : newImgs.get(0)))
                                .thumbnail(0.25f)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.loaginggif)
                                        .error(R.drawable.ic_image_gray_24dp)
                                        .dontAnimate().dontTransform())
                                .into(holder.imageView);
                    } else {
                        Glide.with(holder.itemView)
                                .load(banners.get(position).getImage())
                                .thumbnail(0.25f)
                                .apply(new RequestOptions()
                                        .placeholder(R.drawable.loaginggif)
                                        .error(R.drawable.ic_image_gray_24dp).dontAnimate().dontTransform())
                                .into(holder.imageView);
                    }
                }
            } else {
                Glide.with(holder.itemView)
                        .clear(holder.imageView);
            }
            // The position captured at bind time picks the banner that is opened when the tile is
            // tapped.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openBanner(banners.get(position), holder.itemView.getContext());
                }
            });

    }

    @Override
    public BannerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.new_discount_banner_item,parent,false));
    }

    /**
     * The listener is only stored here, and the interface declares no methods.
     */
    public void setListener(BannerClickListener listener) {
        this.listener =  listener;
    }

    public interface BannerClickListener {

    }

    /**
     * An inner class rather than a static one, so the constructor can read the adapter's
     * screenWidth.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {

        private final ImageView imageView;
        private View itemView;
        private final TextView topTitleText;
        private final TextView titleText;
        private final RelativeLayout container;

        public BannerViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imageView = itemView.findViewById(R.id.imageView2);
            container = itemView.findViewById(R.id.bannerRL);
            titleText = itemView.findViewById(R.id.banner_title);
            topTitleText = itemView.findViewById(R.id.topTitle);
            // Clips the container's children to its outline, for example rounded corners from its
            // background.
            container.setClipToOutline(true);

            // Width and height both use the same divisor, so every tile is square. The layout
            // params exist because the view is inflated with its parent.
            itemView.getLayoutParams().width = (int)(screenWidth / 2.05);
            itemView.getLayoutParams().height = (int)(screenWidth / 2.05);
        }
    }

}
