/*
 * On receiving a broadcast, starts the CheckScreenOnOff service when the device has a proximity
 * sensor and the start-on-boot flag is 1. It skips the start if isMyServiceRunning finds
 * WaveService among the running services.
 */
package com.selrodor.sensor;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;

public class StartBootTimeReceiver extends BroadcastReceiver {
	/**
	 * Scans the running services and matches WaveService by its full class name; returns false
	 * when none match.
	 */
	private boolean isMyServiceRunning(Context c) {
	    ActivityManager manager = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
	    for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	        if (WaveService.class.getName().equals(service.service.getClassName())) {
	            return true;
	        }
	    }
	    return false;
	}	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		boolean hasProximity = context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);
		if(hasProximity){
			
			int isStart = CF.readDataInt(context, Global.KEY_START_ON_BOOT, 0);
			if(isStart == 1){
				if(!this.isMyServiceRunning(context)){
					Intent service = new Intent(context, CheckScreenOnOff.class);
					context.startService(service);
				}				
			}			
		}
	}
}
