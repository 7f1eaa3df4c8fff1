/*
 * Full-screen dialog that turns a strong shake into a random colour sent to its host. onAttach
 * casts the host to ShakeListener and registers for accelerometer events at SENSOR_DELAY_UI.
 * onDetach stops the animation, unregisters the sensor listener and clears the listener and the
 * binding. onSensorChanged throttles events, removes gravity from the z axis and calls
 * onShakeColor when any axis goes beyond 15.
 */
package com.solnovik.hilighting.dialog;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.solnovik.hilighting.base.BaseMatchDialogFragment;
import com.solnovik.hilighting.databinding.ShakeDialogLayoutBinding;

import callback.ShakeSearchClickListener;

import java.util.Random;

import org.jetbrains.annotations.NotNull;

public class ShakeDialog extends BaseMatchDialogFragment implements SensorEventListener {
    public static final int DEFAULT_VALUE = 0;
    public ShakeListener listener;
    // 传感器，加速度传感器为TYPE_ACCELEROMETER
    public Sensor accelerometer = null;
    /**
     * Time in milliseconds of the last event that passed the throttle, whether or not it counted
     * as a shake.
     */
    public long lastShakeTime;
    public SensorManager sensorManager = null;
    public Random random;
    public ShakeDialogLayoutBinding binding;

    // 震动状态监听接口
    public interface ShakeListener {
        void onShakeColor(int color);
    }

    @Override
    public View createDialogView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container) {
        binding = ShakeDialogLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        Fragment parent = getParentFragment();
        if (parent != null) {
            listener = (ShakeListener) parent;
        } else {
            listener = (ShakeListener) context;
        }
        // Registration happens on attach, so events can arrive before the view exists;
        // onSensorChanged uses only the listener, not the binding.
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.imageView.setOnClickListener(new ShakeSearchClickListener(this));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // binding can still be used here because it is cleared only at the end of this method.
        binding.lottieView.cancelAnimation();
        try {
            //不再感应变化
            if (sensorManager != null) {
                sensorManager.unregisterListener(this, accelerometer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        listener = null;
        binding = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events that arrive after onDetach has cleared the listener are ignored.
        if (listener == null) return;
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        //获取三轴加速度
        long timeStamp = event.timestamp / 1000000L;
        // The timestamp is in nanoseconds, taken here as ms. Events closer than 60 ms to the last
        // processed one are dropped.
        if (timeStamp - lastShakeTime < 60) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        // Gravity is subtracted only from z, so a device lying flat reads about 0 on every axis,
        // while one held upright still reads about 9.8 on y.
        float z = event.values[2] - SensorManager.GRAVITY_EARTH;
        // Example: x 16, y 2, z 0 goes past 15 on x and sends a colour; 10, 10, 10 does not,
        // because each axis is checked on its own.
        lastShakeTime = timeStamp;
        //震动处理
        if (Math.abs(x) > 15 || Math.abs(y) > 15 || Math.abs(z) > 15) {
            //随机颜色
            if (random == null) {
               random = new Random();
            }
            // Each channel comes from nextInt(255), a value from 0 to 254.
            int color = Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255));
            listener.onShakeColor(color);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
