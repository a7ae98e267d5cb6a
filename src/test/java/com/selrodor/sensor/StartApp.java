package com.selrodor.sensor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: hosts the launcher activity named by -Dactivity (MainActivity when
 * none is), on a device with a proximity sensor, prints its texts and writes a PNG of its screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// Without the sensor, MainActivity opens as CAN'T START.
		proximity();
		String name = System.getProperty("activity", "MainActivity");
		// The name is relative to com.selrodor.sensor. A class that is not an Activity throws
		// ClassCastException.
		Class<? extends Activity> type = Class.forName("com.selrodor.sensor." + name).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		View root = activity.getWindow().getDecorView();
		print(root);
		// The size comes from layout during setup(). createBitmap throws if either side is 0.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and target/ must already exist.
		File png = new File("target/" + name + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen written to " + png.getAbsolutePath());
	}

	private static void print(View view) {
		// Hidden views are skipped together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
