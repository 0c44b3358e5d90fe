/*
 * Shows the checkout page in a WebView while polling the same checkout through
 * ApiClient.queryCheckout and CheckoutPollCallback. Whichever path sees the order first, the
 * thank_you page or the polled order, sets orderRegistered and sends the user to HomeActivity
 * marked newOrder, and the other path then skips it. The TeamPass preference turns off purchase
 * logging, auto-scroll, the flashing continue button and the automatic redirects. Leaving with
 * back needs a second press within 1500 ms.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import shop.ApiClient;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.messaging.FirebaseMessaging;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.graphql.support.ID;

import java.math.BigDecimal;
import java.util.Currency;

public class PaymentWebViewActivity extends AppCompatActivity {

    /**
     * Shared with CheckoutQueryCallback. Once it is true, neither the thank_you check nor the poll
     * result registers the order again, and it selects the back-press toast.
     */
    boolean orderRegistered;
    /**
     * pageLoaded and redirecting let onPageFinished skip a page that was replaced before it
     * finished. A URL override while pageLoaded is false sets redirecting, and the next
     * onPageFinished only clears that flag.
     */
    private boolean pageLoaded = true;
    private boolean redirecting = false;
    /**
     * Set by every back press and cleared 1500 ms later, so a press that finds it true counts as
     * the second press of an exit.
     */
    boolean exitPending;
    /**
     * Read only in onCreate, from the TeamPass preference, so it is fixed for the activity's
     * lifetime.
     */
    boolean teamPass;
    /**
     * Order total in whole units and the order number, both passed to HomeActivity as extras.
     */
    int orderPrice;
    int orderNumber;

    private WebView webView;
    private RelativeLayout loadingLayout;

    /**
     * Shared Preferences
     */
    SharedPreferences prefs;

    /**
     * Handler
     */
    private Handler handler;

    /**
     * BOOLEAN LOGIC FLAGS
     */
    private boolean buttonColorToggled;

    /**
     * Alternates the continue button between two background colors every 600 ms by injecting
     * JavaScript, targeting the button by id and also the first element with a fixed class list.
     * It re-posts itself on handler until onPause removes it, and an exception before the re-post
     * ends the cycle.
     */
    private Runnable buttonColorTask = new Runnable() {
        @Override
        public void run() {
            try {
                if (buttonColorToggled) {
                    // Switch to version 1
                    buttonColorToggled = false;
                    // Button Color v1
                    webView.loadUrl("javascript:(function() {" +
                            "document.getElementById('continue_button').style.background = \"" +
                            "#2a9dcc" +
                            "\";})()");
                    webView.loadUrl("javascript:(function() {" +
                            "document.getElementsByClassName('QT4by _1fragemk9 rqC98 EbLsk _7QHNJ VDIfJ j6D1f janiy')[0].style.background = \"" +
                            "#2a9dcc" +
                            "\";})()");

                } else {
                    // Switch to version 2
                    buttonColorToggled = true;
                    // Button Color v2
                    webView.loadUrl("javascript:(function() {" +
                            "document.getElementById('continue_button').style.background = \"" +
                            "#1F7496" +
                            "\";})()");
                    webView.loadUrl("javascript:(function() {" +
                            "document.getElementsByClassName('QT4by _1fragemk9 rqC98 EbLsk _7QHNJ VDIfJ j6D1f janiy')[0].style.background = \"" +
                            "#1F7496" +
                            "\";})()");
                }
                // Toggle the button color again after a short delay
                handler.postDelayed(this, 600);
            } catch (Exception ignored) {

            }
        }
    };

    /**
     * Initialization
     */
    private void initViews() {
        webView = findViewById(R.id.wvCheckOut_PaymentWebViewActivity);
        loadingLayout = findViewById(R.id.rlLoading);
    }

    /**
     * Tracks load and redirect state for the checkout page and runs the thank_you detection after
     * each completed page.
     */
    private class PaymentPageClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, final String url) {
            // Example: page A starts, a navigation to B happens before A finishes, A's finish only
            // resets redirecting, and B's finish runs the logic below.
            if (!redirecting) {
                pageLoaded = true;
            }

            if (pageLoaded && !redirecting) {
                loadingLayout.setVisibility(View.GONE);
                // For non team-pass users, scrolls to the bottom 800 ms after the page is shown.
                if (!teamPass) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            view.pageDown(true);
                        }
                    }, 800);
                }
                Log.e("30Sept", "url = " + url);
                Log.e("30Sept", "amount =  " + getIntent().getExtras().getString("amount"));

                // The amount extra from the launching activity is the price used for logging and
                // for the HomeActivity extra on this path.
                final String amount = getIntent().getExtras().getString("amount");
                // After 1500 ms, a URL containing thank_you registers the order unless the poll
                // already did. orderRegistered is set even for team-pass users, who stay on the
                // page.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (url.contains("thank_you") && !orderRegistered) {
                            orderRegistered = true;
                            final Intent intent = new Intent(PaymentWebViewActivity.this, HomeActivity.class);
                            intent.putExtra("from_payment", "newOrder");
                            prefs.edit().putBoolean("orderRegisterdShowDialog", true).apply();
                            if (!teamPass) {
                                AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
                                logger.logPurchase(BigDecimal.valueOf(Double.parseDouble(amount)), Currency.getInstance("EGP"));
                                FirebaseMessaging.getInstance().subscribeToTopic("CustomerWithOrder");
                                orderPrice = (int) Double.parseDouble(amount);
                                intent.putExtra("orderPrice", orderPrice);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!teamPass) {
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }, 250);
                                FirebaseMessaging.getInstance().unsubscribeFromTopic("CartAbandoned");
                            }
                        }
                    }
                }, 1500);
            } else {
                // Consumes the redirect marker so the next finished page is handled normally.
                redirecting = false;
            }

            // Runs on every finished page, including skipped ones, and starts the color cycle
            // after 500 ms on a new Handler.
            if (!teamPass) {
                handler = new Handler();
                handler.postDelayed(buttonColorTask, 500);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // A new load marks the page as unfinished, so a navigation before onPageFinished
            // counts as a redirect.
            pageLoaded = false;
        }

        /**
         * Both overrides keep each navigation inside this WebView and return true. Newer Android
         * versions call this WebResourceRequest form, and older ones call the String form below.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (!pageLoaded) {
                redirecting = true;
            }
            pageLoaded = false;

            Log.d("PaymentWebViewActivity", "onCreate: " + request.getUrl());
            view.loadUrl(String.valueOf(request.getUrl()));
            return true;
        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!pageLoaded) {
                redirecting = true;
            }
            pageLoaded = false;
            Log.d("PaymentWebViewActivity", "onCreate: " + url);
            view.loadUrl(url);

            return true;
        }
    }

    /**
     * Used on a second back press by non team-pass users: it shows a warning dialog, then after
     * 2000 ms opens HomeActivity with no extras and finishes.
     */
    private void showOrderNotRegisteredDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(PaymentWebViewActivity.this, R.style.AlertDialogStyle);
        builder.setMessage("لم يتم تسجيل الطلب بنجاح, يرجي المحاولة مرة اخري او التواصل معنا");
        builder.show();
        final Intent intent = new Intent(PaymentWebViewActivity.this, HomeActivity.class);
        final Handler handler = new Handler();
        final int delay = 2000; //milliseconds

        handler.postDelayed(new FinishToHomeRunnable(PaymentWebViewActivity.this, intent), delay);
    }

    /**
     * The first press shows a toast and arms exitPending. A second press within 1500 ms leaves,
     * either after a warning dialog or, for a team-pass user with a registered order, straight to
     * HomeActivity with the number and price.
     */
    public void onBackPressed() {
        boolean backFlag = false;
        try {
            // On the thank_you page the order is treated as placed without checking
            // orderRegistered: HomeActivity opens with order number and price 0, and the toast is
            // suppressed. A null URL falls into the outer catch and counts as not being on that
            // page.
            if (webView.getUrl().contains("thank_you")) {
                try {
                    prefs.edit().putBoolean("orderRegisterdShowDialog", true).apply();
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("from_payment", "newOrder");
                    intent.putExtra("orderNumber", 0);
                    intent.putExtra("orderPrice", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();


                } catch (Exception ignored) {

                }
                backFlag = true;
            }

        } catch (Exception e) {

        }
        if (exitPending) {
            if (!teamPass) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showOrderNotRegisteredDialog();
                    }
                });
            } else {
                // teamPass, check if order is registered
                if (orderRegistered) {
                    // order registered
                    Intent intent = new Intent(this, HomeActivity.class);
                    intent.putExtra("from_payment", "newOrder");
                    intent.putExtra("orderNumber", orderNumber);
                    intent.putExtra("orderPrice", orderPrice);
                    startActivity(intent);
                    finish();
                } else {
                    // order not registered
                    AlertDialog.Builder builder = new AlertDialog.Builder(PaymentWebViewActivity.this, R.style.AlertDialogStyle);
                    builder.setMessage("يبدو ان الطلب لم يتم تسجيله, يرجي المراجعة والتحقق");
                    builder.show();
                    // The same two-second delayed return as showOrderNotRegisteredDialog, for
                    // team-pass users whose order was not seen.
                    final Intent intent = new Intent(PaymentWebViewActivity.this, HomeActivity.class);
                    final Handler handler = new Handler();
                    final int delay = 2000; //milliseconds

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startActivity(intent);
                            finish();
                        }
                    }, delay);
                }
            }
        }
        // Set after the check above, so a press never counts as its own second press.
        exitPending = true;
        if (!backFlag) {
            Toast toast;
            // The toast text and duration depend on registration: a long toast before it, a short
            // one after.
            if (!orderRegistered)
                toast = Toast.makeText(this, "يرجي التأكد من الضغط علي زر تأكيد الطلب اولا حتي يتم تسجيل الطلب", Toast.LENGTH_LONG);
            else
                toast = Toast.makeText(this, "يرجي الضغط مرة اخري للخروج", Toast.LENGTH_SHORT);

            toast.show();

        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                exitPending = false;
            }
        }, 1500);
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_web_view);
        /**
         * Shared Preferences
         */
        prefs = getSharedPreferences(getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
        teamPass = prefs.getBoolean("TeamPass", false);

        initViews();

        // Without extras, no page loads and no polling starts.
        if (getIntent().getExtras() != null) {
            final String webUrl = getIntent().getExtras().getString("web_url");

            final ID checkoutId = (ID) getIntent().getExtras().get("checkoutId");
            // Polling starts before the page loads so that either path can detect the order. The
            // subscriber holds this activity.
            ApiClient.queryCheckout(checkoutId).subscribe(new CheckoutPollCallback(this));

            webView.setWebViewClient(new PaymentPageClient());
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setLoadsImagesAutomatically(true);
            // Needed for the JavaScript injected by buttonColorTask.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            webView.loadUrl(webUrl);
        }

    }

    /**
     * Stops the color cycle on the current handler. Only the next finished page restarts it, not
     * onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null && buttonColorTask != null) {
            handler.removeCallbacks(buttonColorTask);
        }
    }

    public void onResume() {
        super.onResume();
        CommonUtils.onActivityResumed(PaymentWebViewActivity.this);
        // Passing 0 for both animations suppresses the transition animation.
        overridePendingTransition(0, 0);
    }

}
