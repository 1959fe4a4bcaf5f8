// Does the hosts' part for the plug-in and no more: Unity starts the game's activity and calls the
// plug-in, Android (Robolectric here) fires the weekly alarm and delivers BOOT_COMPLETED.
// Run: mvn -q test -Dtest=UnityHostExample
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.service.notification.StatusBarNotification;

import com.NorneVio.HuntersGate.UnityNotificationManager;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
		NotificationManager notifications = app.getSystemService(NotificationManager.class);

		// Android's clock is this machine's; Unity starts the game's activity, then the game's
		// scripts call the plug-in.
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		UnityPlayer.currentActivity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		System.out.println("Now: " + format(System.currentTimeMillis()));
		UnityNotificationManager.StartNotifications();
		printAlarms("After StartNotifications", alarms);

		// AlarmManager fires the alarm when its time comes.
		alarms.peekNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		for(StatusBarNotification posted : notifications.getActiveNotifications()) {
			Notification notification = posted.getNotification();
			System.out.println(String.format("Notification posted: id %d, title \"%s\", text \"%s\", ticker \"%s\"", posted.getId(), notification.extras.getCharSequence(Notification.EXTRA_TITLE), notification.extras.getCharSequence(Notification.EXTRA_TEXT), notification.tickerText));
		}

		// A reboot clears every alarm, then Android sends BOOT_COMPLETED.
		app.getSystemService(AlarmManager.class).cancel(alarms.peekNextScheduledAlarm().operation);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		printAlarms("After reboot", alarms);

		UnityNotificationManager.StopNotifications();
		printAlarms("After StopNotifications", alarms);
	}

	static void printAlarms(String when, ShadowAlarmManager alarms) {
		System.out.println(when + ": " + alarms.getScheduledAlarms().size() + " alarm(s)");
		for(ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			System.out.println(String.format("  first at %s, then every %d ms (%d days)", format(alarm.getTriggerAtMs()), alarm.getIntervalMs(), alarm.getIntervalMs() / AlarmManager.INTERVAL_DAY));
		}
	}

	static String format(long millis) {
		return new SimpleDateFormat("EEE yyyy-MM-dd HH:mm:ss z").format(new Date(millis));
	}
}
