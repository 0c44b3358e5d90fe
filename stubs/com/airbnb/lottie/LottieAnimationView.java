// Stand-in for Lottie's LottieAnimationView (not served here): an ImageView whose animation progress runs
// from 0 to 1 on a ValueAnimator (main Looper); no composition is parsed or drawn.
package com.airbnb.lottie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    private static final long DURATION_MS = 2000;

    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION_MS);
    private volatile float progress;

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator.addUpdateListener(a -> progress = (float) a.getAnimatedValue());
    }

    public void playAnimation() {
        animator.start();
    }

    public void pauseAnimation() {
        animator.pause();
    }

    public void cancelAnimation() {
        animator.cancel();
    }

    public float getProgress() {
        return progress;
    }
}
