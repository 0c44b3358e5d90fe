/*
 * Lists text banners and opens a collection's product screen when a banner is tapped. Each bind
 * shows the title only when it has more than one character and otherwise hides the row, then
 * attaches a click handler that passes the banner to openCollection. openCollection builds a
 * collection id from the banner id and starts CollectionProductsActivity with it under the
 * "collectionId" extra.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.models.TextBannerModel;

import java.util.ArrayList;

public class TextBannerAdapter extends RecyclerView.Adapter<TextBannerAdapter.TextBannerViewHolder> {

    private Context context;


    public class TextBannerViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        public TextBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.textBannerTitle);
        }

    }

    private ArrayList<TextBannerModel> banners;

    public TextBannerAdapter(ArrayList<TextBannerModel> textBanners, Context context) {
        this.banners = textBanners;
        this.context = context;
    }

    /**
     * An empty id does nothing. Otherwise the id is appended to a fixed gid prefix, so an id of
     * 123 becomes the prefix followed by 123; since the prefix has no leading space, trim can
     * change only the end of the result.
     */
    private void openCollection(TextBannerModel banner) {

        String id = banner.getId();
        if (!id.isEmpty()) {
            String collectionId = "gid://shopify/Collection/" + id;
            Intent intent = new Intent(context, CollectionProductsActivity.class);
            intent.putExtra("collectionId", collectionId.trim());
            context.startActivity(intent);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TextBannerViewHolder holder, int position) {
        Log.e("onBindTextBanner", "new");

        // A title of length 0 or 1 hides the row with GONE. Longer titles set VISIBLE again, so a
        // recycled row that was hidden earlier reappears. The click handler is attached in both
        // cases.
        if(banners.get(position).getTitle().length() > 1) {
            holder.titleView.setText(banners.get(position).getTitle());
            holder.itemView.setVisibility(View.VISIBLE);
            Log.e("onBindTextBanner",  banners.get(position).getTitle());
        }else {

            // hide
            holder.itemView.setVisibility(View.GONE);
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCollection(banners.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public TextBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.text_banner_item, parent, false);
        return new TextBannerViewHolder(view);
    }
}
