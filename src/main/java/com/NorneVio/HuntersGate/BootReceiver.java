/*
 * Re-arms the weekly notification alarm once the device finishes booting, since AlarmManager
 * alarms are cleared on reboot. Any failure is logged and swallowed.
 */
package com.NorneVio.HuntersGate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class BootReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("Unity", String.format("!!!BootReceiver: %s", intent.getAction()));
		
		if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			try {
				Log.d("Unity", "!!!BootReceiver2");
				// This runs outside any activity, so it passes the receiver's context instead of
				// relying on UnityPlayer.currentActivity.
				UnityNotificationManager.SetNotification(context);
			} catch (Exception e) {
				Log.d("Unity", String.format("!!!FailedToSetNotifications: %s\n%s", e.getMessage(), Log.getStackTraceString(e)));
				e.printStackTrace();
			}
		}
	}
}
