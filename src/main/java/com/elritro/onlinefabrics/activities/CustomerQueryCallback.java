/*
 * Handles the customer query started by loginWithToken. If a customer is found, it builds an
 * address-create mutation from the activity's inputs and the subscriber's token and governorate,
 * then passes it to the activity's createAddress. If no customer is found, it requests a new
 * access token through AccessTokenCallback, which calls loginWithToken again. Failures and error
 * responses end in toasts posted with runOnUiThread.
 */
package com.elritro.onlinefabrics.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import shop.ApiClient;
import shop.ShopifyClient;

import com.shopify.buy3.GraphError;
import com.shopify.buy3.Storefront;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphResponse;

class CustomerQueryCallback implements GraphCall.Callback<Storefront.QueryRoot> {
    final ConnectionSubscriber subscriber;

    CustomerQueryCallback(ConnectionSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onFailure(GraphError error) {
        // One message for this exact connection error text and another for any other failure.
        if (error.getMessage().equals("Failed to execute GraphQL http request")) {
            subscriber.activity.runOnUiThread(() -> Toast.makeText(subscriber.activity.getApplicationContext(), "فشل إنشاء العنوان بسبب انقطاع الاتصال بالسيرفر", Toast.LENGTH_SHORT).show());

        } else {
            subscriber.activity.runOnUiThread(() -> Toast.makeText(subscriber.activity.getApplicationContext(), "فشل إنشاء العنوان بالرجاء المحاوله مره أخره", Toast.LENGTH_SHORT).show());
        }
    }

    @Override
    public void onResponse(GraphResponse<Storefront.QueryRoot> queryRootResponse) {
        // A response with no errors and no data is still treated as a failure, so getCustomer is
        // never called on null.
        if (!queryRootResponse.hasErrors() && queryRootResponse.data() != null) {
            Storefront.Customer customer = queryRootResponse.data().getCustomer();
            if (customer == null) {
                // No customer for this token: request a new one with the saved credentials and retry
                SharedPreferences sharedPreferences = subscriber.activity.getSharedPreferences(subscriber.activity.getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
                // Read from the same preferences file as the activity's token. The password is no
                // longer kept, so without one left by an earlier version AccessTokenCallback gets no
                // token and shows the failure.
                String email = sharedPreferences.getString("email", null);
                String password = sharedPreferences.getString("password", null);
                // Passing this lets AccessTokenCallback reach the activity and governorate to
                // retry with the new token.
                ShopifyClient.client.mutateGraph(ApiClient.buildAccessTokenMutation(email, password)).enqueue(new AccessTokenCallback(this));

            } else {
                Storefront.MutationQuery mutationQuery;
                // The names come from the customer, the other values from the activity's inputs as
                // they are now. The notes go into company, and the zip and country are fixed. The
                // second phone is not included here; createAddress adds it only to the checkout
                // copy.
                Storefront.MailingAddressInput mailingAddressInput = new Storefront.MailingAddressInput()
                        .setFirstName(customer.getFirstName())
                        .setLastName(customer.getLastName())
                        .setPhone(subscriber.activity.phoneInput.getText().toString())
                        .setCity(subscriber.activity.cityInput.getText().toString())
                        .setCountry("Egypt")
                        .setCompany(subscriber.activity.notesInput.getText().toString())
                        .setZip("12345")
                        .setProvince(subscriber.governorate)
                        .setAddress1(subscriber.activity.address1Input.getText().toString())
                        .setAddress2(subscriber.activity.address2Input.getText().toString());
                // The token that just found this customer, so the address is created for that same
                // customer.
                String accessToken = subscriber.token;

                mutationQuery = Storefront.mutation(mutationQueryRoot ->
                        mutationQueryRoot.customerAddressCreate(accessToken, mailingAddressInput,
                                (Storefront.CustomerAddressCreatePayloadQuery payload) ->
                                        payload.customerAddress(address -> {
                                            // Asks for address1, address2 and company of the
                                            // created address, plus any user errors' field and
                                            // message.
                                            address.address1().address2().company();
                                        }).userErrors(errors -> {
                                            errors.field().message();
                                        })
                        ));
                subscriber.activity.createAddress(customer, mutationQuery);
            }
        } else {
            subscriber.activity.runOnUiThread(() -> Toast.makeText(subscriber.activity.getApplicationContext(), "حدث خطأ ما في الاتصال, يرجي المحاولة مرة اخري", Toast.LENGTH_LONG).show());
        }
    }

}
