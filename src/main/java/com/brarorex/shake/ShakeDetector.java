/*
 * Listens to the accelerometer and calls a listener when the change between two samples, divided
 * by the elapsed time, crosses a threshold. Construction registers the listener at once; stop
 * unregisters it, and start can be called again to register it once more. A listener must be set
 * before any shake is detected, because each detection calls it directly.
 */
package com.brarorex.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测器
 */

public class ShakeDetector implements SensorEventListener {

	public interface ShakeListener {
		void onShake();
	}

	private Context mContext;
	private SensorManager sensorManager;
	private Sensor sensor;

	/**
	 * The previous sample starts at zero, so the first accepted sample is compared with (0,0,0).
	 */
	private float lastX, lastY, lastZ;

	private ShakeListener shakeListener;

	private long lastUpdateTime;

	/**
	 * 通过构造方法传递参数，获取Activity上下文
	 * @param context (Activity上下文) 
	 */
	public ShakeDetector(Context context) {
		mContext = context;
		start();
	}
	
	public void start() {
		//SensorManager是系统传感器管理类
		sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

		if (sensorManager != null) {// 检测系统是否支持传感器的获取
			// 如果系统支持,则获得加速度传感器
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}

		if (sensor != null) {// 检测传感器是否获取
			// 注册监听摇晃
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	public void setShakeListener(ShakeListener listener) {
		shakeListener = listener;
	}

	// 加速度传感器数值变化时回调
	@Override
	public void onSensorChanged(SensorEvent event) {
		long currentUpdateTime = System.currentTimeMillis();
		// 如果距离上次更新时间不足70毫秒，则忽略这次事件
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// Samples that arrive less than 70 ms apart are dropped, which also keeps the divisor in
		// the speed formula at 70 or more.
		if (timeInterval < 70) {
			return;
		}
		lastUpdateTime = currentUpdateTime;

		// 取三个方向的加速度值
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;

		lastX = x;
		lastY = y;
		lastZ = z;
		
		//三个方向的变化量分别取平方值，然后开根号，再除以时间间隔
		//timeInterval越小，速度越大
		//10000是为了放大倍数
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000.0;
		if (speed >= 2000) { // 达到阈值，触发摇一摇
			shakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {//传感器精度变化时触发的方法
	}
}
