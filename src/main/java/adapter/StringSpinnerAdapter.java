package adapter;

import android.content.Context;

/** The address screen's name for HintSpinnerAdapter. */
public class StringSpinnerAdapter extends HintSpinnerAdapter {

    public StringSpinnerAdapter(Context context, int resource) {
        super(context, resource);
    }
}
