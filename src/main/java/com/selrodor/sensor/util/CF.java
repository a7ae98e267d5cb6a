/*
 * Static helpers shared by the activities, dialogs and service. They read and write ints, strings
 * and longs in one preferences file named by Global.KEY, read a key from a properties asset, show
 * a one-button alert or a status notification, and test whether the time of day lies in a
 * start–end window. Each preference method opens the file in multi-process mode, so a value a
 * dialog writes is seen by the wave service on its next read.
 */
package com.selrodor.sensor.util;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.selrodor.sensor.MainActivity;
import com.selrodor.sensor.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

@SuppressLint("SimpleDateFormat")
public class CF {
	/**
	 * Loads the whole properties asset on each call and returns the value for key, or null if the
	 * key is absent or the file cannot be read.
	 */
	public static String getLanguageValue(Context c, String key, String fileName) {
		AssetManager am = c.getResources().getAssets();
		InputStream is = null;
		String result = null;
		try {
			is = am.open(fileName);
			Properties props = new Properties();
			props.load(is);
			result = props.getProperty(key);
		} catch (IOException ioe) {
			System.err.println("Failed to open microlog property file");
			ioe.printStackTrace();
		} finally {
			// Closing is guarded because is is still null when open failed.
			try {
				is.close();
			} catch (Exception io) {
			}
		}

		return result;
	}

	public static int readDataInt(Context context, String key, int defaultVal) {
		SharedPreferences settings = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		return settings.getInt(key, defaultVal);
	}

	public static String readDataString(Context context, String key, String defaultVal) {
		SharedPreferences settings = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		return settings.getString(key, defaultVal);
	}

	public static long readDataLong(Context context, String key, long defaultVal) {
		SharedPreferences settings = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		return settings.getLong(key, defaultVal);
	}

	public static void writeData(Context context, String key, int data) {
		SharedPreferences settings = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		// commit writes synchronously, so the value is stored by the time the method returns.
		settings.edit().putInt(key, data).commit();
	}

	public static void writeData(Context context, String key, String data) {
		SharedPreferences settings = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		settings.edit().putString(key, data).commit();
	}

	public static void writeData(Context context, String key, long data) {
		SharedPreferences settings = context.getSharedPreferences(Global.KEY,
				Context.MODE_MULTI_PROCESS);
		settings.edit().putLong(key, data).commit();
	}

	/**
	 * Builds a dialog whose single button only closes it.
	 */
	public static void alert(Context c, String header, String content,
			String btn) {
		AlertDialog.Builder builder = new AlertDialog.Builder(c);
		builder.setTitle(header).setMessage(content)
				.setNegativeButton(btn, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {

					}
				});

		builder.create().show();
	}

	public static void showNotification(Context c, String ticker, String title,
			String content) {
		// Does nothing when notifications are turned off; the default of 1 shows them.
		if (CF.readDataInt(c, Global.KEY_SHOW_NOTIFICATION, 1) == 1) {
			NotificationManager mNotificationManager = (NotificationManager) c
					.getSystemService(Context.NOTIFICATION_SERVICE);

			int icon = R.drawable.notification;
			long when = System.currentTimeMillis();

			Notification notification = new Notification(icon, ticker, when);
			// Assigning rather than or-ing leaves only auto-cancel, so tapping the notification
			// removes it.
			notification.flags = Notification.FLAG_AUTO_CANCEL;

			Context context = c.getApplicationContext();
			Intent notificationIntent = new Intent(c, MainActivity.class);
			// Tapping the notification opens MainActivity.
			PendingIntent contentIntent = PendingIntent.getActivity(c, 0,
					notificationIntent, 0);

			notification.setLatestEventInfo(context, title,
					content, contentIntent);

			// The fixed id 1 makes each new notification replace the one before.
			mNotificationManager.notify(1, notification);
		}
	}

	/**
	 * True when the current time of day lies strictly inside the window. If the start time is at
	 * or after the end time, the window crosses midnight: for 22:00 to 06:00, the
	 * end falls on the next day and 03:00 is shifted to the next day too, so it counts as inside.
	 */
	@SuppressLint("SimpleDateFormat")
	public static boolean isNowBetweenHours(String leftBoundaryHours, String leftBoundaryMinutes,
                                     String rightBoundaryHours, String rightBoundaryMinutes) throws ParseException {
		boolean timeBoundaryCrossesAcrossDays = false;

		// Joins hours and minutes as digits before comparing, which orders times correctly when
		// minutes have two digits: 22 and 00 give 2200, 06 and 00 give 600, so that window crosses
		// midnight.
		if (Integer.parseInt(leftBoundaryHours + leftBoundaryMinutes) >= Integer.parseInt(rightBoundaryHours + rightBoundaryMinutes))
			timeBoundaryCrossesAcrossDays = true;

		String s_hms = leftBoundaryHours + ":" + leftBoundaryMinutes + ":" + "00";
		String e_hms = rightBoundaryHours + ":" + rightBoundaryMinutes + ":" + "00";

		DateFormat date_formatter = new SimpleDateFormat(
				"yyyy-mm-dd HH:mm:ss");

		Date timeBoundaryStartDateTime = date_formatter.parse("2000-01-01"
				+ " " + s_hms);
		Date timeBoundaryEndDateTime;
		if (timeBoundaryCrossesAcrossDays) {
			timeBoundaryEndDateTime = date_formatter.parse("2000-01-02" + " "
					+ e_hms);
		} else {
			timeBoundaryEndDateTime = date_formatter.parse("2000-01-01" + " "
					+ e_hms);
		}

		DateFormat extract_time_formatter = new SimpleDateFormat(
				"HH:mm:ss");

		String nowTime = extract_time_formatter.format(new Date());
		// Only the time of day is kept, and putting it on the same fixed date as the start bound
		// means today's date plays no part in the comparison.
		Date nowDateTime = date_formatter.parse("2000-01-01" + " " + nowTime);
		// when the range crosses midnight, times before the start belong to the next day
		if (timeBoundaryCrossesAcrossDays
				&& nowDateTime.before(timeBoundaryStartDateTime)) {
			nowDateTime = date_formatter.parse("2000-01-02" + " " + nowTime);
		}

		if (nowDateTime.after(timeBoundaryStartDateTime)
				&& nowDateTime.before(timeBoundaryEndDateTime)) {
			return (true);
		} else {
			return (false);
		}
	}
}
