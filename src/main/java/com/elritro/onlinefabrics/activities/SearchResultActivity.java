/*
 * Shows a two-column grid of products from one fixed collection. It pages through them with a
 * Timer that, every 1.5 s, requests the page after lastCursor while no request is pending and
 * hasNextPage is true. The fields query, lastCursor, hasNextPage, loading, products and
 * loadedCount are package-visible so that SearchResultCallback and SearchPageCallback can update
 * them from network callbacks. A FloatingSearchView drives SearchHelper for suggestions and
 * searches. A result sets the search criteria on SelectedOptions, which has the adapter registered
 * as an observer, and adds the query to recentSearches, stored as JSON in SharedPreferences. The
 * timer is cancelled in onPause and onDestroy and restarted from onResume, or from
 * onActivityResult after a cancelled return from the details screen.
 */
package com.elritro.onlinefabrics.activities;

import app.adapter.ProductAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.models.ProductModel;
import com.elritro.onlinefabrics.models.SelectedOptions;
import com.elritro.onlinefabrics.search.ProductSuggestion;
import com.elritro.onlinefabrics.utils.CommonUtils;

import helper.SearchHelper;

import shop.ApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

// Activity that displays search results for products
public class SearchResultActivity extends AppCompatActivity implements
        ProductAdapter.ProductClickListener,
        ProductAdapter.CountListener {

    private static final String TAG = "SearchResultActivity";

    // List of recent search suggestions
    public static ArrayList<ProductSuggestion> recentSearches;

    private SharedPreferences prefs;
    private FloatingSearchView searchView;
    private TextView noResultText;
    private String recentSearchJson;

    /**
     * Last submitted search text. SearchPageCallback pushes new pages to the adapter only while
     * this is non-blank.
     */
    String query = "";
    /**
     * Null asks for the first page. Otherwise it is the cursor of the last product received.
     */
    String lastCursor = null;
    /**
     * Starts true so the first tick fetches. Once a response reports no further page, the next
     * tick hides the progress bar and cancels the timer.
     */
    boolean hasNextPage = true;
    /**
     * True while a page request is outstanding. It is set in fetchSearchResults and cleared by
     * both callbacks on success or failure.
     */
    boolean loading = false;
    /**
     * onPause cancels this timer and sets the field to null. That null tells onResume to build a
     * new Timer, because a cancelled java.util.Timer cannot be scheduled again.
     */
    private Timer refreshTimer = new Timer();

    SelectedOptions selectedOptions;
    ProductAdapter productAdapter;
    ArrayList<ProductModel> products;
    private RecyclerView resultsView;
    /**
     * The product count at the last adapter update, passed to the following updateProducts call.
     */
    int loadedCount = 0;
    ProgressBar loadingProgress;

    /**
     * Set to 1 on every text change and search result. It is static, so all instances share it.
     */
    public static int searchStatus;

    // Stops the periodic fetch loop
    private void cancelRefreshTimer() {
        try {
            // The field is null after onPause, and cancelling an already cancelled Timer has no
            // further effect.
            if (refreshTimer != null) refreshTimer.cancel();
        } catch (NullPointerException ignored) {}
    }

    // Fetches products of the collection for the given cursor
    final void fetchSearchResults(String cursor) {
        // Set before the request so overlapping timer ticks don't fetch the same page twice.
        // SearchPageCallback clears it when a page arrives.
        loading = true;
        Log.e(TAG, "start getSearchResult: ");
        // A null cursor requests the first page. After a GraphError lastCursor is unchanged, so the
        // next tick retries it.
        ApiClient.fetchCollectionProducts(
                        "gid://shopify/Collection/269241614503",
                        cursor)
                .subscribe(new SearchResultCallback(this, cursor));
    }

    private void bindViews() {
        resultsView = findViewById(R.id.rvProducts);
        searchView = findViewById(R.id.floating_search_view);
        noResultText = findViewById(R.id.tNoSearchResult);
        loadingProgress = findViewById(R.id.pbLoadingMore_SearchResultActivity);
    }

    /**
     * Replaces the dropdown contents and stops the progress indicator that onSearchTextChanged
     * started.
     */
    private void showSuggestions(List<ProductSuggestion> newSuggestions) {
        searchView.swapSuggestions(newSuggestions);
        searchView.hideProgress();
    }


    /**
     * Clearing the text, for example from "silk" to "", only empties the dropdown. Any other
     * change, including "" to "", shows progress and asks SearchHelper for suggestions, with
     * showSuggestions as the completion.
     */
    private void onSearchTextChanged(String oldQuery, final String newQuery) {
        searchStatus = 1;
        Log.d(TAG, "list: " + recentSearches.toString());
        if (!oldQuery.equals("") && newQuery.equals("")) {
            searchView.clearSuggestions();
        } else {
            searchView.showProgress();
            SearchHelper.searchDelayed(this, newQuery, 5, 250, this::showSuggestions);
        }

        Log.d(TAG, "onSearchTextChanged()");
    }

    private static void onMenuItemSelected(MenuItem item) {
        Log.d(TAG, "onActionMenuItemSelected: success");
    }

    private static void onHomeClicked() {
        Log.d(TAG, "onHomeClicked()");
    }

    private void setupSearchListeners() {
        // Listeners are wired after onCreate has loaded recentSearches, which onSearchTextChanged
        // reads.
        searchView.setOnQueryChangeListener(this::onSearchTextChanged);

        // Handles search actions and clicks on a suggestion from the dropdown
        searchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSearchAction(String currentQuery) {
                // Stored before searching, because onResultsReady and onFocusCleared both read the
                // field.
                query = currentQuery;
                SearchHelper.search(SearchResultActivity.this, currentQuery, this::onResultsReady);
                Log.d(TAG, "onSearchAction()");
            }

            // The results list is not used. The grid is refreshed with the products already paged
            // in, the query becomes the search criteria, and the query is saved as a recent
            // search.
            private void onResultsReady(ArrayList<ProductSuggestion> results) {
                searchStatus = 1;
                runOnUiThread(() -> {
                    productAdapter.updateProducts(products, loadedCount);
                    loadedCount = products.size();
                    selectedOptions.setSearchCriteria(query);
                });
                Log.e(TAG, "onResults: " + query);

                addRecentSearch(query);

                // Remove and then put writes the whole list back as one JSON string under the same
                // key.
                if (!recentSearches.isEmpty()) {
                    prefs.edit().remove("recentlySearchedList").apply();
                    prefs.edit().putString("recentlySearchedList", new Gson().toJson(recentSearches)).apply();
                }

                Log.d(TAG, "list: " + recentSearches.toString());
            }

            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                // The cast requires every item in the dropdown to be a ProductSuggestion.
                final ProductSuggestion suggestion = (ProductSuggestion) searchSuggestion;
                Log.d(TAG, "onSuggestionClicked: " + suggestion.getBody());
                SearchHelper.search(
                        SearchResultActivity.this,
                        suggestion.getBody(),
                        (results) -> {
                            // Reads the body from the clicked suggestion rather than from query,
                            // which is assigned only after the search call has been issued.
                            String body = suggestion.getBody();
                            searchStatus = 1;
                            runOnUiThread(() -> applySearchCriteria(body));
                        });
                Log.d(TAG, "onSuggestionClicked()");

                // Assigned after SearchHelper.search returns, so onFocusCleared shows the clicked
                // text as the bar title.
                query = searchSuggestion.getBody();
            }

            // Runs on the UI thread: it applies the suggestion as the search criteria, closes the
            // dropdown and keeps the search bar open when the keyboard is dismissed.
            private void applySearchCriteria(final String body) {
                selectedOptions.setSearchCriteria(body);
                searchView.clearSuggestions();
                searchView.setSearchFocusable(true);
                searchView.setCloseSearchOnKeyboardDismiss(false);
            }
        });

        searchView.setOnFocusChangeListener(new FloatingSearchView.OnFocusChangeListener() {
            @Override
            public void onFocus() {
                // On focus, the dropdown shows saved recent searches from prefs rather than live
                // suggestions.
                searchView.swapSuggestions(
                        SearchHelper.recentSuggestions(prefs, SearchResultActivity.this, 6));
                Log.d(TAG, "onFocus()");
            }

            @Override
            public void onFocusCleared() {
                // Restores the bar title to the last submitted query when focus leaves.
                searchView.setSearchBarTitle(query);
                Log.d(TAG, "onFocusCleared()");
            }
        });

        searchView.setOnMenuItemClickListener(SearchResultActivity::onMenuItemSelected);
        searchView.setOnHomeActionClickListener(SearchResultActivity::onHomeClicked);
    }

    /**
     * Appends the query only if no stored suggestion has an equal body. For example, ["silk"] plus
     * "silk" stays ["silk"], and plus "linen" becomes ["silk", "linen"]. The list has no size
     * limit.
     */
    public void addRecentSearch(String query) {
        if (recentSearches.size() >= 1) {
            boolean isEqual = false;
            for (ProductSuggestion recentSearch : recentSearches) {
                Log.e("size", String.valueOf(recentSearches.size()));

                if (recentSearch.getBody().equals(query)) {
                    Log.e("iam", "Equal");
                    isEqual = true;
                    break;
                } else {
                    Log.e("iam", "Not Equal");
                }
            }
            if (!isEqual) {
                recentSearches.add(new ProductSuggestion(query));
            }
        } else recentSearches.add(new ProductSuggestion(query));
    }

    @Override
    public void onProductSelected(String productId) {
        // Hides the paging spinner before leaving for the details screen.
        loadingProgress.setVisibility(View.GONE);
        // Pass the product id to the details activity
        Intent intent = new Intent(getApplicationContext(), ProductDetailsActivity.class);
        intent.putExtra("productId", productId);
        // The request code 92 is matched in onActivityResult.
        startActivityForResult(intent, 92);
    }

    @Override
    public void onCountChanged(int productCount) {
        // A count of zero hides the grid. Any other count shows the grid and hides the no-result
        // text.
        if (productCount == 0) {
            resultsView.setVisibility(View.GONE);
        } else {
            resultsView.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 92 is the request code used in onProductSelected. A cancelled return from the details
        // screen resumes paging here; any other return resumes it in onResume.
        if (requestCode == 92 && resultCode == RESULT_CANCELED) {
            // A new Timer is needed because onPause cancelled and cleared the old one. Android
            // calls onActivityResult before onResume, so onResume then finds this timer non-null
            // and does not start a second one.
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // While a request is pending and more pages remain, the tick does nothing.
                    if (!loading && hasNextPage)
                        fetchSearchResults(lastCursor);
                    else if (!hasNextPage) {
                        runOnUiThread(() -> loadingProgress.setVisibility(View.GONE));
                        cancelRefreshTimer();
                    }
                }
            }, 0, 1500);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        CommonUtils.setupWindow(this);

        setContentView(R.layout.activity_search_result);
        bindViews();

        searchView.setSearchFocused(true);

        searchView.setSearchFocusable(true);

        // The preferences file name is the package name plus a fixed suffix. recentlySearchedList
        // holds the JSON list of recent searches.
        prefs = getSharedPreferences(getPackageName() + "Ver4.3", MODE_PRIVATE);
        recentSearchJson = prefs.getString("recentlySearchedList", null);

        // With no stored JSON the list starts empty. Otherwise Gson rebuilds the ProductSuggestion
        // list from the saved string.
        recentSearches = recentSearchJson == null ?
                new ArrayList<>()
                : new Gson().fromJson(
                recentSearchJson,
                new TypeToken<List<ProductSuggestion>>() {
                }.getType());

        selectedOptions = new SelectedOptions();

        products = new ArrayList<>();

        productAdapter = new ProductAdapter();
        productAdapter.setClickListener(this);
        productAdapter.setCountListener(this);
        // Registering the adapter as an observer lets setSearchCriteria calls reach the grid.
        selectedOptions.addObserver(productAdapter);

        resultsView.setVisibility(View.VISIBLE);
        noResultText.setVisibility(View.GONE);
        // Two product columns per row.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        resultsView.setLayoutManager(layoutManager);
        resultsView.setHasFixedSize(true);
        resultsView.setAdapter(productAdapter);

        // Loads the next page every 1.5 seconds until there are no more pages
        refreshTimer.scheduleAtFixedRate(
                new TimerTask() {
                    @Override
                    public void run() {
                        // Each tick either requests the page after lastCursor, or, once
                        // hasNextPage is false, hides the spinner on the UI thread and cancels
                        // this timer.
                        if (!loading && hasNextPage)
                            fetchSearchResults(lastCursor);
                        else if (!hasNextPage) {
                            runOnUiThread(() -> loadingProgress.setVisibility(View.GONE));
                            cancelRefreshTimer();
                        }
                    }
                }, 0, 1500);

        setupSearchListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onResume restarts the timer after a pause, unless onActivityResult already has.
        cancelRefreshTimer();
        Log.e("BackPressed : ", "y");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the field to null marks the timer as needing to be rebuilt in onResume.
        cancelRefreshTimer();
        refreshTimer = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        CommonUtils.setupWindow(this);
        // Turns off the transition animation when returning to this screen.
        overridePendingTransition(0, 0);
        // onPause cancelled the timer; paging goes on from here unless onActivityResult has
        // already started a new one.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            refreshTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // The same tick logic as in onCreate: fetch while idle with pages left, and
                    // stop the timer when none remain.
                    if (!loading && hasNextPage)
                        fetchSearchResults(lastCursor);
                    else if (!hasNextPage) {
                        runOnUiThread(() -> loadingProgress.setVisibility(View.GONE));
                        cancelRefreshTimer();
                    }
                }
            }, 0, 1500);
        }
    }
}
