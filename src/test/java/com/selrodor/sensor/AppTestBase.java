/*
 * Gives every test one Application from Robolectric and helpers that set up the device through
 * shadows: a proximity sensor, sensor readings, the list of running services and stored values.
 * Other helpers read back what the app did: the next started or stopped service or activity, and a
 * view's text or icon. Screen helpers take either an Activity or a Dialog as host. The started and
 * stopped readers take items off Robolectric's queue, so each call returns the next one and tests
 * must assert in the order the app issued them.
 */
package com.selrodor.sensor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.selrodor.sensor.util.CF;
import java.util.ArrayList;
import java.util.List;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The device and screen helpers that the tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	/**
	 * Values written with put stay in this Application for the rest of the test, so a screen
	 * opened later reads them.
	 */
	protected final Application app = RuntimeEnvironment.getApplication();

	/** Gives the device a proximity sensor, as a phone has: the feature and the Sensor. */
	protected Sensor proximity() {
		// Both the feature flag and the Sensor are set, since app code may check either one before
		// it registers a listener.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_PROXIMITY, true);
		Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
		sensors().addSensor(sensor);
		return sensor;
	}

	protected ShadowSensorManager sensors() {
		return shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE));
	}

	/**
	 * Sends a single-value event with timestamp 1 to the listeners registered on the shadow sensor
	 * manager; for proximity the value is the distance, as in 0 for covered and 5 for far.
	 */
	protected void read(Sensor sensor, float value) {
		sensors().sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
				.setValues(new float[] {value}).setTimestamp(1).build());
	}

	/** What ActivityManager reports as running. */
	protected void running(Class<?>... services) {
		// The list replaces whatever was reported before, so running() with no arguments reports
		// that nothing is running.
		List<RunningServiceInfo> list = new ArrayList<>();
		for (Class<?> service : services) {
			RunningServiceInfo info = new RunningServiceInfo();
			info.service = new ComponentName(app, service);
			list.add(info);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(list);
	}

	protected String lang(String key, String file) {
		return CF.getLanguageValue(app, key, file);
	}

	protected void put(String key, int value) {
		CF.writeData(app, key, value);
	}

	protected int stored(String key) {
		// Reads with -1 as the fallback, and tests compare against -1 to show that a key was left
		// unwritten.
		return CF.readDataInt(app, key, -1);
	}

	protected String startedService() {
		// Each call removes the intent it returns, so two calls in a row give the first and second
		// services started.
		return name(shadowOf(app).getNextStartedService());
	}

	protected String stoppedService() {
		return name(shadowOf(app).getNextStoppedService());
	}

	protected String startedActivity() {
		return name(shadowOf(app).getNextStartedActivity());
	}

	private static String name(Intent intent) {
		// Null when the queue is empty, so a test can assertNull to show that nothing more was
		// started.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	protected static View view(Object host, int id) {
		// Any host that is not an Activity is cast to Dialog, so only those two kinds can be
		// passed.
		return host instanceof Activity ? ((Activity) host).findViewById(id) : ((Dialog) host).findViewById(id);
	}

	protected static void click(Object host, int id) {
		view(host, id).performClick();
	}

	protected static String text(Object host, int id) {
		return ((TextView) view(host, id)).getText().toString();
	}

	protected static int icon(Object host, int id) {
		// Yields the resource id the drawable was created from, which tests compare with
		// R.drawable ids.
		return shadowOf(((ImageView) view(host, id)).getDrawable()).getCreatedFromResId();
	}
}
