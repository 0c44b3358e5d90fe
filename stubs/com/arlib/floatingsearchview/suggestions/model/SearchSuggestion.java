// Stand-in for FloatingSearchView's SearchSuggestion (not served here): the text a suggestion row shows.
package com.arlib.floatingsearchview.suggestions.model;

import android.os.Parcelable;

public interface SearchSuggestion extends Parcelable {

    String getBody();
}
