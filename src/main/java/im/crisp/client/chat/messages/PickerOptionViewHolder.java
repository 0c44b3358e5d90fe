/*
 * Draws one picker option as a checkbox and turns a check into a selection callback. Before an
 * answer, each option is an enabled, centered button that reports when it gets checked. After an
 * answer, it is disabled, shows whether it was the chosen option, and changes its background and
 * padding.
 */
package im.crisp.client.chat.messages;

import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.Crisp;
import im.crisp.client.R;
import im.crisp.client.internal.data.content.PickerContent;
import im.crisp.client.internal.utils.DisplayUtils;
import im.crisp.client.internal.utils.EmojiUtils;
import im.crisp.client.internal.utils.RoundedBackgroundDrawable;

public class PickerOptionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Receives the option that was checked; it is never called when a box gets unchecked.
     */
    public interface OnOptionSelectedListener {
        void onOptionSelected(PickerContent.PickerOption option);
    }

    private static final int verticalPadding = (int) DisplayUtils.dpToPx(8);
    private static final int horizontalPadding = (int) DisplayUtils.dpToPx(16);
    /**
     * The short and long paddings go on the start and end sides of an answered option.
     */
    private static final int shortPadding = (int) DisplayUtils.dpToPx(8);
    private static final int longPadding = (int) DisplayUtils.dpToPx(16);

    private final AppCompatCheckBox checkBox;
    private final OnOptionSelectedListener listener;

    PickerOptionViewHolder(View itemView, OnOptionSelectedListener listener) {
        super(itemView);

        checkBox = (AppCompatCheckBox) itemView;
        this.listener = listener;
    }

    /**
     * Only a change to checked counts as a selection; an uncheck is ignored.
     */
    private void onOptionChecked(PickerContent.PickerOption option, CompoundButton buttonView,
                                 boolean isChecked) {
        if (isChecked) {
            listener.onOptionSelected(option);
        }
    }

    /**
     * Binds the view to the supplied option.
     *
     * @param option   The {@link PickerContent.PickerOption} to be bound to the view.
     * @param answered Indicates whether an option has been selected.
     */
    public final void bind(PickerContent.PickerOption option, boolean answered) {
        checkBox.setText(EmojiUtils.getSmiledString(option.getLabel()));

        // Colors are read from the app context's resources on each bind. The disabled color marks
        // answered options that were not chosen.
        Resources resources = Crisp.getContext().getResources();
        int backgroundColor =
                resources.getColor(R.color.crisp_chat_messages_picker_theirs_button_normal_background);
        int disabledBackgroundColor =
                resources.getColor(R.color.crisp_chat_messages_picker_theirs_button_disabled_background);
        if (!answered) {
            checkBox.setBackgroundDrawable(new RoundedBackgroundDrawable(backgroundColor, DisplayUtils.dpToPx(2)));
            checkBox.setGravity(Gravity.CENTER_HORIZONTAL);
            checkBox.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // The listener is set before setChecked(false). If a recycled box was checked, the
            // change fires with false and onOptionChecked ignores it.
            checkBox.setOnCheckedChangeListener(
                    (buttonView, isChecked) -> onOptionChecked(option, buttonView, isChecked)
            );
            checkBox.setChecked(false);
            checkBox.setEnabled(true);
        } else {
            checkBox.setEnabled(false);
            // The listener is removed before the stored selection is applied, so showing an
            // earlier answer never sends it again.
            checkBox.setOnCheckedChangeListener(null);
            boolean checked = option.isSelected();
            checkBox.setChecked(checked);
            checkBox.setBackgroundDrawable(
                    new RoundedBackgroundDrawable(
                            (checked) ? backgroundColor : disabledBackgroundColor, DisplayUtils.dpToPx(2)
                    )
            );
            checkBox.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            boolean isRtl = DisplayUtils.isRtl();
            // setPadding takes left and right, so the sides are swapped by hand. Left-to-right
            // layouts get 8dp left and 16dp right; right-to-left layouts get the reverse.
            checkBox.setPadding(
                    (isRtl) ? longPadding : shortPadding,
                    verticalPadding,
                    (isRtl) ? shortPadding : longPadding,
                    verticalPadding
            );
        }
    }
}
