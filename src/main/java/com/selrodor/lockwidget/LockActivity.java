/*
 * Locks the device from a black full-screen activity. onCreate sets window flags that wake the
 * screen and show it over the keyguard, and lockScreen calls lockNow only when ReceiverClass is an
 * active device admin, then finishes the activity either way.
 */
package com.selrodor.lockwidget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager.LayoutParams;

import com.selrodor.sensor.R;

@SuppressLint("NewApi")
public class LockActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black);
		getWindow().addFlags(LayoutParams.FLAG_TURN_SCREEN_ON
				| LayoutParams.FLAG_KEEP_SCREEN_ON
				| LayoutParams.FLAG_DISMISS_KEYGUARD
				| LayoutParams.FLAG_SHOW_WHEN_LOCKED
				);
		lockScreen();
	}

	private void lockScreen() 
	{
		try {
			// The component must name ReceiverClass, the admin the user enabled; for any other
			// component isAdminActive is false and no lock happens.
			ComponentName admin = new ComponentName(getBaseContext(), ReceiverClass.class);
			DevicePolicyManager policyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
			boolean active = policyManager.isAdminActive(admin);

			if (active) {
				policyManager.lockNow();
			}

			finish();
		} catch (Exception e) {
		}

	}


}
