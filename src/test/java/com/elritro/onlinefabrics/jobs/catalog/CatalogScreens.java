/*
 * Helpers shared by the catalog screen tests. They start collection and product activities from
 * numeric Shopify ids, search a view tree for shown text or a view type, and tap a view by its
 * visible text. They also collect the shown product card titles, trigger options-menu items by
 * title, and read the cart stored as JSON in preferences back as short strings. Each helper that
 * acts calls settle afterwards, so the caller's assertions see the result.
 */
package com.elritro.onlinefabrics.jobs.catalog;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CollectionProductsActivity;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.models.CartItemQuantity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

abstract class CatalogScreens extends AppTestSupport {

    /**
     * The bare id is prefixed into a Shopify global id. setup takes the activity through create,
     * start and resume, and settle then lets the loading finish.
     */
    static CollectionProductsActivity collection(String id) {
        Intent intent = new Intent().putExtra("collectionId", "gid://shopify/Collection/" + id);
        CollectionProductsActivity activity = Robolectric.buildActivity(CollectionProductsActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    static ProductDetailsActivity product(String id) {
        Intent intent = new Intent().putExtra("productId", "gid://shopify/Product/" + id);
        ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
        settle(activity);
        return activity;
    }

    /**
     * Depth-first, parent before children: it returns the first shown TextView whose text equals
     * the given text exactly, or null when none matches. A view that is not shown is skipped, but
     * its children are still searched.
     */
    static View find(View view, String text) {
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Unlike find, this checks no visibility; it returns the first view of the type in tree order,
     * or null.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Climbs from the matched text to the nearest clickable ancestor, since the label itself is
     * often not what listens. The text must be shown under root, because a null from find makes
     * the loop throw.
     */
    static void tap(Activity activity, View root, String text) {
        View view = find(root, text);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle(activity);
    }

    /**
     * Searches only the activity's own window; a dialog has its own window, so dialog callers pass
     * the dialog's decor view to the other overload.
     */
    static void tap(Activity activity, String text) {
        tap(activity, activity.getWindow().getDecorView(), text);
    }

    /**
     * settle runs after every click, so each click's effect is in place before the next one.
     */
    static void tapTimes(Activity activity, View view, int times) {
        for (int i = 0; i < times; i++) {
            view.performClick();
            settle(activity);
        }
    }

    static List<String> titles(Activity activity) {
        List<String> titles = new ArrayList<>();
        collectTitles(activity.getWindow().getDecorView(), titles);
        return titles;
    }

    /**
     * Casts any shown view with the tvTitle_ProductItem id to TextView, and collects titles in
     * tree order, which is the on-screen order the tests assert.
     */
    private static void collectTitles(View view, List<String> titles) {
        if (view.getId() == R.id.tvTitle_ProductItem && view.isShown()) titles.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) collectTitles(((ViewGroup) view).getChildAt(i), titles);
    }

    /**
     * Flattens the options menu with one level of submenus, then selects every item whose title
     * matches, through onMenuItemSelected with the options panel feature, as the framework does.
     */
    static void pick(Activity activity, String title) {
        List<MenuItem> items = new ArrayList<>();
        for (int i = 0; i < shadowOf(activity).getOptionsMenu().size(); i++) {
            MenuItem item = shadowOf(activity).getOptionsMenu().getItem(i);
            items.add(item);
            for (int j = 0; item.hasSubMenu() && j < item.getSubMenu().size(); j++) items.add(item.getSubMenu().getItem(j));
        }
        for (MenuItem item : items) if (title.equals(item.getTitle().toString())) activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        settle(activity);
    }

    /**
     * Each line is the last segment of the product id, the size if any and the quantity, for
     * example "7691190020001 M 2.0". The "[]" default gives an empty list when no cart is stored.
     */
    static List<String> cart() {
        List<String> lines = new ArrayList<>();
        List<CartItemQuantity> items = new Gson().fromJson(prefs().getString("cartProducts", "[]"), new TypeToken<List<CartItemQuantity>>() {
        }.getType());
        for (CartItemQuantity item : items) {
            String size = item.getProductVariantSize() == null ? "" : " " + item.getProductVariantSize().getSize();
            lines.add(item.getProductID().substring(item.getProductID().lastIndexOf('/') + 1) + size + " " + item.getQuantity());
        }
        return lines;
    }
}
