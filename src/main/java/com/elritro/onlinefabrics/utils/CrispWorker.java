/*
 * Runs in the background under WorkManager. It restores the saved chat token, reads the unread
 * count and the latest operator message, and compares that message's key with the last one already
 * notified. Only a new key is saved to prefs and to HomeActivity's static fields; the new key also
 * triggers a badge refresh on the main thread and a notification. Each return reports success, so
 * none of these outcomes asks WorkManager for a retry.
 */
package com.elritro.onlinefabrics.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.HomeActivity;

import app.categories.HomeFragment;
import im.crisp.client.Crisp;
import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.data.content.TextContent;
import im.crisp.client.internal.managers.ChatManager;

import java.util.List;

/**
 * The periodic unread-chat check HomeActivity schedules: when the chat session of this install
 * (pref "crispTokenId") holds an unread operator message other than the last one notified (pref
 * "crispLastMessage"), posts a notification that opens the chat through HomeActivity ("goToCrisp")
 * and shows the unread count on the home chat badge.
 */
public class CrispWorker extends Worker {

    private static final String CHANNEL_ID = "Crisp";
    private static final int NOTIFICATION_ID = 50;

    public CrispWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // Same prefs file that SearchHelper opens (package name plus "Ver4.3"); the token and
        // last-message keys live here.
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "Ver4.3", Context.MODE_PRIVATE);
        String tokenId = prefs.getString("crispTokenId", null);
        // With no saved token, the worker stops before touching the chat SDK.
        if (tokenId == null) return Result.success();
        Crisp.setTokenID(tokenId);

        ChatManager chat = ChatManager.getInstance();
        int unread = chat.getUnreadCount();
        if (unread == 0) return Result.success();
        ChatMessage last = null;
        // Walks each day's messages in map order and keeps the last one not sent by the user.
        for (List<ChatMessage> day : chat.getMessagesByDate().values()) {
            for (ChatMessage message : day) {
                if (!message.isFromUser()) last = message;
            }
        }
        // Text messages are keyed by their text and other content by message id; for example, id
        // 812 gives the key "812".
        String text = last.getContent() instanceof TextContent ? ((TextContent) last.getContent()).getText() : null;
        String key = text != null ? text : String.valueOf(last.getId());
        // A key equal to the saved one means this message was already notified, so nothing is
        // posted again.
        if (key.equals(prefs.getString("crispLastMessage", ""))) return Result.success();

        // HomeActivity keeps its own copy and writes it back in onPause, so both are updated.
        prefs.edit().putString("crispLastMessage", key).apply();
        HomeActivity.crispLastMessage = key;
        HomeActivity.crispPendingCount = unread;
        // The badge belongs to the UI, so the update is posted to the main looper instead of
        // running on the worker thread.
        new Handler(Looper.getMainLooper()).post(HomeFragment::updateChatBadge);
        notify(context, text != null ? text : context.getString(R.string.chat));
        return Result.success();
    }

    private static void notify(Context context, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating an existing channel again is
        // allowed, so it happens on every run.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.chat), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else builder = new Notification.Builder(context);

        // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP reuses
        // an open HomeActivity instead of stacking another.
        Intent intent = new Intent(context, HomeActivity.class)
                .putExtra("goToCrisp", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The fixed request code with FLAG_UPDATE_CURRENT reuses one pending intent and refreshes
        // its extras; FLAG_IMMUTABLE is required on newer Android versions.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.chat))
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        // A fixed id makes each new notification replace the previous one instead of stacking up.
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
