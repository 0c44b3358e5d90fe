package sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Accelerometer listener that reports shakes: a reading above SHAKE_THRESHOLD_GRAVITY g counts as a
 * shake, readings within SHAKE_SLOP_TIME_MS of the last shake are ignored, and the count starts
 * over after SHAKE_COUNT_RESET_TIME_MS without one.
 */
public class ShakeDetector implements SensorEventListener {

    private static final float SHAKE_THRESHOLD_GRAVITY = 2.7f;
    private static final long SHAKE_SLOP_TIME_MS = 500;
    private static final long SHAKE_COUNT_RESET_TIME_MS = 3000;

    public interface OnShakeListener {
        void onShake(int count);
    }

    private OnShakeListener listener;
    private long shakeTimestamp;
    private int shakeCount;

    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (listener == null) return;
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(gX * gX + gY * gY + gZ * gZ) <= SHAKE_THRESHOLD_GRAVITY) return;
        long now = SystemClock.elapsedRealtime();
        if (shakeCount > 0 && now - shakeTimestamp < SHAKE_SLOP_TIME_MS) return;
        if (now - shakeTimestamp > SHAKE_COUNT_RESET_TIME_MS) shakeCount = 0;
        shakeTimestamp = now;
        shakeCount++;
        listener.onShake(shakeCount);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
