/*
 * Flattens one edge of a customer's storefront orders query into display values, all read from the
 * order node in the constructor. The tracking URL is the only mutable field and stays null until
 * setTrackerUrl supplies it.
 */
package com.elritro.onlinefabrics.models;

import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.ID;

/**
 * One of the customer's orders: number, total, date, status page and, for orders on their way,
 * the shipment tracking page.
 */
public class MyOrdersModel {
    private final ID mID;
    private final Integer orderNumber;
    private final String totalPrice;
    private final String processedAt;
    private final String statusUrl;
    private String trackerUrl;

    public MyOrdersModel(Storefront.OrderEdge edge) {
        Storefront.Order order = edge.getNode();
        mID = order.getId();
        orderNumber = order.getOrderNumber();
        // Keeps only the money amount string, without its currency; stays null when the result
        // carried no total price.
        totalPrice = order.getTotalPrice() == null ? null : order.getTotalPrice().getAmount();
        processedAt = order.getProcessedAt();
        statusUrl = order.getStatusUrl();
    }

    public ID getmID() {
        return mID;
    }

    public Integer getOrderNumber() {
        return orderNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getProcessedAt() {
        return processedAt;
    }

    public String getStatusUrl() {
        return statusUrl;
    }

    public String getTrackerUrl() {
        return trackerUrl;
    }

    public void setTrackerUrl(String trackerUrl) {
        this.trackerUrl = trackerUrl;
    }
}
