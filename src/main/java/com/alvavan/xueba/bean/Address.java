/*
 * Holds a delivery address in two parts, the region line and the detailed line, together with the
 * receiver's name and phone number.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 收货地址
 * </p>
 */
public class Address implements Serializable {
	private static final long serialVersionUID = 1L;
	/** 收货人 */
	private String name;
	/** 手机号 */
	private String mobile;
	/** 省市区 */
	private String address;
	/** 详细地址 */
	private String fulladdress;

	public String getAddress() {
		return address;
	}

	public String getFulladdress() {
		return fulladdress;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setFulladdress(String fulladdress) {
		this.fulladdress = fulladdress;
	}

	/**
	 * Stored as given; no format check is made here.
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}
}
