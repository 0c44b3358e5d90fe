/*
 * Binds an animation message by handing its URL to the shared ImageLoader, which fills the content
 * view cast to an ImageView; the static margins give the bubble no side inset and a small vertical
 * one.
 */
package im.crisp.client.chat.messages;

import android.view.View;
import android.widget.ImageView;

import im.crisp.client.internal.data.content.AnimationContent;
import im.crisp.client.internal.managers.ImageLoader;
import im.crisp.client.internal.utils.DisplayUtils;

/**
 * Animation (GIF) message; the inflated content view is the image view.
 */
final class AnimationMessageViewHolder extends MessageViewHolder {

    static final int horizontalMargin = 0;
    static final int verticalMargin = (int) DisplayUtils.dpToPx(4);

    AnimationMessageViewHolder(View itemView) {
        super(itemView);
    }

    final void bind(AnimationContent animation) {
        ImageLoader.getInstance().loadImage((ImageView) content, animation.getUrl());
    }
}
