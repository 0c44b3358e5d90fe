/*
 * Last step of the guest registration chain. It receives the customer queried with the new access
 * token and starts that customer's checkout. The address is rebuilt from the "guestAddress" JSON
 * that onContinueClick saved, not from the form. It is sent both as a customerAddressCreate
 * mutation through the activity and to ApiClient.createCustomerCheckout. The activity is reached
 * by walking back through each step's stored predecessor. If the customer query fails, a guest
 * checkout is created from the same saved address instead.
 */
package com.elritro.onlinefabrics.activities;

import shop.ApiClient;

import com.google.gson.Gson;
import com.elritro.onlinefabrics.fragments.CartFragment;
import com.elritro.onlinefabrics.models.AddressModel;
import com.shopify.buy3.GraphCall;
import com.shopify.buy3.GraphError;
import com.shopify.buy3.GraphResponse;
import com.shopify.buy3.Storefront;

class CustomerQueryResultCallback implements GraphCall.Callback<Storefront.QueryRoot> {
    final GuestCustomerQueryCallback customerQueryCallback;

    CustomerQueryResultCallback(GuestCustomerQueryCallback customerQueryCallback) { this.customerQueryCallback = customerQueryCallback; }

    /**
     * These helpers only choose which fields the mutation's response returns: the new address's
     * address1, address2 and company, and each user error's field and message.
     */
    private static void readAddressPayload(Storefront.MailingAddressQuery payload) {
        payload.address1().address2().company();
    }

    private static void readUserErrors(Storefront.UserErrorQuery userErrors) {
        userErrors.field().message();
    }

    private static void readMutationPayload(Storefront.CustomerAddressCreatePayloadQuery mutationPayload) {
        mutationPayload
                .customerAddress(CustomerQueryResultCallback::readAddressPayload)
                .userErrors(CustomerQueryResultCallback::readUserErrors);
    }

    private static void addMailingAddress(String token, Storefront.MailingAddressInput input, Storefront.MutationQuery mutation) {
        mutation.customerAddressCreate(token, input, CustomerQueryResultCallback::readMutationPayload);
    }

    @Override
    public void onResponse(GraphResponse<Storefront.QueryRoot> response) {
        // On errors or missing data nothing happens: neither the address nor a checkout is
        // created.
        if (response.hasErrors()) return;
        if (response.data() == null) return;
        Storefront.Customer customer = response.data().getCustomer();

        // Relies on onContinueClick having stored the address before registration started.
        AddressModel model = new Gson().fromJson(AddGuestAddressActivity.preferences.getString("guestAddress", null), AddressModel.class);
        Storefront.MailingAddressInput input = new Storefront.MailingAddressInput()
                .setFirstName(model.getFirstName()).setLastName(model.getLastName()).setPhone(model.getPhone())
                .setCity(model.getCity()).setCountry("Egypt").setZip("12345").setProvince(model.getProvince())
                .setAddress1(model.getAddress1()).setAddress2(model.getAddress2());

        // The access token from the earlier step identifies the customer who receives the address.
        Storefront.MutationQuery mutation = Storefront.mutation(query ->
                addMailingAddress(customerQueryCallback.token, input, query));

        // The mutation is sent without waiting, so the checkout below starts whatever its result.
        customerQueryCallback.sessionCallback.tokenCallback.createCallback.registerCallback.activity.runCustomerMutation(customer, mutation);

        // The note adds both source answers; answers "A" and "B" give the cart note followed by
        // "-- Source( A & B )".
        String note = CartFragment.customerNote + "-- Source( " + customerQueryCallback.sessionCallback.tokenCallback.createCallback.registerCallback.activity.howDidYouHear + " & " + customerQueryCallback.sessionCallback.tokenCallback.createCallback.registerCallback.activity.howDidYouHearDetail + " )";
        ApiClient.createCustomerCheckout(customerQueryCallback.sessionCallback.tokenCallback.createCallback.registerCallback.activity, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct, CartFragment.threeQuarterMeterProduct, customer, model, customerQueryCallback.phone, note);
    }

    @Override
    public void onFailure(GraphError error) {
        AddressModel model = new Gson().fromJson(AddGuestAddressActivity.preferences.getString("guestAddress", null), AddressModel.class);
        String note = CartFragment.customerNote + "-- Source( " + customerQueryCallback.sessionCallback.tokenCallback.createCallback.registerCallback.activity.howDidYouHear + " & " + customerQueryCallback.sessionCallback.tokenCallback.createCallback.registerCallback.activity.howDidYouHearDetail + " )";
        ApiClient.createGuestCheckout(customerQueryCallback.sessionCallback.tokenCallback.createCallback.registerCallback.activity, CartFragment.cartItems, CartFragment.quarterMeterProduct, CartFragment.halfMeterProduct, CartFragment.threeQuarterMeterProduct, model, note);
    }
}
