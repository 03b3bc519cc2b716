/*
 * Writes a file or a directory tree into one zip archive. zip checks its arguments, prepares the
 * output directory and file, and picks a base path. addToZip then walks the source recursively and
 * writes one entry per regular file, named by its path after that base. Directories get no entries
 * of their own, so empty ones are left out.
 */
package com.alvavan.xueba.util;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    private static void addToZip(String basePath, File srcFile, ZipOutputStream zos) throws IOException {
        if (srcFile !=null) {
            if (!srcFile.isFile()) {
                File[] files = srcFile.listFiles();
                for (int i = 0; i < files.length; i++) {
                    String filePath = files[i].getAbsolutePath();
                    filePath.indexOf(srcFile.getAbsolutePath());
                    addToZip(basePath, files[i], zos);
                }
            } else {
                byte[] buffer = new byte[1024];
                ZipEntry ze = null;
                String filePath = srcFile.getAbsolutePath();
                if (filePath.indexOf(basePath) != -1) {
                    // Strips the base and the separator after it; for example base /data/logs and
                    // file /data/logs/sub/a.txt give the entry sub/a.txt.
                    filePath = filePath.substring(basePath.length() + File.separator.length());
                }
                ze = new ZipEntry(filePath);
                zos.putNextEntry(ze);
                BufferedInputStream is = new BufferedInputStream(new FileInputStream(srcFile));
                // The input is closed in finally even if a write fails, and the entry is closed
                // only after a full copy.
                try {
                    for (int len = 0; (len = is.read(buffer, 0, 1024)) != -1; ) {
                        zos.write(buffer, 0, len);
                    }
                } finally {
                    is.close();
                }
                zos.closeEntry();
            }
        }
    }

    public static void zip(String zippingPath, String zippedPath, String zippedFileName) throws Exception {
        if (TextUtils.isEmpty(zippingPath) || TextUtils.isEmpty(zippedPath) || TextUtils.isEmpty(zippedFileName)) {
            throw new Exception("输入输出不能为空");
        }
        ZipOutputStream zos = null;
        try {
            File zipping = new File(zippingPath);
            if (zipping.isDirectory()) {
                // For a directory source, any output path whose text contains the source path is
                // refused, so the archive is never written inside the tree being read.
                if (zippedPath.indexOf(zippingPath) != -1) {
                    throw new Exception("zipPath must not be the child directory of srcPath.");
                }
            }
            File _f = new File(zippedPath);
            if (!_f.exists() || !_f.isDirectory()) {
                _f.mkdirs();
            }
            String zippedFilePath = zippedPath + File.separator + zippedFileName;
            File zipped = new File(zippedFilePath);

            if (zipped.exists()) {
                SecurityManager sm = new SecurityManager();
                sm.checkDelete(zippedFilePath);
                zipped.delete();
            }
            CheckedOutputStream cos = new CheckedOutputStream(new FileOutputStream(zipped), new CRC32());
            zos = new ZipOutputStream(cos);
            String basePath;
            // For a single file the base is the text before its last separator, so /data/a.txt is
            // stored as a.txt.
            if (zipping.isFile()) {
                int index = zippingPath.lastIndexOf(File.separator);
                if (index != -1) {
                    basePath = zippingPath.substring(0, index);
                }else {
                    basePath=zippingPath;
                }
            } else {
                basePath = zippingPath;
            }
            addToZip(basePath, zipping, zos);
            zos.flush();
            zos.close();
        } catch (Exception ze) {
           throw ze;
        } finally {
            // This close covers failure paths; after a successful close in the try it has no
            // effect.
            try {
                if (zos != null) {
                    zos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
