/*
 * An id and display name for one region choice; the id is a long, so ids beyond int range still
 * fit.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 收货地区的一级(省、市、区)
 * </p>
 */
public class DeliverAddress implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}
}
