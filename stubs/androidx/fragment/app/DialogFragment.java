// Stand-in for AndroidX DialogFragment (not served here): a fragment whose view is shown in a Dialog while started.
package androidx.fragment.app;

import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

public class DialogFragment extends Fragment {
    private Dialog dialog;

    public void show(FragmentManager manager, String tag) {
        manager.beginTransaction().add(0, this, tag).commit();
    }

    public void dismiss() {
        if (manager != null) manager.beginTransaction().remove(this).commit();
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(requireContext());
    }

    @Override
    void placeView(ViewGroup container) {
        dialog = onCreateDialog(null);
        // The title is always removed here. AndroidX requests FEATURE_NO_TITLE only for the
        // STYLE_NO_TITLE and STYLE_NO_FRAME styles.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            if (dialog != null) dismiss();
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null) dialog.show();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (dialog != null) dialog.hide();
    }

    @Override
    void removeView() {
        if (dialog == null) return;
        Dialog shown = dialog;
        dialog = null;
        shown.dismiss();
    }
}
