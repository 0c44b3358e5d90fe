/*
 * Supplies the option rows of a picker list in one of two modes: the options of a picker message,
 * or a separate option list with an outside listener. In picker mode the adapter itself receives
 * selections. It marks the option on the message, redraws so all options lock, then sends the
 * answer. In the other mode each option holder reports straight to the given listener. The
 * answered flag decides whether holders draw options as open choices or as a fixed result.
 */
package im.crisp.client.chat.messages;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.controllers.ChatController;
import im.crisp.client.internal.data.content.PickerContent;

import java.util.Collections;
import java.util.List;

public class PickerAdapter extends RecyclerView.Adapter
        implements PickerOptionViewHolder.OnOptionSelectedListener {

    private enum Mode {
        PICKER_MESSAGE,
        IDENTITY_MESSAGE
    }

    private final Mode mode;
    private final long messageId;
    private final List<PickerContent.PickerOption> identityOptions;
    private PickerContent message;
    private boolean answered;
    private final PickerOptionViewHolder.OnOptionSelectedListener listener;

    /**
     * answered starts true if any option already comes selected, so a message answered earlier is
     * shown locked.
     */
    public PickerAdapter(PickerContent message, long messageId) {
        this.mode = Mode.PICKER_MESSAGE;
        this.listener = this;
        this.messageId = messageId;
        this.message = message;
        for (PickerContent.PickerOption option : message.getOptions()) {
            if (option.isSelected()) {
                this.answered = true;
                break;
            }
        }
        this.identityOptions = Collections.emptyList();
    }

    /**
     * This mode has no message, with messageId -1 and message null; selections go only to the
     * given listener.
     */
    public PickerAdapter(
            List<PickerContent.PickerOption> options,
            PickerOptionViewHolder.OnOptionSelectedListener listener) {
        this.mode = Mode.IDENTITY_MESSAGE;
        this.listener = listener;
        this.identityOptions = options;
        this.messageId = -1;
        this.message = null;
        this.answered = false;
    }

    /**
     * Redraws only in the second mode, whose option list the caller owns; in picker mode it does
     * nothing.
     */
    public final void refreshIfIdentity() {
        if (mode == Mode.IDENTITY_MESSAGE) {
            notifyDataSetChanged();
        }
    }

    /**
     * Reached from holders built in picker mode, which get this adapter as their listener. The
     * selection is stored and the list redrawn as answered before the answer is sent.
     */
    @Override
    public void onOptionSelected(PickerContent.PickerOption option) {
        message.select(option);
        answered = true;
        notifyDataSetChanged();

        ChatController.getInstance().sendPickerAnswer(messageId, message);
    }

    @Override
    public int getItemCount() {
        List<PickerContent.PickerOption> options;
        switch (mode) {
            case PICKER_MESSAGE:
                options = message.getOptions();
                break;
            case IDENTITY_MESSAGE:
                options = identityOptions;
                break;
            default:
                return 0;
        }
        return options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PickerOptionViewHolder optionHolder;
        List<PickerContent.PickerOption> options;
        switch (mode) {
            case PICKER_MESSAGE:
                optionHolder = (PickerOptionViewHolder) holder;
                options = message.getOptions();
                break;
            case IDENTITY_MESSAGE:
                optionHolder = (PickerOptionViewHolder) holder;
                options = identityOptions;
                break;
            default:
                return;
        }
        // Every option gets the same answered flag, so once one is picked all of them switch to
        // the answered look.
        optionHolder.bind(options.get(position), answered);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crisp_row_message_content_picker, parent, false);
        return new PickerOptionViewHolder(view, listener);
    }
}
