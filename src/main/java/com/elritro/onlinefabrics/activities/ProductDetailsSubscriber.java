/*
 * Receives each query call from an RxJava stream and enqueues it with a ProductQueryCallback bound
 * to this subscriber, which the callback uses to reach the activity. A stream error retries the
 * load once, using the activity's retried flag that ProductQueryCallback.onFailure also sets. A
 * later error, or a retry that throws, shows the out-of-stock layout and dismisses the progress
 * dialog.
 */
package com.elritro.onlinefabrics.activities;

import io.reactivex.Observer;

import com.elritro.onlinefabrics.R;
import com.shopify.buy3.QueryGraphCall;

import io.reactivex.disposables.Disposable;

class ProductDetailsSubscriber implements Observer<QueryGraphCall> {

    final ProductDetailsActivity activity;

    ProductDetailsSubscriber(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(QueryGraphCall query) {
        query.enqueue(new ProductQueryCallback(this));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onError(Throwable e) {
        if (!activity.retried) {
            activity.retried = true;
            try {
                activity.retryLoad();
                return;
            } catch (Exception ignored) {
            }
        }
        activity.setContentView(R.layout.outofstock);
        activity.progressDialog.dismiss();
    }
}
