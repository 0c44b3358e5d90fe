/*
 * Shows review images as fixed-size cards whose width and height come from the screen width given
 * at construction. Each bound entry is turned into a URL by CommonUtils.getImageUrl and loaded
 * with Glide, and a null entry clears the image instead. updateReviews swaps in a new list and
 * posts either an insert notice or a full change notice.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.util.List;

public class ReviewImageAdapter extends RecyclerView.Adapter<ReviewImageAdapter.ReviewViewHolder> {

   private List<String> reviews;
   /**
    * Pixel width that the card sizes are derived from; it is set once in the constructor.
    */
   private int screenWidth;

   public ReviewImageAdapter(List<String> reviews, int screenWidth) {
      this.reviews = reviews;
      this.screenWidth = screenWidth;
   }

   @Override
   public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
      // Clearing on null stops a recycled holder from showing the previous review's image.
      if (reviews.get(position) != null)
         com.bumptech.glide.Glide.with(holder.itemView).load(CommonUtils.getImageUrl(reviews.get(position)))
                 .thumbnail(0.25f)
                 .apply(
                         new RequestOptions()
                                 .placeholder(R.drawable.loadingloading)
                                 .error(R.drawable.ic_image_gray_24dp)
                                 .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                 .priority(Priority.HIGH)
                                 .dontAnimate()
                                 .dontTransform()
                 )
                 .into(holder.reviewImage);
      else com.bumptech.glide.Glide.with(holder.itemView).clear(holder.reviewImage);
   }

   @NonNull
   @Override
   public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new ReviewViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screview_item, parent, false));
   }

   @Override
   public int getItemCount() {
      return reviews.size();
   }

   public void updateReviews(List<String> reviews, int insertedPosition) {
      this.reviews = reviews;
      // A positive insertedPosition sends a single insert notice, and 0 or below redraws
      // everything, so an insert at position 0 also gets a full refresh.
      if (insertedPosition > 0) notifyItemInserted(insertedPosition);
      else notifyDataSetChanged();
   }

   public class ReviewViewHolder extends RecyclerView.ViewHolder {
      private final ImageView reviewImage;

      public ReviewViewHolder(@NonNull View itemView) {
         super(itemView);
         this.reviewImage = itemView.findViewById(R.id.reviewImg);
         // Width is half the screen width and height is the screen width divided by 3.8,
         // truncated, so a width of 1080 gives a 540 by 284 card.
         itemView.getLayoutParams().width = screenWidth / 2;
         itemView.getLayoutParams().height = (int) (screenWidth / 3.8);
      }
   }
}
