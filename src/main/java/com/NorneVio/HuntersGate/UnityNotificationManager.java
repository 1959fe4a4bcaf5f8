/*
 * Schedules and shows a weekly local notification whose content comes from manifest meta-data.
 * SetNotification reads the keys built by MetaDataName and packs them as extras into an Intent
 * aimed at this class. It then registers a repeating RTC alarm with that Intent, and when the
 * alarm fires, onReceive turns the extras back into a Notification. StartNotifications also
 * enables BootReceiver so the alarm is re-armed after a reboot, and StopNotifications cancels the
 * alarm and disables that receiver again. The meta-data id serves as both the PendingIntent
 * request code and the notification id.
 */
package com.NorneVio.HuntersGate;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import java.util.Calendar;
import android.media.RingtoneManager;
import android.os.Build;

import com.unity3d.player.UnityPlayer;

public class UnityNotificationManager extends BroadcastReceiver {
	static String metaDataPrefix = "com.NorneVio.HuntersGate.notifications-";
	/**
	 * Example: "id" becomes "com.NorneVio.HuntersGate.notifications-id".
	 */
	public static String MetaDataName(String fieldName) {
		return String.format("%s%s", metaDataPrefix, fieldName);
	}

	/**
	 * Does nothing when the application has no meta-data bundle. A NameNotFoundException for the
	 * app's own package is ignored.
	 */
	static void SetNotification(Context context) {
		try {
			ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			if(applicationInfo.metaData != null) {
				Intent notificationIntent = new Intent(context, UnityNotificationManager.class);
				notificationIntent.putExtra("ticker", applicationInfo.metaData.getString(MetaDataName("ticker")));
				notificationIntent.putExtra("title", applicationInfo.metaData.getString(MetaDataName("title")));
				notificationIntent.putExtra("message", applicationInfo.metaData.getString(MetaDataName("message")));
				// Absent keys give null strings and 0 ints, so a missing id means request code 0
				// and notification id 0.
				int id = applicationInfo.metaData.getInt(MetaDataName("id"));
				notificationIntent.putExtra("id", id);
				notificationIntent.putExtra("color", applicationInfo.metaData.getInt(MetaDataName("color")));
				// Flags are stored as ints in meta-data, and only the value 1 turns one on.
				notificationIntent.putExtra("sound", applicationInfo.metaData.getInt(MetaDataName("sound")) == 1);
				notificationIntent.putExtra("vibrate", applicationInfo.metaData.getInt(MetaDataName("vibrate")) == 1);
				notificationIntent.putExtra("lights", applicationInfo.metaData.getInt(MetaDataName("lights")) == 1);
				notificationIntent.putExtra("l_icon", applicationInfo.metaData.getString(MetaDataName("l_icon")));
				notificationIntent.putExtra("s_icon", applicationInfo.metaData.getString(MetaDataName("s_icon")));
				notificationIntent.putExtra("activity", "com.unity3d.player.UnityPlayerNativeActivity");

				AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				Calendar calendar = Calendar.getInstance();
				// Read before the time fields are reset. DAY_OF_WEEK runs from SUNDAY = 1 to
				// SATURDAY = 7.
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				
				// Weekly alarm, first fired at midnight of the coming Sunday
				calendar.set(Calendar.HOUR_OF_DAY, calendar.getActualMinimum(Calendar.HOUR_OF_DAY));
				calendar.set(Calendar.MINUTE, calendar.getActualMinimum(Calendar.MINUTE));
				calendar.set(Calendar.SECOND, calendar.getActualMinimum(Calendar.SECOND));
				calendar.set(Calendar.MILLISECOND, calendar.getActualMinimum(Calendar.MILLISECOND));
				final long dayInMilis = 24 * 60 * 60 * 1000;
				final long interval = 7 * dayInMilis;
				// Example: on a Wednesday (dayOfWeek 4) the first trigger is today's midnight plus
				// 8 - 4 = 4 days, which is Sunday 00:00. On a Sunday it is 7 days ahead. RTC does
				// not wake the device, so a firing during sleep is delivered on the next wake.
				alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis() + (8 - dayOfWeek) * dayInMilis, interval, PendingIntent.getBroadcast(context, id, notificationIntent, 0));
			}
		}
		catch(PackageManager.NameNotFoundException ex) {
		}
	}

	/**
	 * Needs UnityPlayer.currentActivity to be set. DONT_KILL_APP keeps the process running while
	 * the receiver's enabled state changes.
	 */
	public static void StartNotifications() {
		Activity activity = UnityPlayer.currentActivity;
		SetNotification(activity.getApplicationContext());
		ComponentName receiver = new ComponentName(activity, BootReceiver.class);
		PackageManager pm = activity.getPackageManager();

		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	public static void StopNotifications() {
		Activity activity = UnityPlayer.currentActivity;
		AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

		try {
			ApplicationInfo applicationInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);

			if(applicationInfo.metaData != null) {
				// PendingIntent matching ignores extras, so a plain Intent for this class with the
				// same request code finds the alarm registered by SetNotification.
				alarmManager.cancel(PendingIntent.getBroadcast(activity, applicationInfo.metaData.getInt(MetaDataName("id")), new Intent(activity, UnityNotificationManager.class), 0));
				ComponentName receiver = new ComponentName(activity, BootReceiver.class);
				PackageManager pm = activity.getPackageManager();

				pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
			}
		}
		catch(PackageManager.NameNotFoundException ex) {
			// should never happen.
			ex.printStackTrace();
		}
	}

	/**
	 * Falls back to null, false or 0 for any extra the firing Intent lacks.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		String ticker = intent.getStringExtra("ticker");
		String title = intent.getStringExtra("title");
		String message = intent.getStringExtra("message");
		String s_icon = intent.getStringExtra("s_icon");
		String l_icon = intent.getStringExtra("l_icon");
		int color = intent.getIntExtra("color", 0);
		String activityString = intent.getStringExtra("activity");

		boolean sound = intent.getBooleanExtra("sound", false);
		boolean vibrate = intent.getBooleanExtra("vibrate", false);
		boolean lights = intent.getBooleanExtra("lights", false);
		int id = intent.getIntExtra("id", 0);

		Resources resources = context.getResources();

		Class activity = null;
		try {
			activity = Class.forName(activityString);
		}
		catch(ClassNotFoundException ex) {
			ex.printStackTrace();
		}

		// Tapping opens the activity named by the "activity" extra, and auto-cancel removes the
		// notification on that tap.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, activity), 0);
		Notification.Builder builder = new Notification.Builder(context)
				.setContentIntent(pendingIntent)
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true)
				.setContentTitle(title)
				.setContentText(message);

		// setColor exists only from Lollipop on, hence the version check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {		
			builder.setColor(color);
		}

		if(ticker != null && ticker.length() > 0) {			
			builder.setTicker(ticker);
		}

		if(s_icon != null && s_icon.length() > 0) {
			// The icon name is resolved as a drawable of this package at display time, and
			// getIdentifier returns 0 for an unknown name.
			builder.setSmallIcon(resources.getIdentifier(s_icon, "drawable", context.getPackageName()));
		}

		if(l_icon != null && l_icon.length() > 0) {
			builder.setLargeIcon(BitmapFactory.decodeResource(resources, resources.getIdentifier(l_icon, "drawable", context.getPackageName())));
		}

		if(sound) {
			builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		}
		
		if(vibrate) {
			// The pattern waits 1000 ms, then vibrates for 1000 ms.
			builder.setVibrate(new long[] { 1000, 1000 });
		}
		
		if(lights) {
			builder.setLights(Color.GREEN, 3000, 3000);
		}
		
		// Posting under the same id replaces an earlier notification with that id that is still
		// shown.
		notificationManager.notify(id, builder.build());
	}
}
