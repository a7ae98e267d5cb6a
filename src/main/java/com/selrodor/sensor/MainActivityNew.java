/*
 * Runs the app's main settings screen: it finds the layout's rows, labels them in the stored
 * language and shows each stored setting, then shows whether the CheckScreenOnOff service is
 * running. Settings live in CF's key-value store under Global keys. Toggle rows flip a stored 0/1
 * flag and swap a tick or cancel icon, while other rows open dialogs from the LoadDialog classes
 * or the local time-range picker. The round start button starts or stops CheckScreenOnOff, and
 * also ScreenOffService when the stored lock flag is 1. onCreate must build the views before any
 * data is read into them, and an interstitial ad is shown ahead of the how-to dialog when one is
 * loaded.
 */
package com.selrodor.sensor;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;
import com.selrodor.sensor.util.LoadDialogChooseLanguage;
import com.selrodor.sensor.util.LoadDialogCover;
import com.selrodor.sensor.util.LoadDialogHow;
import com.selrodor.sensor.util.LoadDialogOnScreenTime;
import com.selrodor.sensor.util.LoadDialogTest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Implements OnClickListener itself so that one onClick handles every settings row, told apart by
 * view id.
 */
public class MainActivityNew extends Activity implements OnClickListener {
	/**
	 * Row containers found in initLayout; each has this activity as its click listener and is
	 * matched by id in onClick.
	 */
	private RelativeLayout rlOnscreenTime = null;
	private RelativeLayout rlChooseLanguage = null;
	private RelativeLayout rlTest = null;
	private RelativeLayout rlHow = null;
	private RelativeLayout rlSleepTime = null;
	private RelativeLayout rlStartOnBoot = null;
	private RelativeLayout rlCoverToLock = null;
	private RelativeLayout rlStart = null;
	private RelativeLayout rlLowerSensitive = null;
	private RelativeLayout rlShowNotification = null;
	/**
	 * Icons mirror stored 0/1 flags as tick or cancel; imgCoverToLock is handed to LoadDialogCover
	 * rather than set in this class.
	 */
	private ImageView imgCoverToLock = null;
	private ImageView imgLowerSensitive = null;
	private ImageView imgStartOnboot = null;
	private ImageView imgShowNotification = null;

	/**
	 * Sensitivity bar; every progress change is written straight to KEY_SENSITIVE.
	 */
	private SeekBar sbSensitive = null;
	
	/**
	 * txtSeconds, txtLanguage and txtTimeCoverToLock are passed into the dialog factories in
	 * onClick.
	 */
	private TextView txtSeconds = null;
	private TextView txtLanguage = null;
	private TextView txtTimeCoverToLock = null;
	/**
	 * The text of txtStart, "START" or "STOP", is the state onClick reads to choose between
	 * starting and stopping the services.
	 */
	private TextView txtStart = null;
	
