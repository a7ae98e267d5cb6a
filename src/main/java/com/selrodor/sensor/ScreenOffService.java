/*
 * Foreground service that starts LockActivity once the proximity sensor has read near, with the
 * screen on, for longer than a stored timeout. onSensorChanged records when a near period begins.
 * The CheckState thread polls every 500 ms, advancing lastTime and comparing it with startTime.
 * The fields are shared between the two threads, and clearing isRunning in onDestroy or onUnbind
 * ends the loop.
 */
package com.selrodor.sensor;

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

import com.selrodor.lockwidget.LockActivity;
import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;

public class ScreenOffService extends Service implements SensorEventListener {

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private volatile boolean isNear = false;
	private volatile long lastTime = 0;
	private volatile long startTime = 0;
	/**
	 * Written on the main thread and read by the CheckState thread, so the shared fields are
	 * volatile.
	 */
	private volatile boolean isRunning = true;
	private CheckState cs;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		isRunning = true;
		// One polling thread per service; a later start command starts one only if it has ended.
		if (cs == null || !cs.isAlive()) {
			cs = new CheckState();
			cs.start();
		}
		
		mSensorManager = (SensorManager)getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor( Sensor.TYPE_PROXIMITY);
		mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		
		Notification note=new Notification(0,null,System.currentTimeMillis()); 
		note.flags|=Notification.FLAG_NO_CLEAR; 
		startForeground(11, note);
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		boolean isScreenOn = pm.isScreenOn();
		float value = event.values[0];
		// Only a reading of exactly 0 while the screen is on counts as near; anything else resets
		// all timing state.
		if (isScreenOn && value == 0.0f) {
			if (!isNear) 
			{
				startTime = System.currentTimeMillis();
			}
			isNear = true;
			// Resetting lastTime makes the next poll skip the comparison, so the span is tested
			// against the time of the previous poll.
			lastTime = 0;
		}
		else {
			startTime = 0;
			lastTime = 0;
			isNear = false;	
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public boolean onUnbind(Intent intent) {
		isRunning = false;
		return super.onUnbind(intent);
	}

	
	@Override
	public void onDestroy() {
		isRunning = false;
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
		super.onDestroy();
	}

	class CheckState extends Thread{
		
		public CheckState() {
		}
		@Override
		public void run() {
			while (isRunning) {
				if (isNear) {
					if (lastTime != 0 && startTime != 0) 
					{
						int onScreenOffTimeOut = CF.readDataInt(getApplicationContext(), Global.KEY_USE_LOCK_TIME_OUT, 1000);
						// With the default 1000 ms, a near start at t=0 and polls at 250, 750,
						// 1250 and 1750 ms: the 250 ms poll skips, and the 1750 ms poll sees 1250
						// > 1000 and starts LockActivity.
						if((lastTime - startTime) > onScreenOffTimeOut)
						{
							Intent intent = new Intent(ScreenOffService.this,LockActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						}
					}
					lastTime = System.currentTimeMillis();
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	
}
