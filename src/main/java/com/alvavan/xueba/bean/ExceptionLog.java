/*
 * Plain data holder for one error report: segment and topic ids, the error text and its name,
 * version and device strings, and a free content field. The ids default to 0 and the strings to
 * null. Nothing here fills in or checks a value, so whoever builds a log must set each field it
 * needs.
 */
package com.alvavan.xueba.bean;

/**
 * 程序异常日志
 */
public class ExceptionLog {
	private int segmentid; // segment id
	private int topicid; // topic id
	private String exception; // 异常内容
	private String version; // 版本
	private String devicename;// 设备名称
	private String exceptionname; //异常名称
	private String content;

	public String getContent() {
		return content;
	}

	public String getDevicename() {
		return devicename;
	}

	public String getException() {
		return exception;
	}

	
	public String getExceptionname() {
		return exceptionname;
	}

	public int getSegmentid() {
		return segmentid;
	}

	public int getTopicid() {
		return topicid;
	}

	public String getVersion() {
		return version;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setDevicename(String devicename) {
		this.devicename = devicename;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public void setExceptionname(String exceptionname) {
		this.exceptionname = exceptionname;
	}

	public void setSegmentid(int segmentid) {
		this.segmentid = segmentid;
	}

	public void setTopicid(int topicid) {
		this.topicid = topicid;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
