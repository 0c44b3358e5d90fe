package app.adapter;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * Loads the listener's url as a bitmap and hands it to MockupImageTarget.
 */
class MockupTask implements Runnable {
    final ProductLongClickListener listener;
    final View v;

    MockupTask(ProductLongClickListener listener, View v) {
        this.listener = listener;
        this.v = v;
    }

    @Override
    public void run() {
        Log.e("CreateMockUps", "onLongClick");
        Glide.with(v).asBitmap().load(listener.url)
                .into(new MockupImageTarget(this));
    }
}
