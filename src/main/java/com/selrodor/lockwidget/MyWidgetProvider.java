/*
 * Rebuilds the widget's views on each update and pushes them to every placed instance of this
 * provider. The two helpers are public and static, so other code can redo the same click binding
 * and push.
 */
package com.selrodor.lockwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.selrodor.sensor.R;

/**
 * Home-screen lock widget: a tap on its image sends a broadcast to MyBroadcastReceiver, which
 * starts LockActivity.
 */
public class MyWidgetProvider extends AppWidgetProvider
{
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) 
	{
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
		// The tap binding is stored inside the RemoteViews, so it has to be set before the push;
		// views pushed without it leave the image with no action on tap.
		remoteViews.setOnClickPendingIntent(R.id.widget_image, buildButtonPendingIntent(context));
		// Pushes to every id found for this provider, not only to the appWidgetIds passed in.
		pushWidgetUpdate(context, remoteViews);
	}

	public static PendingIntent buildButtonPendingIntent(Context context) 
	{
		Intent intent = new Intent(context, MyBroadcastReceiver.class);
		// Request code 0 and flags 0 with the same Intent match the same PendingIntent on each
		// call, so repeated updates keep pointing at one broadcast.
		return PendingIntent.getBroadcast(context, 0, intent, 0);
	}

	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) 
	{
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		// Looking the ids up by ComponentName gives all instances of this widget the same views.
		manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, MyWidgetProvider.class)), remoteViews);
	}
}
