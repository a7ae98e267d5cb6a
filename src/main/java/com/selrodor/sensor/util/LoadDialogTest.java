/*
 * Shows a translucent dialog with the custom_test layout and returns it already visible. Its
 * cancel row, the only view given a listener, closes it.
 */
package com.selrodor.sensor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodor.sensor.R;

public class LoadDialogTest {

	public static Dialog create(Context context, TextView tv, Window window) {

		initLayout();
		// The translucent no-title theme leaves the caller's screen visible behind the layout.
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.custom_test);
		final TextView tvTest = (TextView) dialog.findViewById(R.id.txtTest);
		RelativeLayout llRoot = (RelativeLayout) dialog
				.findViewById(R.id.rlCancel);
		llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();

			}
		});

		dialog.show();

		return dialog;
	}

	@SuppressWarnings("deprecation")
	private static void initLayout() {

	}
}
