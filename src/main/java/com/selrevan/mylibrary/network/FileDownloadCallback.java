package com.selrevan.mylibrary.network;

import b.bc;
import b.be;
import b.g;
import b.i;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

class FileDownloadCallback implements i {
    final HttpManager manager;
    final DownloadCallback listener;
    final File file;
    final long startOffset;

    FileDownloadCallback(HttpManager manager, DownloadCallback listener, File file, long startOffset) {
        this.manager = manager;
        this.listener = listener;
        this.file = file;
        this.startOffset = startOffset;
    }

    @Override
    public void a(g call, bc response) {
        if (response.c()) {
            if (!call.b()) {
                RandomAccessFile raf = null;
                be body = response.f();
                InputStream is = body.c();
                try {
                    raf = new RandomAccessFile(file, "rwd");// 断点续传
                    long total = body.b();
                    raf.seek(startOffset);// 指定写入文件的位置。
                    byte[] buf = new byte[1024];
                    int length;
                    long size = startOffset;
                    while ((length = is.read(buf)) != -1 && !call.b()) {
                        raf.write(buf, 0, length);
                        size += length;
                        listener.notifyProgress(size, total, file);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.notifyFinish();
                    listener.notifyError(0);
                    call.a();// 取消网络请求
                } finally {
                    try {
                        is.close();
                        if (raf != null)
                            raf.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (!call.b()) {
                    listener.notifyFinish();
                    listener.notifySuccess(file);
                }
            }
        } else {
            listener.notifyFinish();
            int errorCode = response.b();
            if (errorCode == 416) {// 已经下载完成
                listener.notifySuccess(file);
            } else {
                listener.notifyError(errorCode);
            }
        }
    }

    @Override
    public void a(g call, IOException e) {
        listener.notifyFinish();
        listener.notifyError(-1);
    }
}
