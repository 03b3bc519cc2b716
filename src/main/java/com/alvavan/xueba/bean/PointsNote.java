/*
 * Serializable entry in a points history: a time string, an id, a name, an integer type code and a
 * points amount, with plain accessors.
 */
package com.alvavan.xueba.bean;

import java.io.Serializable;

/**
 * <积分历史>
 */
public class PointsNote implements Serializable {

	/**
	 * Serialization id; keeping it fixed lets stored notes still deserialize.
	 */
	private static final long serialVersionUID = 1024296182183134550L;

	/**
	 * <时间>
	 */
	private String cdate;

	/**
	 * <业务ID>
	 */
	private long id;

	/**
	 * <业务名称>
	 */
	private String name;

	/**
	 * <业务编码>
	 */
	private int ntype;

	/**
	 * <分数>
	 */
	private int points;

	/**
	 * The time arrives as a String and is returned unparsed.
	 */
	public String getCdate() {
		return cdate;
	}

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNtype() {
		return ntype;
	}

	public int getPoints() {
		return points;
	}

	public void setCdate(String cdate) {
		this.cdate = cdate;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNtype(int ntype) {
		this.ntype = ntype;
	}

	public void setPoints(int points) {
		this.points = points;
	}
}
