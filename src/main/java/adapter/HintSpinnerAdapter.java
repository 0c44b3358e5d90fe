package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter whose last entry may be the hint "المحافظه": the hint is left out of the count, so
 * it is not in the drop-down, and setSelection(getCount()) shows it in the closed spinner.
 */
public class HintSpinnerAdapter extends ArrayAdapter<String> {

    private static final String HINT = "المحافظه";

    public HintSpinnerAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 && HINT.equals(getItem(count - 1)) ? count - 1 : count;
    }
}
