/*
 * Foreground service that listens for screen on/off broadcasts and switches WaveService to match.
 * On screen off it starts WaveService unless a stored sleep window covers the current time. On
 * screen on it stops WaveService. Both branches first check the running-service list, so a
 * repeated broadcast does not start or stop the service twice. onDestroy and onUnbind stop
 * WaveService, and onDestroy also unregisters the receiver.
 */
package com.selrodor.sensor;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.util.Log;

import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;

import java.text.ParseException;

public class CheckScreenOnOff extends Service {

	/**
	 * Null until the first start command; onDestroy unregisters whichever receiver is stored here.
	 */
	CheckScreen checkScreen;	
	private final String logTag = "CheckScreenOnOff";
	public CheckScreenOnOff() {
	}

	@Override
	public int onStartCommand(Intent intent, int flag, int startId) {

		IntentFilter filter = new IntentFilter();
		// Screen on/off broadcasts reach only receivers registered at runtime, which is why this
		// filter is built in code.
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		// Each start command replaces the previous receiver; onDestroy unregisters the last one.
		if (checkScreen != null) unregisterReceiver(checkScreen);
		checkScreen = new CheckScreen();
		registerReceiver(checkScreen, filter);
		
		CF.showNotification(this, "Service Started", "Wave to unlock", "Service Started");
		
		Log.d(logTag, "onStartCommand");
		Notification note=new Notification(0,null,System.currentTimeMillis()); 
		note.flags|=Notification.FLAG_NO_CLEAR; 
		// Runs in the foreground so the receiver keeps getting broadcasts; START_STICKY asks the
		// system to recreate the service if it is killed.
		startForeground(42, note);
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.d(logTag, "onBind");
		return null;
	}

	@Override
	public void onDestroy() {
		try {
			CF.showNotification(this, "Service Stopped", "Wave to unlock", "Service Stopped");
			Intent waveService = new Intent(CheckScreenOnOff.this, WaveService.class);
			stopService(waveService);
			unregisterReceiver(checkScreen);
		} catch (Exception e) {
		}	
	}
	@Override
	public boolean onUnbind(Intent intent) {
		try {
			CF.showNotification(this, "Service Stopped", "Wave to unlock", "Service Stopped");
			Intent waveService = new Intent(CheckScreenOnOff.this, WaveService.class);
			stopService(waveService);
		} catch (Exception e) {
		}	
		return super.onUnbind(intent);
	}
	class CheckScreen extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
				Log.i("Check", "Screen went OFF");

				// The sleep window is consulted only when the stored flag is exactly 1; any other
				// value starts WaveService at once.
				int isUse = CF.readDataInt(context, Global.KEY_USE_SLEEP_TIME, 0);
				if (isUse == 1) 
				{
					Log.i("Check", "is Use " + 1);
					String sTime = CF.readDataString(context, Global.KEY_S_TIME, "");
					String eTime = CF.readDataString(context, Global.KEY_E_TIME, "");
					// Each time is split on ':' into hour and minute, so "22:30" gives "22" and
					// "30"; if either time is empty, the window is ignored.
					if (!sTime.equals("") && !eTime.equals("")) 
					{
						String[] splitedSTime = sTime.split(":");
						String[] splitedETime = eTime.split(":");
						try {
							// WaveService starts only when the current time lies outside the
							// window; if CF throws a ParseException, nothing starts.
							if(!CF.isNowBetweenHours(splitedSTime[0],splitedSTime[1],splitedETime[0],splitedETime[1])) 
							{
								if(!isMyServiceRunning())
								{
									Intent waveService = new Intent(CheckScreenOnOff.this, WaveService.class);
									startService(waveService);
									Log.i("Check", "STARTED SERVICE");
								}
							}
							else{
								Log.i("Check", "SLEEP TIME");
							}
						} catch (ParseException e) {

						}
					}
					else
					{
						if(!isMyServiceRunning())
						{
							Intent waveService = new Intent(CheckScreenOnOff.this, WaveService.class);
							startService(waveService);
							Log.i("Check", "STARTED SERVICE");
						}
					}
				}
				else {
					Log.i("Check", "is Use " + 0);
					if(!isMyServiceRunning())
					{
						Intent waveService = new Intent(CheckScreenOnOff.this, WaveService.class);
						startService(waveService);
						Log.i("Check", "STARTED SERVICE");
					}
				}

			}
			else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
				Log.i("Check", "Screen went ON");
				if(isMyServiceRunning())
				{
					Intent waveService = new Intent(CheckScreenOnOff.this, WaveService.class);
					stopService(waveService);
					Log.i("Check", "STOPED SERVICE");
				}
			}
		}

		private boolean isMyServiceRunning() {
			// A service counts as running when any entry in the running-service list has
			// WaveService's class name.
			ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
				if (WaveService.class.getName().equals(service.service.getClassName())) {
					return true;
				}
			}
			return false;
		}
	}
	
}
