/*
 * Drives MainActivityNew in Robolectric. Values stored with put before the screen opens show up in
 * its texts, icons and seek bar. Each row opens a dialog, fetched as the latest one shown, and
 * clicks on its controls are checked against what gets stored and against the main screen's
 * labels. Each test opens a fresh activity on a fresh Application, so nothing carries between
 * tests.
 */
package com.selrodor.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainActivityNewTest extends AppTestBase {

	private Activity open() {
		// setup() runs the activity through create, start and resume, so stored values are already
		// shown when the test looks.
		return Robolectric.buildActivity(MainActivityNew.class).setup().get();
	}

	private static Dialog dialog(Activity activity, int row) {
		click(activity, row);
		// Returns the last dialog shown, so it is only the row's dialog if the click opened one.
		return ShadowDialog.getLatestDialog();
	}

	private static int background(Activity activity) {
		// The Start button's background drawable marks the state: round_circle when stopped,
		// round_circle_red when running.
		return shadowOf(view(activity, R.id.rlStart).getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensWithStoredSettingsAndTheTogglesFlipTheirFlags() {
		put(Global.KEY_ON_SCREEN_TIME_OUT, 5000);
		put(Global.KEY_START_ON_BOOT, 1);
		put(Global.KEY_SHOW_NOTIFICATION, 1);
		put(Global.KEY_SENSITIVE, 4);
		// Reporting CheckScreenOnOff as running makes the screen open with STOP and the red
		// circle.
		running(CheckScreenOnOff.class);
		Activity main = open();
		assertEquals("5 seconds", text(main, R.id.txtSeconds));
		assertEquals("Quiet hours", text(main, R.id.txtSleepTime));
		assertEquals(4, ((SeekBar) view(main, R.id.sbSmsBlinkSpeed)).getProgress());
		assertEquals(R.drawable.ic_tick, icon(main, R.id.imgStartOnboot));
		// Reduce-sensitive shows the cancel icon because KEY_REDUCE_SENSITIVE was never written.
		assertEquals(R.drawable.ic_cancel, icon(main, R.id.imgLowerSensitive));
		assertEquals(R.drawable.ic_tick, icon(main, R.id.imgShowNotification));
		assertEquals("STOP", text(main, R.id.txtStart));
		assertEquals(R.drawable.round_circle_red, background(main));

		click(main, R.id.rlStartOnBoot);
		click(main, R.id.rlLowerSensitive);
		click(main, R.id.rlShowNotification);
		// Each click flips its stored flag: boot and notification go from 1 to 0, and
		// reduce-sensitive goes from unset to 1, with the icons following.
		assertEquals(0, stored(Global.KEY_START_ON_BOOT));
		assertEquals(1, stored(Global.KEY_REDUCE_SENSITIVE));
		assertEquals(0, stored(Global.KEY_SHOW_NOTIFICATION));
		assertEquals(R.drawable.ic_cancel, icon(main, R.id.imgStartOnboot));
		assertEquals(R.drawable.ic_tick, icon(main, R.id.imgLowerSensitive));
		assertEquals(R.drawable.ic_cancel, icon(main, R.id.imgShowNotification));
	}

	@Test
	public void startAndStopTheServices() {
		// With the lock flag on, Start launches ScreenOffService as well as CheckScreenOnOff.
		put(Global.KEY_USE_LOCK, 1);
		Activity main = open();
		assertEquals("START", text(main, R.id.txtStart));
		assertEquals(R.drawable.round_circle, background(main));
		click(main, R.id.rlStart);
		// Start launches CheckScreenOnOff first; Stop ends the two in the reverse order.
		assertEquals(CheckScreenOnOff.class.getName(), startedService());
		assertEquals(ScreenOffService.class.getName(), startedService());
		assertEquals("STOP", text(main, R.id.txtStart));
		click(main, R.id.rlStart);
		assertEquals(ScreenOffService.class.getName(), stoppedService());
		assertEquals(CheckScreenOnOff.class.getName(), stoppedService());
		assertEquals("START", text(main, R.id.txtStart));
	}

	@Test
	public void onScreenTimeDialogStoresMillisecondsAndRejectsEmptyAndTooLong() {
		Activity main = open();
		Dialog dialog = dialog(main, R.id.rlOnscreenTime);
		EditText seconds = (EditText) view(dialog, R.id.edTime);
		// Shows 2 when no timeout has been stored.
		assertEquals("2", seconds.getText().toString());
		seconds.setText("");
		click(dialog, R.id.relativeLayout3);
		// The message shown for an empty field is kept so it can be compared with the one for
		// 1001.
		String empty = text(dialog, R.id.tvAlert);
		seconds.setText("1001");
		click(dialog, R.id.relativeLayout3);
		assertFalse(empty.isEmpty());
		// A too-long value gets a different message from an empty one.
		assertNotEquals(empty, text(dialog, R.id.tvAlert));
		seconds.setText("99999999999");
		click(dialog, R.id.relativeLayout3);
		// An 11-digit value stores nothing, so the key still reads -1.
		assertEquals(-1, stored(Global.KEY_ON_SCREEN_TIME_OUT));
		seconds.setText("7");
		click(dialog, R.id.relativeLayout3);
		// Seconds are stored as milliseconds, 7 → 7000. The label reads "7 second", while 5000
		// read "5 seconds" at open.
		assertEquals(7000, stored(Global.KEY_ON_SCREEN_TIME_OUT));
		assertEquals("7 second", text(main, R.id.txtSeconds));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void languageDialogStoresTheChoiceAndCancelChangesNothing() {
		Activity main = open();
		Dialog dialog = dialog(main, R.id.rlChooseLanguage);
		click(dialog, R.id.rlCancel);
		assertFalse(dialog.isShowing());
		// Cancel leaves KEY_LANG unwritten, so the fallback "none" comes back and the label stays
		// empty.
		assertEquals("none", CF.readDataString(app, Global.KEY_LANG, "none"));
		assertEquals("", text(main, R.id.txtLanguage));
		// The cancelled dialog is closed, so a new one is opened for the choice.
		click(dialog(main, R.id.rlChooseLanguage), R.id.rlVietnamese);
		assertEquals(Global.LANG_VIETNAMESE, CF.readDataString(app, Global.KEY_LANG, "none"));
		assertEquals("Vietnamese", text(main, R.id.txtLanguage));
	}

	@Test
	public void quietHoursArrowsWrapAndSetStoresOnlyAnEndAfterTheStart() {
		Activity main = open();
		Dialog dialog = dialog(main, R.id.rlSleepTime);
		click(dialog, R.id.lblDownFromHour);
		click(dialog, R.id.lblDownFromMinutes);
		click(dialog, R.id.lblUpFromMinutes);
		click(dialog, R.id.lblUpToHour);
		click(dialog, R.id.lblUpToMinutes);
		// After these arrow clicks the window reads 23:00 to 00:00.
		assertEquals("23:00 00:00", text(dialog, R.id.lblFromHour) + ":" + text(dialog, R.id.lblFromMinute) + " "
				+ text(dialog, R.id.lblToHour) + ":" + text(dialog, R.id.lblToMinute));
		// An end of 00:00 is not after a start of 23:00, so Set stores nothing and the dialog
		// stays open.
		click(dialog, R.id.btnSetTime);
		assertTrue(dialog.isShowing());
		// To-hour goes down from 00 to 23 and to-minute up from 00 to 01, giving 23:01, after
		// 23:00, so Set stores and closes.
		click(dialog, R.id.lblDownToHour);
		click(dialog, R.id.lblUpToMinutes);
		click(dialog, R.id.btnSetTime);
		assertFalse(dialog.isShowing());
		// Start and end are stored as HH:MM:SS, and the last sleep time as
		// hour#minute#hour#minute.
		assertEquals("23:00:00 23:01:00 23#00#23#01", CF.readDataString(app, Global.KEY_S_TIME, "") + " "
				+ CF.readDataString(app, Global.KEY_E_TIME, "") + " " + CF.readDataString(app, Global.KEY_LAST_SLEEP_TIME, ""));

		dialog = dialog(main, R.id.rlSleepTime);
		// A reopened dialog shows the stored window.
		assertEquals("23:00 23:01", text(dialog, R.id.lblFromHour) + ":" + text(dialog, R.id.lblFromMinute) + " "
				+ text(dialog, R.id.lblToHour) + ":" + text(dialog, R.id.lblToMinute));
		// Up from 23 wraps to 00.
		click(dialog, R.id.lblUpFromHour);
		assertEquals("00", text(dialog, R.id.lblFromHour));
		click(dialog, R.id.btnReset);
		// Reset puts "--" in every field; from-hour and to-minute together read "----".
		assertEquals("----", text(dialog, R.id.lblFromHour) + text(dialog, R.id.lblToMinute));
		click(dialog, R.id.lblDownToHour);
		// With only the to-hour set, Set leaves the stored start at its earlier 23:00:00.
		click(dialog, R.id.btnSetTime);
		assertEquals("23:00:00", CF.readDataString(app, Global.KEY_S_TIME, ""));
		click(dialog, R.id.lblUpFromHour);
		click(dialog, R.id.lblUpFromMinutes);
		// With from now at 00:00, Set overwrites the start with 00:00:00.
		click(dialog, R.id.btnSetTime);
		assertEquals("00:00:00", CF.readDataString(app, Global.KEY_S_TIME, ""));
		click(dialog, R.id.btnReset);
		click(dialog, R.id.btnSetTime);
		// Set after reset leaves both the start and the last sleep time reading as empty.
		assertEquals("", CF.readDataString(app, Global.KEY_S_TIME, "") + CF.readDataString(app, Global.KEY_LAST_SLEEP_TIME, ""));
	}

	@Test
	public void coverHowAndTestDialogs() {
		Activity main = open();
		Dialog dialog = dialog(main, R.id.rlCoverToLock);
		click(dialog, R.id.relativeLayout3);
		// Saving with an empty seconds field shows an alert and keeps the dialog open.
		assertFalse(text(dialog, R.id.tvAlert).isEmpty());
		((EditText) view(dialog, R.id.edTime)).setText("4");
		((CheckBox) view(dialog, R.id.checkBoxCustomized1)).setChecked(true);
		// Four seconds with the checkbox ticked closes the dialog, sets the label to "4 second"
		// and shows the tick icon.
		click(dialog, R.id.relativeLayout3);
		assertFalse(dialog.isShowing());
		assertEquals("4 second", text(main, R.id.txtTimeCoverToLock));
		assertEquals(R.drawable.ic_tick, icon(main, R.id.imgCoverToLock));
		dialog = dialog(main, R.id.rlCoverToLock);
		((EditText) view(dialog, R.id.edTime)).setText("6");
		// Saving 6 on this newly opened dialog, without touching its checkbox, ends with the
		// cancel icon.
		click(dialog, R.id.relativeLayout3);
		assertEquals(R.drawable.ic_cancel, icon(main, R.id.imgCoverToLock));
		dialog = dialog(main, R.id.rlCoverToLock);
		// This control closes the dialog without saving.
		click(dialog, R.id.relativeLayout4);
		assertFalse(dialog.isShowing());

		dialog = dialog(main, R.id.rlHow);
		// The How and Test dialogs share the txtTest and rlCancel ids.
		assertTrue(text(dialog, R.id.txtTest).startsWith("How to use"));
		click(dialog, R.id.rlCancel);
		assertFalse(dialog.isShowing());
		dialog = dialog(main, R.id.rlTest);
		assertTrue(text(dialog, R.id.txtTest).startsWith("Wave your hand"));
		click(dialog, R.id.rlCancel);
		assertFalse(dialog.isShowing());
	}
}
