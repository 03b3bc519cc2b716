/*
 * Holds one barrage entry: its message text, a type number, a start time and a duration as floats,
 * and the ids of the entry and of a user. Getters return what the setters stored, with no checks.
 */
package com.alvavan.xueba.bean.task;

public class Barrages {
	private String bmsg;
	private int bstype;
	private float duration;
	private long id;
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
