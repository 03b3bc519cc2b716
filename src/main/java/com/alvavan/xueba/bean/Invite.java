/*
 * An invited friend: the name, gender as 0 or 1 and the learning coins the invite earned, all
 * plain values set from outside.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 邀请的好友
 * </p>
 */
public class Invite implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/** 邀请所得学习币 */
	private int points;
	/** 0：男，1：女 */
	private int gender;

	/**
	 * Only 0 and 1 are described; other values are stored as given.
	 */
	public int getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoints(int points) {
		this.points = points;
	}
}
