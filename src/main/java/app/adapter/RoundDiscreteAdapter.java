/*
 * Shows round items, each an image with a bottom title, and opens a product, collection or
 * category screen when the image is tapped. onBindViewHolder picks one image. For items with more
 * than one entry in getimageArray, it drops blank URLs from that list in place, shuffles it and
 * takes the first; it falls back to getImage when none remain. Other items use getImage. GIF URLs
 * load as animated GIFs, and all others load as static images with a thumbnail. The click listener
 * passes the model at the bound position to openProduct, which chooses the target screen.
 */
package app.adapter;

import android.content.Context;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ClothesCategoriesActivity;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.models.ProductDiscreteModel;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class RoundDiscreteAdapter extends RecyclerView.Adapter<RoundDiscreteAdapter.DiscreteViewHolder> {
    private ArrayList<ProductDiscreteModel> models = new ArrayList<>();
    private Context context;

    public RoundDiscreteAdapter(Context context, ArrayList<ProductDiscreteModel> models) {
        this.models = models;
        this.context = context;
    }

    @Override
    public DiscreteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.round_discrete, parent, false);
        return new DiscreteViewHolder(itemView);
    }

    /**
     * Does nothing for an empty id, or for a type that starts with neither "p" nor "c". A model
     * with sub-categories takes precedence over its type.
     */
    private void openProduct(ProductDiscreteModel model) {
        String id = model.getId();
        String type = model.getType();
        if (!id.isEmpty()) {
            Intent intent;
            if (model.isHasSubCategory()) {

                intent = new Intent(context, ClothesCategoriesActivity.class);
                intent.putExtra("path", model.getPath());
                id = model.getBottomTitle();
                intent.putExtra("title", id);
            } else if (type.startsWith("p")) {
                id = ("gid://shopify/Product/" + id).trim();
                intent = new Intent(context, ProductDetailsActivity.class);
                intent.putExtra("productId", id);
            } else if (type.startsWith("c")) {
                id = ("gid://shopify/Collection/" + id).trim();
                intent = new Intent(context, CollectionProductsActivity.class);
                intent.putExtra("collectionId", id);
            } else {
                return;
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void onBindViewHolder(DiscreteViewHolder holder, int position) {
        RequestBuilder request;



        // Null and empty URLs are removed in place from the model's own list. i-- rechecks the
        // index that shifted down. The list is then shuffled, so each bind may show a different
        // picture. When no URL remains, the item's single image is taken.
        if (models.get(position).getimageArray().size() > 1) {
            List<String> imageList = models.get(position).getimageArray();
            for (int i=0;i<imageList.size();i++){
                if (imageList.get(i)==null||imageList.get(i).isEmpty()){
                    imageList.remove(i);
                    i--;
                }
            }
            Collections.shuffle(imageList, new Random());
            // The chosen URL must not be null, because lastIndexOf is called on it next.
            String image = imageList.isEmpty() ? models.get(position).getImage() : imageList.get(0);
            // The extension is taken from the last "." in the URL; a URL without one is no GIF.
            // ".GIF" also matches, since the check ignores case.
            int periodIndex = image.lastIndexOf(".");
            if (periodIndex >= 0 && image.substring(periodIndex).equalsIgnoreCase(".gif")){
                request = Glide.with(holder.imageView).asGif().load(CommonUtils.formatImageUrl(image));
            }else {
                // override sizes the request to the view's width and height as they are at bind
                // time.
                request = Glide.with(holder.itemView).load(CommonUtils.formatImageUrl(image)).thumbnail(0.25f)
                        .apply(new RequestOptions().placeholder(R.drawable.loaginggif).override(holder.imageView.getWidth(), holder.imageView.getHeight())
                                .error(R.drawable.ic_image_gray_24dp).priority(Priority.HIGH).dontAnimate().dontTransform());
            }
        } else {
            // Lists with zero or one entry skip the filter and the shuffle; only getImage is used.
            String imageUrl = models.get(position).getImage();

            int periodIndex = imageUrl.lastIndexOf(".");
            if (periodIndex >= 0 && imageUrl.substring(periodIndex).equalsIgnoreCase(".gif")){
                // Unlike the multi-image branch, this branch loads the URL as given, without
                // CommonUtils.formatImageUrl.
                request = Glide.with(holder.imageView).asGif().load(imageUrl);
            }else {
                request = Glide.with(holder.itemView)
                        .load(models.get(position).getImage())
                        .thumbnail(0.25f)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.loaginggif)
                                .override(holder.imageView.getWidth(), holder.imageView.getHeight())
                                .error(R.drawable.ic_image_gray_24dp)
                                .priority(Priority.HIGH)
                                .dontAnimate()
                                .dontTransform());
            }

        }

        request.into(holder.imageView);

        holder.titleView.setText(models.get(position).getBottomTitle());
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The position is the one captured when the row was bound.
                openProduct(models.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    public class DiscreteViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public TextView titleView;


        public DiscreteViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage_ProductItem);
            titleView = itemView.findViewById(R.id.tvBottomTitle);
        }
    }
}
