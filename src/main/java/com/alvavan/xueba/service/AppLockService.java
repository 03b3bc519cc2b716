/*
 * Starts an AppLockThread on creation, passing it this service with its ActivityManager and
 * running flag; onDestroy sets running to false.
 */
package com.alvavan.xueba.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class AppLockService extends Service {
	ActivityManager activityManager;
	boolean running = true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		new AppLockThread(this).start();
	}

	@Override
	public void onDestroy() {
		running = false;
		super.onDestroy();
	}
}
