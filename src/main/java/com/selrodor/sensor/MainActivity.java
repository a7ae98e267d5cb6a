/*
 * Main screen that starts and stops CheckScreenOnOff and, when the lock setting is on,
 * ScreenOffService. onCreate checks for a proximity sensor. Without one, alert disables the start
 * button; with one, the button label is set from whether CheckScreenOnOff is running. The label
 * text is the state onClick branches on, and isMyServiceRunning rewrites the status label each
 * time it runs.
 */
package com.selrodor.sensor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;

public class MainActivity extends Activity implements View.OnClickListener {

	/**
	 * txtStart's text is the toggle state: onClick compares it with the literal "START", so every
	 * place that writes it must use the same strings.
	 */
	private TextView txtStatus,txtStart;
	private LinearLayout btnStart;
	private Button btnAbout,btnSetting;
	String currentLang = "";
	
	private boolean isTouchInsideView(final MotionEvent ev, final View currentFocus) {
	    final int[] loc = new int[2];
	    currentFocus.getLocationOnScreen(loc);
	    // All four bounds are strict, so a touch exactly on an edge counts as outside; a field at
	    // x=100 and 300 wide accepts raw x strictly between 100 and 400.
	    return (ev.getRawX() > loc[0] && ev.getRawY() > loc[1] && ev.getRawX() < (loc[0] + currentFocus.getWidth()) && ev.getRawY() < (loc[1] + currentFocus.getHeight()));
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
	    final View currentFocus = getCurrentFocus();

	    // Hide the keyboard unless the touch lands inside the focused text field
	    if (!(currentFocus instanceof EditText) || !isTouchInsideView(ev, currentFocus)) {
			// When nothing has focus, getCurrentFocus() returns null here and the call throws; the
			// catch lets the touch still be dispatched.
			try {
				((InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
				hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
	    }
	    // The event always goes on to the views, so hiding the keyboard never consumes the touch.
	    return super.dispatchTouchEvent(ev);
	}
	
	/**
	 * Also updates the status label as a side effect, so txtStatus must be set before this runs.
	 */
	private boolean isMyServiceRunning() {
		ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (CheckScreenOnOff.class.getName().equals(service.service.getClassName())) 
			{
				txtStatus.setText("STARTED");
				return true;
			}
		}
		txtStatus.setText("STOPPED");
		return false;
	}

	/**
	 * Only logs its answer; unlike isMyServiceRunning, it leaves the status label alone.
	 */
	private boolean isScreenOffServiceRunning() {
		ActivityManager manager = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (ScreenOffService.class.getName().equals(service.service.getClassName())) 
			{
				Log.d("Screen Off Service", "STARTED");
				return true;
			}
		}
		Log.d("Screen Off Service", "STOPPED");
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		currentLang = CF.readDataString(getApplicationContext(), Global.KEY_LANG, Global.LANG_ENGLISH);
		
		RelativeLayout rlHeader  = (RelativeLayout) findViewById(R.id.layout_header);
		TextView tvtitle = (TextView) rlHeader.findViewById(R.id.tvnameapp);
		
		btnAbout = (Button) rlHeader.findViewById(R.id.btnAbout);
		btnAbout.setOnClickListener(this);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "Lobster.otf");
		tvtitle.setTypeface(font);
		
		btnSetting = (Button) rlHeader.findViewById(R.id.btnSetting);
		btnSetting.setOnClickListener(this);
		
		try 
		{
			btnStart = (LinearLayout) findViewById(R.id.btnStart);
			txtStart = (TextView) btnStart.findViewById(R.id.txtStart);
			btnStart.setOnClickListener(this);
			txtStatus = (TextView) findViewById(R.id.txt1);
			
			   boolean hasSensor = getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY);

			   if(!hasSensor)
			   {
				   alert();
			   }
			   else
			   {
					   // txtStatus is already assigned at this point, which isMyServiceRunning
					   // needs because it writes STARTED or STOPPED into it.
					   if(isMyServiceRunning())
					   {
						   txtStart.setText("STOP");
					   }
					   else {
						   txtStart.setText("START");
					   }
			   }	   

		} catch (Exception e) {
			// Any exception during this setup also ends in alert, which disables the start button.
			alert();
		}
		refreshLang();
	}

	private void refreshLang()
	{
		TextView tvbio = (TextView) findViewById(R.id.tvbio);
		tvbio.setText(CF.getLanguageValue(getApplicationContext(), "txt_header_main", currentLang));
		
		TextView txtHowToUse = (TextView) findViewById(R.id.txt2);
		txtHowToUse.setText(CF.getLanguageValue(getApplicationContext(), "how_to_use", currentLang));
		
		TextView txtIntro = (TextView) findViewById(R.id.txt3);
		txtIntro.setText(CF.getLanguageValue(getApplicationContext(), "intro", currentLang));
	}
	private void alert() 
	{

		// Disabling matters because "CAN'T START" is not "START", so a click would otherwise fall
		// into onClick's stop branch.
		btnStart.setEnabled(false);
		txtStart.setText("CAN'T START");
		CF.alert(this, 
				CF.getLanguageValue(getApplicationContext(), "popup_can_not_start_header", currentLang), 
				CF.getLanguageValue(getApplicationContext(), "popup_can_not_start_content", currentLang), 
				CF.getLanguageValue(getApplicationContext(), "ok", currentLang));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	public void onClick(View v) {
		if(v.getId() == btnStart.getId())
		{
			if (txtStart.getText().toString().equals("START")) 
			{
				Intent intent = new Intent(MainActivity.this, CheckScreenOnOff.class);
				// startService returns the service's ComponentName, or null when no matching
				// service is found.
				boolean started = startService(intent) != null;
				Log.d("START", "START");

				// startService returns before the service is running, so a start that was
				// accepted also counts.
				if(isMyServiceRunning() || started)
				{
					txtStatus.setText("STARTED");
					txtStart.setText("STOP");
				}
				else {
					txtStart.setText("START");
				}
				
				// ScreenOffService starts only when the stored lock flag is exactly 1 (default 0),
				// and only if it is not already running.
				int isOn = CF.readDataInt(getApplicationContext(), Global.KEY_USE_LOCK, 0);
				if (isOn == 1) 
				{
					if(!isScreenOffServiceRunning())
					{
						Intent screenOffIntent = new Intent(MainActivity.this, ScreenOffService.class);
						startService(screenOffIntent);
					}
				}
			}
			else 
			{
				// Any label other than "START" lands here. ScreenOffService is stopped before
				// CheckScreenOnOff, each in its own try, so a failure in one still lets the other
				// stop.
				try {
					Intent intent1 = new Intent(MainActivity.this, ScreenOffService.class);
					getApplicationContext().stopService(intent1);
				} catch (Exception e) {
				}
				
				try {
					Intent intent1 = new Intent(getApplicationContext(), CheckScreenOnOff.class);
					getApplicationContext().stopService(intent1);
				} catch (Exception e) {
				}

				// stopService may not have finished yet, so this check can still find the service
				// and leave the label at STOP.
				if(isMyServiceRunning())
				{
					txtStart.setText("STOP");
				}
				else {
					txtStart.setText("START");
				}
			}

		}
		else if(v.getId() == btnAbout.getId())
		{
			Intent intent = new Intent(MainActivity.this, About.class);
			startActivity(intent);
			// The same pair of platform slide animations is used when opening Setting below.
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		else if(v.getId() == btnSetting.getId())
		{
			Intent intent = new Intent(MainActivity.this, Setting.class);
			startActivity(intent);
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}


}
