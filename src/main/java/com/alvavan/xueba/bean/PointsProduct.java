/*
 * Describes one item in the points shop: identity and names, images, an HTML intro, current and
 * original price in coins, category and sub-category codes, status, stock counts and a badge code.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 积分商城的商品
 * </p>
 */
public class PointsProduct implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 商品ID */
	private long id;
	/** 名称 */
	private String name;
	/** 副名称 */
	private String subname;
	/** 图标 */
	private String icon;
	/** 详情页大图 */
	private String banner;
	/** 介绍(html) */
	private String intro;
	/** 现价(学习币) */
	private int points;
	/** 原价 */
	private int orig_points;
	/** 类别，2：实物商品，3：充值 */
	private int category;
	/** 子类别(充值：Q币、话费、流量) */
	private int sub_category;
	/** 状态 */
	private int status;
	/** 总数 */
	private int totalnum;
	/** 已兑换数 */
	private int usednum;
	/** 角标，1：新品，2：热门，3：促销 */
	private int tag;

	public String getBanner() {
		return banner;
	}

	/**
	 * Only 2 and 3 are described; other codes are stored unchecked.
	 */
	public int getCategory() {
		return category;
	}

	public String getIcon() {
		return icon;
	}

	public long getId() {
		return id;
	}

	/**
	 * HTML text, so it needs an HTML-capable view rather than plain text.
	 */
	public String getIntro() {
		return intro;
	}

	public String getName() {
		return name;
	}

	public int getOrig_points() {
		return orig_points;
	}

	/**
	 * The current price; getOrig_points gives the earlier one, e.g. 80 now against 100 before.
	 */
	public int getPoints() {
		return points;
	}

	public int getStatus() {
		return status;
	}

	public int getSub_category() {
		return sub_category;
	}

	public String getSubname() {
		return subname;
	}

	/**
	 * 0, the default for an unset field, matches none of the three described badges.
	 */
	public int getTag() {
		return tag;
	}

	public int getTotalnum() {
		return totalnum;
	}

	/**
	 * Remaining stock is getTotalnum() minus this, e.g. 100 minus 37 leaves 63; nothing here keeps
	 * it at or below the total.
	 */
	public int getUsednum() {
		return usednum;
	}

	public void setBanner(String banner) {
		this.banner = banner;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrig_points(int orig_points) {
		this.orig_points = orig_points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSub_category(int sub_category) {
		this.sub_category = sub_category;
	}

	public void setSubname(String subname) {
		this.subname = subname;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public void setTotalnum(int totalnum) {
		this.totalnum = totalnum;
	}

	public void setUsednum(int usednum) {
		this.usednum = usednum;
	}
}
