package com.elritro.onlinefabrics.jobs.catalog;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ProductDetailsActivity;
import com.elritro.onlinefabrics.activities.SearchResultActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchResultTest extends CatalogScreens {

    private static EditText search(SearchResultActivity activity, String text, String awaited) {
        EditText query = first(activity.findViewById(R.id.floating_search_view), EditText.class);
        query.setText(text);
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (int i = 0; i < 3000 && !titles(activity).contains(awaited); i++) settle(activity);
        return query;
    }

    /** J11: a submitted query lists the store's matching products, is kept as a recent search and offered as a suggestion. */
    @Test
    public void queryListsMatchingProductsAndBecomesASuggestion() {
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class).setup();
        SearchResultActivity activity = controller.get();
        EditText query = search(activity, "كريب", "قماش كريب جورجيت اسود");

        List<String> titles = titles(activity);
        assertTrue(titles.toString(), titles.contains("قماش كريب جورجيت اسود"));
        assertTrue(titles.toString(), titles.stream().allMatch(title -> title.contains("كريب")));
        assertTrue(prefs().getString("recentlySearchedList", ""), prefs().getString("recentlySearchedList", "").contains("كريب"));
        query.requestFocus();
        query.setText("كر");
        settle(activity);
        assertTrue(texts(activity).toString(), texts(activity).contains("كريب"));

        tap(activity, "قماش كريب جورجيت اسود");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("gid://shopify/Product/7691190010001", next.getStringExtra("productId"));
        controller.pause().stop().destroy();
    }

    /** J11 error path: a page that fails is asked again at a later tick, not at once, and paging goes on after a pause, so the last page's product is found. */
    @Test
    public void pagingGoesOnAfterAFailedPageAndAPause() throws Exception {
        online(false);
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class).create();
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // the screen's own first tasks, then the timer's request, which fails
        for (int i = 0; i < 10 && !main.isIdle(); i++) main.runOneTask();
        for (int i = 0; i < 500 && main.isIdle(); i++) Thread.sleep(10);
        for (int i = 0; i < 10 && !main.isIdle(); i++) main.runOneTask();
        assertTrue(main.isIdle());

        online(true);
        controller.start().postCreate(null).resume().visible().pause().resume();
        SearchResultActivity activity = controller.get();
        search(activity, "عباية", "عباية كريب سوداء");
        // the timer brings the pages in real time, one each 1.5 s
        for (int i = 0; i < 100 && titles(activity).isEmpty(); i++) {
            Thread.sleep(100);
            settle(activity);
        }
        assertEquals(singletonList("عباية كريب سوداء"), titles(activity));
        controller.pause().stop().destroy();
    }

    /** J11 rule: the article "ال" is dropped from a query, and a sold-out result is marked. */
    @Test
    public void queryDropsTheArticleAndMarksSoldOutResults() {
        ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class).setup();
        SearchResultActivity activity = controller.get();
        search(activity, "الكتان", "قماش كتان بيج");
        assertTrue(titles(activity).toString(), titles(activity).contains("قماش كتان بيج"));
        assertFalse(titles(activity).toString(), titles(activity).contains("قماش ستان كحلي"));
        search(activity, "ستان كحلي", "قماش ستان كحلي");
        assertEquals(singletonList("قماش ستان كحلي"), titles(activity));
        assertTrue(texts(activity).toString(), texts(activity).contains(activity.getString(R.string.out_of_stock)));
        controller.pause().stop().destroy();
    }
}
