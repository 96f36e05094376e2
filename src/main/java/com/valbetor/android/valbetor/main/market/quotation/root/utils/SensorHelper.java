/*
 * Detects shakes from the default accelerometer: register starts listening at game rate, each
 * reading at least 50 ms after the last accepted one is compared with that reading, and a large
 * enough change vibrates for 300 ms and calls onShake. unregister does nothing unless register
 * found a sensor, and the listener may be set at any time since it is read on each shake.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Vibrator;
import androidx.annotation.RequiresApi;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class SensorHelper implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorListener listener;
    private Vibrator vibrator;
    /**
     * Time and values of the last accepted reading; they start at zero, so the first interval is
     * the whole epoch time and its speed is near zero, which keeps the first event from firing.
     */
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    public SensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    public void setSensorListener(SensorListener listener) {
        this.listener = listener;
    }

    public void register() {
        //注册Sensor监听器
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); // 获取加速度传感器
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregister() {
        if (sensor != null) {
            //最好在Activity销毁时取消监听
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Readings inside 50 ms are dropped without updating the last values, so the next delta
        // spans the whole gap.
        if (timeInterval < 50) {
            return;
        }
        lastUpdateTime = currentUpdateTime;

        /*
        Sensor.values[0] 加速度方向：x轴-经过左右手的方向
                          施加在左面是负的、施加在右面是正的
        Sensor.values[1] 加速度方向：y轴-手机长边的方向
                          施加在下面是负的、施加在上面是正的
        Sensor.values[2] 加速度方向：z轴-经过屏幕正反面的方向
                          施加在反面是负的、施加在正面是正的
        加速度：m/s^2
        */
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Change magnitude per millisecond times 100, so a speed of 100 or more means the change
        // is at least the interval in ms; e.g. at 50 ms a jump of 50 m/s² fires and 20 does not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 100;

        if (speed >= 100) {
            //震动反馈
            vibrator.vibrate(300);
            if (listener != null) {
                listener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    public interface SensorListener {
        void onShake();
    }
}
