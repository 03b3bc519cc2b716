/*
 * Groups the data of one score ranking: a top list and a user list of RankUserEntity, an item
 * list, a rank interval given by its start and end, rule texts and a bonus point count. It is only
 * a Serializable holder. Lists are stored and returned by reference, so editing a returned list
 * edits this object's contents.
 */
package com.alvavan.xueba.bean.rank;

import com.alvavan.xueba.bean.dme.ItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreRankEntity implements Serializable {

	private static final long serialVersionUID = 4422629735287142831L;
	private int bounsPoints;
	private ArrayList<ItemEntity> items;
	/**
	 * Start and end are independent ints, and nothing here checks that start is not greater than
	 * end.
	 */
	private int rankIntervalEnd;
	private int rankIntervalStart;
	/**
	 * This is a boxed Long, so unlike the int fields it reads as null until set. Unboxing a null
	 * value into a long throws NullPointerException.
	 */
	private Long rankid;
	private String ruleDesc;
	private String ruleDescUrl;
	private String ruleDetail;
	private ArrayList<RankUserEntity> top;
	private ArrayList<RankUserEntity> user;

	public int getBounsPoints() {
		return bounsPoints;
	}

	public ArrayList<ItemEntity> getItems() {
		return items;
	}

	public int getRankIntervalEnd() {
		return rankIntervalEnd;
	}

	public int getRankIntervalStart() {
		return rankIntervalStart;
	}

	public Long getRankid() {
		return rankid;
	}

	public String getRuleDesc() {
		return ruleDesc;
	}

	public String getRuleDescUrl() {
		return ruleDescUrl;
	}

	public String getRuleDetail() {
		return ruleDetail;
	}

	public ArrayList<RankUserEntity> getTop() {
		return top;
	}

	public ArrayList<RankUserEntity> getUser() {
		return user;
	}

	public void setBounsPoints(int bounsPoints) {
		this.bounsPoints = bounsPoints;
	}

	public void setItems(ArrayList<ItemEntity> items) {
		this.items = items;
	}

	public void setRankIntervalEnd(int rankIntervalEnd) {
		this.rankIntervalEnd = rankIntervalEnd;
	}

	public void setRankIntervalStart(int rankIntervalStart) {
		this.rankIntervalStart = rankIntervalStart;
	}

	public void setRankid(Long rankid) {
		this.rankid = rankid;
	}

	public void setRuleDesc(String ruleDesc) {
		this.ruleDesc = ruleDesc;
	}

	public void setRuleDescUrl(String ruleDescUrl) {
		this.ruleDescUrl = ruleDescUrl;
	}

	public void setRuleDetail(String ruleDetail) {
		this.ruleDetail = ruleDetail;
	}

	public void setTop(ArrayList<RankUserEntity> top) {
		this.top = top;
	}

	public void setUser(ArrayList<RankUserEntity> user) {
		this.user = user;
	}
}
