/*
 * Settings screen that loads stored preferences through CF into checkboxes, a seek bar, two
 * seconds fields and two time buttons, and writes changes back through CF. Checkbox and seek bar
 * changes are saved at once; the two timeout fields are saved only from their Save buttons, which
 * turn typed seconds into stored milliseconds. Both time buttons open a TimePickerDialog sharing
 * one listener, which uses the isChooseStart flag set in onClick to pick the key to write.
 * refreshLanguage relabels the views in the stored language, at the end of onCreate and again
 * after a language is chosen. Ticking the lock option may request device admin, and
 * onActivityResult unticks it if admin is still not active.
 */
package com.selrodor.sensor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.selrodor.lockwidget.ReceiverClass;
import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;

@SuppressLint("NewApi")
public class Setting extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	/**
	 * Each checkbox mirrors an int preference that holds 1 for ticked and 0 for unticked.
	 */
	private CheckBox chkStartOnBoot, chkUseLock, chkReduceSensitive2,
			chkUseSleepTime, chkShowNotification;
	private SeekBar sbSensitive;
	private Button btnTest, btnSaveOnScreenTimeOut, btnSaveScreenOffTime,
			btnFromTime, btnToTime, btnDeviceAdmin, btnChooseLang;
	private EditText txtScreenTimeOut, txtScreenOffTime;
	/**
	 * Set by refreshLanguage and passed to every CF.getLanguageValue lookup for alerts and labels;
	 * it stays empty until onCreate reaches refreshLanguage.
	 */
	private String currentLang = "";
	private TextView txtBack;

	@Override
	protected void onPause() {
		super.onPause();
	}
	/**
	 * Compares the raw screen position of the touch with the view's on-screen bounds; the
	 * comparisons are strict, so a view at (100,200) sized 50x30 contains a touch at (120,210) but
	 * not one at (100,210) on its edge.
	 */
	private boolean isTouchInsideView(MotionEvent ev, View v) {
		boolean isTouch = false;

		int[] coords = new int[2];
		v.getLocationOnScreen(coords);
		if (ev.getRawX() > coords[0] && ev.getRawY() > coords[1]
				&& ev.getRawX() < coords[0] + v.getWidth()
				&& ev.getRawY() < coords[1] + v.getHeight()) {
			isTouch = true;
		}
		return isTouch;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// When nothing has focus this is null, so the instanceof test fails and the branch runs;
		// getCurrentFocus().getWindowToken() then throws, and the empty catch absorbs it.
		View v = getCurrentFocus(); 

		// Hides the soft keyboard unless the touch lands inside the focused EditText; the event is
		// still passed on below either way.
		if (!(v instanceof EditText) || !isTouchInsideView(ev, v)) {
			try {
				InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
			}
		}

		return super.dispatchTouchEvent(ev);
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call, which searches this layout.
		setContentView(R.layout.layout_setting);

		txtBack = (TextView) findViewById(R.id.txtBack);
		txtBack.setVisibility(View.VISIBLE);
		txtBack.setOnClickListener(this);

		txtScreenTimeOut = (EditText) findViewById(R.id.txtScreenTimeOut);
		txtScreenOffTime = (EditText) findViewById(R.id.txtScreenOffTime);

		btnSaveOnScreenTimeOut = (Button) findViewById(R.id.btnSave);
		btnSaveOnScreenTimeOut.setOnClickListener(this);

		btnTest = (Button) findViewById(R.id.btnTest);
		btnTest.setOnClickListener(this);

		btnSaveScreenOffTime = (Button) findViewById(R.id.btnSaveScreenOffTime);
		btnSaveScreenOffTime.setOnClickListener(this);

		btnFromTime = (Button) findViewById(R.id.btnFrom);
		btnFromTime.setOnClickListener(this);
		String fromTime = CF.readDataString(getApplicationContext(),Global.KEY_S_TIME, "");
		// Shows the stored start time, or just "From " when none is stored; refreshLanguage later
		// replaces this with a translated label.
		btnFromTime.setText("From " + fromTime);

		btnToTime = (Button) findViewById(R.id.btnTo);
		btnToTime.setOnClickListener(this);
		String toTime = CF.readDataString(getApplicationContext(),Global.KEY_E_TIME, "");
		btnToTime.setText("To " + toTime);

		btnDeviceAdmin = (Button) findViewById(R.id.btnDeviceAdmin);
		btnDeviceAdmin.setOnClickListener(this);

		chkStartOnBoot = (CheckBox) findViewById(R.id.chkStartOnBoot);
		int isStart = (CF.readDataInt(getApplicationContext(),Global.KEY_START_ON_BOOT, 0));
		// setChecked runs before the listener is attached, so loading the saved state does not
		// call onCheckedChanged and rewrite the preference.
		chkStartOnBoot.setChecked(isStart == 1);
		chkStartOnBoot.setOnCheckedChangeListener(this);

		chkUseSleepTime = (CheckBox) findViewById(R.id.chkUseSleepTime);
		int isStartUseSleepTime = (CF.readDataInt(getApplicationContext(),Global.KEY_USE_SLEEP_TIME, 0));
		chkUseSleepTime.setChecked(isStartUseSleepTime == 1);
		chkUseSleepTime.setOnCheckedChangeListener(this);

		chkShowNotification = (CheckBox) findViewById(R.id.chkShowNotification);
		// Unlike the other flags, this one defaults to 1, so the box is ticked when nothing is
		// stored yet.
		int isShowNotification = CF.readDataInt(getApplicationContext(),Global.KEY_SHOW_NOTIFICATION, 1);
		chkShowNotification.setChecked(isShowNotification == 1);
		chkShowNotification.setOnCheckedChangeListener(this);

		chkUseLock = (CheckBox) findViewById(R.id.chkUseLock);
		int isUseLock = (CF.readDataInt(getApplicationContext(),Global.KEY_USE_LOCK, 0));
		chkUseLock.setChecked(isUseLock == 1);
		chkUseLock.setOnCheckedChangeListener(this);

		chkReduceSensitive2 = (CheckBox) findViewById(R.id.chkReduceSensitive2);
		int isReduceSensitive = (CF.readDataInt(getApplicationContext(),Global.KEY_REDUCE_SENSITIVE, 0));
		chkReduceSensitive2.setChecked(isReduceSensitive == 1);
		chkReduceSensitive2.setOnCheckedChangeListener(this);

		// set title font
		RelativeLayout rlHeader = (RelativeLayout) findViewById(R.id.layout_header);
		TextView tvtitle = (TextView) rlHeader.findViewById(R.id.tvnameapp);
		Typeface font = Typeface.createFromAsset(getAssets(), "Lobster.otf");
		tvtitle.setTypeface(font);

		// hide about and setting buttons
		Button btnAbout = (Button) rlHeader.findViewById(R.id.btnAbout);
		btnAbout.setVisibility(View.GONE);
		Button btnSetting = (Button) rlHeader.findViewById(R.id.btnSetting);
		btnSetting.setVisibility(View.GONE);

		sbSensitive = (SeekBar) findViewById(R.id.sbSensitive);
		// The listener is attached before setProgress, so loading the value can call
		// onProgressChanged and write it back to KEY_SENSITIVE; with nothing stored the bar starts
		// at 7.
		sbSensitive.setOnSeekBarChangeListener(this);
		int value = CF.readDataInt(getApplicationContext(), Global.KEY_SENSITIVE, 7);
		sbSensitive.setProgress(value);

		int onScreenTimeOut = CF.readDataInt(getApplicationContext(), Global.KEY_ON_SCREEN_TIME_OUT, 2000);
		// Stored in milliseconds, shown in whole seconds by integer division: the default 2000
		// shows "2", and a stored 2500 would also show "2".
		txtScreenTimeOut.setText(String.valueOf(onScreenTimeOut/1000));
		
		int onScreenOffTimeOut = CF.readDataInt(getApplicationContext(), Global.KEY_USE_LOCK_TIME_OUT, 1000);
		txtScreenOffTime.setText(String.valueOf(onScreenOffTimeOut/1000));		
		
		
		btnChooseLang = (Button) findViewById(R.id.btnChooseLang);
		btnChooseLang.setOnClickListener(this);
		// Must run after every field it relabels (btnTest, btnFromTime, btnToTime, btnDeviceAdmin,
		// btnChooseLang, the Save buttons) has been assigned above, or it would dereference null.
		refreshLanguage();
		
		try{
			// Keeps the keyboard from opening when the screen appears; any exception here is
			// ignored.
			this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}catch(Exception ex){}
	}

	private void refreshLanguage() {
		// put text to your text view. include button
		currentLang = CF.readDataString(getApplicationContext(), Global.KEY_LANG,
				Global.LANG_ENGLISH);
		// Scroll to adjust
		TextView txt_scroll_to_adjust = (TextView) findViewById(R.id.txt_scroll_to_adjust);
		txt_scroll_to_adjust.setText(CF.getLanguageValue(getApplicationContext(),"scroll_to_adjust", currentLang));

		TextView min = (TextView) findViewById(R.id.min);
		min.setText(CF.getLanguageValue(getApplicationContext(),"less", currentLang));

		TextView max = (TextView) findViewById(R.id.max);
		max.setText(CF.getLanguageValue(getApplicationContext(),"more", currentLang));

		TextView txtOnScreenTimeOut = (TextView) findViewById(R.id.txtOnScreenTimeOut);
		txtOnScreenTimeOut.setText(CF.getLanguageValue(getApplicationContext(),"on_screen_time_out", currentLang));
		
		TextView txtSeconds = (TextView) findViewById(R.id.txtSeconds);
		txtSeconds.setText(CF.getLanguageValue(getApplicationContext(),"seconds", currentLang));

		btnSaveOnScreenTimeOut.setText(CF.getLanguageValue(getApplicationContext(),"save", currentLang));


		TextView txtStartOnBoot = (TextView) findViewById(R.id.txtStartOnBoot);
		txtStartOnBoot.setText(CF.getLanguageValue(getApplicationContext(),"start_on_boot", currentLang));
		
		TextView txtTestYourProximitySensor = (TextView) findViewById(R.id.txtTestYourProximitySensor);
		txtTestYourProximitySensor.setText(CF.getLanguageValue(getApplicationContext(),"text_your_proximity_sensor", currentLang));			
		

		// btnTest takes its text from Global constants rather than a translation lookup; for any
		// other stored language its current text is left unchanged.
		if(currentLang.equals(Global.LANG_ENGLISH)){
			btnTest.setText(Global.ENGLISH);
		}else if(currentLang.equals(Global.LANG_VIETNAMESE)){
			btnTest.setText(Global.VIETNAMESE);
		}


		TextView txtChooseLanguage = (TextView) findViewById(R.id.txtChooseLanguage);
		txtChooseLanguage.setText(CF.getLanguageValue(getApplicationContext(),"choose_language", currentLang));
		
		btnChooseLang.setText(CF.getLanguageValue(getApplicationContext(),"btn_choose_language", currentLang));


		TextView txtSleepTime = (TextView) findViewById(R.id.txtSleepTime);
		txtSleepTime.setText(CF.getLanguageValue(getApplicationContext(),"sleep_time", currentLang));

		TextView txtSleepTimeDetail = (TextView) findViewById(R.id.txtSleepTimeDetail);
		txtSleepTimeDetail.setText(CF.getLanguageValue(getApplicationContext(),"sleep_time_detail", currentLang));	
		
		// Rebuilds both time labels from the translated prefix and the stored time, so they update
		// when the language changes.
		btnFromTime.setText(CF.getLanguageValue(getApplicationContext(),"from", currentLang) + " " + CF.readDataString(getApplicationContext(),Global.KEY_S_TIME, ""));
		btnToTime.setText(CF.getLanguageValue(getApplicationContext(),"to", currentLang) + " " + CF.readDataString(getApplicationContext(),Global.KEY_E_TIME, ""));		
		
		TextView txtShowNotification = (TextView) findViewById(R.id.txtShowNotification);
		txtShowNotification.setText(CF.getLanguageValue(getApplicationContext(),"show_notification", currentLang));
		
		TextView txtCoverTheSensorToLock = (TextView) findViewById(R.id.txtCoverTheSensorToLock);
		txtCoverTheSensorToLock.setText(CF.getLanguageValue(getApplicationContext(),"cover_sensor_to_lock", currentLang));			
		
		TextView txtCoverSeconds = (TextView) findViewById(R.id.txtCoverSeconds);
		txtCoverSeconds.setText(CF.getLanguageValue(getApplicationContext(),"cover_seconds", currentLang));			
		
		btnSaveScreenOffTime.setText(CF.getLanguageValue(getApplicationContext(),"save", currentLang));
		
		
		TextView txtLowerSensitive = (TextView) findViewById(R.id.txtLowerSensitive);
		txtLowerSensitive.setText(CF.getLanguageValue(getApplicationContext(),"lower_sensitive", currentLang));
		
		TextView txtLowerSensitiveDetail = (TextView) findViewById(R.id.txtLowerSensitiveDetail);
		txtLowerSensitiveDetail.setText(CF.getLanguageValue(getApplicationContext(),"lower_sensitive_detail", currentLang));
		
		
		btnDeviceAdmin.setText(CF.getLanguageValue(getApplicationContext(),"btn_how_to_uninstall", currentLang));


	}

	/**
	 * Dispatches on the clicked view's id, comparing it with each field's id in turn.
	 */
	@Override
	public void onClick(View v) {
		if(v.getId() == txtBack.getId()){
			// Calls the superclass directly, the same as pressing the back key.
			super.onBackPressed();
		}else if (v.getId() == btnSaveOnScreenTimeOut.getId()) {
			// Anything but one to six digits is rejected, so parseInt can read it and the
			// milliseconds fit in an int.
			if (!txtScreenTimeOut.getText().toString().matches("\\d{1,6}")) {
				String warning = CF.getLanguageValue(getApplicationContext(), "warning", currentLang);
				String pleaseInsert = CF.getLanguageValue(getApplicationContext(), "please_insert_number", currentLang);
				String ok = CF.getLanguageValue(getApplicationContext(), "ok", currentLang);
				CF.alert(this,warning, pleaseInsert, ok);
			} else {
				// Seconds typed become milliseconds stored, e.g. "5" is written as 5000.
				CF.writeData(getApplicationContext(),Global.KEY_ON_SCREEN_TIME_OUT,Integer.parseInt(txtScreenTimeOut.getText().toString()) * 1000);
				String close = CF.getLanguageValue(getApplicationContext(), "close", currentLang);
				String success = CF.getLanguageValue(getApplicationContext(), "success", currentLang);
				String onScreenTimeOutUpdated = CF.getLanguageValue(getApplicationContext(), "on_screen_time_out_updated", currentLang);
				CF.alert(this,success, onScreenTimeOutUpdated, close);
			}
		} else if (v.getId() == btnTest.getId()){
			Intent t = new Intent(getApplicationContext(), TestActivity.class);
			startActivity(t);			 
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		} else if (v.getId() == btnFromTime.getId()){
			// The flag must be set before the dialog opens, because the shared timePickerListener
			// reads it to choose between start and end time.
			isChooseStart = true;
			// Dialogs from showDialog are created by onCreateDialog only the first time an id is
			// shown and then reused, so the picker's initial time is read from storage once per
			// id.
			showDialog(999);
		}else if (v.getId() == btnToTime.getId()){
			isChooseStart = false;
			showDialog(1000);
		}else if (v.getId() == btnSaveScreenOffTime.getId()) {
			if (!txtScreenOffTime.getText().toString().matches("\\d{1,6}")) {
				String warning = CF.getLanguageValue(getApplicationContext(), "warning", currentLang);
				String pleaseInsert = CF.getLanguageValue(getApplicationContext(), "please_insert_number", currentLang);
				String ok = CF.getLanguageValue(getApplicationContext(), "ok", currentLang);
				CF.alert(this,warning, pleaseInsert, ok);
			} else {
				// Same check and conversion as the screen timeout: seconds typed, milliseconds
				// stored.
				CF.writeData(getApplicationContext(),Global.KEY_USE_LOCK_TIME_OUT,Integer.parseInt(txtScreenOffTime.getText().toString()) * 1000);
				String close = CF.getLanguageValue(getApplicationContext(), "close", currentLang);
				String success = CF.getLanguageValue(getApplicationContext(), "success", currentLang);
				String onScreenOffTimeUpdated = CF.getLanguageValue(getApplicationContext(), "on_screen_off_time_updated", currentLang);
				CF.alert(this,success, onScreenOffTimeUpdated, close);
			}
		}else if(v.getId() == btnDeviceAdmin.getId()){
			String howToUninstallTitle = CF.getLanguageValue(getApplicationContext(), "how_to_uninstall_title", currentLang);
			String howToUninstallContent = CF.getLanguageValue(getApplicationContext(), "how_to_uninstall_content", currentLang);
			String close = CF.getLanguageValue(getApplicationContext(), "close", currentLang);
			CF.alert(this,howToUninstallTitle,howToUninstallContent,close);			
		}else if(v.getId() == btnChooseLang.getId()){
			// The listener receives an index into this array, so each entry maps to the language
			// written below.
			final CharSequence[] items = { Global.ENGLISH, Global.VIETNAMESE};

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String chooseYourLang = CF.getLanguageValue(getApplicationContext(), "choose_your_language", currentLang);
			builder.setTitle(chooseYourLang);
			builder.setItems(items, new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int item) {
					String userLangChoice = items[item].toString();
					if(userLangChoice.equals(Global.ENGLISH)){
						CF.writeData(getApplicationContext(), Global.KEY_LANG, Global.LANG_ENGLISH);
					}else if(userLangChoice.equals(Global.VIETNAMESE)){
						CF.writeData(getApplicationContext(), Global.KEY_LANG, Global.LANG_VIETNAMESE);
					}
					// Relabels the screen right after the new language is stored, so the change
					// shows without reopening the activity.
					refreshLanguage();
			    }
			});
			AlertDialog alert = builder.create();
			alert.show();
		}	 
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Writes every progress change, whether from the user or from setProgress, since fromUser
		// is not checked.
		CF.writeData(getApplicationContext(),Global.KEY_SENSITIVE, progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	@SuppressLint("NewApi")
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == chkStartOnBoot.getId()) {
			CF.writeData(getApplicationContext(),Global.KEY_START_ON_BOOT, isChecked ? 1 : 0);			 
		}else if(buttonView.getId() == chkUseSleepTime.getId()){
			CF.writeData(getApplicationContext(),Global.KEY_USE_SLEEP_TIME, isChecked ? 1 : 0);
			 
		}else if(buttonView.getId() == chkShowNotification.getId()){
			CF.writeData(getApplicationContext(),Global.KEY_SHOW_NOTIFICATION, isChecked ? 1 : 0);
			 
		} else if (buttonView.getId() == chkUseLock.getId()) {
			// When the box is ticked and the app's ReceiverClass is not an active device admin,
			// this opens the system screen to add it, tagged with request code 9856 for
			// onActivityResult.
			if (isChecked) {
				ComponentName adminComponent = new ComponentName(getBaseContext(), ReceiverClass.class);
				DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
				boolean isAdmin = devicePolicyManager.isAdminActive(adminComponent);
				if (!isAdmin) {
					Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
					intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
					startActivityForResult(intent, 9856);
				}
			}
			// Written as 1 whatever the admin screen's outcome; onActivityResult undoes it if
			// admin was not granted.
			CF.writeData(getApplicationContext(),Global.KEY_USE_LOCK, isChecked ? 1 : 0);
		} else if (buttonView.getId() == chkReduceSensitive2.getId()) {
			CF.writeData(getApplicationContext(),Global.KEY_REDUCE_SENSITIVE, isChecked ? 1 : 0);
		}
	}

	@Override
	@SuppressLint("NewApi")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// resultCode is not used; admin status is checked directly instead.
		if (requestCode == 9856) {
			ComponentName adminComponent = new ComponentName(getBaseContext(), ReceiverClass.class);
			DevicePolicyManager devicePolicyManager = (DevicePolicyManager) getSystemService(DEVICE_POLICY_SERVICE);
			boolean isAdmin = devicePolicyManager.isAdminActive(adminComponent);
			if (!isAdmin) {
				String notification = CF.getLanguageValue(getApplicationContext(), "notification", currentLang);
				String adminAlert = CF.getLanguageValue(getApplicationContext(), "admin_alert", currentLang);
				String ok = CF.getLanguageValue(getApplicationContext(), "ok", currentLang);
				CF.alert(this,notification,adminAlert,ok);				 
				// This triggers onCheckedChanged with false, which writes 0 to KEY_USE_LOCK, so
				// the stored flag matches the unticked box.
				chkUseLock.setChecked(false);
			}
		}
	}

	/**
	 * Shared between onClick, which sets it, and timePickerListener, which reads it to pick the
	 * start or end key.
	 */
	private boolean isChooseStart = false;

	@Override
	protected Dialog onCreateDialog(int id) {
		 
		// Id 999 is the start-time picker and 1000 the end-time picker, matching the showDialog
		// calls in onClick.
		switch (id) {
		case 999:{
			// set time picker to the stored start time
			String sTime = CF.readDataString(getApplicationContext(),Global.KEY_S_TIME, "23:00:00");
			// The stored value is "HH:mm:ss"; only the hour and minute parts feed the picker, so
			// the default "23:00:00" opens it at 23:00 in 24-hour mode.
			String[] split = sTime.split(":");			
			return new TimePickerDialog(this, timePickerListener, Integer.parseInt(split[0]), Integer.parseInt(split[1]), true);
		}
		case 1000:{
			String eTime = CF.readDataString(getApplicationContext(),Global.KEY_E_TIME, "06:00:00");
			String[] esplit = eTime.split(":");
			return new TimePickerDialog(this, timePickerListener, Integer.parseInt(esplit[0]), Integer.parseInt(esplit[1]), true);
		}
			
		}
		// Any other id gets no dialog.
		return null;
	}

	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		public void onTimeSet(TimePicker view, int selectedHour,int selectedMinute) {
			// Builds the stored "HH:mm:00" form, e.g. 7 and 5 become "07:05:00", matching what
			// onCreateDialog splits.
			String sTime = pad(selectedHour) + ":" + pad(selectedMinute) + ":00";
			if(isChooseStart){
				String from = CF.getLanguageValue(getApplicationContext(), "from", currentLang);
				CF.writeData(getApplicationContext(),Global.KEY_S_TIME, sTime);
				btnFromTime.setText(from + " " + sTime);				
			}else{
				String to = CF.getLanguageValue(getApplicationContext(), "to", currentLang);
				CF.writeData(getApplicationContext(),Global.KEY_E_TIME, sTime);
				btnToTime.setText(to + " " + sTime);
			}			
		}
	};

	/**
	 * Adds a leading zero below 10, so 9 becomes "09" and 10 stays "10".
	 */
	private static String pad(int c) {
		return c >= 10 ? String.valueOf(c) : "0" + String.valueOf(c);
	}
}
