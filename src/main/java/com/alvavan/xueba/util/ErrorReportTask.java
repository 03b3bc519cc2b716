/*
 * Background job behind LogUtil.reportError: zips the log folder, mails it with the report text
 * and device info, then clears the sent logs and updates the UI. The UI steps and the log deletion
 * happen only when a LoadingDialog was passed. In that case the dialog is dismissed at the end
 * whether sending succeeded, failed or threw.
 */
package com.alvavan.xueba.util;

import android.app.Activity;

import com.selrevan.mail.MailConfig;
import com.selrevan.mail.MailSender;
import com.alvavan.xueba.MyApplication;
import com.alvavan.xueba.R;
import com.alvavan.xueba.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;

final class ErrorReportTask implements Runnable {
    final String logDir;
    final String title;
    final String content;
    final LoadingDialog dialog;
    final Activity activity;

    ErrorReportTask(String logDir, String title, String content, LoadingDialog dialog, Activity activity) {
        this.logDir = logDir;
        this.title = title;
        this.content = content;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void run() {
        //把缓冲的日志写入一下
        try {
            // Flushing first moves lines still held in the shared writer's buffer into rts.log
            // before it is zipped.
            if (LogUtil.writer != null) {
                LogUtil.writer.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            ZipUtils.zip(logDir + "/log", logDir, "log.zip");

            MailConfig config = new MailConfig();

            config.setRecipients(new String[]{
                    "reports@mail.example",
            });
            StringBuilder sb = new StringBuilder();
            // A teacher report keeps its title as the subject and sends only the content. Any
            // other title goes into the body under a fixed student subject. Body parts are joined
            // with HTML line breaks.
            if ("老师报错".equals(title)) {
                config.setSubject(title);
                sb.append(content).append("<br/>");
            } else {
                config.setSubject("学生报错");
                sb.append(title).append("<br/>").append(content).append("<br/>");
            }
            // Fixed version text, then the device info.
            sb.append("5.1.28").append("   ").append(2128);
            sb.append("<br/>").append(((MyApplication) MyApplication.getInstance()).collectDeviceInfo().toString());
	    config.setContent(sb.toString());
            config.setAttachments(new String[]{logDir + "/log.zip"});

            if (MailSender.sendMail(config)) {

                File[] fs = new File(logDir + "/log/").listFiles();
                if (fs != null) {
                    for (File f : fs) {
                        // sdk.log is kept; every other file in the log folder is removed once it
                        // has been mailed.
                        if (!"sdk.log".equals(f.getName())) {
                            if (dialog != null) {
                                f.delete();
                            }
                        }
                    }
                }
                if (dialog != null) {
                    ViewUtils.runOnUiThread(new ErrorReportSuccessTask(this));
                }
            } else {
                if (dialog != null) {
                    ViewUtils.showToastRes(R.string.commit_fail);
                }
            }
        } catch (Exception e) {
            if (dialog != null) {
                ViewUtils.showToastRes(R.string.commit_error);
            }
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
