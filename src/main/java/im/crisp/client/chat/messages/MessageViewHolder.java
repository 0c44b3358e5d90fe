package im.crisp.client.chat.messages;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import im.crisp.client.R;
import im.crisp.client.internal.data.Avatar;
import im.crisp.client.internal.managers.ImageLoader;
import im.crisp.client.internal.utils.DisplayUtils;
import im.crisp.client.internal.utils.TextHelper;

/**
 * Base holder for every message row. The constructor looks views up by id, so each inflated row
 * layout must contain all of these ids.
 */
class MessageViewHolder extends RecyclerView.ViewHolder {

    private final LinearLayout messageLine;
    protected final AppCompatImageView avatar;
    protected final View content;
    private final FrameLayout status;
    private final LinearLayout statusError;
    private final LinearLayout statusRead;
    private boolean alignEnd;

    MessageViewHolder(View itemView) {
        super(itemView);

        messageLine = itemView.findViewById(R.id.message_line);
        avatar = itemView.findViewById(R.id.message_avatar);
        content = itemView.findViewById(R.id.message_content);
        status = itemView.findViewById(R.id.message_status);
        statusError = itemView.findViewById(R.id.message_status_error);
        AppCompatTextView retryButton = itemView.findViewById(R.id.message_status_error_retry);
        // The retry label is formatted once here and never touched by a bind, so a recycled holder
        // keeps the formatted text.
        retryButton.setText(TextHelper.format(retryButton.getText().toString()));
        statusRead = itemView.findViewById(R.id.message_status_read);
    }

    /**
     * Loads an avatar into the view.
     *
     * @param avatarData The {@link Avatar} to be loaded.
     */
    final void loadAvatar(Avatar avatarData) {
        // The same 32dp size is used for placeholder and real avatars, so both fill the same box.
        int avatarSize = (int) DisplayUtils.dpToPx(32);
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (avatarData.isPlaceholder()) {
            imageLoader.loadPlaceholderAvatar(avatar, avatarSize);
        } else {
            imageLoader.loadAvatar(avatar, avatarSize, avatarData);
        }
    }

    /**
     * Hides or shows the avatar.
     *
     * @param visible Indicates whether the avatar should be visible.
     */
    void setAvatarVisible(boolean visible) {
        // An end-aligned row keeps the avatar INVISIBLE even when visible is true. INVISIBLE
        // rather than GONE keeps its space, so bubbles stay lined up. This reads alignEnd, so
        // setAligned must run first.
        avatar.setVisibility(!visible || alignEnd ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Displays the current status of the message.
     *
     * @param failed  Whether the message sending failed.
     * @param pending Whether the message is pending.
     */
    final void setStatus(boolean failed, boolean pending) {
        // This path never shows the read indicator. Only the error indicator can appear, and only
        // when failed and not pending.
        updateStatusViews(false, false, failed, pending);
    }

    /**
     * Updates the read status views.
     *
     * @param showReadStatus Whether the read indicator is shown.
     * @param isRead         Whether the message was read.
     * @param failed         Whether the message sending failed.
     * @param pending        Whether the message is pending.
     */
    final void updateStatusViews(boolean showReadStatus, boolean isRead, boolean failed, boolean pending) {
        // Read status wins over failure: with showReadStatus true the error view is hidden even
        // for a failed message. The container shows only when isRead, so an unread message shows
        // nothing.
        if (showReadStatus) {
            statusRead.setVisibility(View.VISIBLE);
            statusError.setVisibility(View.GONE);
            status.setVisibility(isRead ? View.VISIBLE : View.GONE);
        } else if (failed && !pending) {
            statusError.setVisibility(View.VISIBLE);
            statusRead.setVisibility(View.GONE);
            status.setVisibility(View.VISIBLE);
        } else {
            statusRead.setVisibility(View.GONE);
            statusError.setVisibility(View.GONE);
            status.setVisibility(View.GONE);
        }
    }

    /**
     * Aligns/floats the message to the proper side.
     *
     * @param alignEnd Indicates whether the message should be aligned to the end.
     */
    void setAligned(boolean alignEnd) {
        this.alignEnd = alignEnd;
        // Bottom gravity is kept on both sides; only the horizontal side changes.
        messageLine.setGravity((alignEnd ? Gravity.END : Gravity.START) | Gravity.BOTTOM);
        // Resets avatar visibility for the new side. setAvatarVisible may hide it further
        // afterwards.
        avatar.setVisibility(alignEnd ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Adjusts the top margin of the message content.
     *
     * @param merge Whether the top margin is reset to zero instead of -8dp.
     */
    void setContentTopMargin(boolean merge) {
        // The cast requires content to sit directly in a LinearLayout; any other parent throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams
                = (LinearLayout.LayoutParams) content.getLayoutParams();
        // Without merge the top margin is -8dp, truncated to int after conversion to pixels. This
        // pulls the content up against the row above.
        layoutParams.setMargins(
                layoutParams.leftMargin,
                merge ? 0 : (int) DisplayUtils.dpToPx(-8),
                layoutParams.rightMargin,
                layoutParams.bottomMargin
        );
        // Setting the params again is what requests a new layout. Editing the margins on the
        // object alone does not.
        content.setLayoutParams(layoutParams);
        messageLine.invalidate();
    }
}
