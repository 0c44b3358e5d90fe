package im.crisp.client.chat.messages;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import im.crisp.client.internal.managers.ImageLoader;
import im.crisp.client.internal.utils.DisplayUtils;

/**
 * Image file message shown at a fixed size; the inflated content view is the image view.
 */
final class ImageMessageViewHolder extends MessageViewHolder {

    static final int width = (int) DisplayUtils.dpToPx(220);
    static final int height = (int) DisplayUtils.dpToPx(160);
    static final int horizontalMargin = 0;
    static final int verticalMargin = (int) DisplayUtils.dpToPx(4);

    ImageMessageViewHolder(Context context, View itemView) {
        super(itemView);
    }

    final void bind(String url) {
        ImageLoader.getInstance().loadImage((ImageView) content, url);
    }
}
