/*
 * Robolectric test of the shake coupon screen. A fake accelerometer is added to the SensorManager
 * shadow before Home starts with the "Shake" extra, which opens ShakeActivity. The test then sends
 * a resting reading and a shake reading to the registered listeners, and checks the coupon shown
 * against a fixed table of three codes and their messages.
 */
package com.elritro.onlinefabrics.jobs.extra;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.TextView;

import com.elritro.onlinefabrics.AppTestSupport;
import com.elritro.onlinefabrics.R;
import com.elritro.onlinefabrics.activities.ShakeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShakeTest extends AppTestSupport {

    /** J40: a shake message opens the shake screen; a phone at rest wins nothing; a shake reveals a coupon from the database, and copy puts its code on the clipboard. */
    @Test
    public void shakeRevealsCouponFromDatabase() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // Added before the shake screen is built, so the screen can find it and register for
        // readings.
        shadowOf(sensors).addSensor(accelerometer);
        Intent next = shadowOf(startHome(new Intent().putExtra("Shake", "true")).get()).getNextStartedActivity();
        assertEquals(ShakeActivity.class.getName(), next.getComponent().getClassName());
        ShakeActivity activity = Robolectric.buildActivity(ShakeActivity.class, next).setup().get();
        settle(activity);
        TextView code = activity.findViewById(R.id.tvCouponCode_ShakeActivity);

        // (0.3, 0.2, 9.81) has a magnitude of about 9.82, close to gravity alone, so the code
        // stays GONE.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{0.3f, 0.2f, 9.81f}).build());
        settle(activity);
        assertEquals(View.GONE, code.getVisibility());

        // (28, 14, 9.81) has a magnitude of √(784 + 196 + 96.2) ≈ 32.8, far above the resting
        // reading.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{28f, 14f, 9.81f}).build());
        // Keeps settling until the code becomes visible, since the coupon is read from the
        // database.
        settleUntil(activity, () -> code.getVisibility() == View.VISIBLE);

        // Any of these three codes may be won, so each is paired with the message it must show.
        Map<String, String> coupons = Map.of("SHAKE5", "مبروك! خصم ٥٪ علي طلبك القادم",
                "SHAKE10", "مبروك! خصم ١٠٪ علي الاقمشة", "SHIPFREE", "مبروك! شحن مجاني علي طلبك القادم");
        // The label is "Code:" followed by the code, so the prefix is stripped.
        String won = code.getText().toString().replace("Code:", "");
        assertTrue(texts(activity).toString(), texts(activity).contains(coupons.get(won)));
        click(activity, "btnCopyCoupon_ShakeActivity");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds only the code, without the "Code:" prefix.
        assertEquals(won, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
