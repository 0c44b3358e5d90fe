/*
 * Binds a file message: the content view is cast to a text label holding the file name, and
 * tapping it asks the shared ChatController to download that file.
 */
package im.crisp.client.chat.messages;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.crisp.client.internal.controllers.ChatController;
import im.crisp.client.internal.data.content.FileContent;

/**
 * File message: shows the file name and opens the file on tap.
 */
final class FileMessageViewHolder extends MessageViewHolder {

    private final TextView name;

    FileMessageViewHolder(View itemView) {
        super(itemView);

        name = (TextView) content;
    }

    final void bind(Context context, FileContent file) {
        name.setText(file.getName());
        name.setOnClickListener(v -> ChatController.getInstance().downloadFile(file));
    }
}
