/*
 * Learning record of a task, keyed by an int id; an unset status reads 0, which matches neither
 * the ended code nor the passed code.
 */
package com.alvavan.xueba.bean.task;

import java.io.Serializable;

/**
 * 任务的学习记录
 */
public class LRTaskEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private int id;
	/** 2：任务结束，3：过关 */
	private int status;

	public int getId() {
		return id;
	}

	public int getStatus() {
		return status;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
