/*
 * On any broadcast, starts LockActivity to lock the device, then rebuilds the widget's RemoteViews
 * so that a click on the widget image still fires MyWidgetProvider's pending intent.
 */
package com.selrodor.lockwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.selrodor.sensor.R;

public class MyBroadcastReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent i) 
	{
		try {
			Intent lockIntent = new Intent(context.getApplicationContext(),LockActivity.class);
			// FLAG_ACTIVITY_NEW_TASK is required because a receiver's context has no activity task
			// to start the activity in.
			lockIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(lockIntent);
			updateWidgetPictureAndButtonListener(context);
		} catch (Exception e) {
		}
		
		
	}

	/** Builds the widget layout, sets the button listener from MyWidgetProvider
	 *  and pushes the update to the App Widget
	 */
	private void updateWidgetPictureAndButtonListener(Context context) 
	{
		try {
			// The layout is rebuilt from scratch, so the click binding has to be set again before
			// the update is pushed.
			RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

			// Register an onClickListener
			remoteViews.setOnClickPendingIntent(R.id.widget_image, 
					MyWidgetProvider.buildButtonPendingIntent(context));

			MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(), 
					remoteViews);
		} catch (Exception e) {
		}
	}

}
