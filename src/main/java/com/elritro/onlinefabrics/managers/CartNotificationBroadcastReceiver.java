/*
 * Chooses between a plain and a picture reminder and shows it once. With no stored image it shows
 * the plain one at once; otherwise Glide loads the bitmap and either the failure listener shows
 * the plain one or the target shows the picture one, never both. showNotification builds a
 * channel-aware builder on Android O and later, wraps a two-activity back stack in a pending
 * intent, and posts under a fixed id, so each new reminder replaces the one before.
 */
package com.elritro.onlinefabrics.managers;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.CartActivity;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.elritro.onlinefabrics.utils.CommonUtils;

/**
 * The abandoned-cart reminder, fired by the alarm HomeActivity.onStop sets: a notification that
 * opens the cart, with the picture of a cart product (pref "randomCartProductImage", written by
 * CartFragment) when it can be loaded, and without one otherwise.
 */
public class CartNotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * On Android O and later the channel is created on every show; creating an existing channel
     * again does not reset the user's settings for it.
     */
    private static final String CHANNEL_ID = "CartReminder";
    // HomeActivity.onStop uses this number for the reminder too.
    private static final int NOTIFICATION_ID = 45678;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context keeps the Glide request tied to the application lifecycle, not
        // to this short-lived receiver.
        Context appContext = context.getApplicationContext();
        // The preferences file name has to match the one the image is written to, or the lookup
        // always finds null.
        String image = appContext.getSharedPreferences(appContext.getPackageName() + "Ver4.3", Context.MODE_PRIVATE)
                .getString("randomCartProductImage", null);
        // No stored image means no load is started and the plain reminder is shown directly.
        if (image == null) {
            showNotification(appContext, null);
            return;
        }
        // The stored value is turned into a full URL by CommonUtils.getImageUrl before loading.
        Glide.with(appContext).asBitmap().load(CommonUtils.getImageUrl(image))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        showNotification(appContext, null);
                        // Returning true marks the failure as handled, so Glide does not pass it
                        // on to the target; the plain reminder shown here is the only one for this
                        // broadcast.
                        return true;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide deliver the bitmap to the target below, which
                        // shows the reminder.
                        return false;
                    }
                })
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        showNotification(appContext, resource);
                    }

                    // Nothing to release: the bitmap has already been handed to the notification.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
    }

    private static void showNotification(Context context, Bitmap picture) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Channels are required from Android O; older versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.cart), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else builder = new Notification.Builder(context);

        // Home under the cart, so back from the cart lands on the home screen.
        Intent home = new Intent(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent cart = new Intent(context, CartActivity.class);
        // getActivities starts HomeActivity and then CartActivity on top of it;
        // FLAG_UPDATE_CURRENT reuses a matching pending intent for the same request code, and the
        // mutability flag is required on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, NOTIFICATION_ID, new Intent[]{home, cart},
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Auto-cancel removes the notification once it is tapped.
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.cart))
                .setContentText("لديك منتجات في عربة التسوق، أكمل طلبك الآن")
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // Without a bitmap the notification has text only, with no large icon and no expanded
        // picture.
        if (picture != null) {
            builder.setLargeIcon(picture)
                    .setStyle(new Notification.BigPictureStyle().bigPicture(picture));
        }
        // Reusing the fixed id replaces any earlier reminder instead of adding a second one.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
