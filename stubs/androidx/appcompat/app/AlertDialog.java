// Stand-in for AndroidX AlertDialog (not served here): on the platform's AlertDialog, with the app's Builder.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // getButton
    public Button e(int whichButton) {
        return getButton(whichButton);
    }

    // setButton
    public void h(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        setButton(whichButton, text, listener);
    }

    // setMessage
    public void i(CharSequence message) {
        setMessage(message);
    }

    // setView
    public void j(View view) {
        setView(view);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence message, positiveText, negativeText;
        private DialogInterface.OnClickListener positiveListener, negativeListener;
        private boolean cancelable = true;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        // setCancelable
        public Builder b(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        // setMessage
        public Builder f(CharSequence message) {
            this.message = message;
            return this;
        }

        // setNegativeButton
        public Builder g(CharSequence text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        // setPositiveButton
        public Builder j(CharSequence text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            if (message != null) dialog.setMessage(message);
            if (positiveText != null) dialog.setButton(BUTTON_POSITIVE, positiveText, positiveListener);
            if (negativeText != null) dialog.setButton(BUTTON_NEGATIVE, negativeText, negativeListener);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        // show
        public AlertDialog m() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
