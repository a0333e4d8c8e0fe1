/*
 * Turns an alarm broadcast into an auto-cancelling notification, titled and iconed through
 * LIIUtils, that opens AppActivity when tapped.
 */
package com.talnodex.games.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.cpp.AppActivity;

/**
 * Fires with the daily reminder of LIIUtils.scheduleAlarm and posts a notification that opens the
 * game.
 */
public class AlarmReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent openIntent = new Intent(context, AppActivity.class);
		openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Request code 0 with an equal intent yields the same PendingIntent on every alarm.
		PendingIntent pi = PendingIntent.getActivity(context, 0, openIntent, 0);

		Notification notification = new Notification.Builder(context)
				.setSmallIcon(LIIUtils.getNotifiSmallIcon(context))
				.setContentTitle(LIIUtils.getNotifiContentTitle(context))
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Id 0 each time, so a new reminder replaces one still showing instead of stacking.
		nm.notify(0, notification);
	}
}