	/**
	 * Holds the last dialog returned by a LoadDialog factory.
	 */
	private Dialog loadDialog = null;
	/**
	 * Language code read in initLanguage; null before that, and used for the time picker's labels.
	 */
	private String currentLang = null;
	 // Also updates the start/stop button to reflect the service state.
	 private boolean isMyServiceRunning() {
	        // Scans the running services (MAX_VALUE lifts the count limit) and compares class
	        // names with CheckScreenOnOff; the first match sets the red STOP look and returns
	        // true.
	        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
	        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
	            if (CheckScreenOnOff.class.getName().equals(service.service.getClassName())) {
	            	txtStart.setText("STOP");
		        	rlStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle_red));
	                return true;
	            }
	        }
	        // No match, so the START text and default round background are restored.
	        txtStart.setText("START");
        	rlStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle));
	        return false;
	    }
	public static void main(String[] arg){
		
	}
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view must be set before initLayout's findViewById calls, or they return null.
		setContentView(R.layout.activity_main_new);
		// The banner request marks the emulator and the device id from resources as test devices.
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice(getString(R.string.test_device_id))
		.build();
		mAdView.loadAd(adRequest);
		// Order matters: initLayout fills the fields that initData and isMyServiceRunning write
		// to, and initLanguage sets currentLang before any dialog needs it.
		initLayout();
		initLanguage();
		initData();
		// Called only to set the start button's look; the boolean is ignored.
		isMyServiceRunning();
		// The interstitial is loaded at once so it may be ready by the time the how-to row is
		// clicked.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		requestNewInterstitial();
		// After each close a new ad is requested and the how-to dialog opens, so the user still
		// reaches the dialog the ad stood in front of.
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				requestNewInterstitial();
				openAlert();
			}
		});
	}
    /**
     * Builds and shows a time-range picker whose four labels hold two-digit hour and minute
     * strings, or "--" for unset; saveKey names the store entry for the "#"-joined range, and text
     * is appended to the localized title.
     */
    private void initDialog(final String saveKey, String text){
    	// Translucent theme with no title bar; because it is cancelable, back dismisses it without
    	// saving.
    	final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCancelable(true);
		dialog.setContentView(R.layout.choose_time_dialog);
		
		
		final TextView lblFromHour = (TextView) dialog.findViewById(R.id.lblFromHour);
		final TextView lblFromMinute = (TextView) dialog.findViewById(R.id.lblFromMinute);
		
		final TextView lblToHour = (TextView) dialog.findViewById(R.id.lblToHour);
		final TextView lblToMinute = (TextView) dialog.findViewById(R.id.lblToMinute);

		// Each arrow steps one label: up from "--" starts at "00", and "23" wraps to "00" for
		// hours and "59" to "00" for minutes; %02d keeps two digits, so "09" becomes "10" and "00"
		// becomes "01".
		final TextView lblUpFromHour = (TextView) dialog.findViewById(R.id.lblUpFromHour);
		lblUpFromHour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lblFromHour.getText().toString().equals("--") || lblFromHour.getText().toString().equals("23")){
					lblFromHour.setText("00");
				}
				else{
					lblFromHour.setText(String.format("%02d", Integer.parseInt(lblFromHour.getText().toString()) + 1));
				}
			}
		});
		final TextView lblUpFromMinutes = (TextView) dialog.findViewById(R.id.lblUpFromMinutes);
		lblUpFromMinutes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lblFromMinute.getText().toString().equals("--") || lblFromMinute.getText().toString().equals("59")){
					lblFromMinute.setText("00");
				}
				else{
					lblFromMinute.setText(String.format("%02d", Integer.parseInt(lblFromMinute.getText().toString()) + 1));
				}
			}
		});
		final TextView lblUpToHour = (TextView) dialog.findViewById(R.id.lblUpToHour);
		lblUpToHour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lblToHour.getText().toString().equals("--") || lblToHour.getText().toString().equals("23")){
					lblToHour.setText("00");
				}
				else{
					lblToHour.setText(String.format("%02d", Integer.parseInt(lblToHour.getText().toString()) + 1));
				}
			}
		});
		final TextView lblUpToMinutes = (TextView) dialog.findViewById(R.id.lblUpToMinutes);
		lblUpToMinutes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lblToMinute.getText().toString().equals("--") || lblToMinute.getText().toString().equals("59")){
					lblToMinute.setText("00");
				}
				else{
					lblToMinute.setText(String.format("%02d", Integer.parseInt(lblToMinute.getText().toString()) + 1));
				}
			}
		});
		// Down arrows mirror the up ones: "--" or "00" jumps to the top value, "23" for hours or
		// "59" for minutes, so "01" goes to "00" and then to "23".
		final TextView lblDownFromHour = (TextView) dialog.findViewById(R.id.lblDownFromHour);
		lblDownFromHour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lblFromHour.getText().toString().equals("--") || lblFromHour.getText().toString().equals("00")){
					lblFromHour.setText("23");
				}
				else{
					lblFromHour.setText(String.format("%02d", Integer.parseInt(lblFromHour.getText().toString()) - 1));
				}
			}
		});
		final TextView lblDownFromMinutes = (TextView) dialog.findViewById(R.id.lblDownFromMinutes);
		lblDownFromMinutes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lblFromMinute.getText().toString().equals("--") || lblFromMinute.getText().toString().equals("00")){
					lblFromMinute.setText("59");
				}
				else{
					lblFromMinute.setText(String.format("%02d", Integer.parseInt(lblFromMinute.getText().toString()) - 1));
				}
			}
		});
		final TextView lblDownToHour = (TextView) dialog.findViewById(R.id.lblDownToHour);
		lblDownToHour.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lblToHour.getText().toString().equals("--") || lblToHour.getText().toString().equals("00")){
					lblToHour.setText("23");
				}
				else{
					lblToHour.setText(String.format("%02d", Integer.parseInt(lblToHour.getText().toString()) - 1));
				}
			}
		});
		final TextView lblDownToMinutes = (TextView) dialog.findViewById(R.id.lblDownToMinutes);
		lblDownToMinutes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (lblToMinute.getText().toString().equals("--") || lblToMinute.getText().toString().equals("00")){
					lblToMinute.setText("59");
				}
				else{
					lblToMinute.setText(String.format("%02d", Integer.parseInt(lblToMinute.getText().toString()) - 1));
				}
			}
		});
		// Saved as "fromHour#fromMinute#toHour#toMinute"
		String savedValue = CF.readDataString(getApplicationContext(), saveKey, "");
		// A blank stored value means no range was saved, so all four labels start at "--".
		if (savedValue.trim().length() == 0){
			lblFromHour.setText("--");
			lblFromMinute.setText("--");
			lblToHour.setText("--");
			lblToMinute.setText("--");
		}else{
			// Expects four parts; a stored value with fewer "#" parts throws
			// ArrayIndexOutOfBoundsException here.
			String[] savedValues = savedValue.split("#");
			String fromHour = savedValues[0];
			String fromMinutes = savedValues[1];
			String toHour = savedValues[2];
			String toMinutes = savedValues[3];
			lblFromHour.setText(fromHour);
			lblFromMinute.setText(fromMinutes);
			lblToHour.setText(toHour);
			lblToMinute.setText(toMinutes);
		}
		
		
		// The title is the localized "popup_choose_time" text plus text; the one caller passes "",
		// so only the localized text shows.
		TextView lblTitle = (TextView)dialog.findViewById(R.id.lblHeader);
		String chooseTimeInLang = CF.getLanguageValue(getApplicationContext(), "popup_choose_time", currentLang);
		lblTitle.setText(chooseTimeInLang + text);
		// Close dismisses without writing anything.
		TextView btnClose = (TextView) dialog.findViewById(R.id.btnClose);
		btnClose.setText(CF.getLanguageValue(getApplicationContext(), "close", currentLang));
		btnClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView btnSetTime = (TextView) dialog.findViewById(R.id.btnSetTime);
		btnSetTime.setText(CF.getLanguageValue(getApplicationContext(), "btn_set_time", currentLang));
		btnSetTime.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The range is saved only when all four fields are set; with all four unset, Set
				// clears it, and with only the start set, the start alone is saved.
				if (!lblFromHour.getText().toString().equals("--") && 
					!lblFromMinute.getText().toString().equals("--") &&
					!lblToHour.getText().toString().equals("--") &&
					!lblToMinute.getText().toString().equals("--")){
					
						// Times are compared as HHmm numbers by joining the strings: 07:30 gives
						// 730 and 22:15 gives 2215, so 2215 > 730 saves. A range across midnight
						// such as 22:30 to 06:00 gives 600 < 2230, so nothing is written and the
						// dialog stays open, as it also does for equal times.
						int startHourMinute = Integer.parseInt(lblFromHour.getText().toString() + lblFromMinute.getText().toString());
						int endHourMinute = Integer.parseInt(lblToHour.getText().toString() + lblToMinute.getText().toString());
						if (endHourMinute > startHourMinute){
							// Writes the range in the "#" form this dialog reloads from, and start
							// and end as HH:mm:00 under KEY_S_TIME and KEY_E_TIME, e.g.
							// "22:15:00".
							CF.writeData(getApplicationContext(), saveKey, lblFromHour.getText().toString() + "#" + lblFromMinute.getText().toString() + "#" + 
								lblToHour.getText().toString() + "#" + lblToMinute.getText().toString());
							CF.writeData(getApplicationContext(), Global.KEY_S_TIME, lblFromHour.getText().toString() + ":" + lblFromMinute.getText().toString() + ":00");
							CF.writeData(getApplicationContext(), Global.KEY_E_TIME, lblToHour.getText().toString() + ":" + lblToMinute.getText().toString() + ":00");
							dialog.dismiss();
						}
				}else if (lblFromHour.getText().toString().equals("--") && lblFromMinute.getText().toString().equals("--") && lblToHour.getText().toString().equals("--")
						 && lblToMinute.getText().toString().equals("--")){
					CF.writeData(getApplicationContext(), saveKey, "");
					CF.writeData(getApplicationContext(), Global.KEY_S_TIME, "");
					dialog.dismiss();
				}else if (!lblFromHour.getText().toString().equals("--") && !lblFromMinute.getText().toString().equals("--"))
				{
					// The dialog stays open after this branch.
					CF.writeData(getApplicationContext(), Global.KEY_S_TIME,lblFromHour.getText().toString() + ":" + lblFromMinute.getText().toString() + ":00");
				}
			}
		});
		// Reset changes only the labels; the store changes only when Set is then pressed with all
		// four at "--".
		TextView btnReset = (TextView) dialog.findViewById(R.id.btnReset);
		btnReset.setText(CF.getLanguageValue(getApplicationContext(), "reset", currentLang));
		btnReset.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				lblFromHour.setText("--");
				lblFromMinute.setText("--");
				lblToHour.setText("--");
				lblToMinute.setText("--");
			}
		});
		
		dialog.show();
    }
    /**
     * Loads each stored setting into its widget, each in its own try so one failure does not stop
     * the rest. The three toggles write back a normalized value: any non-zero stored number
     * becomes 1, and a missing key is stored as 0.
     */
    private void initData(){
    	try{
    		// Default sensitivity is 7. If the stored value differs from the bar's current
    		// progress, setProgress fires the listener set in initLayout, which writes the same
    		// value back.
    		int defaultSensitive = 7;
    		int sensitive = CF.readDataInt(getApplicationContext(),Global.KEY_SENSITIVE, defaultSensitive);
    		sbSensitive.setProgress(sensitive);
	    }catch(Exception ex){
			
		}
    	try{
    		// Duration is stored in milliseconds and shown in whole seconds by integer division:
    		// the default 2000 shows "2 seconds", and 2500 would show the same.
    		int defaultOnScreenTimeOutValue = 2000;
    		int duration = CF.readDataInt(getApplicationContext(),Global.KEY_ON_SCREEN_TIME_OUT, defaultOnScreenTimeOutValue);
			txtSeconds.setText((duration/1000) + " seconds");
	    }catch(Exception ex){
			// Any read failure shows the fixed text "03 seconds".
			txtSeconds.setText("03 seconds");
		}
	    try{
	    	int defaulatStartOnBootVal = 0;
	    	int start = CF.readDataInt(this,Global.KEY_START_ON_BOOT,defaulatStartOnBootVal);
	    	if (start == 0){
	    		CF.writeData(getApplicationContext(), Global.KEY_START_ON_BOOT, 0);
	    		imgStartOnboot.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
	    	}else{
	    		CF.writeData(getApplicationContext(), Global.KEY_START_ON_BOOT, 1);
	    		imgStartOnboot.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
	    	}
	    }catch(Exception ex){
	    	// A failed read turns start on boot on and stores 1, unlike the 0 used when the key is
	    	// missing.
	    	CF.writeData(getApplicationContext(), Global.KEY_START_ON_BOOT, 1);
    		imgStartOnboot.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
		}
	    
	    try{
	    	int defaultValue = 0;
	    	int lower = CF.readDataInt(this,Global.KEY_REDUCE_SENSITIVE, defaultValue);
	    	if (lower == 0){
	    		imgLowerSensitive.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
	    		CF.writeData(getApplicationContext(), Global.KEY_REDUCE_SENSITIVE, 0);
	        }else{
	        	imgLowerSensitive.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
	        	CF.writeData(getApplicationContext(), Global.KEY_REDUCE_SENSITIVE, 1);
	        }
		}catch(Exception ex){
	        
		}
	    
	    try{
	    	int defaultVal = 0;
	    	int val = CF.readDataInt(this,Global.KEY_SHOW_NOTIFICATION, defaultVal);
	    	if (val == 0){
	    		imgShowNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
	    		CF.writeData(getApplicationContext(), Global.KEY_SHOW_NOTIFICATION, 0);
	    	}else{
	    		imgShowNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
	    		CF.writeData(getApplicationContext(), Global.KEY_SHOW_NOTIFICATION, 1);
	    	}
    	}catch(Exception ex){

    	}
    }
	/**
	 * Created in onCreate and reloaded by its listener after each close.
	 */
	InterstitialAd mInterstitialAd;
	/**
	 * Finds every widget kept in fields and registers this activity as click listener for each
	 * row; must run after setContentView and before anything that touches these fields.
	 */
	private void initLayout(){
	    	
    	rlOnscreenTime= (RelativeLayout)findViewById(R.id.rlOnscreenTime);
	    rlOnscreenTime.setOnClickListener(this);
	    
	    txtSeconds=(TextView)findViewById(R.id.txtSeconds);
	    txtLanguage = (TextView)findViewById(R.id.txtLanguage);
	    txtTimeCoverToLock = (TextView)findViewById(R.id.txtTimeCoverToLock);
	    rlChooseLanguage= (RelativeLayout)findViewById(R.id.rlChooseLanguage);
	    rlChooseLanguage.setOnClickListener(this);
	    
	    rlTest= (RelativeLayout)findViewById(R.id.rlTest);
	    rlTest.setOnClickListener(this);
	    
	    rlHow= (RelativeLayout)findViewById(R.id.rlHow);
	    rlHow.setOnClickListener(this);
	    
	    rlSleepTime= (RelativeLayout)findViewById(R.id.rlSleepTime);
	    rlSleepTime.setOnClickListener(this);
	    
	    rlCoverToLock= (RelativeLayout)findViewById(R.id.rlCoverToLock);
	    rlCoverToLock.setOnClickListener(this);
	    
	    rlStartOnBoot= (RelativeLayout)findViewById(R.id.rlStartOnBoot);
	    rlStartOnBoot.setOnClickListener(this);
	    
	    rlStart= (RelativeLayout)findViewById(R.id.rlStart);
	    rlStart.setOnClickListener(this);
	    
	    imgCoverToLock= (ImageView)findViewById(R.id.imgCoverToLock);
	    imgLowerSensitive= (ImageView)findViewById(R.id.imgLowerSensitive);
	    
	    rlLowerSensitive = (RelativeLayout) findViewById(R.id.rlLowerSensitive);
	    rlLowerSensitive.setOnClickListener(this);
	    
	    rlShowNotification = (RelativeLayout) findViewById(R.id.rlShowNotification);
	    rlShowNotification.setOnClickListener(this);
	    
	    imgStartOnboot = (ImageView) findViewById(R.id.imgStartOnboot);
	    imgShowNotification = (ImageView)findViewById(R.id.imgShowNotification);
	    
	    txtStart = (TextView)findViewById(R.id.txtStart);
	    
	    sbSensitive = (SeekBar)findViewById(R.id.sbSmsBlinkSpeed);
	    sbSensitive.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
				// Writes on every change, whether it comes from the user or from setProgress,
				// since fromUser is not checked.
				CF.writeData(getApplicationContext(), Global.KEY_SENSITIVE, progress);
			}
		});
	    
    }
    /**
     * Reads the language code, English when unset, into currentLang and labels the rows by looking
     * up fixed keys with CF.getLanguageValue.
     */
    private void initLanguage(){
    	currentLang = CF.readDataString(getApplicationContext(), Global.KEY_LANG, Global.LANG_ENGLISH);
    	TextView txtOnscreenTime = (TextView)findViewById(R.id.txtOnscreenTime);
    	txtOnscreenTime.setText(CF.getLanguageValue(getApplicationContext(), "on_screen_time_out", currentLang));
    	
    	TextView txtStartOnBoot = (TextView)findViewById(R.id.txtStartOnBoot);
    	txtStartOnBoot.setText(CF.getLanguageValue(getApplicationContext(), "start_on_boot", currentLang));
    	
    	TextView txtTest = (TextView)findViewById(R.id.txtTest);
    	txtTest.setText(CF.getLanguageValue(getApplicationContext(), "text_your_proximity_sensor", currentLang));
    	
    	TextView txtSleepTime = (TextView)findViewById(R.id.txtSleepTime);
    	txtSleepTime.setText(CF.getLanguageValue(getApplicationContext(), "sleep_time", currentLang));
    	
    	TextView txtShowNotification = (TextView)findViewById(R.id.txtShowNotification);
    	txtShowNotification.setText(CF.getLanguageValue(getApplicationContext(), "show_notification", currentLang));
    	
    	TextView txtCoverToLock = (TextView)findViewById(R.id.txtCoverToLock);
    	txtCoverToLock.setText(CF.getLanguageValue(getApplicationContext(), "cover_sensor_to_lock", currentLang));
    	
    	TextView txtLowerSensitive = (TextView)findViewById(R.id.txtLowerSensitive);
    	txtLowerSensitive.setText(CF.getLanguageValue(getApplicationContext(), "lower_sensitive", currentLang));
    	
    	
    	
    }
    /**
     * Same scan as isMyServiceRunning but for ScreenOffService; it only logs the state and leaves
     * the UI alone.
     */
    private boolean isScreenOffServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (ScreenOffService.class.getName().equals(service.service.getClassName())) {
            	Log.d("Screen Off Service", "STARTED");
                return true;
            }
        }
        Log.d("Screen Off Service", "STOPPED");
        return false;
    }
    @Override
	public void onResume() {
		super.onResume();
		
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Dispatches by comparing the clicked view's id with each row's id; a row either opens a
	 * dialog or flips a stored 0/1 flag.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == rlOnscreenTime.getId()){
			loadDialog = LoadDialogOnScreenTime.create(this, txtSeconds, getWindow());
		}	
		else if (v.getId() == rlStartOnBoot.getId()){
			// Flip: 0 or a missing key becomes 1 with a tick, and any other value becomes 0 with
			// the cancel icon.
			int start = CF.readDataInt(this,Global.KEY_START_ON_BOOT,0);
	    	if (start == 0){
	    		CF.writeData(getApplicationContext(), Global.KEY_START_ON_BOOT, 1);
	    		imgStartOnboot.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
	    	}else{
	    		CF.writeData(getApplicationContext(), Global.KEY_START_ON_BOOT, 0);
	    		imgStartOnboot.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
	    	}
		}
		else if (v.getId() == rlChooseLanguage.getId()){
			loadDialog = LoadDialogChooseLanguage.create(this, txtLanguage, getWindow());
		}
		else if (v.getId() == rlTest.getId()){
			loadDialog = LoadDialogTest.create(this, txtLanguage, getWindow());
		}
		else if (v.getId() == rlHow.getId()){
			// Both paths end at the how-to dialog: directly when no ad is loaded, or from
			// onAdClosed after the ad.
			if (mInterstitialAd.isLoaded()) {
		        mInterstitialAd.show();
		      } else {
		        openAlert();
		      }
		}
		else if (v.getId() == rlSleepTime.getId()){
			// KEY_LAST_SLEEP_TIME holds the "#" range; the picker also writes KEY_S_TIME and
			// KEY_E_TIME.
			initDialog(Global.KEY_LAST_SLEEP_TIME, "");
		}
		else if (v.getId() == rlCoverToLock.getId()){
			loadDialog = LoadDialogCover.create(this, txtTimeCoverToLock, getWindow(), imgCoverToLock);
		}
		else if (v.getId() == rlLowerSensitive.getId()){
			// Same flip as start on boot, applied to the lower-sensitivity flag.
			int lower = CF.readDataInt(this,Global.KEY_REDUCE_SENSITIVE, 0);
	    	if (lower == 0){
	    		CF.writeData(getApplicationContext(), Global.KEY_REDUCE_SENSITIVE, 1);
	            imgLowerSensitive.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
	        }else{
	        	imgLowerSensitive.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
	        	CF.writeData(getApplicationContext(), Global.KEY_REDUCE_SENSITIVE, 0);
	        }
		}
		else if (v.getId() == rlShowNotification.getId()){
			// Same flip again, for the notification flag.
			int val = CF.readDataInt(this,Global.KEY_SHOW_NOTIFICATION, 0);
	    	if (val == 0){
	    		imgShowNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_tick));
	    		CF.writeData(getApplicationContext(), Global.KEY_SHOW_NOTIFICATION, 1);
	    	}else{
	    		imgShowNotification.setImageDrawable(getResources().getDrawable(R.drawable.ic_cancel));
	    		CF.writeData(getApplicationContext(), Global.KEY_SHOW_NOTIFICATION, 0);
	    	}
		}
		else if (v.getId() == rlStart.getId()){
			// START means the service was found stopped at the last check, so this branch starts
			// it.
			if (txtStart.getText().toString().equals("START")){
				Intent checkServiceIntent = new Intent(this, CheckScreenOnOff.class);
		        // startService returns a non-null ComponentName when the service exists, so
		        // started can be true before the service shows up in the running list.
		        boolean started = startService(checkServiceIntent) != null;
		        // isMyServiceRunning has already set the button; this block sets it again, and
		        // started alone is enough to show STOP.
		        if (isMyServiceRunning() || started) {
		        	txtStart.setText("STOP");
		        	rlStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle_red));
	            }else{
	            	txtStart.setText("START");
	            	rlStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle));
	            }
				
				// ScreenOffService is started only when the stored KEY_USE_LOCK flag is 1 and it
				// is not already running.
				int isUseLock = CF.readDataInt(getApplicationContext(), Global.KEY_USE_LOCK, 0);
		        
		        if (isUseLock == 1 && !isScreenOffServiceRunning()){
		        	Intent _serviceIntent = new Intent(this, ScreenOffService.class);
		            startService(_serviceIntent);
		        }
			}else{
				// Both services are stopped, each in its own try so a failure with the first does
				// not skip the second.
				try{
					Intent _serviceIntent = new Intent(this, ScreenOffService.class);
					getApplicationContext().stopService(_serviceIntent);
				}catch(Exception ex){}
		        
		        try{
		        	Intent _serviceIntent = new Intent(getApplicationContext(), CheckScreenOnOff.class);
					getApplicationContext().stopService(_serviceIntent);
		        }catch(Exception ex){}
		        
		        
		        // The button then follows a fresh scan of the running services.
		        if (isMyServiceRunning()) {
		        	txtStart.setText("STOP");
		        	rlStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle_red));
			    }else{
			        txtStart.setText("START");
			        rlStart.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_circle));
			    }
			}
		}
	}
	 /**
	  * Opens the how-to dialog; reached from the how-to row, or from onAdClosed after an
	  * interstitial.
	  */
	 protected void openAlert() {
		 loadDialog = LoadDialogHow.create(this, txtLanguage, getWindow());
	 }
	 /**
	  * Builds a request with the same test devices as the banner and loads the next interstitial
	  * into mInterstitialAd.
	  */
	 private void requestNewInterstitial() {
		    AdRequest adRequest = new AdRequest.Builder()
		    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		    .addTestDevice(getString(R.string.test_device_id))
		    .build();
		    mInterstitialAd.loadAd(adRequest);
	}
}
