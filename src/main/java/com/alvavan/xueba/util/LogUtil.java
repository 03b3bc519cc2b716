/*
 * Entry point for the app's file log and error reporting. Opening, writing and closing go to
 * TaskExecutor's serial queue, so they touch the shared writer in submission order. Writes made
 * before openLogWriter runs, or after a close, are dropped. Each write re-arms a three-minute
 * timer that closes the writer once logging goes quiet. The class also measures and clears the
 * download and temp caches.
 */
package com.alvavan.xueba.util;

import android.app.Activity;
import android.os.Environment;

import com.selrevan.mylibrary.network.HttpManager;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.bean.P2PError;
import com.alvavan.xueba.bean.UserEntity;
import com.alvavan.xueba.dialog.LoadingDialog;
import com.alvavan.xueba.net.HttpClientPool;

import java.io.BufferedWriter;
import java.io.File;
import java.text.SimpleDateFormat;

public class LogUtil {
    static BufferedWriter writer;
    /**
     * Used by LogWriteTask, which runs on the serial queue.
     */
    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS");
    private static String logDirectory;

    public static void openLogWriter() {
        TaskExecutor.getInstance().submitSerial(new LogOpenTask());
    }

    /**
     * One shared instance, so removeCallbacks in LogWriteTask can cancel the pending close before
     * posting it again.
     */
    static Runnable flushTask = new LogFlushScheduler();

    public static void writeLog(String log) {
        LogUtil2.verbose(log);
        TaskExecutor.getInstance().submitSerial(new LogWriteTask(log));
    }

    public static void reportError(final String error, final String content,
                                   final Activity ctx, final LoadingDialog loadingDlg) {
        ShareUtils.reportEvent(ctx, "报错提交次数");
        // The same folder getLogDirectory builds, without the /log suffix; ErrorReportTask zips
        // its log subfolder.
        final String dir = Environment.getExternalStorageDirectory() + "/" + ctx.getPackageName()
                + "/agora";
        File f = new File(dir + "/log/rts.log");
        // No rts.log means there is nothing to send, and the report is treated as done.
        if (!f.exists()) {
            if (loadingDlg != null) {
                ViewUtils.showToast("提交成功！");
                ctx.finish();
            }
        } else {
            if (loadingDlg != null) {
                loadingDlg.showTip(ctx.getString(R.string.committing));
            }
            // The mail is sent in the background while the same report also goes to the error
            // collector as a P2PError; the two sends are independent.
            TaskExecutor.getInstance().submit(new ErrorReportTask(dir, error, content, loadingDlg, ctx));

            P2PError p2PError = new P2PError();
            UserEntity currentUser = ((MyApplication) MyApplication.getInstance()).getCurrentUser();
            p2PError.setUsername(currentUser.getUsername());
            p2PError.setMobile(currentUser.getMobilenumber());
            p2PError.setDevice(((MyApplication) MyApplication.getInstance()).collectDeviceInfo());
            p2PError.setDetail(content);
            p2PError.setSummary(error);
            HttpClientPool.getInstance().getJsonWithFreshClient("https://api.collector.example/sato/icollector/error?from=app", p2PError, new ErrorReportCallback());

        }
    }

    public static boolean deleteRecursively(File directory) {
        if (directory.isDirectory()) {
            String[] names = directory.list();
            for (int i = 0; i < names.length; i++) {
                boolean success = deleteRecursively(new File(directory, names[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return directory.delete();
    }

    public static long getDirectorySize(File folder) {
        long length = 0;
        try {
            // For a missing folder, listFiles returns null and reading its length throws. The
            // catch then returns whatever was summed so far, which is 0 in that case.
            File[] files = folder.listFiles();
            int count = files.length;

            for (int i = 0; i < count; i++) {
                if (files[i].isDirectory()) {
                    length += getDirectorySize(files[i]);
                } else {
                    length += files[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return length;
    }

    public static void closeLogWriter() {
        TaskExecutor.getInstance().submitSerial(new LogCloseTask());
    }

    public static void uploadLog(String name) {
        TaskExecutor.getInstance().submit(new LogUploadTask(name));
    }

    public static long getCacheSize() {
        String magarinPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getPath() + "/.xueba/temp/";

        // The download folder is found as the parent of a download file path; the temp folder
        // under Downloads is added to it.
        long size1 = getDirectorySize(HttpManager.getInstance().getDownloadFile("file").getParentFile());

        long size3 = getDirectorySize(new File(magarinPath));
        return size1 + size3;
    }

    // 如果SD存储不可用就是-1
    public static long clearCache() {
        String magarinPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getPath() + "/.xueba/temp/";
        LogUtil.deleteRecursively(new File(magarinPath));
        FileDownloader.clearCache();
        if ("mounted".equals(Environment.getExternalStorageState())) {
            return Environment.getExternalStorageDirectory().getFreeSpace();
        }
        return -1;
    }


    static String getLogDirectory() {
        // Built and created once, then reused; the path is external storage, then the package
        // name, then agora/log.
        if (logDirectory == null) {
            logDirectory = Environment.getExternalStorageDirectory()
                    + "/" + ViewUtils.getContext().getPackageName() + "/agora/log";
            File file = new File(logDirectory);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return logDirectory;
    }
}
