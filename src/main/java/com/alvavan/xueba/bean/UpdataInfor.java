/*
 * Describes an available app update: description, download location, byte size, version code and
 * name, and an importance level. The importance_* constants name the five levels so code can
 * compare getImportance() against them.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

public class UpdataInfor implements Serializable {

	/**
	 * Fixed serialization version. Changing it stops previously serialized instances from loading.
	 */
	private static final long serialVersionUID = -5700162984383380825L;
	// 更新信息【描述】
	private String des;
	// 升级信息【重要性】 0:data error 1:no update 2: normal 3:warn 4:enforced
	private int importance;
	// 更新信息【大小（字节）】
	private int size;
	// 跟新信息【下载地址】
	private String url;
	// 最新版本号
	private int versionCode;
	/** 最新版本名称 */
	private String versionName;
	// 重要性：异常
	public static final int importance_error = 0;
	// 重要性：无更新信息
	public static final int importance_no = 1;
	// 重要性：有新版本，但可不更新的
	public static final int importance_infor = 2;
	// 重要性：警告，提示用户不更新会影响功能
	public static final int importance_warn = 3;
	// 重要性：强制更新
	public static final int importance_enforced = 4;

	public String getDes() {
		return des;
	}

	public int getImportance() {
		return importance;
	}

	/**
	 * Held as an int, so the largest size it can carry is 2,147,483,647 bytes.
	 */
	public int getSize() {
		return size;
	}

	public String getUrl() {
		return url;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setDes(String des) {
		this.des = des;
	}

	/**
	 * Accepts any int. Only 0 through 4 match the importance_* constants, and other values are
	 * stored unchanged.
	 */
	public void setImportance(int importance) {
		this.importance = importance;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
