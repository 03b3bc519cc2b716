/*
 * Plain holder for one barrage entry with an id, message text, an integer type, a float duration
 * and start time, and a user id; each field has a matching getter and setter with no checks or
 * conversion.
 */
package com.alvavan.xueba.bean;

/**
 * 弹幕
 * 
 */
public class Barrages {
	private long id;
	private String bmsg;
	private int bstype;
	private float duration;
	private float starttime;
	private long uid;

	public String getBmsg() {
		return bmsg;
	}

	public int getBstype() {
		return bstype;
	}

	public float getDuration() {
		return duration;
	}

	public long getId() {
		return id;
	}

	public float getStarttime() {
		return starttime;
	}

	public long getUid() {
		return uid;
	}

	public void setBmsg(String bmsg) {
		this.bmsg = bmsg;
	}

	public void setBstype(int bstype) {
		this.bstype = bstype;
	}

	public void setDuration(float duration) {
		this.duration = duration;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setStarttime(float starttime) {
		this.starttime = starttime;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
