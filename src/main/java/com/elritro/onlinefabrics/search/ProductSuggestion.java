/*
 * Wraps one suggestion text so the floating search view can list it and pass it through a Parcel.
 * The body is the only state; it is written and read back as a single string.
 */
package com.elritro.onlinefabrics.search;

import android.os.Parcel;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

/** One search text shown in the search bar's suggestion list; kept in prefs as JSON. */
public class ProductSuggestion implements SearchSuggestion {

    private String body;

    public ProductSuggestion(String body) {
        this.body = body;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(body);
    }

    /**
     * createFromParcel reads exactly the one string that writeToParcel wrote, so the two must
     * change together.
     */
    public static final Creator<ProductSuggestion> CREATOR = new Creator<ProductSuggestion>() {
        @Override
        public ProductSuggestion createFromParcel(Parcel in) {
            return new ProductSuggestion(in.readString());
        }

        @Override
        public ProductSuggestion[] newArray(int size) {
            return new ProductSuggestion[size];
        }
    };
}
