// Stand-in for AndroidX AppCompatActivity (not served here): a FragmentActivity whose Toolbar can be its action bar.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowDecorBar) {
            // the theme gives a window action bar: that one stays the action bar
        }
    }

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        if (bar == null) return null;
        if (supportActionBar == null || supportActionBar.bar != bar) supportActionBar = new ActionBar(bar);
        return supportActionBar;
    }
}
