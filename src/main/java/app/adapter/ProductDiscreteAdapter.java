/*
 * Binds product cards that show an image with top and bottom titles, and opens a screen when a
 * card is tapped. When an entry has more than one image, null and empty URLs are removed and a
 * random remaining one is shown, or the entry's single image if none is left. Otherwise the single
 * image is loaded as given. GIFs, found by file extension, load as animations; other images get a
 * placeholder, an error drawable and a quarter-size thumbnail. A tap opens a sub-category, product
 * or collection screen based on the entry's flag and type.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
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

public class ProductDiscreteAdapter extends RecyclerView.Adapter<ProductDiscreteAdapter.ProductDiscreteViewHolder> {

    /**
     * The initial empty list is replaced by the constructor's list.
     */
    private ArrayList<ProductDiscreteModel> products = new ArrayList<>();
    private Context context;

    public ProductDiscreteAdapter(Context context, ArrayList<ProductDiscreteModel> products) {
        this.products = products;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public ProductDiscreteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.product_discrete_item, viewGroup, false);
        return new ProductDiscreteViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ProductDiscreteViewHolder viewHolder, final int position) {
        // Exactly one image, or none, takes the else branch, which uses getImage instead of the
        // array.
        if (products.get(position).getimageArray().size()>1) {
            List<String> imgList = products.get(position).getimageArray();
            // Stepping i back after a removal keeps the element that shifted into slot i from
            // being skipped. Example: [a, "", "", b] removes slot 1, i returns to 0, and the next
            // pass removes the second "" now at slot 1.
            for (int i = 0; i < imgList.size(); i++) {
                if(imgList.get(i) == null || imgList.get(i).isEmpty()) {
                    imgList.remove(i);
                    i--;
                }
            }

            // Shuffling and then taking the first entry gives each remaining image an equal
            // chance. When no entry is left, the item's single image is taken.
            Collections.shuffle(imgList, new Random());
            String image = imgList.isEmpty() ? products.get(position).getImage() : imgList.get(0);
            int index = image.lastIndexOf(".");
            // The extension test ignores case, so ".GIF" also takes this shorter chain, which sets
            // no placeholder or error drawable. An image without a "." is no GIF.
            if (index >= 0 && image.substring(index).equalsIgnoreCase(".gif")) {
                Glide.with(viewHolder.productImage)
                        .asGif()
                        .load(CommonUtils.getImageUrl(image))
                        .into(viewHolder.productImage);
            } else {
                Glide.with(viewHolder.itemView)
                        .load(CommonUtils.getImageUrl(image))
                        .thumbnail(0.25f)
                        .apply(new RequestOptions().placeholder(R.drawable.loaginggif)
                                .override(viewHolder.productImage.getWidth(), viewHolder.productImage.getHeight())
                                .error(R.drawable.ic_image_gray_24dp)
                                .priority(Priority.HIGH).dontAnimate()
                                .dontTransform())
                        .into(viewHolder.productImage);
            }
        }else {
            // This branch loads getImage directly, without passing it through
            // CommonUtils.getImageUrl as the other branch does.
            int index = products.get(position).getImage().lastIndexOf(".");
            if (index >= 0 && products.get(position).getImage().substring(index).equalsIgnoreCase(".gif")) {
                Glide.with(viewHolder.productImage)
                        .asGif()
                        .load(products.get(position).getImage())
                        .into(viewHolder.productImage);
            } else {
                Glide.with(viewHolder.itemView)
                        .load(products.get(position).getImage())
                        .thumbnail(0.25f)
                        .apply(new RequestOptions().placeholder(R.drawable.loaginggif)
                                .override(viewHolder.productImage.getWidth(), viewHolder.productImage.getHeight())
                                .error(R.drawable.ic_image_gray_24dp)
                                .priority(Priority.HIGH).dontAnimate()
                                .dontTransform())
                        .into(viewHolder.productImage);
            }
        }
        viewHolder.bottomTitle.setText(products.get(position).getBottomTitle());
        viewHolder.topTitle.setText((products.get(position).getTopTitle()));
        // A new listener on each bind, capturing the position the row was bound at.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openProductDetails(products.get(position));
            }
        });
    }

    /**
     * Checks run in order: an empty id opens nothing, hasSubCategory wins over type, a type
     * starting with "p" opens product details, one starting with "c" opens the collection, and any
     * other type opens nothing. Example: type "collection" with id "42" opens the collection
     * screen with the prefix joined to "42".
     */
    private void openProductDetails(ProductDiscreteModel productDiscreteItem) {
        Intent intent = null;
        String id = productDiscreteItem.getId();
        String type = productDiscreteItem.getType();
        String idString = "";
        if (id.isEmpty()) {
            return;
        } if (productDiscreteItem.isHasSubCategory()){
            intent = new Intent(context, ClothesCategoriesActivity.class);
            intent.putExtra("path", productDiscreteItem.getPath());
            intent.putExtra("title", productDiscreteItem.getBottomTitle());
        }
        else if (type.startsWith("p")
        ) {
            // The fixed ID prefix is joined with id and trimmed; because the prefix has no leading
            // space, only trailing whitespace of id is removed.
            idString = ("gid://shopify/Product/" + id).trim();
            intent = new Intent(context, ProductDetailsActivity.class);
            intent.putExtra("productId", idString);
        } else if(type.startsWith("c"))
        {
            idString = ("gid://shopify/Collection/" + id).trim();
            intent = new Intent(context, CollectionProductsActivity.class);
            intent.putExtra("collectionId", idString);
        }else {
            return;
        }
        // Reached only with a non-null intent, since every branch that builds none returns first.
        context.startActivity(intent);
    }

    public class ProductDiscreteViewHolder extends RecyclerView.ViewHolder {
       public ImageView productImage;
       public TextView bottomTitle;
       public TextView topTitle;


        public ProductDiscreteViewHolder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.ivImage_ProductItem);
            topTitle = itemView.findViewById(R.id.tvTopTitle);
            bottomTitle = itemView.findViewById(R.id.tvBottomTitle);
        }
    }
}
