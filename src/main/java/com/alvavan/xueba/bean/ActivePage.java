/*
 * Carries the home page's activity data: the current points, the page address, the notice and
 * integer switches for booking, the collection entry and sign-in.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 首页活动：活动页地址、公告和各项开关
 * </p>
 */
public class ActivePage implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 当前学习币 */
	private int points;
	/** 活动页地址 */
	private String url;
	/** 公告 */
	private String noticeboard;
	/** 大于0：可约课 */
	private int booking_enabled;
	/** 1：显示珍藏入口 */
	private int itip_enabled;
	/** 1：可签到 */
	private int sign_enabled;

	public int getBooking_enabled() {
		return booking_enabled;
	}

	public int getItip_enabled() {
		return itip_enabled;
	}

	public String getNoticeboard() {
		return noticeboard;
	}

	/**
	 * The balance as it stood when this object was filled; nothing here refreshes it.
	 */
	public int getPoints() {
		return points;
	}

	/** Same as {@link #getSign_enabled()}. */
	public int getSign_enable() {
		return sign_enabled;
	}

	public int getSign_enabled() {
		return sign_enabled;
	}

	public String getUrl() {
		return url;
	}

	public void setBooking_enabled(int booking_enabled) {
		this.booking_enabled = booking_enabled;
	}

	public void setItip_enabled(int itip_enabled) {
		this.itip_enabled = itip_enabled;
	}

	public void setNoticeboard(String noticeboard) {
		this.noticeboard = noticeboard;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	/**
	 * No setter is named setSign_enable; both getters read the value set here.
	 */
	public void setSign_enabled(int sign_enabled) {
		this.sign_enabled = sign_enabled;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
