/*
 * Serializable summary of invitation records: a balance, current and today's invitee counts, a
 * history total, an upper limit and the list of Invite entries. The class does not relate the
 * counts to each other, so any consistency between them comes from whoever fills them in.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * <邀请记录>
 */
public class Invitions implements Serializable {
	/**
	 * Serialization id; keep it fixed or older serialized forms stop deserializing.
	 */
	private static final long serialVersionUID = -5031084308498361669L;

	/**
	 * 当前余额
	 */
	private int currentBalance;
	/**
	 * 当前有效用户数
	 */
	private int currentInvitees;

	/**
	 * 历史奖励总计
	 */
	private int historyTotal;

	/**
	 * 推荐邀请列表
	 */
	private ArrayList<Invite> invitees;

	/**
	 * 今日邀请用户数(新注册)
	 */
	private int todayAdded;

	/**
	 * 当前奖励的邀请人数上限
	 */
	private int upperLimitInvitees;

	public int getCurrentBalance() {
		return currentBalance;
	}

	public int getCurrentInvitees() {
		return currentInvitees;
	}

	public int getHistoryTotal() {
		return historyTotal;
	}

	/**
	 * Returns the stored list itself, so edits made through it change this object; it is null
	 * until set.
	 */
	public ArrayList<Invite> getInvitees() {
		return invitees;
	}

	public int getTodayAdded() {
		return todayAdded;
	}

	public int getUpperLimitInvitees() {
		return upperLimitInvitees;
	}

	public void setCurrentBalance(int currentBalance) {
		this.currentBalance = currentBalance;
	}

	public void setCurrentInvitees(int currentInvitees) {
		this.currentInvitees = currentInvitees;
	}

	public void setHistoryTotal(int historyTotal) {
		this.historyTotal = historyTotal;
	}

	public void setInvitees(ArrayList<Invite> invitees) {
		this.invitees = invitees;
	}

	public void setTodayAdded(int todayAdded) {
		this.todayAdded = todayAdded;
	}

	public void setUpperLimitInvitees(int upperLimitInvitees) {
		this.upperLimitInvitees = upperLimitInvitees;
	}

}
