/*
 * Feeds product image URLs to a looping ViewPager, one slide per URL. bindView picks a scale type,
 * loads the image with Glide and attaches a SlideImageLoadListener. That listener may animate the
 * slide once the image arrives, using this adapter's animateOnLoad and animationStarted fields.
 * Taps go to the listener given to setListener, which must be set before any slide is tapped.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elritro.onlinefabrics.R;

import java.util.List;

public class ProductImageSlideAdapter extends LoopingPagerAdapter<String> {

    private final List<String> images;
    private final Context context;
    private OnSlideClickListener listener;
    /**
     * SlideImageLoadListener sets this flag so the load animation plays at most once for this
     * adapter.
     */
    boolean animationStarted = false;
    boolean animateOnLoad, preferCenterCrop;

    public ProductImageSlideAdapter(Context context,
                                    List<String> images,
                                    boolean infiniteScrollEnabled,
                                    boolean animateOnLoad,
                                    boolean preferCenterCrop) {
        super(context, images, infiniteScrollEnabled);
        this.images = images;
        this.context = context;
        this.animateOnLoad = animateOnLoad;
        this.preferCenterCrop = preferCenterCrop;
    }

    @Override
    protected View inflateView(int position, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.product_image_slide, parent, false);
    }

    @Override
    protected void bindView(final View view, int position, int viewType) {

        final ImageView iv = view.findViewById(R.id.ivSlideImage_ProductImageSlide);

        // Only the first slide, with no load animation and no crop preference, is fitted whole;
        // every other slide fills the view and is cropped.
        if (!animateOnLoad && position == 0 && !preferCenterCrop) {
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }else {
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        // A null URL clears the view, so a reused slide does not keep an old image.
        if (images.get(position) != null) {
            Glide.with(view)
                    .load(images.get(position))
                    .thumbnail(0.25f)
                    .listener(new SlideImageLoadListener(this, iv))
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.loaginggif)
                            .error(R.drawable.ic_image_gray_24dp)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .dontTransform())
                    .into(iv);
        } else {
            Glide.with(view).clear(iv);
        }

        // The position and root view are captured at bind time and passed on with the full image
        // list.
        iv.setOnClickListener(v -> dispatchSlideClick(view, position, v));

    }

    private void dispatchSlideClick(View view, int position, View v) {
        listener.onSlideClick(view, position, images);
    }

    public void setListener(OnSlideClickListener listener) {
        this.listener = listener;
    }

    public interface OnSlideClickListener {
        void onSlideClick(View view, int slidePosition, List<String> slides);
    }
}
