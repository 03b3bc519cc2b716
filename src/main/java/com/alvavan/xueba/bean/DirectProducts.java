/*
 * Three int flags named qq, mobile and mflow, each starting at 1, so a new or partly filled
 * instance reads 1 for any field never set.
 */
package com.alvavan.xueba.bean;

/**
 * <p>
 * 话费充值直冲产品数据实体
 * </p>
 */
public class DirectProducts {
	private int qq = 1;
	private int mobile = 1;
	private int mflow = 1;

	public int getMflow() {
		return mflow;
	}

	public int getMobile() {
		return mobile;
	}

	public int getQq() {
		return qq;
	}

	public void setMflow(int mflow) {
		this.mflow = mflow;
	}

	public void setMobile(int mobile) {
		this.mobile = mobile;
	}

	public void setQq(int qq) {
		this.qq = qq;
	}
}
