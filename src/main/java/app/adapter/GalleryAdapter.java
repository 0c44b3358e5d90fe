/*
 * Each URL is loaded with Glide through the context passed in, not the row's view. A tap packs the
 * whole URL list and the tapped index into a Bundle, which goes to the viewer as the "bundle"
 * extra, so the viewer can page through every image.
 */
package app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.GallaryViewActivity;

import java.util.ArrayList;

/**
 * The gallery's image grid. It keeps the caller's list, so images added to it show after a notify.
 * A tap opens the full-screen viewer at that image.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private final Context context;
    private final ArrayList<String> imageUrls;

    public GalleryAdapter(Context context, ArrayList<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryViewHolder holder, int position) {
        // Tying the load to the context means it follows that context's lifecycle rather than this
        // row's view.
        Glide.with(context).load(imageUrls.get(position)).into(holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("images", imageUrls);
                // The index is the position captured at bind time, not the holder's current
                // position.
                bundle.putInt("currentPosition", position);
                context.startActivity(new Intent(context, GallaryViewActivity.class).putExtra("bundle", bundle));
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    public static class GalleryViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage_GalleryItem);
        }
    }
}
