// Stand-in for FloatingSearchView (com.arlib; not served here): a search bar (home icon, query box,
// progress) over a list of suggestion rows; reports query changes, search actions, suggestion clicks,
// focus and home clicks.
package com.arlib.floatingsearchview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.List;

/**
 * The bar is a row holding a search icon, a single-line query box and a small spinner, set above a
 * column of suggestion rows that shows only while the box has focus and has rows. The frame is
 * focusable in touch mode so that taking focus itself moves focus off the box. The query-change
 * callback fires only when the text really changes, and not while setSearchBarTitle is writing. A
 * search action or a suggestion click moves focus off the box. While the box is focused, the home
 * icon does the same instead of reporting a click.
 */
public class FloatingSearchView extends FrameLayout {

    public interface OnQueryChangeListener {
        void onSearchTextChanged(String oldQuery, String newQuery);
    }

    public interface OnSearchListener {
        void onSearchAction(String currentQuery);

        void onSuggestionClicked(SearchSuggestion searchSuggestion);
    }

    public interface OnFocusChangeListener {
        void onFocus();

        void onFocusCleared();
    }

    public interface OnMenuItemClickListener {
        void onActionMenuItemSelected(MenuItem item);
    }

    public interface OnHomeActionClickListener {
        void onHomeClicked();
    }

    private final EditText queryInput;
    private final ProgressBar progress;
    private final LinearLayout suggestionsList;
    private OnQueryChangeListener queryChangeListener;
    private OnSearchListener searchListener;
    private OnFocusChangeListener focusListener;
    private OnHomeActionClickListener homeActionListener;
    private String oldQuery = "";
    private boolean skipTextChange;
    private boolean closeOnKeyboardDismiss = true;

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusableInTouchMode(true);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        suggestionsList = new LinearLayout(context);
        suggestionsList.setOrientation(LinearLayout.VERTICAL);
        suggestionsList.setBackgroundColor(Color.WHITE);
        suggestionsList.setVisibility(GONE);
        bar.setBackgroundColor(Color.WHITE);
        ImageView home = new ImageView(context);
        home.setImageResource(android.R.drawable.ic_menu_search);
        home.setOnClickListener(v -> onHomeAction());
        queryInput = new EditText(context) {
            @Override
            public boolean onKeyPreIme(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && closeOnKeyboardDismiss && hasFocus()) {
                    clearQueryFocus();
                }
                return super.onKeyPreIme(keyCode, event);
            }
        };
        queryInput.setSingleLine(true);
        queryInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        queryInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newQuery = s.toString();
                if (!skipTextChange && queryChangeListener != null && !newQuery.equals(oldQuery)) {
                    queryChangeListener.onSearchTextChanged(oldQuery, newQuery);
                }
                oldQuery = newQuery;
            }
        });
        queryInput.setOnEditorActionListener((v, actionId, event) -> {
            if (searchListener != null) searchListener.onSearchAction(getQuery());
            clearQueryFocus();
            return true;
        });
        queryInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) suggestionsList.setVisibility(GONE);
            else if (suggestionsList.getChildCount() > 0) suggestionsList.setVisibility(VISIBLE);
            if (focusListener == null) return;
            if (hasFocus) focusListener.onFocus();
            else focusListener.onFocusCleared();
        });
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(GONE);
        bar.addView(home);
        bar.addView(queryInput, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(progress);
        column.addView(bar);
        column.addView(suggestionsList);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getQuery() {
        return queryInput.getText().toString();
    }

    private void clearQueryFocus() {
        requestFocus();
    }

    private void onHomeAction() {
        if (queryInput.hasFocus()) clearQueryFocus();
        else if (homeActionListener != null) homeActionListener.onHomeClicked();
    }

    private void onSuggestionClicked(SearchSuggestion suggestion) {
        if (searchListener != null) searchListener.onSuggestionClicked(suggestion);
        clearQueryFocus();
    }

    /**
     * Each row is a plain TextView of getBody with fixed padding. There is no list animation and
     * no bind callback for icons or styling, unlike the library's suggestion list.
     */
    public void swapSuggestions(List<? extends SearchSuggestion> suggestions) {
        suggestionsList.removeAllViews();
        for (SearchSuggestion suggestion : suggestions) {
            TextView row = new TextView(getContext());
            row.setText(suggestion.getBody());
            row.setPadding(32, 24, 32, 24);
            row.setOnClickListener(v -> onSuggestionClicked(suggestion));
            suggestionsList.addView(row);
        }
        suggestionsList.setVisibility(queryInput.hasFocus() && !suggestions.isEmpty() ? VISIBLE : GONE);
    }

    public void clearSuggestions() {
        suggestionsList.removeAllViews();
        suggestionsList.setVisibility(GONE);
    }

    public void showProgress() {
        progress.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progress.setVisibility(GONE);
    }

    // Takes effect once the view is laid out, after the caller's setup.
    public void setSearchFocused(boolean focused) {
        post(() -> {
            if (focused) queryInput.requestFocus();
            else clearQueryFocus();
        });
    }

    public void setSearchFocusable(boolean focusable) {
        queryInput.setFocusable(focusable);
        queryInput.setFocusableInTouchMode(focusable);
    }

    public void setCloseSearchOnKeyboardDismiss(boolean close) {
        closeOnKeyboardDismiss = close;
    }

    public void setSearchBarTitle(CharSequence title) {
        skipTextChange = true;
        queryInput.setText(title);
        skipTextChange = false;
    }

    public void setOnQueryChangeListener(OnQueryChangeListener listener) {
        queryChangeListener = listener;
    }

    public void setOnSearchListener(OnSearchListener listener) {
        searchListener = listener;
    }

    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        focusListener = listener;
    }

    // The app's layout gives the bar no menu, so no item is ever selected.
    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
    }

    public void setOnHomeActionClickListener(OnHomeActionClickListener listener) {
        homeActionListener = listener;
    }
}
