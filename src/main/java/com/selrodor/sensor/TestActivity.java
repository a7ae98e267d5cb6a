/*
 * Shows a running count of proximity-sensor events on a test screen. onCreate builds the header,
 * hides its about and settings buttons, and registers this activity as listener on the default
 * proximity sensor. onSensorChanged then writes each new total into the text view. Registration is
 * dropped in onPause and added again in onResume, so counting only happens while the screen is in
 * front. Tapping the back text unregisters and leaves.
 */
package com.selrodor.sensor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TestActivity extends Activity implements SensorEventListener,
		View.OnClickListener {

	private SensorManager mSensorManager;
	private Sensor mSensor;
	private TextView txtTest;
	/**
	 * Static, so it is shared by every instance and is not reset when the screen is reopened in
	 * the same process.
	 */
	private static int waveCount = 0;
	private TextView txtBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_test);
		txtBack = (TextView) findViewById(R.id.txtBack);
		txtBack.setVisibility(View.VISIBLE);
		txtBack.setOnClickListener(this);

		txtTest = (TextView) findViewById(R.id.txtTest);

		RelativeLayout rlHeader = (RelativeLayout) findViewById(R.id.layout_header);
		TextView tvtitle = (TextView) rlHeader.findViewById(R.id.tvnameapp);
		Typeface font = Typeface.createFromAsset(getAssets(), "Lobster.otf");
		tvtitle.setTypeface(font);

		Button btnAbout = (Button) rlHeader.findViewById(R.id.btnAbout);
		btnAbout.setVisibility(View.GONE);
		Button btnSetting = (Button) rlHeader.findViewById(R.id.btnSetting);
		btnSetting.setVisibility(View.GONE);

		// Listening starts in onCreate, stops in onPause, onDestroy or via the back text, and
		// starts again in onResume.
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);

		Log.d("SAC", "VAO DAY");

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		// Each reported change counts, whatever its value, so a hand coming near and going away
		// adds one for every reading the sensor sends.
		waveCount++;
		txtTest.setText("Waved: " + waveCount);

	}

	@Override
	protected void onDestroy() {
		try {
			mSensorManager.unregisterListener(this);
		} catch (Exception e) {

		}
		super.onDestroy();

	}

	@Override
	public void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onClick(View v) {

		// Listening stops before the screen closes, so no further events update the count while it
		// finishes.
		if (v.getId() == txtBack.getId()) {
			mSensorManager.unregisterListener(this);
			super.onBackPressed();

		}

	}

}
