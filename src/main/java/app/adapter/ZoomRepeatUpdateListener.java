package app.adapter;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Copies the animator's current float into both scaleX and scaleY on each frame, so zoomInRepeated
 * grows the image and shrinks it back evenly. The value must be a Float, which
 * ValueAnimator.ofFloat supplies.
 */
class ZoomRepeatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final SlideImageLoadListener slideListener;
    final ImageView imageView;

    ZoomRepeatUpdateListener(SlideImageLoadListener slideListener, ImageView imageView) {
        this.slideListener = slideListener;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        imageView.setScaleX((Float) animation.getAnimatedValue());
        imageView.setScaleY((Float) animation.getAnimatedValue());
    }
}
