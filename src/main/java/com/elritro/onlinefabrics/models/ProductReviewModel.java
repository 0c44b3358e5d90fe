/*
 * Holds a review's author name, text, star rating and acceptance flag. With no setters or
 * field-taking constructor, only a reflection-based mapper can fill it.
 */
package com.elritro.onlinefabrics.models;

/**
 * A customer's review of a product.
 */
public class ProductReviewModel {
    private String firstName;
    private String lastName;
    private String message;
    private float rating;
    private boolean accepted;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMessage() {
        return message;
    }

    public float getRating() {
        return rating;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
