/*
 * Carries one user's rank profile as a Serializable holder, with counts such as score, flower and
 * achievement and texts such as nickname, city and school. Most setters store the value as given.
 * Only setProvince and setSchool change their input: they put a placeholder in place of null or
 * empty text, so once they have been called their getters return that placeholder rather than an
 * empty value.
 */
package com.alvavan.xueba.bean.rank;

import android.text.TextUtils;

import java.io.Serializable;

public class RankUserEntity implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after fields change. Altering this number
	 * makes earlier serialized copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -6658162529780199807L;
	private int achievement;
	private String avatar;
	private String city;
	private int curRank;
	private int flower;
	private int gender;
	private int grade;
	private int highestRank;
	private long id;
	private int level;
	private long masterid;
	private String nickName;
	private String province;
	private String psign;
	private String school;
	private int score;
	private long uid;
	private int usertype;

	public int getAchievement() {
		return achievement;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getCity() {
		return city;
	}

	public int getCurRank() {
		return curRank;
	}

	public int getFlower() {
		return flower;
	}

	public int getGender() {
		return gender;
	}

	public int getGrade() {
		return grade;
	}

	public int getHighestRank() {
		return highestRank;
	}

	public long getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public long getMasterid() {
		return masterid;
	}

	public String getNickName() {
		return nickName;
	}

	public String getProvince() {
		return province;
	}

	public String getPsign() {
		return psign;
	}

	public String getSchool() {
		return school;
	}

	public int getScore() {
		return score;
	}

	public long getUid() {
		return uid;
	}

	public int getUsertype() {
		return usertype;
	}

	public void setAchievement(int achievement) {
		this.achievement = achievement;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCurRank(int curRank) {
		this.curRank = curRank;
	}

	public void setFlower(int flower) {
		this.flower = flower;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setGrade(int grade) {
		this.grade = grade;
	}

	public void setHighestRank(int highestRank) {
		this.highestRank = highestRank;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setMasterid(long masterid) {
		this.masterid = masterid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * TextUtils.isEmpty is true for null and for "", so both become 未知. A string of spaces such as
	 * " " is not empty and is stored unchanged. If this setter is never called, the field stays
	 * null.
	 */
	public void setProvince(String province) {
		this.province = TextUtils.isEmpty(province) ? "未知" : province;
	}

	public void setPsign(String psign) {
		this.psign = psign;
	}

	/**
	 * Same rule as setProvince: null or "" becomes 未知, and any other text is kept as is.
	 */
	public void setSchool(String school) {
		this.school = TextUtils.isEmpty(school) ? "未知" : school;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUsertype(int usertype) {
		this.usertype = usertype;
	}

}
