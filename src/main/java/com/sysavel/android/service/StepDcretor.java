package com.sysavel.android.service;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Step detector on the accelerometer, used when the device has neither a step counter nor a step
 * detector. A step is a rise of the acceleration magnitude well above its running mean, at least
 * MIN_INTERVAL ms after the previous step. CURRENT_STEP is today's total, shared with SportService.
 */
public class StepDcretor implements SensorEventListener {

    /**
     * Today's step total. SportService loads, saves and clears it.
     */
    public static int CURRENT_STEP = 0;

    /**
     * Rise above the running mean, in m/s², that counts as a step.
     */
    private static final float THRESHOLD = 2.0f;

    /**
     * Shortest time between two steps, in ms.
     */
    private static final long MIN_INTERVAL = 250;

    private OnStepListener mOnStepListener;
    private OnSensorChangeListener mOnSensorChangeListener;
    private float mMean = 0;
    private boolean mAbove = false;
    private long mLastStepTime = 0;

    public StepDcretor(Context context, OnStepListener onStepListener) {
        mOnStepListener = onStepListener;
    }

    public void setOnSensorChangeListener(OnSensorChangeListener onSensorChangeListener) {
        mOnSensorChangeListener = onSensorChangeListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor != null && event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        // The first reading seeds the mean, so gravity alone never counts as a step.
        mMean = mMean == 0 ? magnitude : mMean * 0.9f + magnitude * 0.1f;
        if (!mAbove && magnitude - mMean > THRESHOLD) {
            mAbove = true;
            long now = System.currentTimeMillis();
            if (now - mLastStepTime >= MIN_INTERVAL) {
                mLastStepTime = now;
                CURRENT_STEP++;
                if (mOnStepListener != null) mOnStepListener.onStep(1);
                if (mOnSensorChangeListener != null) mOnSensorChangeListener.onChange();
            }
        } else if (mAbove && magnitude < mMean) {
            mAbove = false;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnStepListener {
        void onStep(int newSteps);
    }

    public interface OnSensorChangeListener {
        void onChange();
    }
}
