/*
 * Turns a service start into at most one reminder notification. onStartCommand ignores starts
 * within 10 seconds of the previous one and records the start time. Then, only after a gap over 35
 * minutes and only at hours 6, 12 or 21, it picks a title and text from the coin count and a
 * random number. When a title is chosen, updateContentIntent runs before showNotification, because
 * it creates the NotificationManager and PendingIntent that showNotification uses. For more than 9
 * coins at hours 12 and 21, no text is chosen locally; a MSG_COIN request's response handler takes
 * over.
 */
package com.alvavan.xueba.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.WelcomeActivity;
import com.alvavan.xueba.db.PrefsHelper;
import com.alvavan.xueba.net.HttpClientPool;
import com.alvavan.xueba.net.ResponseHandler;
import com.alvavan.xueba.config.ApiUrls;
import com.alvavan.xueba.util.LogUtil2;
import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AlarmService extends Service {
	/**
	 * Held per service instance, so a recreated service starts from 0 and accepts its first start.
	 */
	private long lastStartTime;
	private ActivityManager activityManager;
	private PendingIntent contentIntent;
	private NotificationManager notificationManager;
	private Random random = new Random();
	Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil2.info("AlarmService.onCreate()");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		long now = System.currentTimeMillis();
		if (now - lastStartTime < 10 * 1000) {// 10秒内只启动一次
			return super.onStartCommand(intent, flags, startId);
		}
		lastStartTime = now;

		context = getApplicationContext();
		LogUtil2.debug("AlarmReceiver.onStartCommand()");
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The gap is measured against the previously recorded start before recordStartTime
		// overwrites it.
		long sinceLastStart = now - MyApplication.getLastStartTime();
		MyApplication.recordStartTime();
		PrefsHelper.getInstance().put("StartTime", now);
		String title = null, text = null;
		// 间隔很短，不发通知
		if (sinceLastStart > 35 * 60 * 1000 || hour == 6 && sinceLastStart > 95 * 60 * 1000) {
			int currentVersionCoins = MyApplication.getCurrentVersionCoins();
			// count is 0 to 9; count % 3 picks among three messages and count % 2 among two, e.g.
			// count 7 gives the second of each. Remainder 0 comes up more often with % 3 (0, 3, 6,
			// 9).
			int count = random.nextInt(10);
			// Any hour other than 6, 12 and 21 leaves title null, so nothing is posted.
			switch (hour) {
			case 6:
				if (currentVersionCoins < 5) {
					switch (count % 3) {
					case 0:
						title = "金币兑换";
						text = "小主，金币可以去商城兑换奖品哦！";
						break;
					case 1:
						title = "金币未领";
						text = "小主，你有金币可以领取啦！";
						break;
					case 2:
						title = "学习提醒";
						text = "小主，快来边学习边赚零花钱啊！";
						break;
					}
				} else if (currentVersionCoins > 9) {
					title = "金币领取提醒 ";
					text = "小主，排行榜奖励可以领取啦！";
				} else {
					switch (count % 2) {
					case 0:
						title = "学习提醒";
						text = "小主，快来边学习边赚零花钱啊！";
						break;
					case 1:
						title = "排行榜待解锁提醒";
						text = "快来解锁排行榜，大波妹纸帅锅来袭！";
						break;
					}
				}
				break;
			case 12:
				if (currentVersionCoins < 5) {
					switch (count % 3) {
					case 0:
						title = "金币兑换";
						text = "小主，金币可以去商城兑换奖品哦！";
						break;
					case 1:
						title = "金币未领";
						text = "小主，你有金币可以领取啦！";
						break;
					case 2:
						title = "学习提醒";
						text = "小主，快来边学习边赚零花钱啊！";
						break;
					}
				} else if (currentVersionCoins > 9) {
					ResponseHandler<String> handler = new NoonMsgCoinHandler(this);
					// Without a logged-in user the handler's failure path runs directly, with a
					// null Throwable.
					if (MyApplication.currentUser == null) {
						handler.onFailure((Throwable) null);
					} else {
						final RequestParams p = new RequestParams();
						// ts is the value stored under "msg_ts_" plus the user id, or the current
						// time when none is stored.
						p.put("ts", PrefsHelper.getInstance().get("msg_ts_" + MyApplication.currentUser.getUid(),
								Long.valueOf(System.currentTimeMillis())));
						HttpClientPool.getInstance().request(ApiUrls.MSG_COIN, p, handler);
					}
				} else {
					switch (count % 2) {
					case 0:
						title = "学习提醒";
						text = "小主，快来边学习边赚零花钱啊！";
						break;
					case 1:
						title = "排行榜待解锁提醒";
						text = "快来解锁排行榜，大波妹纸帅锅来袭！";
						break;
					}
				}
				break;
			case 21:
				if (currentVersionCoins < 5) {
					switch (count % 3) {
					case 0:
						title = "金币兑换";
						text = "小主，金币可以去商城兑换奖品哦！";
						break;
					case 1:
						title = "金币未领";
						text = "小主，你有金币可以领取啦！";
						break;
					case 2:
						title = "学习提醒";
						text = "小主，快来边学习边赚零花钱啊！";
						break;
					}
				} else if (currentVersionCoins > 9) {
					ResponseHandler<String> handler = new NightMsgCoinHandler(this, count);
					if (MyApplication.currentUser == null) {
						handler.onFailure((Throwable) null);
					} else {
						final RequestParams p = new RequestParams();
						p.put("ts", PrefsHelper.getInstance().get("msg_ts_" + MyApplication.currentUser.getUid(),
								Long.valueOf(System.currentTimeMillis())));
						HttpClientPool.getInstance().request(ApiUrls.MSG_COIN, p, handler);
					}
				} else {
					switch (count % 2) {
					case 0:
						title = "学习提醒";
						text = "小主，快来边学习边赚零花钱啊！";
						break;
					case 1:
						title = "排行榜待解锁提醒";
						text = "快来解锁排行榜，大波妹纸帅锅来袭！";
						break;
					}
				}
				break;
			}
			if (!TextUtils.isEmpty(title)) {
				updateContentIntent(context);
				showNotification(context, title, text);
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Builds the tap target. It brings back this app's current top activity if one is running,
	 * else the launch intent, else WelcomeActivity.
	 */
	final void updateContentIntent(Context context) {
		// The managers are fetched on the first call and reused afterwards.
		if (notificationManager == null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		}

		ComponentName top = null;
		String packageName = context.getPackageName();
		// Scans up to 100 running tasks; there is no break, so the last task whose top and base
		// activities both belong to this package wins.
		List<RunningTaskInfo> list = activityManager.getRunningTasks(100);
		for (RunningTaskInfo info : list) {
			if (info.topActivity.getPackageName().equals(packageName)
					&& info.baseActivity.getPackageName().equals(packageName)) {
				top = info.topActivity;
			}
		}

		Intent intent = null;
		if (top != null) {
			intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setComponent(top);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		} else {
			intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		}
		if (intent == null) {
			intent = new Intent(context, WelcomeActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// With request code 0 and flags 0, an existing PendingIntent for an equal Intent is
		// returned as it is.
		contentIntent = PendingIntent.getActivity(context, 0, intent, 0);
	}

	final void showNotification(Context context, String title, String text) {
		// Cancelling and then notifying under the fixed id 1 keeps at most one of these reminders
		// in the bar.
		notificationManager.cancel(1);
		Notification notification = new Notification();
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.icon = context.getApplicationInfo().icon;
		notification.tickerText = title;
		notification.when = System.currentTimeMillis();
		notification.setLatestEventInfo(context, title, text, contentIntent);
		notification.number = 1; // 叠加的快捷数量
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 用户点击或删除后，自动从通知栏中删除
		notificationManager.notify(1, notification);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
