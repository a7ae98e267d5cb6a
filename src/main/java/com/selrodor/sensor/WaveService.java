/*
 * Runs in the foreground and turns proximity-sensor events into screen wake-ups. onStartCommand
 * registers the listener, builds a full wake lock that also turns the screen on, and starts
 * foreground with a notification that cannot be cleared. Each event goes through onSensorChanged,
 * which may filter by reading, then through checkWaving. checkWaving counts accepted events and
 * takes the wake lock for the stored on-screen time whenever the count reaches a multiple of the
 * sensitivity. Settings are read again on each event, so changes saved elsewhere apply without
 * restarting the service.
 */
package com.selrodor.sensor;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;

public class WaveService extends Service implements SensorEventListener {

	/**
	 * Set to 11 minus the stored setting, whose default of 8 gives 3.
	 */
	private int sensitive = 3;
	private PowerManager pm;
	private PowerManager.WakeLock wakeLock;
	/**
	 * Static counter of accepted events; it starts at 1 and is raised before the modulo test.
	 */
	private static int wave = 1;
	/**
	 * Holds the wake time plus the hold time; zero lets the first event through.
	 */
	private static long lastWakeTime = 0;
	private SensorManager mSensorManager;
	private Sensor mSensor;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		pm = (PowerManager) getApplicationContext().getSystemService(
				Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK
				| PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
		sensitive = (11 - CF.readDataInt(getApplicationContext(),
				Global.KEY_SENSITIVE, 8));

		Notification note = new Notification(0, null, System
				.currentTimeMillis());
		note.flags |= Notification.FLAG_NO_CLEAR;
		startForeground(42, note);

		// The system will not recreate the service by itself if it kills it.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {

		Log.d("Wave Sensor", "DESTROYED");
		mSensorManager.unregisterListener(this);
		super.onDestroy();

	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	private void checkWaving(SensorEvent event) {

		long currentTime = System.currentTimeMillis();
		// Events inside the hold-and-grace window, or from a sensor of another type, are dropped
		// without changing the count.
		if ((currentTime - lastWakeTime > 1000)
				&& event.sensor.getType() == mSensor.getType()) {

			try {

				sensitive = (11 - CF.readDataInt(getApplicationContext(),
						Global.KEY_SENSITIVE, 8));
				wave++;

				// A stored setting of 10 or more gives 1 or less, which is raised to 2. With the
				// default sensitivity of 3 the count goes 2, 3, so the second event wakes the
				// screen, then the fifth, the eighth and so on. With 2, the first event makes the
				// count 2 and wakes, then every second event does.
				if (sensitive <= 1) {
					sensitive = 2;

				}

				if (wave == 1) {

					return;

				} else if (sensitive == 1) {

					return;

				} else if (wave % sensitive == 0) {

					// Holds the screen on for the stored time (default 2000 ms) with a timed wake
					// lock, so the sensor callback returns at once; readings until one second
					// after the hold ends are ignored.
					int sleepTime = CF.readDataInt(getApplicationContext(),
							Global.KEY_ON_SCREEN_TIME_OUT, 2000);
					wakeLock.acquire(sleepTime);
					lastWakeTime = System.currentTimeMillis() + sleepTime;

				}

			} catch (Exception e) {

				// If reading the setting or the wake lock fails, the count restarts.
				wave = 1;

			}

		}

	}

	@SuppressLint("Wakelock")
	@Override
	synchronized public void onSensorChanged(SensorEvent event) {
		Log.d("SAC", "ON SENSOR CHANGED");
		// When reduce-sensitivity is 1, only readings of exactly 0 distance count, so moving away
		// adds nothing; otherwise every reading counts. The method is synchronized, so the static
		// counter is changed by one event at a time.
		if (CF.readDataInt(getApplicationContext(),
				Global.KEY_REDUCE_SENSITIVE, 0) == 1) {
			if (event.values[0] == 0) {

				checkWaving(event);

			}
		} else {

			checkWaving(event);

		}
	}

}
