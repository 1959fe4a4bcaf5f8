/*
 * Drives the plug-in as Unity would, through its static start and stop calls, and then checks what
 * Android was left with. That covers the weekly alarm's type, interval and first trigger, and the
 * boot receiver's enabled state. Alarm delivery is checked too: the alarm's PendingIntent is sent,
 * or an Intent is built by hand, and the resulting notification is read back by its id. Each test
 * gets a new game activity, and startAt shifts the default time zone so that the real current time
 * falls on a chosen time of week.
 */
package com.NorneVio.HuntersGate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class UnityNotificationManagerTest {
	// Wednesday 2026-12-16 15:30, Sunday 2026-12-20 00:00 and 10:00, UTC
	static final long WEDNESDAY = 1797435000000L;
	/**
	 * SUNDAY_MIDNIGHT is 80.5 hours after WEDNESDAY, which is how long the first alarm should wait
	 * when started on that Wednesday.
	 */
	static final long SUNDAY_MIDNIGHT = 1797724800000L;
	/**
	 * SUNDAY is 10 hours after SUNDAY_MIDNIGHT, so from it the next Sunday midnight is 168 - 10 =
	 * 158 hours away.
	 */
	static final long SUNDAY = 1797760800000L;

	Context context = RuntimeEnvironment.getApplication();
	ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

	@Before
	public void startGame() {
		// Runs before every test, so each one starts with a fully set-up activity in the field the
		// plug-in reads.
		UnityPlayer.currentActivity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
	}

	int bootReceiverState() {
		// Reports the enabled state the plug-in last gave BootReceiver, or the default state if
		// nothing has set it.
		return context.getPackageManager().getComponentEnabledSetting(new ComponentName(context, BootReceiver.class));
	}

	// java.util.Calendar reads the machine's own clock, so a zone is set whose offset makes this
	// moment the same time of week as the given one; returns the moment.
	long startAt(long timeOfWeek) {
		long now = System.currentTimeMillis();
		// floorMod keeps the offset between 0 and 604,800,000 ms, one week, so it fits the int
		// cast. Local time then matches the target's time of week, and UTC stays the reference.
		TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(timeOfWeek - now, 7 * AlarmManager.INTERVAL_DAY), "Test"));
		UnityNotificationManager.StartNotifications();
		return now;
	}

	@Test
	public void startSetsWeeklyAlarmAtComingSundayMidnightAndEnablesBootReceiver() {
		long now = startAt(WEDNESDAY);
		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(1, scheduled.size());
		assertEquals(AlarmManager.RTC, scheduled.get(0).getType());
		assertEquals(7 * AlarmManager.INTERVAL_DAY, scheduled.get(0).getIntervalMs());
		// The expected trigger is the real now plus the 80.5-hour gap, because only the zone was
		// shifted and not the clock.
		assertEquals(now + SUNDAY_MIDNIGHT - WEDNESDAY, scheduled.get(0).getTriggerAtMs());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, bootReceiverState());

		// On a Sunday the first alarm is a week later, not today.
		now = startAt(SUNDAY);
		// A second start still leaves one alarm, so starting again replaces the earlier alarm
		// instead of adding another.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(now + SUNDAY_MIDNIGHT + 7 * AlarmManager.INTERVAL_DAY - SUNDAY, alarms.peekNextScheduledAlarm().getTriggerAtMs());
	}

	@Test
	public void stopCancelsAlarmAndDisablesBootReceiver() {
		UnityNotificationManager.StartNotifications();
		UnityNotificationManager.StopNotifications();
		assertTrue(alarms.getScheduledAlarms().isEmpty());
		// Stopping also disables the receiver, so a reboot does not bring the alarm back.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, bootReceiverState());
	}

	@Test
	public void alarmPostsNotificationFromManifestUnderItsId() throws Exception {
		UnityNotificationManager.StartNotifications();
		alarms.peekNextScheduledAlarm().operation.send();
		// The sent PendingIntent is a queued broadcast, and idling the looper delivers it to
		// UnityNotificationManager.
		shadowOf(Looper.getMainLooper()).idle();

		// Id 7 and the texts come from the alarm's Intent, so they match only if
		// StartNotifications filled them in.
		Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(7);
		assertEquals("Hunters Gate", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("The gate is open again: come back and hunt.", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("A new week of hunting", notification.tickerText.toString());
		assertEquals(0xFF3366CC, notification.color);
		assertEquals(R.drawable.notify_icon_small, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, notification.sound);
		assertArrayEquals(new long[] { 1000, 1000 }, notification.vibrate);
		// Lights must stay off, while auto-cancel must be set, so tapping the notification removes
		// it.
		assertEquals(0, notification.flags & Notification.FLAG_SHOW_LIGHTS);
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
	}

	@Test
	public void alarmWithEmptyTickerAndNoIconNamesSetsNeither() {
		// The extras are built by hand, with no icon names at all and an empty ticker, to test the
		// receiver's fallbacks.
		Intent intent = new Intent(context, UnityNotificationManager.class)
				.putExtra("id", 3)
				.putExtra("ticker", "")
				.putExtra("activity", UnityPlayerNativeActivity.class.getName());
		new UnityNotificationManager().onReceive(context, intent);

		Notification notification = shadowOf(context.getSystemService(NotificationManager.class)).getNotification(3);
		// An empty ticker string leaves tickerText unset rather than set to "".
		assertNull(notification.tickerText);
		assertNull(notification.getSmallIcon());
		assertNull(notification.getLargeIcon());
	}
}
