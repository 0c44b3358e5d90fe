package com.elritro.onlinefabrics.models;

/**
 * How many times products of one type (title) were viewed; kept as JSON under
 * "relatedModelArrayList".
 */
public class RelatedModel {
    private String title;
    private int number;

    public RelatedModel(String title, int number) {
        this.title = title;
        this.number = number;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
