/*
 * Error report payload with a course map, version, summary, detail, device entity, mobile and
 * username; version starts at 1, summary and detail start as empty strings, and course starts as
 * an empty HashMap.
 */
package com.alvavan.xueba.bean;

import java.util.HashMap;

/**
 * P2p上报的错误代码
 */
public class P2PError {
	/** 课程关键字 */
	private HashMap<String, String> course = new HashMap<String, String>();
	/** 当前版本号 */
	private int version = 1;
	/** 当前软件信息 */
	private String summary = "";
	/** 当前错误具体信息 */
	private String detail = "";
	/** 设备信息 */
	private DevicesEntity device;
	/** 用户手机 */
	private String mobile;
	/** 用户名 */
	private String username;

	/**
	 * Returns the live map, so entries put through it land in this report; setCourse replaces the
	 * map and accepts null.
	 */
	public HashMap<String, String> getCourse() {
		return course;
	}

	public String getDetail() {
		return detail;
	}

	/**
	 * The device is null until setDevice is called.
	 */
	public DevicesEntity getDevice() {
		return device;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSummary() {
		return summary;
	}

	public String getUsername() {
		return username;
	}

	public int getVersion() {
		return version;
	}

	public void setCourse(HashMap<String, String> course) {
		this.course = course;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public void setDevice(DevicesEntity device) {
		this.device = device;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
