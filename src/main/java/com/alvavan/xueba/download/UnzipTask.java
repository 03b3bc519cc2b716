/*
 * Runs after a zip download succeeds. ZipExtractor unpacks the archive into "<zip path>up" and
 * reads its .index file into a list of full paths. The task then logs the archive size and the
 * names in the output directory, and posts UnzipSuccessRunnable with the paths to the UI thread.
 * An IOException posts UnzipFailureRunnable instead, and the finally block closes whichever
 * extractor streams were obtained.
 */
package com.alvavan.xueba.download;

import com.alvavan.xueba.util.LogUtil;
import com.alvavan.xueba.util.ViewUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipInputStream;

class UnzipTask implements Runnable {
    final ZipDownloadListener outer;
    final File zipFile;

    UnzipTask(ZipDownloadListener outer, File file) {
        this.outer = outer;
        zipFile = file;
    }

    @Override
    public void run() {
        BufferedOutputStream outStream = null;
        ZipInputStream zipStream = null;
        try {
            // The extractor gets null streams; extract opens its own, and the getters below expose
            // the last ones so they can be closed here.
            ZipExtractor extractor = (new ZipExtractor(outer.manager, null, null, zipFile)).extract();
            ArrayList<String> list = extractor.getFileNames();
            zipStream = extractor.getZipStream();
            outStream = extractor.getOutStream();
            // File.list returns null when the directory is missing, and the null check then leaves
            // the logged list empty.
            String strArr[] = (new File(zipFile.getPath() + "up")).list();
            StringBuilder sb = new StringBuilder();
            if (strArr != null) {
                int i = strArr.length;
                // Entries "a" and "b" give the log text "a;b;".
                for (int j = 0; j < i; j++) {
                    String str = strArr[j];
                    sb.append(str).append(";");
                }

            }
            LogUtil.writeLog((new StringBuilder()).append("\u4E0B\u8F7D\u6587\u4EF6\u5927\u5C0F\uFF1A").append(zipFile.length()).toString());
            LogUtil.writeLog((new StringBuilder()).append("\u51CF\u538B\u6587\u4EF6\u5185\u5BB9\uFF1A").append(sb.toString()).toString());
            // Results go through runOnUiThread because this task runs on a TaskExecutor thread.
            ViewUtils.runOnUiThread(new UnzipSuccessRunnable(this, list));
        } catch (IOException exception) {
            exception.printStackTrace();
            ViewUtils.runOnUiThread(new UnzipFailureRunnable(this));
        } finally {
            try {
                if (zipStream != null) {
                    zipStream.close();
                }
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
