// Stand-in for AndroidX FragmentManager (not served here): holds an activity's (or a fragment's child) fragments,
// puts their views into their containers and runs their lifecycle with the host's.
package androidx.fragment.app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity activity;
    private final Fragment parent;
    private final List<Fragment> fragments = new ArrayList<>();
    private Fragment primary;
    private int hostState = Fragment.INITIALIZING;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
        this.parent = null;
    }

    FragmentManager(Fragment parent) {
        this.activity = null;
        this.parent = parent;
        this.hostState = parent.state;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment getPrimaryNavigationFragment() {
        return primary;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (tag != null && tag.equals(fragments.get(i).tag)) return fragments.get(i);
        }
        return null;
    }

    public List<Fragment> getFragments() {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : fragments) if (f.added) list.add(f);
        return list;
    }

    FragmentActivity activity() {
        return parent != null ? parent.host : activity;
    }

    ViewGroup container(Fragment f) {
        if (f.fromLayout) return f.layoutContainer;
        if (f.containerId == 0) return null;
        View found = parent != null ? (parent.view == null ? null : parent.view.findViewById(f.containerId))
                : activity.findViewById(f.containerId);
        if (!(found instanceof ViewGroup)) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(f.containerId)
                    + " for fragment " + f);
        }
        return (ViewGroup) found;
    }

    void moveAll(int state) {
        hostState = state;
        for (Fragment f : new ArrayList<>(fragments)) move(f);
    }

    private void move(Fragment f) {
        f.moveTo(f.added ? hostState : Math.min(hostState, Fragment.CREATED));
    }

    void add(Fragment f, int containerId, String tag) {
        // Adding a fragment this manager already holds is silently ignored here. AndroidX throws
        // IllegalStateException ("Fragment already added") instead.
        if (fragments.contains(f)) return;
        f.manager = this;
        f.containerId = containerId;
        if (tag != null) f.tag = tag;
        f.added = true;
        fragments.add(f);
        move(f);
        if (f.hasMenu && !f.hidden) invalidateMenu();
    }

    void remove(Fragment f) {
        if (!fragments.remove(f)) return;
        f.added = false;
        f.moveTo(Fragment.INITIALIZING);
        if (primary == f) primary = null;
        if (f.hasMenu) invalidateMenu();
    }

    void setHidden(Fragment f, boolean hidden) {
        if (f.hidden == hidden) return;
        f.hidden = hidden;
        if (f.view != null) f.view.setVisibility(hidden ? View.GONE : View.VISIBLE);
        f.onHiddenChanged(hidden);
        invalidateMenu();
    }

    void setAttached(Fragment f, boolean attached) {
        if (!fragments.contains(f) || f.added == attached) return;
        f.added = attached;
        move(f);
        invalidateMenu();
    }

    void setPrimary(Fragment f) {
        primary = f;
    }

    private void invalidateMenu() {
        if (activity() != null) activity().invalidateOptionsMenu();
    }

    boolean dispatchCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean show = false;
        for (Fragment f : new ArrayList<>(fragments)) {
            if (!f.added || f.hidden || !f.menuVisible || f.state < Fragment.CREATED) continue;
            if (f.hasMenu) {
                f.onCreateOptionsMenu(menu, inflater);
                show = true;
            }
            if (f.childManager != null) show |= f.childManager.dispatchCreateOptionsMenu(menu, inflater);
        }
        return show;
    }

    boolean dispatchOptionsItemSelected(MenuItem item) {
        for (Fragment f : new ArrayList<>(fragments)) {
            if (!f.added || f.hidden || !f.menuVisible || f.state < Fragment.CREATED) continue;
            if (f.hasMenu && f.onOptionsItemSelected(item)) return true;
            if (f.childManager != null && f.childManager.dispatchOptionsItemSelected(item)) return true;
        }
        return false;
    }
}
