/*
 * A city as an id and its name; the id is an int, unlike the long ids of the other entries.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 城市
 * </p>
 */
public class CityEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	private String city;

	public String getCity() {
		return city;
	}

	public int getId() {
		return id;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setId(int id) {
		this.id = id;
	}
}
