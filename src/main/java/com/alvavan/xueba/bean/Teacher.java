/*
 * Plain profile of a teacher in which every field is a string kept exactly as set, with no parsing
 * of the birthday or gender and no checks on any value.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 老师资料
 * </p>
 */
public class Teacher implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	/** Male/Female */
	private String gender;
	private String province;
	private String city;
	/** 生日，用于推算星座 */
	private String birthday;
	/** 头像地址 */
	private String avatar;

	public String getAvatar() {
		return avatar;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getCity() {
		return city;
	}

	public String getGender() {
		return gender;
	}

	public String getName() {
		return name;
	}

	public String getProvince() {
		return province;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	/**
	 * Stored unparsed, so any date format or zodiac work happens in the reader; null or empty text
	 * is kept as is.
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
