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

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return add(containerViewId, fragment, null);
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        ops.add(() -> manager.add(fragment, containerViewId, tag));
        return this;
    }

    public FragmentTransaction hide(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, true));
        return this;
    }

    public FragmentTransaction show(Fragment fragment) {
        ops.add(() -> manager.setHidden(fragment, false));
        return this;
    }

    public FragmentTransaction setPrimaryNavigationFragment(Fragment fragment) {
        ops.add(() -> manager.setPrimary(fragment));
        return this;
    }

    public FragmentTransaction setReorderingAllowed(boolean reorderingAllowed) {
        // The flag is ignored here; AndroidX lets it reorder and merge the transaction's
        // operations.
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

    // Runs on the main looper after the current work.
    public int commit() {
        // AndroidX throws IllegalStateException on a second commit or on a commit after state is
        // saved; here each commit just reruns the operations.
        new Handler(Looper.getMainLooper()).post(this::run);
        return -1;
    }

    public void commitNowAllowingStateLoss() {
        run();
    }

    private void run() {
        for (Runnable op : ops) op.run();
    }
}
