/*
 * Covers About, Setting and TestActivity. The Setting tests change values through the screen's
 * controls, read them back with stored(), and then open a fresh Setting to see the same values
 * shown again. Alerts are read as the latest AlertDialog, and language texts are compared with
 * CF's lookups. TestActivity is fed proximity readings through the shadow sensor manager.
 */
package com.selrodor.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import com.selrodor.lockwidget.ReceiverClass;
import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** About, Setting and TestActivity. */
public class ScreensTest extends AppTestBase {
	/**
	 * BOXES[i] is stored under KEYS[i], and the expected array in the save test follows the same
	 * order, so the three must stay aligned.
	 */
	private static final int[] BOXES = {R.id.chkStartOnBoot, R.id.chkUseSleepTime, R.id.chkShowNotification,
			R.id.chkUseLock, R.id.chkReduceSensitive2};
	private static final String[] KEYS = {Global.KEY_START_ON_BOOT, Global.KEY_USE_SLEEP_TIME,
			Global.KEY_SHOW_NOTIFICATION, Global.KEY_USE_LOCK, Global.KEY_REDUCE_SENSITIVE};

	private Activity setting() {
		return Robolectric.buildActivity(Setting.class).setup().get();
	}

	private static AlertDialog alert() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aboutShowsCreditsInChosenLanguageAndBackCloses() {
		CF.writeData(app, Global.KEY_LANG, Global.LANG_VIETNAMESE);
		Activity about = Robolectric.buildActivity(About.class).setup().get();
		// Vietnamese is stored before About opens.
		assertEquals("C\u1ea3m \u01a1n b\u1ea1n \u0111\u00e3 d\u00f9ng \u1ee9ng d\u1ee5ng!", text(about, R.id.tvbio));
		assertEquals(lang("more_infor", Global.LANG_VIETNAMESE), text(about, R.id.tvdesciption));
		click(about, R.id.txtBack);
		assertTrue(about.isFinishing());
	}

	@Test
	public void settingStoresWhatIsSetAndShowsItAgain() {
		// With ReceiverClass already an active admin, ticking the lock box asks for nothing, which
		// the check that no activity started relies on.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, ReceiverClass.class));
		Activity setting = setting();
		((SeekBar) view(setting, R.id.sbSensitive)).setProgress(3);
		for (int box : BOXES) {
			// One click on each box; show-notification ends at 0, so it opens ticked while the
			// others open unticked.
			click(setting, box);
		}
		((EditText) view(setting, R.id.txtScreenTimeOut)).setText("5");
		// The screen timeout entered in seconds is stored as milliseconds, 5 → 5000.
		click(setting, R.id.btnSave);
		((EditText) view(setting, R.id.txtScreenOffTime)).setText("3");
		// The cover time is stored the same way under KEY_USE_LOCK_TIME_OUT, 3 → 3000.
		click(setting, R.id.btnSaveScreenOffTime);
		assertEquals(lang("success", Global.LANG_ENGLISH), shadowOf(alert()).getTitle().toString());

		int[] expected = {1, 1, 0, 1, 1};
		for (int i = 0; i < KEYS.length; i++) {
			assertEquals(KEYS[i], expected[i], stored(KEYS[i]));
		}
		assertEquals(3, stored(Global.KEY_SENSITIVE));
		assertEquals(5000, stored(Global.KEY_ON_SCREEN_TIME_OUT));
		assertEquals(3000, stored(Global.KEY_USE_LOCK_TIME_OUT));
		assertNull(startedActivity());

		// A new Setting reads every stored value back into its controls.
		setting = setting();
		for (int i = 0; i < BOXES.length; i++) {
			assertEquals(expected[i] == 1, ((CheckBox) view(setting, BOXES[i])).isChecked());
		}
		assertEquals(3, ((SeekBar) view(setting, R.id.sbSensitive)).getProgress());
		// Milliseconds are shown back as seconds, 5000 → "5".
		assertEquals("5", text(setting, R.id.txtScreenTimeOut));
		assertEquals("3", text(setting, R.id.txtScreenOffTime));

		((EditText) view(setting, R.id.txtScreenTimeOut)).setText(" ");
		click(setting, R.id.btnSave);
		// A blank value gets a warning title.
		assertEquals(lang("warning", Global.LANG_ENGLISH), shadowOf(alert()).getTitle().toString());
		((EditText) view(setting, R.id.txtScreenTimeOut)).setText("5s");
		// "5s" is rejected too, so the stored 5000 is kept.
		click(setting, R.id.btnSave);
		((EditText) view(setting, R.id.txtScreenOffTime)).setText("3000000");
		// 3000000 seconds gets a warning, and the stored 3000 is kept.
		click(setting, R.id.btnSaveScreenOffTime);
		assertEquals(lang("warning", Global.LANG_ENGLISH), shadowOf(alert()).getTitle().toString());
		assertEquals(5000, stored(Global.KEY_ON_SCREEN_TIME_OUT));
		assertEquals(3000, stored(Global.KEY_USE_LOCK_TIME_OUT));
	}

