/*
 * Long-press handler created for each bound product. It carries the adapter, image URL, holder and
 * product, and each long press starts a fresh thread running a MockupTask built from them.
 */
package app.adapter;

import android.view.View;

import com.elritro.onlinefabrics.models.ProductModel;

class ProductLongClickListener implements View.OnLongClickListener {
    final ProductMockAdapter adapter;
    final String url;
    final ProductMockAdapter.ProductViewHolder holder;
    final ProductModel product;

    ProductLongClickListener(ProductMockAdapter adapter, String url, ProductMockAdapter.ProductViewHolder holder, ProductModel product) {
        this.adapter = adapter;
        this.url = url;
        this.holder = holder;
        this.product = product;
    }

    @Override
    public boolean onLongClick(View v) {
        new Thread(new MockupTask(this, v)).start();

        // Returning false reports the long press as not consumed.
        return false;
    }
}
