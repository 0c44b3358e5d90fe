// Stand-in for the Crisp SDK image loader (not served here): decodes local image files, else shows the placeholder avatar.
package im.crisp.client.internal.managers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import im.crisp.client.R;
import im.crisp.client.internal.data.Avatar;

public final class ImageLoader {
    private static final ImageLoader instance = new ImageLoader();

    public static ImageLoader getInstance() {
        return instance;
    }

    public void loadPlaceholderAvatar(ImageView view, int size) {
        view.getLayoutParams().width = size;
        view.getLayoutParams().height = size;
        view.setImageResource(R.drawable.crisp_avatar_placeholder);
    }

    public void loadAvatar(ImageView view, int size, Avatar avatar) {
        loadPlaceholderAvatar(view, size);
        Bitmap bitmap = decode(avatar.getUrl());
        if (bitmap != null) view.setImageBitmap(bitmap);
    }

    public void loadImage(ImageView view, String url) {
        view.setImageBitmap(decode(url));
    }

    private static Bitmap decode(String url) {
        // Only local file paths decode; an http or https URL gives null, where the real Crisp
        // loader downloads the image.
        return url == null ? null : BitmapFactory.decodeFile(Uri.parse(url).getPath());
    }
}
