/*
 * Shows product reviews in a RecyclerView; each row has a name, a message, a rating and an "under
 * review" label. When the list holds more than one review, each row is narrowed to two thirds of
 * the screen width so the next row shows at the edge. The width is set when a holder is created,
 * so it follows the list size at that moment.
 */
package app.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.ProductReviewModel;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    private final List<ProductReviewModel> reviews;
    /**
     * Every holder reuses this object to read the display size.
     */
    private final DisplayMetrics metrics = new DisplayMetrics();

    public ReviewAdapter(List<ProductReviewModel> reviews) {
        this.reviews = reviews;
    }

    @NonNull
    @Override
    public ReviewViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.review_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewViewHolder holder, int position) {
        ProductReviewModel model = reviews.get(position);
        // String concatenation turns a null name part into the text "null".
        String name = model.getFirstName() + " " + model.getLastName();

        holder.nameView.setText(name);
        holder.messageView.setText(model.getMessage());
        holder.ratingBar.setRating(model.getRating());
        int visibility = View.VISIBLE;
        // The label is shown only for reviews that are not yet accepted.
        if (model.isAccepted())
            visibility = View.GONE;

        holder.underReviewView.setVisibility(visibility);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;
        private final TextView messageView;
        private final RatingBar ratingBar;
        private final TextView underReviewView;

        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tvFullName_ReviewItem);
            messageView = itemView.findViewById(R.id.tvMessage_ReviewItem);
            ratingBar = itemView.findViewById(R.id.rbRating_ReviewItem);
            underReviewView = itemView.findViewById(R.id.tvUnderReview_ReviewItem);

            if (reviews.size() > 1) {
                // The row's context must be an Activity, or this cast throws.
                Activity activity =  (Activity) itemView.getContext();
                Display display = activity.getWindowManager().getDefaultDisplay();
                display.getMetrics(metrics);

                // A display 1080 pixels wide gives rows 720 pixels wide.
                itemView.getLayoutParams().width = (int) (metrics.widthPixels / 1.5);
            }
        }
    }
}
