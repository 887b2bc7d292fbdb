/*
 * Turns device motion sensors into orientation angles in degrees and tests whether sensor readings
 * moved past fixed limits. start() registers this listener for the game rotation vector sensor, or
 * for gyroscope, magnetic field and accelerometer if that sensor is missing. onSensorChanged drops
 * events older than the last one it accepted. It turns rotation-vector events into a
 * display-remapped matrix and then azimuth, pitch and roll. After every event it also tries to
 * build angles from the stored accelerometer and magnetic readings. The started flag and the last
 * over-range values are static, so all instances share them, and stop() clears the flag and
 * unregisters the listener.
 */
package org.syvirex.ARCamera.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;
import android.widget.Toast;

import org.syvirex.lib.ToastCompat;

public class SensorUtil implements SensorEventListener {

    /**
     * Per-axis change thresholds used by isOverRange, in the units of each sensor's own values.
     */
    public static final float LIMIT_GYROSCOPE = 0.8f;
    public static final float LIMIT_ACCELEROMETER = 1.0f;
    public static final float LIMIT_ROTATION = 0.8f;
    private static final String TAG = "SensorUtil";
    private static final float NS2S = 1.0f / 1000000000.0f;
    /**
     * Types tried in this order by getBestSensor; the first one with a default sensor is returned.
     */
    private static int[] mSensorTypes = {
            Sensor.TYPE_GAME_ROTATION_VECTOR,
    };
    /**
     * Static, so isStart() reports one state for all instances and can be read without one.
     */
    private static boolean mIsStart = false;
    /**
     * Reference values for isOverRange; they are replaced only when a reading exceeds its limit
     * and are shared across sensor types.
     */
    private static float[] mLastValues = {0, 0, 0};
    /**
     * Passed to registerListener as a sampling period in microseconds; 200000 µs asks for about
     * five events per second.
     */
    private static int sampleTick = 200000;
    /**
     * Timestamp of the last accepted event; 0 means none yet, so the first event always passes the
     * order check.
     */
    private long lastEventTimeStamp;
    /**
     * Reused 3x3 buffers: the raw matrix from the rotation vector, then the same matrix remapped
     * for the display.
     */
    private float[] mRotationMatrixFromVector = new float[9];
    private float[] mRotationMatrix = new float[9];
    /**
     * Azimuth, pitch and roll from getOrientation, overwritten in place with degrees.
     */
    private float[] orientationVals = new float[3];
    /**
     * Latest readings kept for getRotationMatrix; each new event of that type replaces the array
     * with a copy.
     */
    float[] accelerometerValues = new float[3];
    float[] magneticValues = new float[3];
    private Activity mAct;
    private SensorManager mSensorManager;

    /**
     * If getting the service throws, the error is dropped and mSensorManager stays null, which
     * makes start() return false.
     */
    public SensorUtil(Activity act) {
        try {
            this.mAct = act;
            mSensorManager = (SensorManager) act.getSystemService(Context.SENSOR_SERVICE);
        } catch (Throwable t) {

        }
    }

    /**
     * Synchronized so one event finishes updating the shared arrays and timestamp before the next
     * starts. Events with an equal timestamp are still accepted.
     */
    public synchronized void onSensorChanged(final SensorEvent event) {
        // Ignore events that arrive out of order
        if (lastEventTimeStamp == 0 || event.timestamp >= lastEventTimeStamp) {
            if (event.sensor.getType() == Sensor.TYPE_GAME_ROTATION_VECTOR) {
                Log.d(TAG, "nativeSensorRotateUpdate0:" + event.values[0] + "," + event.values[1] + "," + event.values[2]);
                SensorManager.getRotationMatrixFromVector(mRotationMatrixFromVector, event.values);

                // The display is read on every event, so a change of screen rotation applies from
                // the next reading.
                Display display = ((WindowManager) mAct
                        .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                // Only ROTATION_0 uses (-X, Y); the 90, 180 and 270 rotations all share the (Y,
                // -X) remap.
                if (display.getRotation() == Surface.ROTATION_0) {
                    SensorManager.remapCoordinateSystem(mRotationMatrixFromVector,
                            SensorManager.AXIS_MINUS_X, SensorManager.AXIS_Y,
                            mRotationMatrix);
                } else {
                    SensorManager.remapCoordinateSystem(mRotationMatrixFromVector,
                            SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X,
                            mRotationMatrix);
                }
                SensorManager.getOrientation(mRotationMatrix, orientationVals);
                Log.d(TAG, "nativeSensorRotateUpdate1:" + orientationVals[0] + "," + orientationVals[1] + "," + orientationVals[2]);
                // Convert radians to degrees, rounded to one decimal place
                orientationVals[0] = Math.round(orientationVals[0] * 573.0f) / 10.0f;
                orientationVals[1] = Math.round(orientationVals[1] * 573.0f) / 10.0f;
                orientationVals[2] = Math.round(orientationVals[2] * 573.0f) / 10.0f;
                Log.d(TAG, "nativeSensorRotateUpdate2:" + orientationVals[1] + "," + orientationVals[0] + "," + orientationVals[2]);
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });

            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {

            } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                accelerometerValues = event.values.clone();
            } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
                magneticValues = event.values.clone();
            }

            // Runs after every accepted event of any type, so for a rotation-vector event it may
            // overwrite the angles computed just above.
            float[] R = new float[9];
            float[] values = new float[3];

