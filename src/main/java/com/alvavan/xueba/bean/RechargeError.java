/*
 * Extends SimpleData with an int mtype and a long ptime, both zero until their setters run.
 */
package com.alvavan.xueba.bean;

/**
 * <充值error>
 */
public class RechargeError extends SimpleData {
	/**
	 * <充值类型>
	 */
	private int mtype;

	/**
	 * <时间>
	 */
	private long ptime;

	public int getMtype() {
		return mtype;
	}

	public long getPtime() {
		return ptime;
	}

	public void setMtype(int mtype) {
		this.mtype = mtype;
	}

	public void setPtime(long ptime) {
		this.ptime = ptime;
	}
}
