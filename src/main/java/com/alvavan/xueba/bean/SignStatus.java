/*
 * One cell of the daily sign-in row, holding the study coins it grants and its signed state; an
 * unset status reads 0, so it counts as not signed.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 每日签到的一格
 * </p>
 */
public class SignStatus implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 签到可得的学习币 */
	private int points;
	/** 1：已签到 */
	private int status;

	public int getPoints() {
		return points;
	}

	public int getStatus() {
		return status;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
