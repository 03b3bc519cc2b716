/*
 * Recharge information: sp, qq and mobile strings that start empty, a noticeboard text, and a list
 * of RechargeItem entries, all read and written through plain accessors.
 */
package com.alvavan.xueba.bean;

import java.util.ArrayList;

/**
 * <充值实体>
 */
public class RechargeInfor {
	private String sp = "";
	private String qq = "";
	private String mobile = "";

	/**
	 * <公告>
	 */
	private String noticeboard;

	/**
	 * <产品列表>
	 */
	private ArrayList<RechargeItem> par_values;

	public String getMobile() {
		return mobile;
	}

	public String getNoticeboard() {
		return noticeboard;
	}

	/**
	 * Returns the stored list itself, which stays null until setPar_values runs, unlike the three
	 * strings above, which begin as empty text.
	 */
	public ArrayList<RechargeItem> getPar_values() {
		return par_values;
	}

	public String getQq() {
		return qq;
	}

	public String getSp() {
		return sp;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setNoticeboard(String noticeboard) {
		this.noticeboard = noticeboard;
	}

	public void setPar_values(ArrayList<RechargeItem> par_values) {
		this.par_values = par_values;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}
}
