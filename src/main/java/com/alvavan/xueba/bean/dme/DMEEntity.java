/*
 * Describes one course session record for a user: its type, owning unit, segment count, time
 * limit, experience, achievement, and start and end times kept as strings. The DMETYPE_ byte
 * constants name the session types, with 0 marking an invalid one. LRDMEAffectEntity extends this
 * class to add what comes back when answers are submitted.
 */
package com.alvavan.xueba.bean.dme;

import java.io.Serializable;

/**
 * 课程实体
 */
public class DMEEntity implements Serializable {
    /**
     * 智能课程
     */
    public static final byte DMETYPE_INTELLIGENT = 1;
    /**
     * 同步课堂
     */
    public static final byte DMETYPE_SYNCH = 2;
    /**
     * 组队学习
     */
    public static final byte DMETYPE_TEAM = 3;
    /**
     * 无效DME
     */
    public static final byte DMETYPE_UNKNOWN = 0;
    
    /**
     * Covers only the fields declared here; subclasses carry their own version numbers.
     */
    private static final long serialVersionUID = -1271243662166739010L;

    /**
     * 成就
     */
    private int achv;
    /**
     * 开始时间
     */
    private String createTime;
    /**
     * 课程类型
     */
    private int dmetype;
    /**
     * 总环节数目
     */
    private int ecount;
    /**
     * 经验值
     */
    private int exp;
    /**
     * 结束时间
     */
    private String finiTime;
    /**
     * 课程ID
     */
    private long id;
    /**
     * 时间限制
     */
    private int limitSecs;
    /**
     * 用户ID
     */
    private long uid;
    /**
     * 节课ID
     */
    private long unitid;
    
	public int getAchv() {
		return achv;
	}
	/**
	 * Times are raw strings; no format is parsed or checked in this class.
	 */
	public String getCreateTime() {
		return createTime;
	}
	public int getDmetype() {
		return dmetype;
	}
	public int getEcount() {
		return ecount;
	}
	public int getExp() {
		return exp;
	}
	public String getFiniTime() {
		return finiTime;
	}
	public long getId() {
		return id;
	}
	public int getLimitSecs() {
		return limitSecs;
	}
	public long getUid() {
		return uid;
	}
	public long getUnitid() {
		return unitid;
	}
	public void setAchv(int achv) {
		this.achv = achv;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	/**
	 * Accepts any int without checking it against the DMETYPE_ constants; those are bytes that
	 * widen when passed, so setDmetype(DMETYPE_SYNCH) stores 2.
	 */
	public void setDmetype(int dmetype) {
		this.dmetype = dmetype;
	}
	public void setEcount(int ecount) {
		this.ecount = ecount;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setFiniTime(String finiTime) {
		this.finiTime = finiTime;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setLimitSecs(int limitSecs) {
		this.limitSecs = limitSecs;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setUnitid(long unitid) {
		this.unitid = unitid;
	}
    
    
}
