/*
 * Lists the signed-in customer's addresses from the store and lets the user edit, add or delete
 * them. onCreate wires the adapter to the addresses list and reads the token. onResume reloads on
 * every return through fetchCustomerAddresses, whose call is enqueued and whose result is posted
 * to the main thread. A delete runs a customerAddressDelete mutation and, on success, reloads the
 * whole list instead of removing one row. A failure at any step hides the loading bar and shows a
 * toast, leaving the list as it was.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.AddressAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import shop.ApiClient;
import shop.ShopifyClient;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.AddressModel;
import com.elritro.onlinefabrics.utils.CommonUtils;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.QueryGraphCall;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The signed-in customer's saved addresses. Edit and add open AddEditAddressActivity; delete asks
 * the store to remove the address. The list is read again on every resume, so it shows what the
 * other screen saved.
 */
public class MyAddressesActivity extends AppCompatActivity
        implements AddressAdapter.AddressEditListener, AddressAdapter.AddressDeleteListener {

    /**
     * The adapter holds this same list instance, so it is refilled in place and never reassigned.
     */
    private final ArrayList<AddressModel> addresses = new ArrayList<>();
    private AddressAdapter adapter;
    private TextView emptyView;
    private ProgressBar loadingBar;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.prepareActivity(this);
        setContentView(R.layout.activity_my_addresses);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.my_addresses));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        emptyView = findViewById(R.id.tvNoAddresses_MyAddressesActivity);
        loadingBar = findViewById(R.id.pbLoading_MyAddressesActivity);
        RecyclerView addressesRecycler = findViewById(R.id.rvAddresses_MyAddressesActivity);
        addressesRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(this, addresses);
        adapter.setEditListener(this);
        adapter.setDeleteListener(this);
        addressesRecycler.setAdapter(adapter);

        findViewById(R.id.btnAddAddress_MyAddressesActivity).setOnClickListener(
                v -> startActivity(new Intent(this, AddEditAddressActivity.class)));

        // A missing token stays null, and every later load then ends in showError. It is read
        // once, so a token saved after onCreate is not seen until the activity is created again.
        token = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE).getString("token", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate on first start, so it is the only place where
        // loading begins.
        loadAddresses();
    }

    private void loadAddresses() {
        if (token == null) {
            showError();
            return;
        }
        ApiClient.fetchCustomerAddresses(token).subscribe(new Observer<QueryGraphCall>() {
            @Override
            public void onNext(QueryGraphCall call) {
                call.enqueue(new GraphCall.Callback<Storefront.QueryRoot>() {
                    @Override
                    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
                        // A response with errors, without data or without a customer counts as a
                        // failure; the list on screen is kept.
                        if (response.hasErrors() || response.data() == null || response.data().getCustomer() == null) {
                            runOnUiThread(() -> showError());
                            return;
                        }
                        // The new list is built in this callback and is only swapped into the
                        // adapter's list inside runOnUiThread.
                        ArrayList<AddressModel> loaded = new ArrayList<>();
                        for (Storefront.MailingAddressEdge edge : response.data().getCustomer().getAddresses().getEdges()) {
                            loaded.add(new AddressModel(edge));
                        }
                        runOnUiThread(() -> showAddresses(loaded));
                    }

                    @Override
                    public void onFailure(GraphError error) {
                        runOnUiThread(() -> showError());
                    }
                });
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onError(Throwable error) {
                runOnUiThread(() -> showError());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void showAddresses(List<AddressModel> loaded) {
        addresses.clear();
        addresses.addAll(loaded);
        adapter.notifyDataSetChanged();
        loadingBar.setVisibility(View.GONE);
        // The empty message shows for zero addresses and hides otherwise; showError leaves it as
        // it was.
        emptyView.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void showError() {
        loadingBar.setVisibility(View.GONE);
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEdit(AddressModel addressModel, ID mID, int position) {
        // The editor gets the whole address model; when it closes, onResume reloads the list.
        startActivity(new Intent(this, AddEditAddressActivity.class).putExtra("addressModel", addressModel));
    }

    @Override
    public void onDelete(ID mID, int position) {
        // The mutation asks for the deleted id and the user errors; only the user errors are read
        // below.
        Storefront.MutationQuery mutation = Storefront.mutation(root -> root
                .customerAddressDelete(token, mID, payload -> payload
                        .deletedCustomerAddressId()
                        .userErrors(errors -> errors.field().message())));
        ShopifyClient.client.mutateGraph(mutation).enqueue(new GraphCall.Callback<Storefront.Mutation>() {
            @Override
            public void onResponse(GraphResponse<Storefront.Mutation> response) {
                // The delete counts as done when the response has no errors and the payload's
                // user-error list is empty.
                boolean deleted = !response.hasErrors()
                        && response.data().getCustomerAddressDelete().getUserErrors().isEmpty();
                runOnUiThread(() -> {
                    if (deleted) {
                        Toast.makeText(MyAddressesActivity.this, R.string.address_deleted_successfully, Toast.LENGTH_SHORT).show();
                        // Reloading, instead of dropping the row at position, keeps the list equal
                        // to what the store now holds.
                        loadAddresses();
                    } else {
                        showError();
                    }
                });
            }

            @Override
            public void onFailure(GraphError error) {
                runOnUiThread(() -> showError());
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
