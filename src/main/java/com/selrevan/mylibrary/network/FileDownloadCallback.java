/*
 * Receives the OkHttp result of a ranged download and writes the body into the target file from
 * the offset the request asked for, so a partial file is resumed instead of restarted. Progress,
 * finish, success and error go out through the DownloadCallback notify methods, with finish
 * reported before success or error. Cancelling the call stops the write loop and suppresses the
 * success reports. HTTP 416 is taken to mean the file is already complete.
 */
package com.selrevan.mylibrary.network;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class FileDownloadCallback implements Callback {
    final HttpManager manager;
    final DownloadCallback listener;
    final File file;
    /**
     * Length of the partial file already on disk, the same value HttpManager.download put in the
     * RANGE header.
     */
    final long startOffset;

    FileDownloadCallback(HttpManager manager, DownloadCallback listener, File file, long startOffset) {
        this.manager = manager;
        this.listener = listener;
        this.file = file;
        this.startOffset = startOffset;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            if (!call.isCanceled()) {
                RandomAccessFile raf = null;
                ResponseBody body = response.body();
                InputStream is = body.byteStream();
                try {
                    raf = new RandomAccessFile(file, "rwd");// 断点续传
                    // total is the whole file size: 4000 bytes on disk plus a 6000-byte body gives
                    // 10000; an unknown body length stays -1.
                    long total = body.contentLength() < 0 ? -1 : body.contentLength() + startOffset;
                    raf.seek(startOffset);// 指定写入文件的位置。
                    byte[] buf = new byte[1024];
                    int length;
                    long size = startOffset;
                    // The cancel check lets another holder of the Call stop the download between
                    // 1024-byte chunks; size tracks the file length written so far.
                    while ((length = is.read(buf)) != -1 && !call.isCanceled()) {
                        raf.write(buf, 0, length);
                        size += length;
                        listener.notifyProgress(size, total, file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.notifyFinish();
                    // Cancelling the call here makes the check below skip the success reports.
                    listener.notifyError(0);
                    call.cancel();// 取消网络请求
                } finally {
                    try {
                        is.close();
                        if (raf != null)
                            raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Reached after the stream ends; a cancel during the loop or after an IOException
                // skips both reports.
                if (!call.isCanceled()) {
                    listener.notifyFinish();
                    listener.notifySuccess(file);
                }
            }
        } else {
            listener.notifyFinish();
            int errorCode = response.code();
            if (errorCode == 416) {// 已经下载完成
                listener.notifySuccess(file);
            } else {
                listener.notifyError(errorCode);
            }
        }
        response.close();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A cancelled download (a newer one replaced it) is no error, as in onResponse.
        if (call.isCanceled()) {
            return;
        }
        listener.notifyFinish();
        listener.notifyError(-1);
    }
}
