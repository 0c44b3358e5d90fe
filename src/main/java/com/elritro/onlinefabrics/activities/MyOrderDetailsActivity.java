/*
 * Loads the URL from the "statutsUrl" extra into a WebView under an order-details toolbar, with a
 * loading bar shown until the page finishes.
 */
package com.elritro.onlinefabrics.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

/**
 * Shows an order's status page or its shipment tracking page, whichever URL the caller passes as
 * "statutsUrl".
 */
public class MyOrderDetailsActivity extends AppCompatActivity {

    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order_details);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.order_details));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadingBar = findViewById(R.id.pbLoading_MyOrderDetailsActivity);
        // The bar is made visible only here, so pages opened later inside the WebView load without
        // it.
        loadingBar.setVisibility(View.VISIBLE);

        WebView webView = findViewById(R.id.wvOrderDetails_MyOrderDetailsActivity);
        // The page gets JavaScript and DOM storage.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire more than once, for example after a redirect; hiding a
                // bar that is already hidden has no effect.
                loadingBar.setVisibility(View.GONE);
            }
        });
        // The extra name is spelled "statutsUrl" and must match the one the caller puts in.
        webView.loadUrl(getIntent().getStringExtra("statutsUrl"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen is reported to CommonUtils.onActivityResumed.
        CommonUtils.onActivityResumed(this);
    }
}
