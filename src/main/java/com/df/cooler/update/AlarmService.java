/*
 * Wakes the app at a set wall-clock time to run an update check. scheduleAlarm wraps an intent for
 * this service, carrying an action, in a PendingIntent and registers it with AlarmManager. When
 * the alarm fires, onStartCommand calls UpdateManager.checkForUpdate for the update action and
 * then stops the service, so each alarm gives one short start. cancelAlarm builds the same
 * PendingIntent again to remove a pending alarm.
 */
package com.df.cooler.update;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.df.cooler.app.CoolerMasterApplication;
import com.df.cooler.support.Logger;

/**
 * 定时触发更新检查的服务
 */
public class AlarmService extends Service {

	public final static String ACTION_UPDATE = "ALARM_SERVICE_UPDATE";
	public static final int REQUEST_CODE = 10001;

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.info(this+" "+System.currentTimeMillis());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Logger.info(this+" "+System.currentTimeMillis());
		String action = intent.getAction();
		if (ACTION_UPDATE.equals(action)) {
			UpdateManager.getInstance().checkForUpdate();
		}
		// The service stops as soon as the check has been requested; a download that the check
		// starts runs on its own thread.
		this.stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		Logger.info(this+" "+System.currentTimeMillis());
		super.onDestroy();
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public static Intent createIntent(Context context, String action) {
		Intent i = new Intent(context, AlarmService.class);
		i.setAction(action);
		return i;
	}

	public static void scheduleAlarm(Context cx, long atTimeMs, String action) {
		Intent intent = createIntent(cx,action);
		// The request code is the action's hashCode, so each action has one alarm slot. With
		// FLAG_UPDATE_CURRENT, scheduling the same action again reuses that PendingIntent instead
		// of adding another.
		PendingIntent pendingIntent = PendingIntent.getService(cx, action.hashCode(), intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager manager = (AlarmManager) CoolerMasterApplication.getInstance().getSystemService(
				Context.ALARM_SERVICE);
		// Cancelling first means only the new trigger time stays registered.
		manager.cancel(pendingIntent);
		// From KitKat on, set may be batched and delayed, so setExact is used to keep the chosen
		// time; RTC_WAKEUP wakes the device at that wall-clock time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			manager.setExact(AlarmManager.RTC_WAKEUP, atTimeMs, pendingIntent);
		} else {
			manager.set(AlarmManager.RTC_WAKEUP, atTimeMs, pendingIntent);
		}
	}

	public static void cancelAlarm(Context cx, String action) {
		// 与 scheduleAlarm 使用相同的 requestCode,才能匹配到已设置的闹钟
		PendingIntent pendingIntent = PendingIntent.getService(cx, action.hashCode(), createIntent(cx,action),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) cx.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
	}
}
