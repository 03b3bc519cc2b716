/*
 * Carries the flower page's figures: popularity, two flower counts, the givers with how many
 * flowers each sent, a tip line and the rule text.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * 我的鲜花：人气、收到和送出的花、送花的人
 * </p>
 */
public class CpsFlowers implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 人气 */
	private int usercp;
	private int flowerU;
	private int flowerN;
	/**
	 * Each entry pairs a nickname with its flower count; the list stays null until set.
	 */
	private ArrayList<Giver> givers;
	/**
	 * A free text line; nothing here limits or formats it.
	 */
	private String tips;
	/** 规则说明 */
	private String ruleDesc;

	public int getFlowerN() {
		return flowerN;
	}

	public int getFlowerU() {
		return flowerU;
	}

	public ArrayList<Giver> getGivers() {
		return givers;
	}

	public String getRuleDesc() {
		return ruleDesc;
	}

	public String getTips() {
		return tips;
	}

	public int getUsercp() {
		return usercp;
	}

	public void setFlowerN(int flowerN) {
		this.flowerN = flowerN;
	}

	public void setFlowerU(int flowerU) {
		this.flowerU = flowerU;
	}

	public void setGivers(ArrayList<Giver> givers) {
		this.givers = givers;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}

	public void setUsercp(int usercp) {
		this.usercp = usercp;
	}

	/** 送花的人 */
	public static class Giver implements Serializable {
		/**
		 * Giver is a static nested class, so it serializes without the outer object and keeps its
		 * own serial version.
		 */
		private static final long serialVersionUID = 1L;
		private String nickname;
		/**
		 * Flowers from this giver, 0 when unset.
		 */
		private int flower;

		public String getNickname() {
			return nickname;
		}

		public int getFlower() {
			return flower;
		}

		public void setNickname(String nickname) {
			this.nickname = nickname;
		}

		public void setFlower(int flower) {
			this.flower = flower;
		}
	}
}
