/*
 * Fetches the signed-in customer's orders from the Shopify Storefront API and lists them by
 * descending order number. loadOrders reads the saved customer token and builds the query.
 * queryOrders runs that query asynchronously and refills ShopDataCache's order map with one
 * MyOrdersModel per returned edge. It then, on the UI thread, takes the list from ShopRepository,
 * sorts it and binds it to an OrdersAdapter. Orders that are not canceled and whose
 * shipping-address company field is wrapped in '#' also get a tracking URL, and tapping an order
 * opens MyOrderDetailsActivity.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.OrdersAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shop.ApiClient;
import shop.ShopDataCache;
import shop.ShopRepository;
import shop.ShopifyClient;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.MyOrdersModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;

import java.util.ArrayList;

public class MyOrdersActivity extends androidx.appcompat.app.AppCompatActivity implements OrdersAdapter.OrderClickListener {
    RecyclerView recyclerView;
    TextView emptyView;
    SharedPreferences preferences;
    String token;
    OrdersAdapter adapter;
    ArrayList<MyOrdersModel> orders=null;


    /**
     * Must run after setContentView and before any response arrives, because the response handler
     * binds the adapter to recyclerView.
     */
    private void init() {
        recyclerView = findViewById(R.id.rvMyOrders);
        emptyView = findViewById(R.id.emptyOrders);
    }



    private void queryOrders(Storefront.QueryRootQuery query) {

        // The call is enqueued, so this method returns at once and both callbacks run later; the
        // view work inside them is posted with runOnUiThread.
        ShopifyClient.client.queryGraph(query).enqueue(new com.shopify.buy3.GraphCall.Callback<Storefront.QueryRoot>() {
            @Override
            public void onFailure(final GraphError error) {
                // A transport failure is only logged, so the list stays as it was and the user
                // sees no message.
                Log.d("MyOrdersActivity", "onFailure: " + error.getMessage().toString());
            }

            @Override
            public void onResponse(final com.shopify.buy3.GraphResponse<Storefront.QueryRoot> response) {
                if (!response.hasErrors()) {
                    final Storefront.Customer customer = response.data().getCustomer();
                    // An expired or unknown token gives no customer, and then no orders.
                    final Storefront.OrderConnection orderConnection = customer == null ? null : customer.getOrders();

                    if( orderConnection != null){

                        // Cleared before refilling so orders from an earlier response do not
                        // linger.
                        ShopDataCache.getInstance().getOrders().clear();
                        for (Storefront.OrderEdge orderEdge : orderConnection.getEdges()) {

                            final MyOrdersModel order = new MyOrdersModel(orderEdge);

                            // A tracking link is added only for orders that are not canceled
                            // and whose note has the "#...#" shape.
                            if( !isCanceled(orderEdge) && hasTrackerNote(orderEdge) ){

                                // The tracking URL is the prefix followed by the note's inner
                                // text, e.g. the prefix plus "abc" for a note "#abc#"; with a
                                // prefix of ten characters or fewer no URL is set.
                                if( HomeActivity.trackerPrefix.length() > 10){
                                    order.setTrackerUrl(
                                            HomeActivity.trackerPrefix +
                                                    extractTrackerUrl(orderEdge)
                                    );
                                }
                            }


                            // Entries are keyed by the order ID's string form, so a repeated ID
                            // overwrites the earlier entry.
                            ShopDataCache.getInstance().getOrders().put(order.getmID().toString(),order);
                        }

                        // Fetched only after the loop has stored this response's orders in the
                        // cache.
                        orders=ShopRepository.getInstance().getOrders();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The comparator's parameters are swapped, so orders sort
                                // descending: numbers 1001, 1003, 1002 become 1003, 1002, 1001.
                                orders.sort( (b, a) -> a.getOrderNumber().compareTo(b.getOrderNumber()) );

                                // A new adapter is built on every successful response instead of
                                // updating an existing one.
                                adapter = new OrdersAdapter(MyOrdersActivity.this, orders);
                                adapter.setClickListener(MyOrdersActivity.this);

                                recyclerView.setLayoutManager(new LinearLayoutManager(MyOrdersActivity.this));
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setAdapter(adapter);


                            }
                        });
                    }
                } else {
                    // A response carrying GraphQL errors shows a short error toast, and any
                    // exception thrown while posting it is swallowed.
                    try {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"حدث خطأ ما!", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }catch (Exception e){

                    }

                }
            }
        });
    }


    /**
     * Without a stored token no query is sent and only the error toast appears, so the list stays
     * empty.
     */
    private void loadOrders() {

        // The name must match the one the token is written to; MyWishListActivity reads the same
        // file.
        preferences = getSharedPreferences(getPackageName()+"Ver4.3", MODE_PRIVATE);
        token = preferences.getString("token", null);

        if(token != null){
            Storefront.QueryRootQuery query = ApiClient.ordersQuery(token);
            queryOrders(query);
        }else{
            Toast.makeText(this,"حدث خطأ ما!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onOrderClick(MyOrdersModel model, int flag, boolean isShipmentUrl) {
        Intent intent = new Intent(this, MyOrderDetailsActivity.class);
        // isShipmentUrl chooses the tracking URL over the order status URL, and both are passed
        // under the key spelled "statutsUrl".
        intent.putExtra("statutsUrl",isShipmentUrl ? model.getTrackerUrl():model.getStatusUrl());
        startActivity(intent);
    }


    // Strips the surrounding '#' from the order's tracker note
    String extractTrackerUrl(final Storefront.OrderEdge orderEdge){
        // Returns null when the note lacks the '#...#' shape; queryOrders checks hasTrackerNote
        // first, so its concatenation never receives null.
        String note = null;
        if(hasTrackerNote(orderEdge)){
            String tempNote = orderEdge.getNode().getShippingAddress().getCompany();
            // Drops the first and last character, so "#ab#" (length 4) gives "ab".
            note = tempNote.substring(1,tempNote.length()-1);
        }
        return note;
    }
    boolean  isCanceled(final Storefront.OrderEdge orderEdge){
        // A non-null cancellation timestamp is the only test for a canceled order.
        return orderEdge.getNode().getCanceledAt() != null;
    }
    boolean hasTrackerNote(final Storefront.OrderEdge orderEdge){
        // The note is read from the shipping address's company field. The length check over 2
        // ensures at least one character sits between the '#' marks, so "##" is rejected while
        // "#x#" passes.
        String note = orderEdge.getNode().getShippingAddress().getCompany();
        return  note != null                &&
                note.length() > 2           &&
                note.startsWith("#")           &&
                note.endsWith("#");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_orders);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_orders));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        init();

        // Initialized before loadOrders because the response handler reads the order list from the
        // repository.
        ShopRepository.getInstance().init(this);
        orders = new ArrayList<>();

        loadOrders();

        emptyView.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if( item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.applyActivitySettings(MyOrdersActivity.this);
        // Passing zero for both animations turns off the enter and exit transition.
        overridePendingTransition(0, 0);
    }


}
