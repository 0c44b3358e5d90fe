/*
 * Robolectric tests of the account screens reached from Home: addresses, token renewal, sign-out,
 * orders, tracking, reviews, gallery and return policy. Each test seeds the preferences it needs
 * (token, TeamPass, email, password) before any activity starts, because the base class clears
 * them before every test. Navigation works by clicking a view by its id name and then building the
 * activity from the intent the click started, so that activity gets the same extras. The store
 * data is reloaded for every test, so a change one test makes, such as an edited address, a
 * replaced product description or the off-line flag, does not reach the next.
 */
package com.elritro.onlinefabrics.jobs.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.AddEditAddressActivity;
import com.elritro.onlinefabrics.activities.GallaryViewActivity;
import com.elritro.onlinefabrics.activities.GalleryActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.activities.MyAddressesActivity;
import com.elritro.onlinefabrics.activities.MyOrderDetailsActivity;
import com.elritro.onlinefabrics.activities.MyOrdersActivity;
import com.elritro.onlinefabrics.activities.ReturnPolicy;
import com.elritro.onlinefabrics.activities.ReviewsActivity;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import im.crisp.client.ChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountScreensTest extends AppTestSupport {
    /**
     * A stored token that the store's data accepts for a signed-in customer; with it the Account
     * tab shows that customer's name, two saved addresses and two orders.
     */
    static final String MONA = "3f9c1a7e5b2d4c6e8a0f1b3d5c7e9a2b";
    /**
     * The page both tracking paths must reach: the tracker button on the newest order row, and the
     * tracking number typed on the Account tab appended to the tracker prefix.
     */
    static final String TRACKING = "https://shop.example/track?order=EG123456789";

    /**
     * Clears the queue of started activities left by Home's own start, so a later follow sees only
     * the activity that the test's click started.
     */
    static ActivityController<HomeActivity> startHome() {
        ActivityController<HomeActivity> controller = startHome(new Intent());
        shadowOf(controller.get()).clearNextStartedActivities();
        return controller;
    }

    /**
     * The token and TeamPass flag are committed before Home is built because Home reads them while
     * starting; the click then switches to the Account tab and settles.
     */
    static HomeActivity accountTab(String token, boolean teamPass) {
        prefs().edit().putString("token", token).putBoolean("TeamPass", teamPass).commit();
        HomeActivity home = startHome().get();
        click(home, "account_navigation");
        return home;
    }

    /**
     * Takes the next started intent; if nothing was started it is null and getComponent throws,
     * failing the test. Building the activity from that same intent hands it the extras the sender
     * put in, such as an address or a URL.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, next).setup().get();
        settle(activity);
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be a row the list has bound; otherwise itemView throws.
     */
    static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Settles after the click so the toast, list refresh or started activity that the click causes
     * exists before the caller asserts.
     */
    static void clickInRow(Activity activity, int listId, int position, int viewId) {
        row(activity, listId, position).findViewById(viewId).performClick();
        settle(activity);
    }

    /** J27: My addresses lists the saved addresses; an edit (lines and governorate) is saved, a delete removes one, add opens the empty form. */
    @Test
    public void myAddressesEditDeleteAndAdd() {
        HomeActivity home = accountTab(MONA, false);
        click(home, "cvMyAddresses_CustomerAccountData");
        MyAddressesActivity list = follow(home, MyAddressesActivity.class);
        // Both saved addresses are listed before anything changes, which is the baseline for the
        // edit and delete checks below.
        assertTrue(texts(list).containsAll(Arrays.asList("١٥ شارع التحرير", "٤ شارع النصر")));

        clickInRow(list, R.id.rvAddresses_MyAddressesActivity, 0, R.id.tvEditAddress_AddressItem);
        AddEditAddressActivity edit = follow(list, AddEditAddressActivity.class);
        EditText line1 = edit.findViewById(R.id.etAddress1_AddEditAddressActivity);
        assertEquals("١٥ شارع التحرير", line1.getText().toString());
        line1.setText("٢٠ شارع التحرير");
        Spinner province = edit.findViewById(R.id.spinnerProvince);
        // The governorate spinner opens on position 1, the one stored with the address, which
        // shows the form was filled from the row's data.
        assertEquals(1, province.getSelectedItemPosition());
        province.setSelection(2);
        // Settling after setSelection lets the spinner's selection callback run before Save reads
        // the chosen governorate.
        settle(edit);
        click(edit, "btnSave_AddEditAddressActivity");
        assertEquals(edit.getString(R.string.address_updated_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());

        // Deleting row 1, the second address, leaves only the edited one, so the text checks below
        // tell the edit and the delete apart.
        clickInRow(list, R.id.rvAddresses_MyAddressesActivity, 1, R.id.ivDeleteAddress_AddressItem);
        assertEquals(list.getString(R.string.address_deleted_successfully), ShadowToast.getTextOfLatestToast());
        List<String> texts = texts(list);
        // The new first line shows and the old one is gone, so the edit reached the stored address
        // and not only the form.
        assertTrue(texts.toString(), texts.contains("٢٠ شارع التحرير"));
        assertFalse(texts.contains("٤ شارع النصر"));
        assertFalse(texts.contains("١٥ شارع التحرير"));
        clickInRow(list, R.id.rvAddresses_MyAddressesActivity, 0, R.id.tvEditAddress_AddressItem);
        // Reopening the edited row shows position 2, so the governorate change was saved as well
        // as the address lines.
        assertEquals(2, ((Spinner) follow(list, AddEditAddressActivity.class).findViewById(R.id.spinnerProvince)).getSelectedItemPosition());

        click(list, "btnAddAddress_MyAddressesActivity");
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddEditAddressActivity.class.getName(), add.getComponent().getClassName());
        // No addressModel extra is what makes the form open empty as a new address instead of an
        // edit.
        assertFalse(add.hasExtra("addressModel"));
    }

    /** J27 rule: with an expired token and no password kept to renew it, a new address gets the failure message. */
    @Test
    public void addAddressWithExpiredTokenShowsFailure() {
        // An email, an expired token and a phone number are stored, but no password, so the token
        // cannot be renewed before the address is created.
        prefs().edit().putString("email", "mona@shop.example").putString("token", "expired").putString("phoneNumber", "01012345678").commit();
        AddEditAddressActivity add = Robolectric.buildActivity(AddEditAddressActivity.class).setup().get();
        SignInTest.type(add, R.id.etAddress1_AddEditAddressActivity, "٢٠ شارع التحرير");
        SignInTest.type(add, R.id.etAddress2_AddEditAddressActivity, "الدور الاول");
        SignInTest.type(add, R.id.etCity_AddEditAddressActivity, "الدقي");
        ((Spinner) add.findViewById(R.id.spinnerProvince)).setSelection(1);
        settle(add);
        click(add, "btnSave_AddEditAddressActivity");
        assertEquals("فشل إنشاء العنوان بالرجاء المحاوله مره أخره", ShadowToast.getTextOfLatestToast());
        // The form stays open after the failure, so what was typed is kept for another try.
        assertFalse(add.isFinishing());
    }

    /** J32: at start an expired stored token is renewed from the saved email and password, or dropped without them. */
    @Test
    public void startRenewsOrDropsAnExpiredToken() {
        // With both the email and the password stored, the start of Home can sign in again and
        // replace the expired token before the Account tab loads.
        prefs().edit().putString("email", "mona@shop.example").putString("password", "mona1234").commit();
        HomeActivity home = accountTab("expired", false);
        assertNotEquals("expired", prefs().getString("token", "expired"));
        assertTrue(texts(home).toString(), texts(home).contains("منى عبد الله"));

        // The second start has no password, so the expired token cannot be renewed and is removed:
        // the preference reads as null.
        prefs().edit().remove("password").putString("token", "expired").commit();
        settle(Robolectric.buildActivity(HomeActivity.class).setup().get());
        assertNull(prefs().getString("token", null));
    }

    /** J33: signed in, the Account tab shows the customer's name; sign out clears the session and restarts Home signed out. */
    @Test
    public void accountShowsCustomerAndSignOutClearsSession() {
        // TeamPass is set to true here so the check below shows that sign-out clears it along with
        // the token.
        HomeActivity home = accountTab(MONA, true);
        assertTrue(texts(home).toString(), texts(home).contains("منى عبد الله"));
        click(home, "btnSignOut_AccountFragment");
        assertNull(prefs().getString("token", null));
        assertFalse(prefs().getBoolean("TeamPass", false));
        assertTrue(home.isFinishing());
        assertEquals(home.getString(R.string.sign_out_message), ShadowToast.getTextOfLatestToast());

        // Sign-out finishes this Home and starts a new one; on that one the login and register
        // panel is visible and the customer's name is gone.
        HomeActivity fresh = follow(home, HomeActivity.class);
        click(fresh, "account_navigation");
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.llLoginRegister_AccountFragment).getVisibility());
        assertFalse(texts(fresh).contains("منى عبد الله"));
    }

    /** J34: My orders lists the customer's orders newest first; a row's buttons open its status or tracking page. */
    @Test
    public void myOrdersNewestFirstOpenStatusAndTracking() {
        HomeActivity home = accountTab(MONA, false);
        click(home, "cvMyOrders_CustomerAccountData");
        MyOrdersActivity orders = follow(home, MyOrdersActivity.class);
        // Each order row shows this label followed by the order number, e.g. the label and 1002.
        String number = orders.getString(R.string.OrderNumber) + ": ";
        List<String> texts = texts(orders);
        assertEquals(2, ((RecyclerView) orders.findViewById(R.id.rvMyOrders)).getAdapter().getItemCount());
        assertTrue(texts.toString(), texts.indexOf(number + "1002") >= 0);
        // texts lists views in screen order, so a smaller index for 1002 than for 1001 means the
        // newer order is drawn above the older one.
        assertTrue(texts.toString(), texts.indexOf(number + "1002") < texts.indexOf(number + "1001"));

        clickInRow(orders, R.id.rvMyOrders, 1, R.id.btnMoreDetails);
        Intent details = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyOrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        // Row 1 holds the older order, and its status page is passed under the extra key
        // statutsUrl, spelled as the receiving screen reads it.
        assertEquals("https://shop.example/orders/5201000000001/status", details.getStringExtra("statutsUrl"));
        // The older order has no tracking, so its tracker button is hidden while the newest row's
        // button opens the tracking page.
        assertEquals(View.GONE, row(orders, R.id.rvMyOrders, 1).findViewById(R.id.btnTracker).getVisibility());
        clickInRow(orders, R.id.rvMyOrders, 0, R.id.btnTracker);
        assertEquals(TRACKING, shadowOf(orders).getNextStartedActivity().getStringExtra("statutsUrl"));

        // Another customer's token lists only that customer's single order, so the list is
        // filtered by the stored token.
        prefs().edit().putString("token", "8d2e4f6a1c3b5d7f9e0a2c4b6d8f1e3a").commit();
        orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        settle(orders);
        assertEquals(1, ((RecyclerView) orders.findViewById(R.id.rvMyOrders)).getAdapter().getItemCount());

        prefs().edit().putString("token", "expired").commit();
        orders = Robolectric.buildActivity(MyOrdersActivity.class).setup().get();
        settle(orders);
        // With an expired token and no password to renew it, the list never receives an adapter,
        // so getAdapter returns null rather than an empty list.
        assertNull(((RecyclerView) orders.findViewById(R.id.rvMyOrders)).getAdapter());
    }

    /** J35: staff type a tracking number on the Account tab; the details page loads the tracker prefix plus that number. */
    @Test
    public void trackingNumberOpensTrackingPage() {
        // TeamPass true is passed because this test types into the tracker field on the Account
        // tab.
        HomeActivity home = accountTab(MONA, true);
        EditText input = home.findViewById(R.id.trackerEt);
        input.setText("1234");
        click(home, "trackerBtn");
        // A number as short as 1234 is refused before anything starts: no activity is queued, and
        // a toast asks for a correct number.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals("يرجي ادخال رقم التتبع بشكل صحيح", ShadowToast.getTextOfLatestToast());

        input.setText("EG123456789");
        click(home, "trackerBtn");
        MyOrderDetailsActivity details = follow(home, MyOrderDetailsActivity.class);
        WebView page = details.findViewById(R.id.wvOrderDetails_MyOrderDetailsActivity);
        // The typed number is appended to the tracker prefix, so the value ending in EG123456789
        // gives exactly the TRACKING address.
        assertEquals(TRACKING, shadowOf(page).getLastLoadedUrl());
    }

    /** J36: the reviews card opens the reviews page named in the database; Back leaves only when pressed twice. */
    @Test
    public void reviewsPageLoadsDatabaseUrl() {
        HomeActivity home = accountTab(MONA, false);
        click(home, "cvReviews_CustomerAccountData");
        ReviewsActivity reviews = follow(home, ReviewsActivity.class);
        // The reviews card passes the page address taken from the database, and the web view loads
        // it as soon as the screen is set up.
        assertEquals("https://shop.example/reviews", shadowOf((WebView) reviews.findViewById(R.id.webView)).getLastLoadedUrl());
        reviews.onBackPressed();
        // The first Back press does not finish the screen; only the second one does.
        assertFalse(reviews.isFinishing());
        reviews.onBackPressed();
        assertTrue(reviews.isFinishing());
    }

    /** J36 error path: a failed picture on the reviews page loads nothing again; a failed page is loaded once more, not on and on. */
    @Test
    public void failedReviewsPageIsLoadedAgainOnlyOnce() {
        // The reviews address is put straight into the preferences, since this test builds the
        // screen directly instead of opening it from Home.
        prefs().edit().putString("reviewsurl", "https://shop.example/reviews").commit();
        ReviewsActivity reviews = Robolectric.buildActivity(ReviewsActivity.class).setup().get();
        WebView page = reviews.findViewById(R.id.webView);
        // The web view client is taken from the shadow so that load errors can be delivered by
        // hand, without a network.
        WebViewClient client = shadowOf(page).getWebViewClient();
        WebResourceError offline = new WebResourceError() {
            public int getErrorCode() {
                return WebViewClient.ERROR_HOST_LOOKUP;
            }

            public CharSequence getDescription() {
                return "net::ERR_INTERNET_DISCONNECTED";
            }
        };
        // Loading a blank page first makes a reload visible as a change of the last loaded URL.
        page.loadUrl("about:blank");
        client.onReceivedError(page, request(false), offline);
        // An error for a sub-resource such as a picture leaves the last loaded URL blank, so no
        // reload took place.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
        client.onReceivedError(page, request(true), offline);
        // The first main-frame error reloads the reviews address.
        assertEquals("https://shop.example/reviews", shadowOf(page).getLastLoadedUrl());
        page.loadUrl("about:blank");
        client.onReceivedError(page, request(true), offline);
        // After another blank load, a second main-frame error does not reload, so the screen
        // retries one time and does not loop on a page that keeps failing.
        assertEquals("about:blank", shadowOf(page).getLastLoadedUrl());
    }

    /**
     * Builds a request whose only varying parts are isForMainFrame and getUrl: true gives the page
     * address, false gives a picture address.
     */
    private static WebResourceRequest request(boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse(mainFrame ? "https://shop.example/reviews" : "https://shop.example/avatar.png");
            }

            public boolean isForMainFrame() {
                return mainFrame;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
    }

    /** J37: the Home gallery button opens a grid of the gallery product's description images; a tap opens the viewer there. */
    @Test
    public void galleryShowsDescriptionImagesAndOpensViewer() {
        HomeActivity home = startHome().get();
        // The gallery button is visible on Home with no preferences set, so it does not require a
        // signed-in customer.
        assertEquals(View.VISIBLE, home.findViewById(R.id.galleryButton).getVisibility());
        click(home, "galleryButton");
        GalleryActivity gallery = follow(home, GalleryActivity.class);
        // The button passes the gallery product's id as collectionId, and the grid then holds one
        // cell per description image, here two.
        assertEquals("7691190010014", gallery.getIntent().getStringExtra("collectionId"));
        assertEquals(2, ((RecyclerView) gallery.findViewById(R.id.rvGalary)).getAdapter().getItemCount());
        row(gallery, R.id.rvGalary, 1).performClick();
        GallaryViewActivity viewer = follow(gallery, GallaryViewActivity.class);
        // The viewer receives every image address of the grid; they are compared as sets, so only
        // their order is left unchecked.
        assertEquals(new HashSet<>(Arrays.asList("https://cdn.shop.example/files/lace-a.jpg", "https://cdn.shop.example/files/lace-b.jpg")),
                new HashSet<>(viewer.getIntent().getBundleExtra("bundle").getStringArrayList("images")));
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on item 1, the cell that was tapped, not on the first image.
        assertEquals(1, pager.getCurrentItem());
    }

    /** J37 rule: a description image without a size suffix keeps its address; off line the gallery asks once more, then stops. */
    @Test
    public void galleryKeepsPlainImageAddressesAndStopsAskingOffLine() throws Exception {
        // Product ids are matched with endsWith because the stored id may carry a prefix before
        // the number that the screen passes as collectionId.
        for (JsonElement product : store().getAsJsonArray("products")) {
            if (product.getAsJsonObject().get("id").getAsString().endsWith("7691190010014")) {
                product.getAsJsonObject().addProperty("descriptionHtml", "<img src=\"https://cdn.shop.example/files/lace.jpg\">");
            }
        }
        Intent intent = new Intent().putExtra("collectionId", "7691190010014");
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        settle(gallery);
        row(gallery, R.id.rvGalary, 0).performClick();
        // An image address with no size suffix reaches the viewer unchanged, as a one-element
        // list.
        assertEquals(Collections.singletonList("https://cdn.shop.example/files/lace.jpg"),
                shadowOf(gallery).getNextStartedActivity().getBundleExtra("bundle").getStringArrayList("images"));

        // Off line, every store request fails as it does without a network.
        online(false);
        // create runs only onCreate, and the main looper is then stepped by hand instead of being
        // settled, so any repeating request would show up as tasks that keep arriving.
        Robolectric.buildActivity(GalleryActivity.class, intent).create();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Ten tasks are the bound: a retry that never ended would keep posting work, and the
        // looper would still not be idle after them.
        for (int i = 0; i < 10 && !main.isIdle(); i++) main.runOneTask();
        assertTrue(main.isIdle());
    }

    /** J38: the return-policy card shows the policy text from the database; Contact opens the live chat. */
    @Test
    public void returnPolicyShowsDatabaseTextAndContactOpensChat() {
        HomeActivity home = accountTab(MONA, false);
        click(home, "cvReturn_CustomerAccountData");
        ReturnPolicy policy = follow(home, ReturnPolicy.class);
        // The policy text comes from the database and is matched by its opening words, so the rest
        // of the text can change without breaking this check.
        assertTrue(texts(policy).toString(), texts(policy).stream().anyMatch(t -> t.startsWith("يمكنك استبدال او استرجاع الاقمشة")));
        click(policy, "btnContact");
        Intent chat = shadowOf(policy).getNextStartedActivity();
        assertNotNull(chat);
        // Contact starts the chat library's ChatActivity directly.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
    }
}
