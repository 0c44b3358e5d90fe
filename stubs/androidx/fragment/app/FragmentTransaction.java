// Stand-in for AndroidX FragmentTransaction (not served here): a list of fragment operations run on commit.
package androidx.fragment.app;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Runnable> ops = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    // add(containerViewId, fragment)
    public FragmentTransaction b(int containerViewId, Fragment fragment) {
        return c(containerViewId, fragment, null);
    }

    // add(containerViewId, fragment, tag)
    public FragmentTransaction c(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.add(fragment, containerViewId, tag));
        return this;
    }

    // hide
    public FragmentTransaction p(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    // show
    public FragmentTransaction w(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    // setPrimaryNavigationFragment
    public FragmentTransaction u(Fragment fragment) {
        ops.add(() -> manager.setPrimary(fragment));
        return this;
    }

    // setReorderingAllowed
    public FragmentTransaction v(boolean reorderingAllowed) {
        return this;
    }

    FragmentTransaction attach(Fragment fragment) {
        ops.add(() -> manager.setAttached(fragment, true));
        return this;
    }

    FragmentTransaction detach(Fragment fragment) {
        ops.add(() -> manager.setAttached(fragment, false));
        return this;
    }

    FragmentTransaction remove(Fragment fragment) {
        ops.add(() -> manager.remove(fragment));
        return this;
    }

    // commit: runs on the main looper after the current work
    public int i() {
        new Handler(Looper.getMainLooper()).post(this::run);
        return -1;
    }

    // commitNowAllowingStateLoss
    public void l() {
        run();
    }

    private void run() {
        for (Runnable op : ops) op.run();
    }
}
