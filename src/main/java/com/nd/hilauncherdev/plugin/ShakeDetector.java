/*
 * Turns accelerometer readings into shake signals. start registers for the first accelerometer
 * found; each reading that comes more than 300 ms after the last kept one is compared with the
 * previous kept reading, and a big enough change sends empty message 0 to the given handler. stop
 * unregisters and rearms the first flag.
 */
package com.nd.hilauncherdev.plugin;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;

import java.util.List;

public class ShakeDetector implements SensorEventListener {

	private SensorManager sensorManager;

	private List sensorList;

	private Sensor sensor;

	private float x, y, z;

	private float lastX, lastY, lastZ;

	private long lastTime = -1;

	private long currentTime = -1;

	// state init
	private final int stateInit = 0;

	// state triggered
	private final int stateActive = 1;

	// state triggered and ringed
	private final int stateDone = 2;

	private int threshold = 90;

	private Handler handler = null;
	
	private boolean first = true;

	public ShakeDetector(Activity activity, Handler handler) {
		this.handler = handler;
		sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		sensorList = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		if (sensorList.size() > 0) {
			sensor = (Sensor) sensorList.get(0);
		}
		// The threshold applies to the sum of squared axis changes, so 180 needs a change of about
		// 13.4 m/s² in length.
		threshold = 180;
	}

	public void start() {
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		first = true;
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if(event.sensor.getType() == Sensor.TYPE_ACCELEROMETER){
			if (event.values.length >= 3) {
				currentTime = System.currentTimeMillis();
				if (currentTime - lastTime > 300) {
					lastTime = currentTime;
					x = event.values[0];
					y = event.values[1];
					z = event.values[2];
					// From (0,0,9.8) to (13,6,9.8) gives 169+36+0 = 205 > 180, a shake; (12,6,9.8)
					// gives exactly 180 and is not.
					double delta = (x - lastX) * (x - lastX) + (y - lastY) * (y - lastY) + (z - lastZ)
							* (z - lastZ);
					if (delta > threshold) {
						// After construction or stop, the first over-threshold change only becomes
						// the new baseline and sends nothing.
						if (first) {
							first = false;
							lastX = x;
							lastY = y;
							lastZ = z;
							return;
						}
						handler.sendEmptyMessage(0);
					}
					lastX = x;
					lastY = y;
					lastZ = z;
				}
			}
		}
	}

}
