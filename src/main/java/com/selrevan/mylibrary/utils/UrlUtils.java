package com.selrevan.mylibrary.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helpers for URLs.
 */
public class UrlUtils {

    /**
     * A file name that stands for the URL: the hex MD5 of the URL, keeping the extension of its
     * last path segment. The same URL always gives the same name, so a download can be resumed.
     */
    public static String toFileName(String url) {
        String path = url;
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String lastSegment = path.substring(path.lastIndexOf('/') + 1);
        int dot = lastSegment.lastIndexOf('.');
        String extension = dot > 0 ? lastSegment.substring(dot) : "";
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(url.getBytes(StandardCharsets.UTF_8));
            StringBuilder name = new StringBuilder(bytes.length * 2 + extension.length());
            for (byte b : bytes) {
                name.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return name.append(extension).toString();
        } catch (NoSuchAlgorithmException e) {
            return Integer.toHexString(url.hashCode()) + extension;
        }
    }
}
