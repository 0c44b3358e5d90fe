package com.elritro.onlinefabrics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs one screen of the app in its host, Robolectric, with the stand-ins. It opens the
 * activity named by -Dstart.activity (HomeActivity by default) with the string extras of
 * -Dstart.extras (key=value,key=value), runs the main looper until the screen's texts settle,
 * optionally clicks the view with id -Dstart.click (and with -Dstart.follow shows the screen that the
 * click opened), prints the visible texts and writes a PNG of the screen to
 * target/start-<activity>.png. The IP-city lookup stand-in answers on 127.0.0.1:8090 meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("start.activity", "com.elritro.onlinefabrics.activities.HomeActivity");
        Intent intent = new Intent().setClassName("com.elritro.onlinefabrics", name);
        for (String extra : System.getProperty("start.extras", "").split(",")) {
            if (extra.contains("=")) intent.putExtra(extra.substring(0, extra.indexOf('=')), extra.substring(extra.indexOf('=') + 1));
        }
        ipcity.IpCityServer.start(8090);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppTestSupport.settle(activity);
        // the home shows its splash, without texts, until its content has loaded on the app's thread
        AppTestSupport.settleUntil(activity, () -> !AppTestSupport.texts(activity).isEmpty());
        String click = System.getProperty("start.click", "");
        if (!click.isEmpty()) {
            AppTestSupport.click(activity, click);
        }
        Activity shown = activity;
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null && System.getProperty("start.follow") != null) {
            shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
            AppTestSupport.settle(shown);
        }
        View root = shown.getWindow().getDecorView();
        System.out.println("== " + shown.getClass().getSimpleName() + " shows:");
        for (String text : AppTestSupport.texts(shown)) System.out.println(text);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target", "start-" + shown.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + png.getPath());
        ipcity.IpCityServer.stop();
    }
}