            // getRotationMatrix returns false when it cannot build a matrix from the stored
            // readings; orientationVals then keeps its earlier values.
            if (SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues)) {
                SensorManager.getOrientation(R, values);
                // Example: 0.5 rad becomes round(286.5) = 287, and 287 / 10 gives 28.7 degrees.
                orientationVals[0] = Math.round(values[0] * 573.0f) / 10.0f;
                orientationVals[1] = Math.round(values[1] * 573.0f) / 10.0f;
                orientationVals[2] = Math.round(values[2] * 573.0f) / 10.0f;
                Log.d(TAG, "nativeSensorRotateUpdate3:" + orientationVals[1] + "," + orientationVals[0] + "," + orientationVals[2]);
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            // Updated only for accepted events, so a late event never moves the reference back.
            lastEventTimeStamp = event.timestamp;
        }
    }


    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Returns false only when there is no SensorManager. Otherwise it returns true and sets the
     * static flag, even if none of the fallback sensors exist.
     */
    public boolean start() {

        if (mSensorManager == null) {
            return false;
        } else {
            Sensor gameRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GAME_ROTATION_VECTOR);
            if (gameRotationSensor == null) {
                Log.d(TAG, "TYPE_GAME_ROTATION_VECTOR NOT EXIST!");
                ToastCompat.makeText(mAct, "四轴矢量传感器的打开失败!", Toast.LENGTH_LONG).show();

                // Each fallback sensor is registered on its own, so a missing one doesn't stop the
                // others from being used.
                Sensor mGyroscopeSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
                if (mGyroscopeSensor == null) {
                    Log.d(TAG, "TYPE_GYROSCOPE NOT EXIST!");
                } else {
                    mSensorManager.registerListener(this, mGyroscopeSensor, sampleTick);
                }
                Sensor mMagneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                if (mMagneticSensor == null) {
                    Log.d(TAG, "TYPE_MAGNETIC_FIELD NOT EXIST!");
                } else {
                    mSensorManager.registerListener(this, mMagneticSensor, sampleTick);
                }
                Sensor mAccelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (mAccelerometerSensor == null) {
                    Log.d(TAG, "TYPE_ACCELEROMETER NOT EXIST!");
                } else {
                    mSensorManager.registerListener(this, mAccelerometerSensor, sampleTick);
                }
                mIsStart = true;

            } else {
                mSensorManager.registerListener(this, gameRotationSensor, sampleTick);
                mIsStart = true;
                return true;
            }
        }


        return true;
    }


    /**
     * Clears the shared flag first, then unregisters this listener from every sensor it was
     * registered for.
     */
    public void stop() {
        setIsStart(false);

        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }

    }

    /**
     * Besides looking up a sensor, this resets the shared started flag to false.
     */
    public static Sensor getBestSensor(SensorManager sm) {
        Sensor mBestSensor = null;
        mIsStart = false;
        for (int i = 0; i < mSensorTypes.length; i++) {
            mBestSensor = sm.getDefaultSensor(mSensorTypes[i]);
            if (mBestSensor != null)
                return mBestSensor;
        }
        return null;
    }

    public static boolean isStart() {
        return mIsStart;
    }

    public static void setIsStart(boolean isStart) {
        mIsStart = isStart;
    }

    /**
     * Example: with the last values {0,0,0}, a gyroscope event {0.5,0.9,0} exceeds 0.8 on y and is
     * stored. A following {0.6,1.0,0} differs by only 0.1 and returns false without being stored,
     * so small changes add up until one axis crosses the limit. Types outside the three cases
     * always return false.
     */
    public static boolean isOverRange(SensorEvent event) {
        boolean isOverRange = false;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_GYROSCOPE:
                isOverRange = compareGyroscope(event.values);
                break;
            case Sensor.TYPE_ACCELEROMETER:
                isOverRange = compareAccelerometer(event.values);
                break;
            case Sensor.TYPE_GAME_ROTATION_VECTOR:
                isOverRange = compareRotation(event.values);
            default:
                break;
        }

        if (isOverRange) {
            mLastValues[0] = event.values[0];
            mLastValues[1] = event.values[1];
            mLastValues[2] = event.values[2];
        }
        return isOverRange;
    }

    /**
     * True when any axis differs from the stored values by strictly more than the limit; an equal
     * difference does not count. The two methods below apply the same test with their own limits.
     */
    private static boolean compareRotation(float[] values) {
        float x = Math.abs(values[0] - mLastValues[0]);
        float y = Math.abs(values[1] - mLastValues[1]);
        float z = Math.abs(values[2] - mLastValues[2]);
        if (x > SensorUtil.LIMIT_ROTATION
                || y > SensorUtil.LIMIT_ROTATION
                || z > SensorUtil.LIMIT_ROTATION
                ) {
            return true;
        }
        return false;
    }

    private static boolean compareGyroscope(float[] values) {
        float x = Math.abs(values[0] - mLastValues[0]);
        float y = Math.abs(values[1] - mLastValues[1]);
        float z = Math.abs(values[2] - mLastValues[2]);
        if (x > SensorUtil.LIMIT_GYROSCOPE
                || y > SensorUtil.LIMIT_GYROSCOPE
                || z > SensorUtil.LIMIT_GYROSCOPE
                ) {
            return true;
        }
        return false;
    }

    private static boolean compareAccelerometer(float[] values) {
        float x = Math.abs(values[0] - mLastValues[0]);
        float y = Math.abs(values[1] - mLastValues[1]);
        float z = Math.abs(values[2] - mLastValues[2]);
        if (x > SensorUtil.LIMIT_ACCELEROMETER
                || y > SensorUtil.LIMIT_ACCELEROMETER
                || z > SensorUtil.LIMIT_ACCELEROMETER
                ) {
            return true;
        }
        return false;
    }

    /**
     * Inner and non-static, so each instance needs an enclosing SensorUtil; its callback is
     * package-private and receives a values array.
     */
    public abstract class ARSensorListener {

        abstract void onSensorChanged(float[] values);

    }

}
