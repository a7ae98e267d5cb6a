/*
 * Shows a full-screen translucent dialog for picking the app language. Tapping English or
 * Vietnamese stores that language's properties file name under KEY_LANG, puts its display label
 * into the caller's text view and closes the dialog. The cancel row closes it with nothing stored.
 * The dialog is already showing when it is returned.
 */
package com.selrodor.sensor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodor.sensor.R;

public class LoadDialogChooseLanguage {

	public static Dialog create(final Context context, final TextView tv,
			Window window) {

		initLayout();
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.custom_language);
		RelativeLayout rlEnglish = (RelativeLayout) dialog
				.findViewById(R.id.rlEnglish);
		RelativeLayout rlVietnamese = (RelativeLayout) dialog
				.findViewById(R.id.rlVietnamese);
		RelativeLayout rlCancel = (RelativeLayout) dialog
				.findViewById(R.id.rlCancel);
		rlEnglish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored value is the asset file name, while the text view gets the readable
				// label.
				CF.writeData(context, Global.KEY_LANG, Global.LANG_ENGLISH);
				tv.setText(Global.ENGLISH);
				dialog.cancel();
			}
		});

		rlVietnamese.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CF.writeData(context, Global.KEY_LANG, Global.LANG_VIETNAMESE);
				tv.setText(Global.VIETNAMESE);
				dialog.cancel();
			}
		});

		rlCancel.setOnClickListener(new View.OnClickListener() {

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
