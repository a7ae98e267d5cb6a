/*
 * Shows a dialog for setting, in seconds, how long the screen stays on after a wave. create keeps
 * the context and edit field in static fields and asks for the soft keyboard. It then wires the
 * accept and outer-area taps, and calls initData to fill the field from the stored millisecond
 * value before showing. Accepting a valid number writes it times 1000 under
 * KEY_ON_SCREEN_TIME_OUT, the value WaveService uses as its wake-lock hold.
 */
package com.selrodor.sensor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodor.sensor.R;

public class LoadDialogOnScreenTime {
	/**
	 * Static so that initData can reach them; each create call replaces the values left by the
	 * previous dialog.
	 */
	private static Context ctx = null;
	static EditText edTime = null;

	public static Dialog create(final Context context, final TextView tv, Window window) {
		ctx = context;
		initLayout();
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.custom_onscrenntimout);
		RelativeLayout relativeLayout3 = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout3);
		edTime = (EditText) dialog.findViewById(R.id.edTime);
		// If the keyboard cannot be shown, the failure is ignored and the dialog still opens.
		try {

			InputMethodManager imm = (InputMethodManager) context
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(edTime, InputMethodManager.SHOW_IMPLICIT);

		} catch (Exception e) {

		}

		relativeLayout3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Anything but one to nine digits is rejected, so parseInt can read what passes.
				if (edTime.getText().toString().equals(null)
						|| !edTime.getText().toString().matches("\\d{1,9}")) {
					TextView tvAlert = (TextView) dialog
							.findViewById(R.id.tvAlert);
					tvAlert.setText("Nhap cmn time  di.");

					return;

				} else {
					// Accepts up to 1000 seconds, stored as 1,000,000 ms; zero passes this check.
					if (Integer.parseInt(edTime.getText().toString()) > 1000) {
						TextView tvAlert = (TextView) dialog
								.findViewById(R.id.tvAlert);
						tvAlert.setText("Lon hon 100 cmnr.");
						return;
					}
					CF.writeData(context, Global.KEY_ON_SCREEN_TIME_OUT,
							Integer.parseInt(edTime.getText().toString()) * 1000);

					tv.setText(edTime.getText().toString() + " " + "second");

					dialog.cancel();
				}

			}
		});

		RelativeLayout llRoot = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout4);
		llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();

			}
		});

		// Must run after edTime is assigned above, since initData writes into it.
		initData();
		dialog.show();

		return dialog;
	}

	private static void initData() {

		try {
			int onScreenTimeOut = CF.readDataInt(ctx,
					Global.KEY_ON_SCREEN_TIME_OUT, 2000);
			// Integer division drops the remainder: a stored 2500 shows as 2.
			edTime.setText(String.valueOf(onScreenTimeOut / 1000));
		} catch (Exception e) {

			edTime.setText("03");

		}

	}

	@SuppressWarnings("deprecation")
	private static void initLayout() {

	}
}
