/*
 * Serializable aggregate of points data: current points, a rule description, lists of exchanges
 * and point history notes, and a nested Invitions summary.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <p>
 * 积分信息
 * </p>
 */
public class MyPoints implements Serializable {

	/**
	 * Serialization id; it must stay fixed for stored instances to keep deserializing.
	 */
	private static final long serialVersionUID = -6671056300655114623L;
	/**
	 * <兑换列表>
	 */
	private ArrayList<PointsExchange> exchanges;
	/**
	 * <推荐邀请>
	 */
	private Invitions invitations;
	/**
	 * <积分历史>
	 */
	private ArrayList<PointsNote> notes;

	/**
	 * <积分>
	 */
	private int points;

	/**
	 * <规则说明>
	 */
	private String rule_desc;

	/**
	 * The list getters return the stored ArrayList itself, so callers share it and may change it;
	 * both lists are null until set.
	 */
	public ArrayList<PointsExchange> getExchanges() {
		return exchanges;
	}

	public Invitions getInvitations() {
		return invitations;
	}

	public ArrayList<PointsNote> getNotes() {
		return notes;
	}

	public int getPoints() {
		return points;
	}

	public String getRule_desc() {
		return rule_desc;
	}

	public void setExchanges(ArrayList<PointsExchange> exchanges) {
		this.exchanges = exchanges;
	}

	public void setInvitations(Invitions invitations) {
		this.invitations = invitations;
	}

	public void setNotes(ArrayList<PointsNote> notes) {
		this.notes = notes;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setRule_desc(String rule_desc) {
		this.rule_desc = rule_desc;
	}
}
