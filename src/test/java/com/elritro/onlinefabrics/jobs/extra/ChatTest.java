/*
 * Robolectric tests of chat around HomeActivity and the Crisp ChatActivity: the unread badge and
 * chat action, a file upload to a local HTTP server, the notification extra that opens chat, the
 * database switch that sends help to WhatsApp, and the background unread check. HomeActivity's
 * static fields liveChatActive, crispPendingCount and allowCrispNotifications are shared by all
 * tests in the JVM. Tests set them before Home starts, and restoreChatSwitch resets them after
 * each test.
 */
package com.elritro.onlinefabrics.jobs.extra;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.HomeActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.channels.Channels;

import im.crisp.client.ChatActivity;
import im.crisp.client.internal.data.ChatMessage;
import im.crisp.client.internal.data.content.TextContent;
import im.crisp.client.internal.managers.ChatManager;
import im.crisp.client.net.http.UploadTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends AppTestSupport {

    /**
     * Runs after every test, a failing one too, so a badge count or switch set by one test can't
     * carry into the next.
     */
    @After
    public void restoreChatSwitch() {
        HomeActivity.liveChatActive = true;
        HomeActivity.crispPendingCount = 0;
        HomeActivity.allowCrispNotifications = false;
    }

    /**
     * An empty intent carries no goToCrisp or Shake extra, so Home starts no other screen by
     * itself.
     */
    private static HomeActivity home() {
        return startHome(new Intent()).get();
    }

    /** J39: Home's chat action clears the unread badge and opens the chat, where a typed message joins the list. */
    @Test
    public void homeChatActionOpensChatThatShowsTypedMessage() {
        // Set before Home is built, so the badge shows 3 from the start.
        HomeActivity.crispPendingCount = 3;
        HomeActivity home = home();
        TextView badge = home.findViewById(R.id.cart_badge);
        assertTrue(badge.isShown() && badge.getText().toString().equals("3"));

        ((View) badge.getParent()).performClick();
        // Lets the work posted by the click run before the badge and intent are checked.
        settle(home);
        assertEquals(View.GONE, badge.getVisibility());
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());

        // Built from the captured intent, so the chat gets the extras Home sent.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, next).setup().get();
        ((EditText) chat.findViewById(R.id.crisp_chat_input)).setText("هل قماش الكتان متوفر؟");
        click(chat, "crisp_chat_send");
        assertTrue(texts(chat).toString(), texts(chat).contains("هل قماش الكتان متوفر؟"));
    }

    /** J39 rule: a chat upload sends the whole file, also from a stream that cannot tell its size ahead. */
    @Test
    public void chatUploadSendsTheWholeFile() throws Exception {
        // The 20000-byte array is both the file and the size passed to UploadTask.
        byte[] photo = new byte[20000];
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        // Port 0 on the loopback address picks a free port. The handler copies the whole request
        // body into received and answers 200 with no body (-1).
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().transferTo(received);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Wrapping the bytes in a channel and back hides ByteArrayInputStream's available() count,
        // which becomes 0, so the upload can't learn the size from the stream.
        shadowOf(context.getContentResolver()).registerInputStream(uri, Channels.newInputStream(Channels.newChannel(new ByteArrayInputStream(photo))));
        // A one-element array lets the anonymous listener change the value; 0 means no answer yet.
        int[] status = {0};
        UploadTask.UploadListener listener = new UploadTask.UploadListener() {
            @Override
            public void onSuccess() {
                status[0] = 200;
            }

            @Override
            public void onFailure(int statusCode) {
                status[0] = statusCode;
            }
        };
        new UploadTask(context, uri, new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/upload"), "image/jpeg", photo.length, listener).execute();
        // Polls for up to 200 × 50 ms = 10 s, idling the main looper so listener calls posted
        // there can run.
        for (int i = 0; i < 200 && status[0] == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        assertEquals(200, status[0]);
        // The server must have received every byte of the file, not just the first read.
        assertArrayEquals(photo, received.toByteArray());
    }

    /** J45: Home opened from the chat notification opens the chat once; back from it, Home stays. */
    @Test
    public void chatNotificationOpensTheChatOnce() {
        // The goToCrisp extra makes Home start ChatActivity once it is set up.
        ActivityController<HomeActivity> controller = startHome(new Intent().putExtra("goToCrisp", true));
        assertEquals(ChatActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // A second resume must start nothing more, so the next started activity is null.
        controller.pause().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    /** J39: with the database's chat switch off, Account's help card opens WhatsApp instead of the chat. */
    @Test
    public void chatSwitchOffSendsHelpToWhatsApp() {
        // The switch is written to the database before Home starts, so Home reads it as off.
        FirebaseDatabase.getInstance().getReference().child("HomePage/Featured/livechatactive").setValue(false);
        // A token is stored before Home starts; after that the Account tab and then its help card
        // are clicked.
        prefs().edit().putString("token", "3f9c1a7e5b2d4c6e8a0f1b3d5c7e9a2b").commit();
        HomeActivity home = home();
        click(home, "account_navigation");
        click(home, "cvHelp_CustomerAccountData");

        Intent next = shadowOf(home).getNextStartedActivity();
        // The help card starts an ACTION_VIEW intent on a WhatsApp send link instead of
        // ChatActivity.
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=+200000000000", next.getDataString());
    }

    /** J45: the background check turns a new operator message into a notification and the Home chat badge. */
    @Test
    public void unreadCheckNotifiesNewOperatorMessage() throws Exception {
        // crispOpenedBefore is set before Home starts.
        prefs().edit().putBoolean("crispOpenedBefore", true).commit();
        ActivityController<HomeActivity> controller = startHome(new Intent());
        HomeActivity home = controller.get();
        // Pausing leaves Home in the background before the check runs.
        controller.pause();
        settle(home);

        // markRead first, so the operator message added next is the only unread one.
        ChatManager.getInstance().markRead();
        ChatManager.getInstance().addMessage(new ChatMessage(ChatMessage.Type.TEXT, new TextContent("طلبك جاهز للشحن"), false));
        // Runs the work Home queued now instead of on its own schedule.
        WorkManager.getInstance(home).runEnqueuedWork();
        settle(home);

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("طلبك جاهز للشحن", notification.extras.getString(Notification.EXTRA_TEXT));
        // The check raises the static count to 1, and the badge shows the same number.
        assertEquals(1, HomeActivity.crispPendingCount);
        TextView badge = home.findViewById(R.id.cart_badge);
        assertTrue(badge.isShown() && badge.getText().toString().equals("1"));
    }
}
