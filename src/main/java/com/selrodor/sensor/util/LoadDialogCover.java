/*
 * Shows a translucent dialog that asks for a time and a checkbox choice. Tapping the outer area
 * closes it. Tapping accept requires non-blank text, then writes the text plus " second" into the
 * caller's text view. It also sets the caller's icon to a tick when the box is checked, or to a
 * cancel mark when not, and closes the dialog either way. This dialog writes nothing to
 * preferences.
 */
package com.selrodor.sensor.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodor.sensor.R;

public class LoadDialogCover {

	public static Dialog create(final Context context, final TextView tv,
			Window window, final ImageView icon) {

		initLayout();
		final Dialog dialog = new Dialog(context,
				android.R.style.Theme_Translucent_NoTitleBar);
		dialog.setContentView(R.layout.dialog_covertolock);

		RelativeLayout llRoot = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout4);
		llRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();

			}
		});

		RelativeLayout accept = (RelativeLayout) dialog
				.findViewById(R.id.relativeLayout3);
		dialog.show();
		final CheckBox checkBoxCustomized1 = (CheckBox) dialog
				.findViewById(R.id.checkBoxCustomized1);

		final EditText edTime = (EditText) dialog.findViewById(R.id.edTime);

		final TextView tvAlert = (TextView) dialog.findViewById(R.id.tvAlert);
		accept.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Blank input shows the alert text and keeps the dialog open.
				if (edTime.getText().toString().trim().equals(null)
						|| edTime.getText().toString().trim().length() == 0) {
					tvAlert.setText("Nhap cmm time vao.");
					return;
				}

				// The untrimmed text is used, so any spaces around it appear in the label.
				tv.setText(edTime.getText().toString() + " " + "second");

				if (!checkBoxCustomized1.isChecked()) {
					icon.setImageDrawable(context.getResources().getDrawable(
							R.drawable.ic_cancel));
					dialog.cancel();

				} else {
					icon.setImageDrawable(context.getResources().getDrawable(
							R.drawable.ic_tick));
					dialog.cancel();
				}

			}
		});

		return dialog;
	}

	@SuppressWarnings("deprecation")
	private static void initLayout() {

	}
}
