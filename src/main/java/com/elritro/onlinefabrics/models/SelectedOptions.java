package com.elritro.onlinefabrics.models;

import java.util.Observable;

/**
 * The search text that the product list highlights; observers hear of every change.
 */
public class SelectedOptions extends Observable {
    private String searchCriteria = "";

    public String getSearchCriteria() {
        return searchCriteria;
    }

    public void setSearchCriteria(String searchCriteria) {
        this.searchCriteria = searchCriteria;
        setChanged();
        notifyObservers();
    }
}
