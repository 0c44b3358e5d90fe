/*
 * Shows a customer reviews page inside a WebView with JavaScript and zoom enabled. The page
 * address comes from the same "Ver4.3" preferences store that the other screens use. A progress
 * bar stays visible until a page finishes loading. The WebViewClient retries a failed main-page
 * load once and blocks navigation to any address other than the reviews address. Leaving the
 * screen needs two back presses within three seconds, and the toolbar up arrow goes through the
 * same check.
 */
package com.elritro.onlinefabrics.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;

public class ReviewsActivity extends AppCompatActivity
{
    private SharedPreferences prefs;

    WebView webView;
    /**
     * This is also the only address that shouldOverrideUrlLoading lets through, compared by exact
     * string equality.
     */
    String reviewsUrl = "";
    /**
     * Set on the first main-frame error and never cleared, so each instance of this activity
     * retries at most once.
     */
    boolean reloaded;
    private ProgressBar loadingBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);

        Toolbar mToolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("اراء العملاء");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        loadingBar = this.findViewById(R.id.loadingPrograss);
        loadingBar.setVisibility(View.VISIBLE);

        prefs = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);
        reviewsUrl = prefs.getString("reviewsurl", "https://photos.google.com/share/ALBUM_ID?key=SHARE_KEY");


        webView = findViewById(R.id.webView);

        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(reviewsUrl);
        Log.e("ReviewsActivity will be", "url " + reviewsUrl);

        webView.setWebViewClient(new WebViewClient() {



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                Log.e("ReviewsActivity loaded", "url " + url);

                // The bar is made visible only in onCreate, so after it is hidden here it stays
                // hidden during the retry and any later loads.
                loadingBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("ReviewsActivity error", "error " + error);
                // This callback fires for any failed request, not only the main page; only a failed
                // main page loads reviewsUrl again, and only once.
                if (request.isForMainFrame() && !reloaded) {
                    reloaded = true;
                    webView.loadUrl(reviewsUrl);
                }
            }

            // Only the reviews page itself may be loaded; other links are swallowed
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches keeps the WebView from following the link on its
                // own. A matching address is loaded explicitly, and any other is dropped without
                // feedback.
                if (url.equals(reviewsUrl)) {
                    view.loadUrl(url);
                }
                return true;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            // This calls the overridden onBackPressed, so the up arrow also needs a second press
            // within three seconds to leave.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True for three seconds after a first back press. It is set and cleared on the thread that
     * handles back presses, through the Handler below.
     */
    boolean exitPending;
    // A second back press within three seconds leaves the screen
    @Override
    public void onBackPressed() {
        if (exitPending) {
            super.onBackPressed();
        } else {
            exitPending = true;
            Toast.makeText(this, "يرجي الضغط مرة اخري للخروج", Toast.LENGTH_SHORT).show();
            // Each first press posts its own reset. A press after the flag clears shows the
            // message again and opens a new three-second window.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    exitPending = false;
                }
            }, 3000);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.onActivityResumed(this);
    }


}