	@Test
	public void lockBoxAsksForDeviceAdminAndIsUntickedWhenRefused() {
		Activity setting = setting();
		click(setting, R.id.chkUseLock);
		// Without an active admin, ticking the lock box asks for device admin with a request for a
		// result.
		Intent request = shadowOf(setting).getNextStartedActivityForResult().intent;
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
		// A refused request shows admin_alert, unticks the box and stores 0.
		shadowOf(setting).receiveResult(request, Activity.RESULT_CANCELED, null);
		assertEquals(lang("admin_alert", Global.LANG_ENGLISH), shadowOf(alert()).getMessage().toString());
		assertFalse(((CheckBox) view(setting, R.id.chkUseLock)).isChecked());
		assertEquals(0, stored(Global.KEY_USE_LOCK));
	}

	@Test
	public void quietHoursLanguageTestAndAdminInfo() {
		Activity setting = setting();
		click(setting, R.id.btnFrom);
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The time is set on the picker and then confirmed with its positive button; the start is
		// stored as "07:05:00".
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(setting, R.id.btnTo);
		picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(22, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("07:05:00", CF.readDataString(app, Global.KEY_S_TIME, ""));
		assertEquals("22:30:00", CF.readDataString(app, Global.KEY_E_TIME, ""));

		click(setting, R.id.btnChooseLang);
		// Item 1 of the language list is Vietnamese, and the labels are redrawn at once without
		// reopening the screen.
		shadowOf(alert()).clickOnItem(1);
		assertEquals(Global.LANG_VIETNAMESE, CF.readDataString(app, Global.KEY_LANG, ""));
		assertEquals("Gi\u1edd y\u00ean l\u1eb7ng", text(setting, R.id.txtSleepTime));
		// The From button shows the language's "from" word followed by the stored start time.
		assertEquals(lang("from", Global.LANG_VIETNAMESE) + " 07:05:00", text(setting, R.id.btnFrom));
		assertEquals(lang("start_on_boot", Global.LANG_VIETNAMESE), text(setting, R.id.txtStartOnBoot));

		click(setting, R.id.btnTest);
		assertEquals(TestActivity.class.getName(), startedActivity());
		click(setting, R.id.btnDeviceAdmin);
		// The admin info message comes in Vietnamese, the language chosen earlier in this test.
		assertEquals(lang("how_to_uninstall_content", Global.LANG_VIETNAMESE), shadowOf(alert()).getMessage().toString());
	}

	@Test
	public void testScreenCountsReadingsAndStopsListeningOnBack() {
		Sensor sensor = proximity();
		Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		read(sensor, 0);
		// The count is read after the first reading, so the check does not depend on whether a 0
		// counts.
		int waved = Integer.parseInt(text(test, R.id.txtTest).replace("Waved: ", ""));
		read(sensor, 5);
		// A far reading after a covered one adds exactly one wave.
		assertEquals("Waved: " + (waved + 1), text(test, R.id.txtTest));
		click(test, R.id.txtBack);
		// The activity is itself the sensor listener, and Back unregisters it before finishing.
		assertFalse(sensors().hasListener((SensorEventListener) test));
		assertTrue(test.isFinishing());
	}
}
