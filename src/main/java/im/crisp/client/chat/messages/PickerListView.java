package im.crisp.client.chat.messages;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Vertical list of a picker's options, laid out from the message layouts without further setup.
 */
public final class PickerListView extends RecyclerView {

    public PickerListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setLayoutManager(new LinearLayoutManager(context));
    }
}
