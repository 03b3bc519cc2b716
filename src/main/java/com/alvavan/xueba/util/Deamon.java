/*
 * Loads the native library MyService when the class is first used and exposes startDeamon, which
 * calls the native setJNIEnv and then mainThread. A failed library load is only printed, so the
 * class still loads. The native calls then throw UnsatisfiedLinkError, which startDeamon catches
 * and reports to the user with a toast.
 */
package com.alvavan.xueba.util;

import android.content.Context;

import com.alvavan.xueba.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Deamon {
	
	static {
		try {
			System.loadLibrary("MyService");
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the string resource code; the package name argument is not read.
	 */
	public static String getCode(Context context, String packageName) {
		return context.getString(R.string.code);
	}

	/**
	 * Runs ps, splits its output into lines and counts the lines that end with the package name.
	 * Zero or one match gives 0, two or more give 1, and an IOException also gives 1.
	 */
	private static int fromJNI(String packageName){
		try {
			Process p = Runtime.getRuntime().exec("ps");
			InputStream is = p.getInputStream();
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			int data = -1;
			byte[] buff = new byte[1024];
			while ((data = is.read(buff)) != -1) {
				os.write(buff, 0, data);
			}
			String cmdString = os.toString();
			String[] split = cmdString.split("\n");
			int count = 0;
			for (int i = 0; i < split.length; i++) {
				if (split[i].endsWith(packageName)) {
					count++;
				}
			}
			if (count == 0 || count == 1) {
				return 0;
			} else {
				return 1;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 1;
	}

	private native void setJNIEnv();

	private native void mainThread(String action);

	public void startDeamon(final String name) {
	    try {
            setJNIEnv();
            mainThread(name);
        }catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            ToastUtil.show("APP安装错误，请卸载重新安装！");
        }
	}
}
