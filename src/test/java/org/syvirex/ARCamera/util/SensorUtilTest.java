/*
 * Drives SensorUtil through a Robolectric sensor manager and reads the pitch, azimuth and roll it
 * logs in degrees. One path uses the game rotation vector. The other, when that sensor is absent,
 * uses accelerometer and magnetic readings and waits until both have arrived. SensorUtil keeps
 * static state: an isStart flag set by start and cleared by stop, and stored per-type readings
 * that isOverRange compares against.
 */
package org.syvirex.ARCamera.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class SensorUtilTest {
    /**
     * A set-up Activity supplies the context that SensorUtil uses for its sensor service and
     * toasts.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * This shadow is both how sensors are made available before SensorUtil looks for them and how
     * events reach its registered listeners.
     */
    private final ShadowSensorManager sensors =
            shadowOf((SensorManager) act.getSystemService(Context.SENSOR_SERVICE));

    /**
     * Sensors must be added before constructing or starting SensorUtil, because start picks its
     * sensors from what the manager lists.
     */
    private Sensor add(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        sensors.addSensor(sensor);
        return sensor;
    }

    private static SensorEvent event(Sensor sensor, long time, float... values) {
        return SensorEventBuilder.newBuilder().setSensor(sensor).setTimestamp(time).setValues(values).build();
    }

    /** What SensorUtil logged as "tag:pitch,azimuth,roll" in degrees. */
    private static List<String> logged(String tag) {
        // The extra character skipped after the tag is the separator between tag and values, so
        // "nativeSensorRotateUpdate2:0.0,180.0,180.0" yields "0.0,180.0,180.0".
        return ShadowLog.getLogsForTag("SensorUtil").stream().map(l -> l.msg)
                .filter(m -> m.startsWith(tag)).map(m -> m.substring(tag.length() + 1))
                .collect(Collectors.toList());
    }

    @Test
    public void rotationVectorGivesOrientationUntilStop() {
        Sensor rotation = add(Sensor.TYPE_GAME_ROTATION_VECTOR);
        SensorUtil util = new SensorUtil(act);
        assertTrue(util.start());
        assertTrue(SensorUtil.isStart());
        // SensorUtil registers itself, and it is the only listener present.
        assertEquals(List.of(util), sensors.getListeners());
        // A half turn about the device's z axis, read in the axes remapped for ROTATION_0.
        sensors.sendSensorEventToListeners(event(rotation, 1, 0, 0, 1));
        assertEquals(List.of("0.0,180.0,180.0"), logged("nativeSensorRotateUpdate2"));
        // stop both clears the static flag and unregisters, so a later start begins from a clean
        // listener list.
        util.stop();
        assertFalse(SensorUtil.isStart());
        assertFalse(sensors.hasListener(util));
    }

    @Test
    public void withoutRotationVectorAccelerometerAndCompassGiveOrientation() {
        Sensor gyroscope = add(Sensor.TYPE_GYROSCOPE);
        Sensor magnetic = add(Sensor.TYPE_MAGNETIC_FIELD);
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        SensorUtil util = new SensorUtil(act);
        assertTrue(util.start());
        // When the rotation vector sensor is missing, start still succeeds but shows this toast
        // before falling back.
        assertEquals("四轴矢量传感器的打开失败!", ShadowToast.getTextOfLatestToast());
        assertTrue(sensors.hasListener(util, gyroscope) && sensors.hasListener(util, magnetic)
                && sensors.hasListener(util, accelerometer));
        // Lying flat, north along the device's x axis; nothing until both readings are in.
        util.onSensorChanged(event(accelerometer, 10, 0, 0, 9.8f));
        assertEquals(List.of(), logged("nativeSensorRotateUpdate3"));
        // Worked numbers: with gravity on z and the field (30, 0, -40), north lies along the
        // device's x axis, which reads as azimuth -90.
        util.onSensorChanged(event(magnetic, 20, 30, 0, -40));
        assertEquals(List.of("0.0,-90.0,0.0"), logged("nativeSensorRotateUpdate3"));
        // An older event than the last one is dropped.
        util.onSensorChanged(event(magnetic, 15, 0, 30, -40));
        assertEquals(1, logged("nativeSensorRotateUpdate3").size());
        // A timestamp equal to the last one is accepted; only a strictly older one is dropped. The
        // field (0, 30, -40) puts north along y, which gives azimuth 0.
        util.onSensorChanged(event(magnetic, 20, 0, 30, -40));
        assertEquals("0.0,0.0,0.0", logged("nativeSensorRotateUpdate3").get(1));
    }

    @Test
    public void overRangeIsPerTypeAgainstTheLastOverRangeValues() {
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // For the gyroscope, readings of 10.3 and 10.6 stay within range of the last over-range
        // value of 10, but 10.9 is 0.9 away and counts again, becoming the new reference.
        assertTrue(SensorUtil.isOverRange(event(gyroscope, 0, 10, 0, 0)));
        assertFalse(SensorUtil.isOverRange(event(gyroscope, 0, 10.3f, 0, 0)));
        assertFalse(SensorUtil.isOverRange(event(gyroscope, 0, 10.6f, 0, 0)));
        assertTrue(SensorUtil.isOverRange(event(gyroscope, 0, 10.9f, 0, 0)));
        // The accelerometer event leaves the gyroscope's stored values untouched: the next
        // gyroscope check still compares against (10.9, 0, 0) and flags the 0.9 change in y.
        assertFalse(SensorUtil.isOverRange(event(accelerometer, 0, 10.9f, 0.9f, 0)));
        assertTrue(SensorUtil.isOverRange(event(gyroscope, 0, 10.9f, 0.9f, 0)));
        // A light sensor is never over range, however large its values.
        assertFalse(SensorUtil.isOverRange(event(ShadowSensor.newInstance(Sensor.TYPE_LIGHT), 0, 99, 99, 99)));
    }
}
