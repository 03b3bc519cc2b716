/*
 * Reacts to DownloadManager broadcasts. When a download completes, it finds that download's local
 * URI, turns it into a file path, and starts an install view for it as an Android package. When a
 * download notification is clicked, it opens the system downloads screen instead. The
 * DownloadManager service is looked up on the first broadcast and kept in a field for later calls.
 */
package com.alvavan.xueba.broadcast;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 下载广播
 * 
 */
public class DownloadManagerReceiver extends BroadcastReceiver {

	private DownloadManager downloadManager;

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (downloadManager == null)
			downloadManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
		String action = intent.getAction();
		// A missing extra gives id 0.
		long download_id = intent.getLongExtra(
				DownloadManager.EXTRA_DOWNLOAD_ID, 0);
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
			DownloadManager.Query query = null;
			query = new DownloadManager.Query();
			query.setFilterById(download_id);
			Cursor cursor = downloadManager.query(query);
			String path = null;
			int colum_count = cursor.getColumnCount();
			// Scans every column of every matched row and keeps the last COLUMN_LOCAL_URI value.
			// If no row matches, path stays null and the method returns below.
			while (cursor.moveToNext()) {
				for (int i = 0; i < colum_count; i++) {
					String column_name = cursor.getColumnName(i);
					String string = cursor.getString(i);
					if (column_name.equals(DownloadManager.COLUMN_LOCAL_URI)) {
						path = string;
					}
				}
			}
			cursor.close();
			if (path == null) {
				return;
			} else if (path.startsWith("content:")) {
				// A content URI is resolved through the content resolver, and the path is replaced
				// by whatever the "_data" column holds.
				cursor = context.getContentResolver().query(Uri.parse(path),
						null, null, null, null);
				colum_count = cursor.getColumnCount();
				while (cursor.moveToNext()) {
					for (int i = 0; i < colum_count; i++) {
						String column_name = cursor.getColumnName(i);
						String string = cursor.getString(i);
						if (column_name.equals("_data")) {
							path = string;
						}
					}
				}
				cursor.close();
			} else if (path.startsWith("file://")) {
				path = path.substring(7);
			}
			Log.i("fast", String.valueOf(path));
			if (!TextUtils.isEmpty(path)) {
				Intent install = new Intent(Intent.ACTION_VIEW);
				// A receiver's context is not an Activity, so starting an activity from it needs
				// FLAG_ACTIVITY_NEW_TASK.
				install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				install.setDataAndType(Uri.fromFile(new File(path)),
						"application/vnd.android.package-archive");
				context.startActivity(install);
			}
		} else if (action
				.equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
			Intent notificationIntent = new Intent(
					DownloadManager.ACTION_VIEW_DOWNLOADS);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(notificationIntent);
		}
	}
}
