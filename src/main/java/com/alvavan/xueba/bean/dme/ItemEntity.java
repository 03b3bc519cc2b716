/*
 * Serializable bean for an item with id, name, creation Date and the int fields itype, icount,
 * needPoints and status. The type constants are bytes while itype is an int, so comparing them
 * widens the byte, and setItype stores any int without checking.
 */
package com.alvavan.xueba.bean.dme;

import java.io.Serializable;
import java.util.Date;

public class ItemEntity implements Serializable {

	public static final byte ITEM_TYPE_DME = 1;

	public static final byte ITEM_TYPE_FRIEND = 2;

	private static final long serialVersionUID = 7167188521944587211L;

	private Date createTime;

	private int icount;

	private long id;

	private int itype;

	private int needPoints;

	private String name;

	private int status;

	public Date getCreateTime() {
		return createTime;
	}

	public int getIcount() {
		return icount;
	}

	public long getId() {
		return id;
	}

	public int getItype() {
		return itype;
	}

	public String getName() {
		return name;
	}

	public int getNeedPoints() {
		return needPoints;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * Stores the Date object itself, so mutating the caller's Date afterwards also changes this
	 * item's createTime.
	 */
	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setIcount(int icount) {
		this.icount = icount;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setItype(int itype) {
		this.itype = itype;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedPoints(int needPoints) {
		this.needPoints = needPoints;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
