/*
 * Holds one province as an int id and its name, a plain serializable bean whose getters return
 * exactly what the setters stored.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 省份
 * </p>
 */
public class ProvinceEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String province;

	public int getId() {
		return id;
	}

	public String getProvince() {
		return province;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
