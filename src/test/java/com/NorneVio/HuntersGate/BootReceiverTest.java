/*
 * Checks how the boot receiver treats what it is given: handed a time zone change directly, it
 * schedules nothing, and after BOOT_COMPLETED is broadcast it sets exactly one alarm repeating
 * every seven days.
 */
package com.NorneVio.HuntersGate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	Context context = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

	@Test
	public void bootCompletedSetsWeeklyAlarmAgainAndOtherActionsNone() {
		// Calling onReceive directly bypasses any manifest filter, so the receiver itself must
		// ignore this action.
		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_TIMEZONE_CHANGED));
		assertTrue(alarms.getScheduledAlarms().isEmpty());

		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// The broadcast waits on the main looper, and idling it runs the receiver before the
		// alarms are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(7 * AlarmManager.INTERVAL_DAY, alarms.peekNextScheduledAlarm().getIntervalMs());
	}
}
