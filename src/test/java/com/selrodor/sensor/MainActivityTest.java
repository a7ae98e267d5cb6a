/*
 * Runs MainActivity with and without a proximity sensor. With one, the Start button toggles the
 * services according to KEY_USE_LOCK, and the header buttons open About and Setting. Without one,
 * the button is disabled and an alert explains why.
 */
package com.selrodor.sensor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import com.selrodor.sensor.util.CF;
import com.selrodor.sensor.util.Global;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends AppTestBase {

	@Test
	public void opensInStoredLanguageStartsStopsAndOpensHeaderScreens() {
		proximity();
		// Vietnamese is stored before the activity opens, so its texts come from that language.
		CF.writeData(app, Global.KEY_LANG, Global.LANG_VIETNAMESE);
		put(Global.KEY_USE_LOCK, 1);
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("V\u1eaby tay qua c\u1ea3m bi\u1ebfn ti\u1ec7m c\u1eadn \u0111\u1ec3 b\u1eadt m\u00e0n h\u00ecnh", text(main, R.id.tvbio));
		// The intro is compared with CF's own lookup rather than with a literal.
		assertEquals(lang("intro", Global.LANG_VIETNAMESE), text(main, R.id.txt3));
		assertEquals("START", text(main, R.id.txtStart));

		click(main, R.id.btnStart);
		assertEquals(CheckScreenOnOff.class.getName(), startedService());
		assertEquals(ScreenOffService.class.getName(), startedService());
		assertEquals("STOP", text(main, R.id.txtStart));
		assertEquals("STARTED", text(main, R.id.txt1));

		click(main, R.id.btnStart);
		// Stopping ends the services in the reverse of their start order.
		assertEquals(ScreenOffService.class.getName(), stoppedService());
		assertEquals(CheckScreenOnOff.class.getName(), stoppedService());
		assertEquals("START", text(main, R.id.txtStart));
		// The lock flag is read at click time: with 0, only CheckScreenOnOff starts, and the null
		// that follows shows nothing else was queued.
		put(Global.KEY_USE_LOCK, 0);
		click(main, R.id.btnStart);
		assertEquals(CheckScreenOnOff.class.getName(), startedService());
		assertNull(startedService());

		click(main, R.id.btnAbout);
		assertEquals(About.class.getName(), startedActivity());
		click(main, R.id.btnSetting);
		assertEquals(Setting.class.getName(), startedActivity());
	}

	@Test
	public void withoutProximitySensorItCannotStart() {
		// No call to proximity(), so the device has no proximity sensor.
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("CAN'T START", text(main, R.id.txtStart));
		assertFalse(view(main, R.id.btnStart).isEnabled());
		// The message is English because no language was stored.
		assertEquals(lang("popup_can_not_start_content", Global.LANG_ENGLISH),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
