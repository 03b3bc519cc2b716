/*
 * Serializable bean for a section with id, eid, pid, aliasid, a category, a sectype and three
 * id-list strings. previousIds holds ids joined by semicolons, and matchPrevId checks a single id
 * against that list.
 */
package com.alvavan.xueba.bean.example;

import java.io.Serializable;

/**
 * 例题片段
 * 
 */
public class ExampleSectionEntity implements Serializable {

	/**
	 * 普通题目
	 */
	public final static int CATEGORY_NORMAL = 0;

	/**
	 * 一般片段，区分度低
	 */
	public final static int CATEGORY_COHESION = 5;

	/**
	 * 新引导，小题
	 */
	public final static int CATEGORY_PREFIX = 2;

	/**
	 * 满足handleTopic的条件，可以被作为大题mainTopic
	 */
	public final static int CATEGORY_TOPIC = 1;

	/**
	 * 答对了
	 */
	public final static int CATEGORY_RIGHT = 3;

	/**
	 * 答错了
	 */
	public final static int CATEGORY_WRONG = 4;

	/**
	 * 总结
	 */
	public final static int CATEGORY_SUMMARY = 6;

	/**
	 * 表示片段介绍某种知识点，不是承载题目的
	 */
	public final static int SECTIONTYPE_EXPLAIN = 0;

	/**
	 * 表示片段介绍某种知识点，承载题目的
	 */
	public final static int SECTIONTYPE_INTERACT = 1;

	private static final long serialVersionUID = 4338651782523789457L;

	private String aliasid;

	/**
	 * 表示该片段类型 {@value #CATEGORY_SUMMARY }
	 */
	private int category;

	private String conflictIds;

	private long eid;

	private long id;

	private long pid;

	private String previousIds;

	private String requireIds;

	/**
	 * Defaults to 0, which is SECTIONTYPE_EXPLAIN.
	 */
	private int sectype;

	public String getAliasid() {
		return aliasid;
	}

	/**
	 * A category never set reads as 0, CATEGORY_NORMAL; the constants' values do not follow their
	 * declaration order, so rely on the constant itself, not its place in the list.
	 */
	public int getCategory() {
		return category;
	}

	public String getConflictIds() {
		return conflictIds;
	}

	public long getEid() {
		return eid;
	}

	public long getId() {
		return id;
	}

	public long getPid() {
		return pid;
	}

	public String getPreviousIds() {
		return previousIds;
	}

	public String getRequireIds() {
		return requireIds;
	}

	public int getSectype() {
		return sectype;
	}

	/**
	 * previousIds must be set first; if it is null, the split call throws NullPointerException.
	 */
	public boolean matchPrevId(String id) {
		boolean hasPrevId = false;
		// The -1 limit keeps trailing empty pieces: "3;7;" splits into "3", "7" and "", and for id
		// "7" the loop matches the second piece and stops.
		String[] strs = previousIds.split(";", -1);
		for (String item : strs) {
			// Exact string equality: "07" does not match "7", spaces are not trimmed, and a null
			// id never matches.
			if (item.equals(id)) {
				hasPrevId = true;
				break;
			}
		}
		return hasPrevId;
	}

	public void setAliasid(String aliasid) {
		this.aliasid = aliasid;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setConflictIds(String conflictIds) {
		this.conflictIds = conflictIds;
	}

	public void setEid(long eid) {
		this.eid = eid;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public void setPreviousIds(String previousIds) {
		this.previousIds = previousIds;
	}

	public void setRequireIds(String requireIds) {
		this.requireIds = requireIds;
	}

	public void setSectype(int sectype) {
		this.sectype = sectype;
	}

}
