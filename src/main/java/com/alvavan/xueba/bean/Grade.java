/*
 * A school grade for a picker: its id, name, a hint to show on choice and a sort value.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <p>
 * 年级
 * </p>
 */
public class Grade implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	/** 选择时的提示；"astype"表示需确认 */
	private String desc;
	/** 排序 */
	private int ord;

	public String getDesc() {
		return desc;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/**
	 * The value is only stored; which way it sorts is up to the caller.
	 */
	public int getOrd() {
		return ord;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrd(int ord) {
		this.ord = ord;
	}
}
