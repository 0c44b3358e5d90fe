/*
 * Starts an optional zoom or pan animation on a product slide once Glide has delivered its image.
 * onResourceReady checks the global switches in HomeActivity and the owning adapter's
 * animateOnLoad and animationStarted fields. It then marks the adapter as started and posts
 * delayed steps. These steps scale the view through the zoom update listeners and move it with
 * ObjectAnimator. The method always returns false, so Glide still sets the image itself.
 */
package app.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.elritro.onlinefabrics.activities.HomeActivity;

class SlideImageLoadListener implements RequestListener<Drawable> {
    final ProductImageSlideAdapter adapter;
    final ImageView imageView;

    SlideImageLoadListener(ProductImageSlideAdapter adapter, ImageView imageView) {
        this.adapter = adapter;
        this.imageView = imageView;
    }



    /**
     * Scales the view from 1.0 to 1.65 over 3.5 seconds, in one pass.
     */
    private void zoomIn(ImageView imageView) {
        float fromScale = 1.0f;
        float toScale = 1.65f;

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        scaleAnimator.setDuration(3500);

        scaleAnimator.addUpdateListener(new ZoomInUpdateListener(this, imageView));
        scaleAnimator.setRepeatCount(0);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.start();
    }

    /**
     * Shifts the view 200 pixels left over 2.5 seconds.
     */
    private static void slideLeft(final ImageView imageView) {
        ObjectAnimator.ofFloat(imageView, "translationX", -200).setDuration(2500).start();
    }

    /**
     * Undoes zoomIn and slideLeft together: the scale returns to 1.0 over 3.5 seconds, and the
     * translation returns to 0 over 2.5 seconds.
     */
    private void zoomOutAndReset(ImageView imageView) {
        float fromScale = 1.65f;
        float toScale = 1.0f;

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        scaleAnimator.setDuration(3500);

        scaleAnimator.addUpdateListener(new ZoomOutUpdateListener(this, imageView));
        scaleAnimator.setRepeatCount(0);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.start();
        ObjectAnimator.ofFloat(imageView, "translationX", 0).setDuration(2500).start();
    }

    /**
     * One repeat in reverse mode scales the view up to 1.65 and back down to 1.0, taking 7 seconds
     * in all.
     */
    private void zoomInRepeated(final ImageView imageView) {
        float fromScale = 1.0f;
        float toScale = 1.65f;

        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(fromScale, toScale);
        scaleAnimator.setDuration(3500);

        scaleAnimator.addUpdateListener(new ZoomRepeatUpdateListener(this, imageView));
        scaleAnimator.setRepeatCount(1);
        scaleAnimator.setRepeatMode(ValueAnimator.REVERSE);
        scaleAnimator.start();

    }


    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        if (HomeActivity.productAnimationEnabled) {
            if (adapter.animateOnLoad && !adapter.animationStarted) {
                // The flag is set before the animation type is checked, so an unknown type still
                // uses up the single run.
                adapter.animationStarted = true;
                try {
                    // The "movie" timeline, counted from the ready moment: zoom in from 1.5 to 5.0
                    // s, slide left from 2.75 to 5.25 s, then zoom out and slide back from 5.25 s,
                    // with the scale ending at 8.75 s.
                    if (HomeActivity.productAnimationType.equals("movie")) {
                        new Handler().postDelayed(() -> zoomIn(imageView), 1500);
                        new Handler().postDelayed(() -> slideLeft(imageView), 2750);
                        new Handler().postDelayed(() -> zoomOutAndReset(imageView), 5250);
                    } else if (HomeActivity.productAnimationType.equals("zoom")) {
                        new Handler().postDelayed(() -> zoomInRepeated(imageView), 750);
                    } else {
                        return false;
                    }
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }
}
