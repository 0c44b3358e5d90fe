package helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.elritro.onlinefabrics.search.ProductSuggestion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for the search bar, drawn from the recent searches the search screen keeps in prefs
 * under "recentlySearchedList". Results reach the listener later, on the main thread.
 */
public class SearchHelper {

    public interface OnFindSuggestionsListener {
        void onResults(ArrayList<ProductSuggestion> results);
    }

    /** The newest count recent searches, newest first. */
    public static List<ProductSuggestion> recentSuggestions(SharedPreferences prefs, Context context, int count) {
        return find(prefs, "", count);
    }

    /** Up to limit recent searches containing query, delivered after delayMs. */
    public static void searchDelayed(Context context, String query, int limit, long delayMs,
                                     OnFindSuggestionsListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> listener.onResults(find(prefs(context), query, limit)), delayMs);
    }

    /** All recent searches containing query. */
    public static void search(Context context, String query, OnFindSuggestionsListener listener) {
        new Handler(Looper.getMainLooper()).post(
                () -> listener.onResults(find(prefs(context), query, Integer.MAX_VALUE)));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
    }

    private static ArrayList<ProductSuggestion> find(SharedPreferences prefs, String query, int limit) {
        ArrayList<ProductSuggestion> results = new ArrayList<>();
        String json = prefs.getString("recentlySearchedList", null);
        if (json == null) return results;
        List<ProductSuggestion> recent = new Gson().fromJson(json, new TypeToken<List<ProductSuggestion>>() {
        }.getType());
        String text = query.trim().toLowerCase(Locale.ROOT);
        for (int i = recent.size() - 1; i >= 0 && results.size() < limit; i--) {
            if (recent.get(i).getBody().toLowerCase(Locale.ROOT).contains(text)) results.add(recent.get(i));
        }
        return results;
    }
}
