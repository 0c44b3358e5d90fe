// Stand-in for AndroidX Fragment (not served here): a part of a screen whose lifecycle its FragmentManager runs.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class Fragment implements LifecycleOwner {
    static final int INITIALIZING = 0, CREATED = 1, VIEW_CREATED = 2, STARTED = 3, RESUMED = 4;

    int state = INITIALIZING;
    FragmentActivity host;
    FragmentManager manager;
    FragmentManager childManager;
    String tag;
    int containerId;
    boolean added, hidden, fromLayout, hasMenu, menuVisible = true;
    View view;
    ViewGroup layoutContainer;
    private final Lifecycle lifecycle = new Lifecycle();

    public Fragment() {
    }

    public void onAttach(Context context) {
        if (context instanceof Activity) onAttach((Activity) context);
    }

    public void onAttach(Activity activity) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroyView() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public final FragmentActivity getActivity() {
        return host;
    }

    public final FragmentActivity requireActivity() {
        if (host == null) throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        return host;
    }

    public Context getContext() {
        return host;
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public final LayoutInflater getLayoutInflater() {
        return requireActivity().getLayoutInflater();
    }

    public View getView() {
        return view;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childManager == null) childManager = new FragmentManager(this);
        return childManager;
    }

    public final boolean isAdded() {
        return host != null && added;
    }

    public final boolean isResumed() {
        return state >= RESUMED;
    }

    public void setHasOptionsMenu(boolean hasMenu) {
        if (this.hasMenu == hasMenu) return;
        this.hasMenu = hasMenu;
        if (isAdded() && !hidden) host.invalidateOptionsMenu();
    }

    public void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        requireActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    // Where the fragment's view goes; DialogFragment puts it into its dialog instead.
    void placeView(ViewGroup container) {
        if (container != null && view.getParent() == null) container.addView(view);
    }

    void removeView() {
        if (view != null && view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
    }

    // Moves this fragment up or down its lifecycle to the given state.
    void moveTo(int target) {
        while (state < target) {
            switch (state++) {
                case INITIALIZING:
                    host = manager.activity();
                    onAttach((Context) host);
                    // The saved state is always null here, so nothing is restored. AndroidX passes
                    // the saved bundle to onCreate and onViewCreated when a fragment is recreated.
                    onCreate(null);
                    lifecycle.setCurrentState(Lifecycle.State.CREATED);
                    break;
                case CREATED:
                    ViewGroup container = manager.container(this);
                    view = onCreateView(getLayoutInflater(), container, null);
                    if (view != null) {
                        if (!fromLayout) placeView(container);
                        if (hidden) view.setVisibility(View.GONE);
                        onViewCreated(view, null);
                    }
                    break;
                case VIEW_CREATED:
                    onStart();
                    lifecycle.setCurrentState(Lifecycle.State.STARTED);
                    break;
                case STARTED:
                    onResume();
                    lifecycle.setCurrentState(Lifecycle.State.RESUMED);
                    break;
            }
            if (childManager != null) childManager.moveAll(state);
        }
        while (state > target) {
            if (childManager != null) childManager.moveAll(state - 1);
            switch (state) {
                case RESUMED:
                    onPause();
                    lifecycle.setCurrentState(Lifecycle.State.STARTED);
                    break;
                case STARTED:
                    onStop();
                    lifecycle.setCurrentState(Lifecycle.State.CREATED);
                    break;
                case VIEW_CREATED:
                    onDestroyView();
                    removeView();
                    view = null;
                    fromLayout = false;
                    break;
                // Going down from CREATED calls neither onDestroy nor onDetach here, and only
                // clears host. AndroidX calls both on the way down.
                case CREATED:
                    lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
                    host = null;
                    break;
            }
            state--;
        }
    }
}
