/*
 * Shows the About screen, with the header title in the Lobster font and two texts looked up
 * through CF in the stored language. The header's About and Settings buttons are hidden here. The
 * back label is the only click target, and it returns just as the system back key does.
 */
package com.selrodor.sensor;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;

public class About extends Activity implements View.OnClickListener{
	
	private TextView txtBack;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_about);
		txtBack = (TextView) findViewById(R.id.txtBack);
		txtBack.setVisibility(View.VISIBLE);
		txtBack.setOnClickListener(this);
		
		RelativeLayout rlHeader  = (RelativeLayout) findViewById(R.id.layout_header);
		TextView tvtitle = (TextView) rlHeader.findViewById(R.id.tvnameapp);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "Lobster.otf");
		tvtitle.setTypeface(font);
		
		Button btnAbout = (Button) rlHeader.findViewById(R.id.btnAbout);
		// The header layout is shared with the main screen, so the buttons that open this screen
		// and settings are hidden here.
		btnAbout.setVisibility(View.GONE);
		
		Button btnSetting = (Button) rlHeader.findViewById(R.id.btnSetting);
		btnSetting.setVisibility(View.GONE);
		
		// The language is read once, with English as the default, so a language change shows up
		// only when this screen is created again.
		String currentLang = CF.readDataString(getApplicationContext(), Global.KEY_LANG, Global.LANG_ENGLISH);
		TextView tvbio = (TextView) findViewById(R.id.tvbio);
		tvbio.setText(CF.getLanguageValue(getApplicationContext(), "thanks", currentLang));
		
		TextView tvdesciption = (TextView) findViewById(R.id.tvdesciption);
		tvdesciption.setText(CF.getLanguageValue(getApplicationContext(), "more_infor", currentLang));
	}

	@Override
	public void onPause() {
		super.onPause();
	} 
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// The id check keeps any other view wired to this listener from triggering back; only
		// txtBack is registered.
		if (v.getId() == txtBack.getId()) {
			super.onBackPressed();
		}
	}

}
