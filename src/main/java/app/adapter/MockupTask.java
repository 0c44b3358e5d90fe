/*
 * Runs on the worker thread started by the long-press listener and asks Glide to load the
 * listener's URL as a bitmap into a new MockupImageTarget, with the pressed view anchoring the
 * request.
 */
package app.adapter;

import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;

class MockupTask implements Runnable {
    final ProductLongClickListener listener;
    final View view;

    MockupTask(ProductLongClickListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    @Override
    public void run() {
        Log.e("CreateMockUps", "onLongClick");
        Glide.with(view).asBitmap().load(listener.url)
                .into(new MockupImageTarget(this));
    }
}
