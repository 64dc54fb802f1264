package com.valvario.mdlottery.Util;

import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Turns accelerometer readings into shakes: a force well above gravity is a shake, and for a short
 * quiet time after it further readings are ignored, so one shake fires once.
 */
public class ShakeDetector implements SensorEventListener {

    public interface OnShakeListener {
        void onShake();
    }

    /** The force, in units of gravity, that counts as a shake. */
    private static final float SHAKE_FORCE = 2.7f;
    private static final long QUIET_TIME_NS = 500000000L;

    private final OnShakeListener listener;
    private long lastShake = Long.MIN_VALUE;

    public ShakeDetector(OnShakeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        if (Math.sqrt(x * x + y * y + z * z) <= SHAKE_FORCE)
            return;
        if (lastShake != Long.MIN_VALUE && event.timestamp - lastShake < QUIET_TIME_NS)
            return;
        lastShake = event.timestamp;
        listener.onShake();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
