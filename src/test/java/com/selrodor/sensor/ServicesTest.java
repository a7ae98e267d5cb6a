/*
 * Tests the services, the receivers, LockActivity and the widget. Services run under Robolectric
 * controllers, broadcasts are delivered by idling the main looper, and sensor readings go through
 * the shadow sensor manager. Device state such as screen on or off, running services, active admin
 * and stored settings is set through shadows and put. The ScreenOffService test waits on the wall
 * clock and polls for the started activity.
 */
package com.selrodor.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.os.PowerManager;
import android.view.View;
import com.selrodor.lockwidget.LockActivity;
import com.selrodor.lockwidget.MyWidgetProvider;
import com.selrodor.lockwidget.ReceiverClass;
import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;
import java.time.Duration;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowPowerManager;

/** The services, the receivers, LockActivity and the widget. */
public class ServicesTest extends AppTestBase {

	private void broadcast(String action) {
		app.sendBroadcast(new Intent(action));
		// sendBroadcast only queues delivery; idling the main looper runs the receivers before the
		// asserts.
		shadowMainLooper().idle();
	}

	/** "HH:00:00", hours from now. */
	private static String hour(int fromNow) {
		// At 22h, hour(2) gives "00:00:00".
		return String.format("%02d:00:00", (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + fromNow) % 24);
	}

	private Notification notification() {
		// Looks up the notification posted with id 1; null when none was posted.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
	}

	@Test
	public void checkScreenOnOffRunsWaveServiceWhileTheScreenIsOffOutsideQuietHours() {
		put(Global.KEY_SHOW_NOTIFICATION, 0);
		// Started twice, yet one screen-off starts WaveService only once, which the null two lines
		// down shows.
		ServiceController<CheckScreenOnOff> check = Robolectric.buildService(CheckScreenOnOff.class).create()
				.startCommand(0, 1).startCommand(0, 2);
		assertNull(notification());
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(WaveService.class.getName(), startedService());
		assertNull(startedService());
		// Reporting WaveService as running is what lets screen-on stop it.
		running(WaveService.class);
		broadcast(Intent.ACTION_SCREEN_ON);
		assertEquals(WaveService.class.getName(), stoppedService());

		running();
		put(Global.KEY_USE_SLEEP_TIME, 1);
		// Quiet hours run from two hours ahead to one hour ahead, a span that includes now, so
		// screen-off starts nothing.
		CF.writeData(app, Global.KEY_S_TIME, hour(2));
		CF.writeData(app, Global.KEY_E_TIME, hour(1));
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertNull(startedService());
		// The same window is ignored once the sleep-time flag is off.
		put(Global.KEY_USE_SLEEP_TIME, 0);
		broadcast(Intent.ACTION_SCREEN_OFF);
		assertEquals(WaveService.class.getName(), startedService());
		check.destroy();
		// Destroying the service leaves no receiver for screen-off.
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_OFF)).isEmpty());

		put(Global.KEY_SHOW_NOTIFICATION, 1);
		Robolectric.buildService(CheckScreenOnOff.class).create().startCommand(0, 1);
		// With notifications on, tapping the notification opens MainActivity.
		assertEquals(MainActivity.class.getName(),
				shadowOf(notification().contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void waveServiceWakesTheScreenAfterTheSensitivityCountOfReadings() {
		Sensor sensor = proximity();
		put(Global.KEY_SENSITIVE, 7);
		put(Global.KEY_ON_SCREEN_TIME_OUT, 300);
		ServiceController<WaveService> wave = Robolectric.buildService(WaveService.class).create().startCommand(0, 1);
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		// Four readings in total: far, far after the reduce flag is set, then covered twice. Only
		// the fourth takes the wake lock.
		read(sensor, 5);
		put(Global.KEY_REDUCE_SENSITIVE, 1);
		read(sensor, 5);
		read(sensor, 0);
		assertEquals(0, shadowOf(lock).getTimesHeld());
		read(sensor, 0);
		assertEquals(1, shadowOf(lock).getTimesHeld());
		assertTrue(lock.isHeld());
		// One second on the looper's clock, longer than the stored 300 ms, releases the lock.
		shadowMainLooper().idleFor(Duration.ofSeconds(1));
		assertFalse(lock.isHeld());
		wave.destroy();
	}

	@Test
	public void screenOffServiceLocksWhenCoveredLongerThanTheStoredTimeWithTheScreenOn() throws Exception {
		Sensor sensor = proximity();
		put(Global.KEY_USE_LOCK_TIME_OUT, 300);
		ShadowPowerManager power = shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE));
		ServiceController<ScreenOffService> service = Robolectric.buildService(ScreenOffService.class).create()
				.startCommand(0, 1);
		// Screen on but the sensor far: no lock.
		power.setIsScreenOn(true);
		read(sensor, 5);
		// Real sleep, well past the 300 ms cover time, so any lock would already have started.
		Thread.sleep(1600);
		assertNull(startedActivity());
		// Covered while the screen is off: still no lock.
		power.setIsScreenOn(false);
		read(sensor, 0);
		Thread.sleep(1600);
		assertNull(startedActivity());
		power.setIsScreenOn(true);
		read(sensor, 0);
		String started = null;
		// Screen on and covered: polls every 100 ms for up to five seconds for LockActivity.
		for (int i = 0; i < 50 && started == null; i++) {
			Thread.sleep(100);
			started = startedActivity();
		}
		assertEquals(LockActivity.class.getName(), started);
		service.destroy();
	}

	@Test
	public void lockActivityLocksWithDeviceAdminAndClosesEitherWay() {
		KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
		Activity lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		// Without an admin the activity still finishes, but the keyguard stays unlocked.
		assertTrue(lock.isFinishing());
		assertFalse(keyguard.isKeyguardLocked());
		// With ReceiverClass as the active admin, the same activity locks the keyguard before
		// finishing.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, ReceiverClass.class));
		lock = Robolectric.buildActivity(LockActivity.class).setup().get();
		assertTrue(lock.isFinishing());
		assertTrue(keyguard.isKeyguardLocked());
	}

	@Test
	public void bootStartsCheckScreenOnOffWhenSetAndTheSensorExists() {
		put(Global.KEY_START_ON_BOOT, 1);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		// With no proximity sensor yet, boot starts nothing even though the flag is set.
		assertNull(startedService());
		proximity();
		put(Global.KEY_START_ON_BOOT, 0);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		// With a sensor but the flag off, boot still starts nothing.
		assertNull(startedService());
		put(Global.KEY_START_ON_BOOT, 1);
		broadcast(Intent.ACTION_BOOT_COMPLETED);
		assertEquals(CheckScreenOnOff.class.getName(), startedService());
	}

	@Test
	public void widgetClickLocksAndRebuildsTheWidget() {
		ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
		// New views are made on every update, so a different View afterwards proves that an update
		// ran.
		widgets.setAlwaysRecreateViewsDuringUpdate(true);
		int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget_layout);
		View widget = widgets.getViewFor(id);
		widget.findViewById(R.id.widget_image).performClick();
		// The tap sends a broadcast; idling delivers it, which starts LockActivity and rebuilds
		// the widget.
		shadowMainLooper().idle();
		assertEquals(LockActivity.class.getName(), startedActivity());
		assertNotSame(widget, widgets.getViewFor(id));
	}
}
