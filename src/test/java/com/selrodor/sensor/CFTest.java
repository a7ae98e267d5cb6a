/*
 * Checks CF.isNowBetweenHours with windows given as hour offsets from the current hour, so the
 * expected answer holds whatever time the test runs.
 */
package com.selrodor.sensor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selrodor.sensor.util.CF;
import java.util.Calendar;
import org.junit.Test;

public class CFTest {

	/**
	 * Offsets wrap with % 24; at 22h, nowBetween(23, 1) asks about "21":"00" to "23":"00", which
	 * holds 22h.
	 */
	private static boolean nowBetween(int startFromNow, int endFromNow) throws Exception {
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		return CF.isNowBetweenHours(String.format("%02d", (hour + startFromNow) % 24), "00",
				String.format("%02d", (hour + endFromNow) % 24), "00");
	}

	/** Built around the present hour: each window crosses midnight or not by the hour it runs. */
	@Test
	public void isNowBetweenHoursInsideAndOutsideWindowsAcrossMidnightAndNot() throws Exception {
		assertTrue(nowBetween(23, 1));
		// Starts two hours ahead and ends one hour ahead, a 23-hour span that must include now.
		assertTrue(nowBetween(2, 1));
		// One to two hours ahead lies wholly after now.
		assertFalse(nowBetween(1, 2));
		// (hour + 24) % 24 is the current hour, so the window ends at this hour's :00, which now
		// has already reached, and starts one hour ahead.
		assertFalse(nowBetween(1, 24));
		String next = String.format("%02d", (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1) % 24);
		// A half-hour window inside the next hour, from :15 to :45, with start and end in the same
		// hour.
		assertFalse(CF.isNowBetweenHours(next, "15", next, "45"));
	}
}
