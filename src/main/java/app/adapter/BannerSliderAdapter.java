/*
 * Binds banner images into a looping pager and reports taps on a banner to an optional listener.
 * The library calls inflateView to create each page from image_slider_item and bindView to fill
 * it. bindView picks a GIF or a static Glide request from the URL's extension, or clears the image
 * when the banner has no URL. Tapping a page passes the banner at that position to the listener
 * set by setListener, and a tap does nothing while no listener is set.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.BannerModel;
import com.elritro.onlinefabrics.utils.CommonUtils;

import java.util.List;

public class BannerSliderAdapter extends LoopingPagerAdapter<BannerModel> {

    private final Context context;
    private BannerClickListener listener;
    private final List<BannerModel> banners;

    /**
     * needInfiniteScroll goes to the looping base class, which decides whether paging wraps
     * around; the same list is also kept here so banners can be looked up by position.
     */
    public BannerSliderAdapter(Context context, List<BannerModel> banners, boolean needInfiniteScroll) {
        super(context, banners, needInfiniteScroll);
        this.context = context;
        this.banners = banners;
    }

    @Override
    protected void bindView(View view, int position, int layoutDirection) {
        ImageView imageView = view.findViewById(R.id.ivImage);
        // Center-crop fills the page and trims the overflow, for GIF and static images alike.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (banners.get(position)
                   .getImage() != null) {

            String imageUrl = banners.get(position).getImage();
            // The text after the last '.' selects the GIF path, compared without regard to case;
            // an image without a '.' has no format. GIFs load the raw URL, while other images go
            // through CommonUtils.formatImageUrl.
            int dotIndex = imageUrl.lastIndexOf(".");
            String imageFormat = dotIndex < 0 ? "" : imageUrl.substring(dotIndex);
            if (imageFormat.equalsIgnoreCase(".gif")) {

                Glide.with(view)
                     .asGif()
                     .load(banners
                                   .get(position)
                                   .getImage())
                     .override(imageView
                                       .getWidth(), imageView
                                       .getHeight())
                     .thumbnail(0.25f)
                     .into(imageView);
            } else {
                // Static images show the loading drawable while fetching and the gray image
                // drawable on failure. A quarter-size thumbnail loads first, and dontTransform
                // leaves scaling to the view's center-crop rather than to a Glide transformation.
                Glide
                        .with(view)
                        .load(CommonUtils.formatImageUrl(banners
                                                    .get(position)
                                                    .getImage()))
                        .thumbnail(0.25f)
                        .apply(new RequestOptions()
                                   .placeholder(R.drawable.loaginggif)
                                   .error(R.drawable.ic_image_gray_24dp)
                                   .override(imageView
                                              .getWidth(), imageView
                                              .getHeight())
                                   .dontAnimate().dontTransform())
                        .into(imageView);
            }
        } else {
            // Clearing cancels any pending load and empties the recycled page, so it does not keep
            // showing another banner's image.
            Glide.with(view)
                 .clear(imageView);
        }
        // The listener is reattached on every bind so that it carries this page's position.
        view.setOnClickListener(v -> onItemClicked(position, v));

    }

    private void onItemClicked(int pos, View v) {
        if (listener != null) {
            listener.onBannerClicked(banners.get(pos));
        }
    }

    @Override
    protected View inflateView(int position, ViewGroup container, int layoutDirection) {
        return LayoutInflater.from(context)
                             .inflate(R.layout.image_slider_item, container, false);
    }

    public void setListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public interface BannerClickListener {
        void onBannerClicked(BannerModel banner);
    }


}
