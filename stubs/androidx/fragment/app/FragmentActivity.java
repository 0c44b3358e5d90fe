// Stand-in for AndroidX FragmentActivity (not served here): an activity whose FragmentManager follows its lifecycle,
// that builds the <fragment> tags of its layouts and gives its fragments the options menu.
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public class FragmentActivity extends Activity implements LifecycleOwner {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final FragmentManager fragments = new FragmentManager(this);
    private final Lifecycle lifecycle = new Lifecycle();

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
        fragments.moveAll(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.moveAll(Fragment.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragments.moveAll(Fragment.RESUMED);
        lifecycle.setCurrentState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.moveAll(Fragment.STARTED);
        lifecycle.setCurrentState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.moveAll(Fragment.VIEW_CREATED);
        lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.moveAll(Fragment.INITIALIZING);
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        boolean show = super.onCreatePanelMenu(featureId, menu);
        if (featureId == Window.FEATURE_OPTIONS_PANEL) {
            show |= fragments.dispatchCreateOptionsMenu(menu, getMenuInflater());
        }
        return show;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (super.onMenuItemSelected(featureId, item)) return true;
        return featureId == Window.FEATURE_OPTIONS_PANEL && fragments.dispatchOptionsItemSelected(item);
    }

    // A <fragment android:name=".." android:id=".." /> tag in a layout: the fragment is made, added and its view returned.
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        // A <fragment> tag with neither android:id nor android:tag is accepted here, with id 0 and
        // no tag. AndroidX throws IllegalArgumentException in that case unless the parent has an
        // id.
        if (!"fragment".equals(name)) return super.onCreateView(parent, name, context, attrs);
        String className = attrs.getAttributeValue(ANDROID, "name");
        if (className == null) className = attrs.getAttributeValue(null, "class");
        int id = attrs.getAttributeResourceValue(ANDROID, "id", View.NO_ID);
        String tag = attrs.getAttributeValue(ANDROID, "tag");
        Fragment fragment;
        try {
            fragment = (Fragment) Class.forName(className, true, getClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Unable to instantiate fragment " + className, e);
        }
        fragment.fromLayout = true;
        fragment.layoutContainer = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        fragments.add(fragment, id == View.NO_ID ? 0 : id, tag);
        fragment.moveTo(Math.max(fragment.state, Fragment.VIEW_CREATED));
        if (fragment.view == null) throw new IllegalStateException("Fragment " + className + " did not create a view.");
        if (id != View.NO_ID && fragment.view.getId() == View.NO_ID) fragment.view.setId(id);
        return fragment.view;
    }
}
